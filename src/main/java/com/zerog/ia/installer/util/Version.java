package com.zerog.ia.installer.util;

import java.util.StringTokenizer;

/**
 *  A dotted version number such as "1.2.3", compared part by part as
 *  numbers; a missing part counts as zero, so "1.2" equals "1.2.0".
 *  A part that is not a number makes the constructor throw
 *  NumberFormatException.
 */
public class Version {
    private int[] parts;

    public Version(String version) throws NumberFormatException {
        StringTokenizer st = new StringTokenizer(version.trim(), ".");
        parts = new int[st.countTokens()];
        for (int i = 0; i < parts.length; i++) {
            parts[i] = Integer.parseInt(st.nextToken().trim());
        }
    }

    private int compareTo(Version other) {
        int n = Math.max(parts.length, other.parts.length);
        for (int i = 0; i < n; i++) {
            int a = i < parts.length ? parts[i] : 0;
            int b = i < other.parts.length ? other.parts[i] : 0;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }

    public boolean equalsTo(Version other) {
        return compareTo(other) == 0;
    }

    public boolean greaterThan(Version other) {
        return compareTo(other) > 0;
    }

    public boolean greaterThanOrEqualTo(Version other) {
        return compareTo(other) >= 0;
    }

    public boolean lessThanOrEqualTo(Version other) {
        return compareTo(other) <= 0;
    }
}
