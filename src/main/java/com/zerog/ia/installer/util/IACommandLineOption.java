package com.zerog.ia.installer.util;

/**
 *  An option of the installer's command line: a flag followed by its value
 *  ("-i console"), or a flag with its value joined to it ("-DNAME=value").
 */
public class IACommandLineOption {
    private String flag;
    private boolean joinedValue;

    public IACommandLineOption(String flag, boolean joinedValue) {
        this.flag = flag;
        this.joinedValue = joinedValue;
    }

    public String getFlag() {
        return flag;
    }

    public boolean hasJoinedValue() {
        return joinedValue;
    }

    /**
     *  True when a word of the command line is this option.
     */
    public boolean matches(String word) {
        return joinedValue ? word.startsWith(flag) && word.length() > flag.length() : word.equalsIgnoreCase(flag);
    }

    public String toString() {
        return flag;
    }
}
