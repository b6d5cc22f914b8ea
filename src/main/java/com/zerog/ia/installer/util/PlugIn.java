/*
 * Turns a plug-in jar's manifest into a PlugIn object. read opens the jar and returns null when
 * the manifest has no IA-Plugin-Class entry. Otherwise it fills in the class, the display name and
 * the set of availability types, and isAvailable later checks that set. Once the JarFile is
 * opened, the finally block closes it on each way out of read, including the early null return.
 */
package com.zerog.ia.installer.util;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 *  A plug-in: a jar of the designer's plug-ins folder whose manifest names
 *  it (IA-Plugin-Name), its class (IA-Plugin-Class) and where it can be used
 *  (IA-Plugin-Availability: preinstall, install, postinstall, preuninstall,
 *  uninstall, postuninstall, postbuild, comma separated).
 */
public class PlugIn {
    private File path;
    private String name;
    private String mainClass;
    /**
     * Holds only the AvailabilityType values that forName recognised; tokens it does not recognise
     * are dropped.
     */
    private Vector availability = new Vector();

    /**
     * Private, so within this code instances come only from read.
     */
    private PlugIn(File path) {
        this.path = path;
    }

    /** The plug-in the jar holds, or null when its manifest names none. */
    public static PlugIn read(File jar) {
        try {
            JarFile file = new JarFile(jar);
            try {
                Manifest manifest = file.getManifest();
                // A jar without a manifest gives null attributes, which leads to the null return
                // below rather than an exception.
                Attributes attributes = manifest == null ? null : manifest.getMainAttributes();
                if (attributes == null || attributes.getValue("IA-Plugin-Class") == null) {
                    return null;
                }
                PlugIn plugIn = new PlugIn(jar);
                // The class name is trimmed, but the display name on the next line is not.
                plugIn.mainClass = attributes.getValue("IA-Plugin-Class").trim();
                // Without IA-Plugin-Name the jar's file name is used, for example "tools.jar".
                plugIn.name = attributes.getValue("IA-Plugin-Name") != null ? attributes.getValue("IA-Plugin-Name") : jar.getName();
                String where = attributes.getValue("IA-Plugin-Availability");
                // A missing attribute becomes an empty string, which has no tokens, so the plug-in
                // is available nowhere. Each comma-separated token is passed to forName as split,
                // without trimming.
                for (StringTokenizer st = new StringTokenizer(where == null ? "" : where, ","); st.hasMoreTokens(); ) {
                    AvailabilityType type = AvailabilityType.forName(st.nextToken());
                    if (type != null) {
                        plugIn.availability.addElement(type);
                    }
                }
                return plugIn;
            } finally {
                file.close();
            }
        } catch (IOException e) {
            // An unreadable jar is reported on standard error and treated like a jar that is not a
            // plug-in.
            System.err.println("PlugIn: " + jar + ": " + e.getMessage());
            return null;
        }
    }

    public File getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getMainClass() {
        return mainClass;
    }

    public PlugInType getType() {
        // Every plug-in reports ACTION; nothing in the manifest chooses the type.
        return PlugInType.ACTION;
    }

    public boolean isAvailable(AvailabilityType type) {
        // Vector.contains compares with equals against the types collected in read.
        return availability.contains(type);
    }

    public String toString() {
        return name;
    }
}
