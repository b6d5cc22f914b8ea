package com.zerog.ia.designer.util;

import com.zerog.ia.installer.Installer;

import java.io.File;
import java.util.Hashtable;

/**
 * Where a project keeps its localisable text, and what those files are to
 * hold besides the pieces' own properties: the locales folder beside the
 * project file (the build puts it into the installer, whose
 * ExternalPropertyLoader reads locales/custom_<locale>), and keys that stand
 * for other keys (a step label of the installer is its panel's title).
 */
public class ExternalPropertySaver {
    private Installer installer;
    private Hashtable keyReferences = new Hashtable();

    public ExternalPropertySaver(Installer installer) {
        this.installer = installer;
    }

    public String getLocalesDirectory() {
        File project = this.installer.getProjectFile();
        File folder = project != null ? project.getAbsoluteFile().getParentFile() : new File(System.getProperty("user.dir"));
        return new File(folder, "locales").getPath();
    }

    public void clearResourceKeyRedirection() {
        keyReferences.clear();
    }

    /** The key's text is the text of the referenced key. */
    public void addResourceKeyReference(String key, String referencedKey) {
        keyReferences.put(key, referencedKey);
    }

    public String getResourceKeyReference(String key) {
        return (String) keyReferences.get(key);
    }
}
