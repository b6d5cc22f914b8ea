/*
 * Converts a single byte, and packs short and int values into byte arrays.
 */
package unnamed;

public interface ByteConverter
{
    byte transformByte(byte b);

    byte[] shortToBytes(short s);

    byte[] intToBytes(int i);
}
