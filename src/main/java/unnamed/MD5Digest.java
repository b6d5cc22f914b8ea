package unnamed;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A nice class to take a quick MD5 digest using the Message Digest stuff in the Java Cryptographic API.
 * 
 * Use it like this: MD5Digest digest = new MD5Digest(foo); String result = digest.getHexDigest();
 */
public class MD5Digest {

    private MessageDigest digest;

    public MD5Digest() {
        final String algorithm = "MD5";
        try {
            digest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException ex) {
            String msg = algorithm + " algorithm is NOT available: " + ex.getMessage();
            DebugLog.logInfoMessage(msg);
            throw new IllegalStateException(msg);
        }
    }

    public MD5Digest(Object objectToDigest) {
        this();
        update(objectToDigest.toString());
    }

    public void update(String stringToDigest) {
        digest.update(stringToDigest.getBytes());
    }

    public void digestStream(InputStream src) throws IOException {
        DigestInputStream in = new DigestInputStream(new DataInputStream(new BufferedInputStream(src)), digest);
        // Read whole file.
        final int bufSize = 1024 * 128;
        byte[] data = new byte[bufSize];
        while (in.read(data, 0, data.length) != -1) {
            // updating done in the read
        }
        in.close();
    }

    /**
     * @return the digest value of everything added so far; the running digest is left untouched when it can be cloned.
     */
    public synchronized byte[] computeDigest() {
        byte[] result = null;
        try {
            result = ((MessageDigest) digest.clone()).digest();
        } catch (CloneNotSupportedException ex) {
            // if cloning can't be done, digest directly and continue, but note
            // the difficulty.
            DebugLog.logInfoMessage("Message digest cannot be cloned: " + ex.getMessage());
            DebugLog.logInfoMessage("Generating digest without cloning");
            result = digest.digest();
        }
        return result;
    }

    /**
     * Turns an array of bytes into a string of hex digits, two per byte, most significant nibble first, in array order.
     * 
     * @param bytes
     *            array of bytes to convert to hex.
     * @return display hex string eg "ad10ea9f"
     */
    public static String toHex(byte[] bytes) {
        StringBuffer hex = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // for each byte, append two nibbles (4 bits)
            hex.append(hexDigit(bytes[i] >> 4)); // hex string, MSB nibble
                                                 // first
            hex.append(hexDigit(bytes[i])); // mask will be done inside
                                            // hexDigit
        }
        return hex.toString();
    }

    /**
     * Returns a single hex digit character corresponding to a nibble. Here are the corresponding values: 0x0: '0' 0x1: '1'
     * ... 0x9: '9' 0xa: 'a' 0xb: 'b' ... 0xf: 'f'
     * 
     * @param nibble
     *            the nibble value (0-15)
     * 
     * @return a hex digit character corresponding to the nibble.
     */
    private static char hexDigit(int nibble) {
        char[] hex = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        return hex[nibble & 0xF];
    }

    /**
     * @return the hex string corresponding to the digest value
     */
    public String getHexDigest() {
        return toHex(computeDigest());
    }
}
