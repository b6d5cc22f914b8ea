package com.zerog.ia.licensing;

import com.zerog.ia.installer.util.Preferences;

import java.beans.Beans;

/**
 *  Where the designer keeps the edition a licence activated.  Until one is
 *  activated the edition is 20, the one that still accepts every edition's
 *  serial number.
 */
public class EditionHelper {
    private static final String EDITION_KEY = "designer.license.edition";
    private static final int UNACTIVATED = 20;
    private static final int ENTERPRISE = 3;

    public static int determineEdition() {
        if (!Beans.isDesignTime()) {
            return UNACTIVATED;
        }
        return Preferences.getPreferences().getIntegerProperty(EDITION_KEY, UNACTIVATED);
    }

    public static void writeEnterpriseEdition() {
        Preferences prefs = Preferences.getPreferences();
        prefs.setIntegerProperty(EDITION_KEY, ENTERPRISE);
        prefs.writeProperties();
    }
}
