/*
 * Implements ByteConverter by placing the least significant byte at index zero; a single byte
 * passes through unchanged.
 */
package unnamed;

// Converts values to bytes in little-endian order.
public class MirebexLittleEndianConverter implements ByteConverter {

    @Override
    public byte transformByte(byte originalByte) {
        return originalByte;
    }

    @Override
    public byte[] shortToBytes(short s) {
        byte[] result = new byte[2];

        result[1] = (byte) ((s >> 8) & 0xFF);
        // Example: 0x1234 yields {0x34, 0x12}.
        result[0] = (byte) (s & 0xFF);

        return result;
    }

    @Override
    public byte[] intToBytes(int i) {
        byte[] result = new byte[4];

        // Masking with 0xFF keeps only the shifted byte, so sign bits from the arithmetic shift
        // never reach the result.
        result[3] = (byte) ((i >> 24) & 0xFF);
        result[2] = (byte) ((i >> 16) & 0xFF);
        result[1] = (byte) ((i >> 8) & 0xFF);
        result[0] = (byte) (i & 0xFF);

        return result;
    }
}
