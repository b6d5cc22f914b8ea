package com.zerog.ia.installer.util;

import java.util.Random;

/**
 *  Checks serial numbers.  Settings kept in a project (seed, number of
 *  products, static part, number of digits) are stored enciphered with a
 *  seeded stream of base-36 offsets; decodeMessage/decodeStaticString read
 *  them.  A serial number is the static part (before or after the digits)
 *  and base-36 digits whose last one is a seeded checksum of the others; the
 *  weighted digit sum selects the product it is valid for.
 */
public class SerialNumberManager {
    private long seed = 0;

    public void setSeed(long seed) {
        this.seed = seed;
    }

    /**
     *  The deciphered settings string, at most maxLength characters.
     */
    public String decodeMessage(String encoded, int maxLength) {
        return decode(encoded, 0, maxLength);
    }

    /**
     *  As decodeMessage, after skipping skip offsets of the stream.
     */
    public String decodeStaticString(String encoded, int skip, int maxLength) {
        return decode(encoded, skip, maxLength);
    }

    private String decode(String encoded, int skip, int maxLength) {
        if (encoded == null) {
            return "";
        }
        Random r = new Random(seed);
        for (int i = 0; i < skip; i++) {
            r.nextInt(36);
        }
        StringBuffer sb = new StringBuffer();
        String s = encoded.trim();
        for (int i = 0; i < s.length() && sb.length() < maxLength; i++) {
            int v = Character.digit(s.charAt(i), 36);
            if (v < 0) {
                break;
            }
            sb.append(Character.toUpperCase(Character.forDigit((v - r.nextInt(36) + 36) % 36, 36)));
        }
        return sb.toString();
    }

    /**
     *  For each of numberOfProducts products, whether the serial number is
     *  valid for it.  The serial number (dashes ignored) must be length
     *  characters long and hold the static part first (prefix) or last.
     */
    public boolean[] validateSerialNumber(String serial, int numberOfProducts, boolean prefix, String staticPart, int length) {
        boolean[] valid = new boolean[Math.max(numberOfProducts, 0)];
        if (serial == null || numberOfProducts <= 0) {
            return valid;
        }
        String sn = serial.trim().toUpperCase().replaceAll("-", "");
        String stat = staticPart == null ? "" : staticPart.toUpperCase();
        if (sn.length() != length || sn.length() <= stat.length() + 1) {
            return valid;
        }
        String digits;
        if (prefix) {
            if (!sn.startsWith(stat)) {
                return valid;
            }
            digits = sn.substring(stat.length());
        } else {
            if (!sn.endsWith(stat)) {
                return valid;
            }
            digits = sn.substring(0, sn.length() - stat.length());
        }
        Random r = new Random(seed);
        int checksum = 0;
        int product = 0;
        for (int i = 0; i < digits.length() - 1; i++) {
            int v = Character.digit(digits.charAt(i), 36);
            if (v < 0) {
                return valid;
            }
            checksum += v * (r.nextInt(35) + 1);
            product += v * (i + 1);
        }
        if (Character.digit(digits.charAt(digits.length() - 1), 36) != checksum % 36) {
            return valid;
        }
        valid[product % numberOfProducts] = true;
        return valid;
    }
}
