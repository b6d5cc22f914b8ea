package com.zerog.ia.installer;

import com.zerog.ia.installer.util.ZGPathManager;

import java.io.File;

/**
 * A Solution Install package of the project: the package file that Solution
 * Architect's command-line builder (sabuild) makes from its project when the
 * installer is built (SolutionInstallPackageBuilder), and the installer carries.
 */
public class SolutionInstallPackage extends InstallPiece {

    private String projectPath = "";
    private String packagePath = "";

    public static String[] getSerializableProperties() {
        return new String[]{"projectPath", "packagePath"};
    }

    /** The Solution Architect project, as saved (possibly with an access path). */
    public String getProjectPath() {
        return projectPath;
    }

    public void setProjectPath(String projectPath) {
        this.projectPath = projectPath;
    }

    /** The package built, as saved (possibly with an access path). */
    public String getPackagePath() {
        return packagePath;
    }

    public void setPackagePath(String packagePath) {
        this.packagePath = packagePath;
    }

    public String getPackageName() {
        return new File(packagePath).getName();
    }

    public String getProjectAbsolutePath() {
        return absolute(projectPath);
    }

    public String getPackageAbsolutePath() {
        return absolute(packagePath);
    }

    /** A path with its access path resolved; a relative one is in the project's folder. */
    private String absolute(String path) {
        File f = new File(ZGPathManager.getInstance().getSubstitutedFilePath(path));
        if (!f.isAbsolute() && getInstaller() != null && getInstaller().getProjectFile() != null) {
            f = new File(getInstaller().getProjectFile().getAbsoluteFile().getParentFile(), f.getPath());
        }
        return f.getAbsolutePath();
    }
}
