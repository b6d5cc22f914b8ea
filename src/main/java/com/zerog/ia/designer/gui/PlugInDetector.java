package com.zerog.ia.designer.gui;

import com.zerog.ia.installer.util.AvailabilityType;
import com.zerog.ia.installer.util.PlugIn;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.ZGPathManager;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

/**
 * Finds the plug-ins of the designer: the jars of its plug-ins folder
 * (preference designer.resource.paths.plugin, $IA_HOME$/plugins when not set)
 * that name a plug-in.
 */
public class PlugInDetector {

    public File getPlugInFolder() {
        return new File(Preferences.getPreferences().getStringProperty("designer.resource.paths.plugin", ZGPathManager.getInstance().getSubstitutedFilePath("$IA_HOME$") + File.separator + "plugins"));
    }

    /** The plug-ins that can be used where the type says, by name of their jars. */
    public Vector detect(AvailabilityType type) {
        Vector found = new Vector();
        String[] names = getPlugInFolder().list();
        if (names != null) {
            Arrays.sort(names);
            for (int i = 0; i < names.length; i++) {
                if (names[i].toLowerCase().endsWith(".jar")) {
                    PlugIn plugIn = PlugIn.read(new File(getPlugInFolder(), names[i]));
                    if (plugIn != null && plugIn.isAvailable(type)) {
                        found.addElement(plugIn);
                    }
                }
            }
        }
        return found;
    }
}
