package com.zerog.ia.installer.util;

import com.zerog.util.IAResourceBundle;

import java.util.Locale;

/**
 *  The BidiUtil of the locale the program shows its text in.
 */
public class BidiUtilFactory {
    private static BidiUtil instance = null;

    public static void initialize(Locale locale) {
        instance = new BidiUtil(locale);
    }

    public static synchronized BidiUtil getInstance() {
        if (instance == null) {
            initialize(IAResourceBundle.getDesiredLocale());
        }
        return instance;
    }
}
