package com.zerog.util.relaunchers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import unnamed.MirebexStreamUtil;

/**
 * Base of the relaunchers. An installer started from media that must be let go
 * of (a CD) copies itself to a temporary directory and starts again from there.
 * The platform subclass copies its installer files (copyInstallerFiles), gives
 * the class path of the copy (getNewClassPath) and starts it (launchRelauncher).
 */
public abstract class JavaRelauncher {

    /**
     * Settings given on the command line as name=value (or -Dname=value); they
     * override those of relauncher.properties.
     */
    protected Properties userProperties = new Properties();

    private String currentJarFilePath;

    private File tmpJarLocation = null;

    public JavaRelauncher(String[] args) {
        this.currentJarFilePath = findCurrentJarFilePath();
        try {
            // lets the subclass note where the installer archive is
            getAppBundleFile();
        } catch (FileNotFoundException e) {
            System.err.println("JavaRelauncher: " + e.getMessage());
        }
    }

    private static String findCurrentJarFilePath() {
        try {
            return new File(JavaRelauncher.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        } catch (Exception e) {
            String classPath = System.getProperty("java.class.path");
            int end = classPath.indexOf(File.pathSeparatorChar);
            return end == -1 ? classPath : classPath.substring(0, end);
        }
    }

    /**
     * The archive (or folder) the relauncher classes were loaded from.
     */
    public String getCurrentJarFilePath() {
        return this.currentJarFilePath;
    }

    /**
     * The installer as the user started it; subclasses return the application
     * bundle around it.
     */
    public File getAppBundleFile() throws FileNotFoundException {
        File file = new File(getCurrentJarFilePath());
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        return file;
    }

    /**
     * Where the copy of the current archive goes, in a new temporary directory
     * that receives all the copied files.
     */
    public File getTmpJarLocation() {
        if (this.tmpJarLocation == null) {
            File tmpDir = new File(System.getProperty("java.io.tmpdir"), "ia_relauncher" + System.currentTimeMillis());
            tmpDir.mkdirs();
            this.tmpJarLocation = new File(tmpDir, new File(getCurrentJarFilePath()).getName());
        }
        return this.tmpJarLocation;
    }

    public void parseArguments(String[] args) {
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            if (arg.startsWith("-D")) {
                arg = arg.substring(2);
            }
            int equals = arg.indexOf('=');
            if (equals > 0) {
                userProperties.setProperty(arg.substring(0, equals), arg.substring(equals + 1));
            }
        }
    }

    public void executeRelauncher() {
        copyInstallerFiles();
        launchRelauncher();
    }

    /**
     * Copies what every relauncher needs: the archive it runs from.
     */
    public void copyBaseFiles() throws IOException {
        File current = new File(getCurrentJarFilePath());
        if (current.isFile()) {
            copyFile(current, getTmpJarLocation());
        }
    }

    public void copyFile(File source, File destination) throws IOException {
        MirebexStreamUtil.copyAndClose(new FileInputStream(source), new FileOutputStream(destination), true);
    }

    public abstract void copyInstallerFiles();

    public abstract String getNewClassPath();

    public abstract void launchRelauncher();
}
