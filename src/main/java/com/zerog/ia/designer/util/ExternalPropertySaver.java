package com.zerog.ia.designer.util;

import com.zerog.ia.installer.Installer;

import java.io.File;

/**
 * Where a project keeps its localisable text: the locales folder beside the
 * project file, which the build puts into the installer (the installer's
 * ExternalPropertyLoader reads locales/custom_<locale> from it).
 */
public class ExternalPropertySaver {
    private Installer installer;

    public ExternalPropertySaver(Installer installer) {
        this.installer = installer;
    }

    public String getLocalesDirectory() {
        File project = this.installer.getProjectFile();
        File folder = project != null ? project.getAbsoluteFile().getParentFile() : new File(System.getProperty("user.dir"));
        return new File(folder, "locales").getPath();
    }
}
