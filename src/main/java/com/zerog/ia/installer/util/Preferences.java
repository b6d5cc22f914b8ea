/*
 * Keeps the designer's preferences in a single shared Properties object. It is loaded once, when
 * getPreferences first builds the instance. Getters read the in-memory values with a caller-given
 * default, and setters change only memory, so writeProperties must be called to save them. Only
 * setStringProperty notifies observers; the integer and boolean setters change values silently.
 */
package com.zerog.ia.installer.util;

import com.zerog.util.ZGUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Observable;
import java.util.Properties;

/**
 *  The designer's preferences, kept as a properties file in the user's hidden
 *  InstallAnywhere folder.  Observers hear of each string preference set
 *  (an ObservablePreferenceChange naming it).
 */
public class Preferences extends Observable {
    /**
     * Created lazily under the class lock in getPreferences.
     */
    private static Preferences preferences = null;

    private Properties properties = new Properties();
    private File file;

    private Preferences(File file) {
        this.file = file;
        // A missing file leaves the properties empty, so every getter returns its default. A read
        // error is logged and keeps whatever was loaded before the failure.
        if (file.isFile()) {
            try {
                InputStream in = new FileInputStream(file);
                properties.load(in);
                in.close();
            } catch (IOException e) {
                System.err.println("Preferences: unable to read " + file + ": " + e.getMessage());
            }
        }
    }

    public static synchronized Preferences getPreferences() {
        if (preferences == null) {
            preferences = new Preferences(new File(ZGUtil.getHiddenIADirectory(), "preferences" + File.separator + "designer.properties"));
        }
        return preferences;
    }

    public String getStringProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }

    public void setStringProperty(String key, String value) {
        // Removing the key, rather than storing null, makes later getters fall back to their
        // default.
        if (value == null) {
            properties.remove(key);
        } else {
            properties.setProperty(key, value);
        }
        // Observable only delivers notifyObservers after setChanged, so without this line
        // observers would hear nothing.
        setChanged();
        notifyObservers(new ObservablePreferenceChange(key));
    }

    public int getIntegerProperty(String key, int defaultValue) {
        try {
            // The stored text is trimmed before parsing, so " 42 " gives 42. A non-numeric value
            // such as "abc" gives the default.
            return Integer.parseInt(properties.getProperty(key, "" + defaultValue).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public void setIntegerProperty(String key, int value) {
        properties.setProperty(key, Integer.toString(value));
    }

    public boolean getBooleanProperty(String key, boolean defaultValue) {
        String v = properties.getProperty(key);
        // Boolean.valueOf is true only for "true" in any case, so a stored "yes" reads as false
        // rather than as the default.
        return v == null ? defaultValue : Boolean.valueOf(v.trim()).booleanValue();
    }

    public void setBooleanProperty(String key, boolean value) {
        properties.setProperty(key, String.valueOf(value));
    }

    public File getInstallerVMsDirectory() {
        // Unless the preference is set, this is the installer_vms folder under the resource
        // directory.
        return new File(getStringProperty("designer.installer.vms.directory", ZGUtil.getResourceDirectory().getPath() + File.separator + "installer_vms"));
    }

    /** Whether the observable is these preferences (the one an observer of them hears from). */
    public boolean isMonitoredObservable(Observable observable) {
        return observable == this;
    }

    public void writeProperties() {
        try {
            // Creates the preferences folder first so that the first save can open the file.
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            properties.store(out, "InstallAnywhere Designer preferences");
            out.close();
        } catch (IOException e) {
            System.err.println("Preferences: unable to write " + file + ": " + e.getMessage());
        }
    }
}
