package com.zerog.ia.installer.util;

import java.io.File;
import java.util.Vector;

/**
 * A designer plug-in: a jar of the plug-ins folder whose manifest names its
 * class (Plugin-Main-Class) and where it may be used (Plugin-Availability:
 * POSTBUILD, ... separated by commas).
 */
public class PlugIn {

    private File path;
    private String mainClass;
    private Vector availability;

    public PlugIn(File path, String mainClass, Vector availability) {
        this.path = path;
        this.mainClass = mainClass;
        this.availability = availability;
    }

    /** The plug-in's jar. */
    public File getPath() {
        return path;
    }

    public String getMainClass() {
        return mainClass;
    }

    public boolean isAvailable(AvailabilityType type) {
        return availability.contains(type);
    }

    public String toString() {
        return mainClass;
    }
}
