package com.zerog.ia.installer.util;

/**
 * Holds a single command line option together with its identifier.
 */
public class SingleArguement extends IACommandLineResult {

    private IACommandLineOption option;

    /**
     * Creates the argument for the given option and identifier.
     */
    public SingleArguement(IACommandLineOption option, String identifier) {
        this.option = option;
        this.setOptionIdentifier(identifier);
    }


    /**
     * Return the command line property.
     */
    public IACommandLineOption getProperty() {
        return option;
    }

    /**
     * Set the command line property.
     */
    public void setProperty(IACommandLineOption option) {
        this.option = option;
    }

    /**
     * Return the string value of the option.
     */
    public String toString() {
        return option.toString();
    }
}
