package com.zerog.ia.licensing;

import com.zerog.common.java.util.PropertiesUtil;
import com.zerog.ia.installer.util.Preferences;

import java.beans.Beans;
import java.io.File;
import java.util.Properties;

/**
 *  Where the designer keeps the edition a licence activated.  Until one is
 *  activated the edition is 20, the one that still accepts every edition's
 *  serial number.
 */
public class EditionHelper {
    private static final String EDITION_KEY = "designer.license.edition";
    private static final int UNACTIVATED = 20;
    private static final int ENTERPRISE = 3;
    /* the edition a licence check activated in this run, not yet stored */
    private static Integer activated;

    public static int determineEdition() {
        if (!Beans.isDesignTime()) {
            return UNACTIVATED;
        }
        if (activated != null) {
            return activated.intValue();
        }
        return Preferences.getPreferences().getIntegerProperty(EDITION_KEY, UNACTIVATED);
    }

    /**
     *  The edition a licence information file (resource/fnp/lic.info, a
     *  properties file) names under the same key; unactivated when it names none.
     */
    public static Integer determineEdition(String licenseInfoPath) {
        Properties info = PropertiesUtil.loadProperties(new File(licenseInfoPath));
        try {
            return Integer.valueOf(info.getProperty(EDITION_KEY, "" + UNACTIVATED).trim());
        } catch (NumberFormatException e) {
            return Integer.valueOf(UNACTIVATED);
        }
    }

    /** Activates the enterprise edition for this run; storeEdition keeps it. */
    public static void writeEnterpriseEdition() {
        activated = Integer.valueOf(ENTERPRISE);
    }

    /** Stores the edition activated when its licence is granted; a refused licence leaves the stored one. */
    public static void storeEdition(boolean granted) {
        if (granted && activated != null) {
            Preferences prefs = Preferences.getPreferences();
            prefs.setIntegerProperty(EDITION_KEY, activated.intValue());
            prefs.writeProperties();
        }
        activated = null;
    }
}
