package com.zerog.ia.designer.build;

import com.zerog.ia.installer.Installer;

import java.io.File;

/**
 * The build settings of an open project, kept by the designer beside it.
 */
public class BuildSettings {

    private Thread backgroundBuilder = null;
    private File buildTempDirectory = null;

    /** The build settings of the project, made when it has none yet. */
    public static BuildSettings getInstance(Object installer) {
        Installer project = (Installer) installer;
        if (project.getBuildSettings() == null) {
            project.setBuildSettings(new BuildSettings());
        }
        return (BuildSettings) project.getBuildSettings();
    }

    /** The thread building the project in the background, or null when none runs. */
    public Thread getBackgroundBuilder() {
        return backgroundBuilder;
    }

    /** The folder of the files a build makes on its way (manifests...), made on first use. */
    public File getBuildTempDirectory() {
        if (buildTempDirectory == null) {
            buildTempDirectory = new File(System.getProperty("java.io.tmpdir"), "IABuild" + System.identityHashCode(this));
            buildTempDirectory.mkdirs();
            buildTempDirectory.deleteOnExit();
        }
        return buildTempDirectory;
    }

    // where the build puts the installers (null: the default, beside the project) and when the project was last built and saved
    private String buildOutputLocation = null;
    private String projectBuildDate = "";
    private String projectSaveDate = "";

    public String getBuildOutputLocation() {
        return buildOutputLocation;
    }

    public void setBuildOutputLocation(String location) {
        buildOutputLocation = location;
    }

    // where the installer's output and errors go when it is started with its debug output on (a path, or "console")
    private String stdoutRedirect = "";
    private String stderrRedirect = "";

    public String getStdoutRedirect() {
        return stdoutRedirect;
    }

    public void setStdoutRedirect(String s) {
        stdoutRedirect = s;
    }

    public String getStderrRedirect() {
        return stderrRedirect;
    }

    public void setStderrRedirect(String s) {
        stderrRedirect = s;
    }

    public void restoreDefaultBuildOutputLocation() {
        buildOutputLocation = null;
    }

    public void setProjectBuildDate(String date) {
        projectBuildDate = date;
    }

    public void setProjectSaveDate(String date) {
        projectSaveDate = date;
    }

    // whether saving the project fills in the installer and uninstaller step labels (a theme's choice)
    private boolean autoPopulateLabelsOnSave = false;
    private boolean autoPopulateUninstallLabelsOnSave = false;

    public void setAutoPopulateLabelsOnSave(boolean b) {
        autoPopulateLabelsOnSave = b;
    }

    public void setAutoPopulateUninstallLabelsOnSave(boolean b) {
        autoPopulateUninstallLabelsOnSave = b;
    }
}
