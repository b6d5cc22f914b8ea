package com.zerog.ia.installer.util;

/**
 * A variable a merge module (subinstaller) takes in or gives back: its name,
 * its value and a comment; the rows of the subinstaller variable tables are
 * made from it.
 */
public class VariablePropertyDataIP extends VariablePropertyData {

    public VariablePropertyDataIP() {
    }
}
