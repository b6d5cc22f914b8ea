/*
 * Adapts ZGPathManager's access-path table to the designer. initialize clears the inherited
 * accessPaths and adds $IA_HOME$ again. setProjectFile adds $IA_PROJECT_DIR$, so it must be called
 * again after any initialize.
 */
package com.zerog.ia.designer.util;

import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.util.ZGUtil;

import java.io.File;

/**
 *  The designer's access paths: $IA_HOME$ (where the designer runs from) and
 *  $IA_PROJECT_DIR$ (the folder of the open project).
 */
public class ZGDesignTimePathManager extends ZGPathManager {
    private boolean templateMode = false;

    public static ZGDesignTimePathManager getInstance() {
        // The cast assumes the shared ZGPathManager instance was created as this subclass;
        // otherwise it throws ClassCastException.
        return (ZGDesignTimePathManager) ZGPathManager.getInstance();
    }

    public void initializeDefaults() {
        // The path is the parent folder of the resource directory, made absolute first so that
        // getParent does not return null for a relative path.
        addAccessPath("$IA_HOME$", ZGUtil.getResourceDirectory().getAbsoluteFile().getParent());
    }

    public void initialize() {
        accessPaths.clear();
        initializeDefaults();
    }

    public void setProjectFile(File projectFile) {
        addAccessPath("$IA_PROJECT_DIR$", projectFile.getAbsoluteFile().getParent());
    }

    public void setTemplateMode(boolean templateMode) {
        this.templateMode = templateMode;
    }
}
