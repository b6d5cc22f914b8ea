package com.zerog.ia.installer.util;

/**
 *  What the observers of the designer's preferences hear: the name of the
 *  preference set.
 */
public class ObservablePreferenceChange {
    private String name;

    public ObservablePreferenceChange(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
