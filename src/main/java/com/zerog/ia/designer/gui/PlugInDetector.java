package com.zerog.ia.designer.gui;

import com.zerog.ia.installer.util.AvailabilityType;
import com.zerog.ia.installer.util.PlugIn;
import com.zerog.util.ZGUtil;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarFile;

/**
 * Finds the designer's plug-ins: the jars of its plug-ins folders (plugins
 * beside the designer's resource folder, and in the user's InstallAnywhere
 * folder).
 */
public class PlugInDetector {

    public static File[] getPlugInFolders() {
        return new File[]{new File(ZGUtil.getResourceDirectory().getAbsoluteFile().getParentFile(), "plugins"), new File(ZGUtil.getHiddenIADirectory(), "plugins")};
    }

    /** The plug-ins that may be used where the type says. */
    public Vector detect(AvailabilityType type) {
        Vector found = new Vector();
        File[] folders = getPlugInFolders();
        for (int f = 0; f < folders.length; f++) {
            String[] names = folders[f].list();
            if (names == null) {
                continue;
            }
            Arrays.sort(names);
            for (int i = 0; i < names.length; i++) {
                if (!names[i].toLowerCase().endsWith(".jar")) {
                    continue;
                }
                PlugIn plugIn = read(new File(folders[f], names[i]));
                if (plugIn != null && plugIn.isAvailable(type)) {
                    found.addElement(plugIn);
                }
            }
        }
        return found;
    }

    private static PlugIn read(File jar) {
        try {
            JarFile jarFile = new JarFile(jar);
            try {
                if (jarFile.getManifest() == null) {
                    return null;
                }
                Attributes attributes = jarFile.getManifest().getMainAttributes();
                String mainClass = attributes.getValue("Plugin-Main-Class");
                String availability = attributes.getValue("Plugin-Availability");
                if (mainClass == null || availability == null) {
                    return null;
                }
                Vector types = new Vector();
                StringTokenizer st = new StringTokenizer(availability, ",");
                while (st.hasMoreTokens()) {
                    AvailabilityType type = AvailabilityType.forName(st.nextToken());
                    if (type != null) {
                        types.addElement(type);
                    }
                }
                return new PlugIn(jar, mainClass.trim(), types);
            } finally {
                jarFile.close();
            }
        } catch (IOException e) {
            System.err.println("PlugInDetector: " + jar + " is not a plug-in: " + e.getMessage());
            return null;
        }
    }
}
