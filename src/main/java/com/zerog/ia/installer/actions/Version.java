package com.zerog.ia.installer.actions;

import unnamed.VersionString;

/**
 *  A version made of numbers separated by dots ("1.2.3"); anything else is
 *  not valid.
 */
public class Version implements Comparable {
    private String version = null;

    public void setVersionFromString(String version) {
        this.version = version;
    }

    public boolean isValid() {
        return version != null && version.matches("\\d+(\\.\\d+)*");
    }

    public int compareTo(Object other) {
        return new VersionString(version).compareVersionString(((Version) other).version);
    }
}
