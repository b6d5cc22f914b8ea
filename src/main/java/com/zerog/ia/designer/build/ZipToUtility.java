package com.zerog.ia.designer.build;

import com.zerog.util.zip.ZipCreator;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;

/**
 * Puts archives into the installer's zip.
 */
public class ZipToUtility {

    /**
     * A signed jar goes in whole (unpacking it would lose its signature), as
     * the entry of the given name; a manifest being written lists it.
     */
    public static void addSignedDependantJar(ZipCreator zipCreator, File jar, String entryName, BufferedWriter manifest) throws IOException {
        zipCreator.addFile(jar, entryName);
        if (manifest != null) {
            manifest.write(entryName);
            manifest.newLine();
        }
    }
}
