package com.zerog.util;

import com.zerog.ia.script.AbstractScriptObject;

import unnamed.KeyedRecord;

/**
 *  A row of a designer table whose text carries a reading order: 0 follows
 *  the installer's locale, 1 is left to right, 2 right to left; -1 means the
 *  row has no reading-order column.
 */
public abstract class BidiKeyedData extends AbstractScriptObject implements KeyedRecord {
    private static final String[] bidiOptions = {
        IAResourceBundle.getValue("Designer.Customizer.bidiDefault"),
        IAResourceBundle.getValue("Designer.Customizer.bidiLeftToRight"),
        IAResourceBundle.getValue("Designer.Customizer.bidiRightToLeft")};

    private int bidiOption;

    public BidiKeyedData(int bidiOption) {
        this.bidiOption = bidiOption;
    }

    public static String[] getBidiOptions() {
        return bidiOptions;
    }

    public int getBidiOption() {
        return bidiOption;
    }

    public void setBidiOption(int bidiOption) {
        this.bidiOption = bidiOption;
    }

    /**
     *  The reading order as the table shows it.
     */
    public String getBidiOptionValue() {
        return bidiOption >= 0 && bidiOption < bidiOptions.length ? bidiOptions[bidiOption] : "";
    }

    public void setBiDiOptionValue(String value) {
        for (int i = 0; i < bidiOptions.length; i++) {
            if (bidiOptions[i].equals(value)) {
                bidiOption = i;
            }
        }
    }

    /**
     *  The column of the reading order.
     */
    public int getBidiColumnIndex() {
        return getNumberFields() - 1;
    }

    public Object getSpecialCellEditor(int column) {
        return null;
    }
}
