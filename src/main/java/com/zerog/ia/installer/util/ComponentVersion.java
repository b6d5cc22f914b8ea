/*
 * Splits a dotted version into four ints once, in the constructor; the getters and toString only
 * read them.
 */
package com.zerog.ia.installer.util;

import java.util.StringTokenizer;

/**
 *  A component's version, major.minor.revision.subrevision (missing parts
 *  are 0); a part that is not a number throws NumberFormatException.
 */
public class ComponentVersion {
    private int[] parts = new int[4];

    public ComponentVersion(String version) throws NumberFormatException {
        StringTokenizer t = new StringTokenizer(version == null ? "" : version.trim(), ".");
        for (int i = 0; i < parts.length && t.hasMoreTokens(); i++) {
            parts[i] = Integer.parseInt(t.nextToken().trim());
        }
    }

    public int getVersionMajor() {
        return parts[0];
    }

    public int getVersionMinor() {
        return parts[1];
    }

    public int getVersionRevision() {
        return parts[2];
    }

    public int getVersionSubrevision() {
        return parts[3];
    }

    public String toString() {
        return parts[0] + "." + parts[1] + "." + parts[2] + "." + parts[3];
    }
}
