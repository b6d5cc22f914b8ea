package com.zerog.ia.installer.util;

/**
 *  What the command line gave for an option: its identifier (the value).
 */
public abstract class IACommandLineResult {
    private String optionIdentifier;

    public String getOptionIdentifier() {
        return optionIdentifier;
    }

    public void setOptionIdentifier(String optionIdentifier) {
        this.optionIdentifier = optionIdentifier;
    }
}
