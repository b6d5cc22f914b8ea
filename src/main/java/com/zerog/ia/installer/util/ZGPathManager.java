package com.zerog.ia.installer.util;

import com.zerog.util.ZGUtil;

import java.beans.Beans;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 *  Access paths: named folders ($IA_PROJECT_DIR$, $IA_HOME$ ...) that the
 *  paths saved in a project are written relative to, so that a project can
 *  move.  At install time the names are resolved as installer variables.
 */
public class ZGPathManager {
    private static ZGPathManager instance = null;

    protected Hashtable accessPaths = new Hashtable();
    private boolean mergeModeActive = false;

    public static synchronized ZGPathManager getInstance() {
        if (instance == null) {
            instance = Beans.isDesignTime() ? new com.zerog.ia.designer.util.ZGDesignTimePathManager() : new ZGPathManager();
        }
        return instance;
    }

    /**
     *  Adds an access path; name is written with its $ delimiters.
     */
    public void addAccessPath(String name, String path) {
        accessPaths.put(name, ZGUtil.removeTrailingSlashes(path));
    }

    /**
     *  Forgets the access paths (before another project is read).
     */
    public void initialize() {
        accessPaths.clear();
    }

    public boolean isMergeModeActive() {
        return mergeModeActive;
    }

    /**
     *  The path written relative to the access path that holds it, if any.
     */
    public String createPathBasedOnAccessPath(String path) {
        if (path == null) {
            return null;
        }
        String best = null;
        String bestRoot = null;
        for (Enumeration e = accessPaths.keys(); e.hasMoreElements(); ) {
            String name = (String) e.nextElement();
            String root = (String) accessPaths.get(name);
            if ((path.equals(root) || path.startsWith(root + File.separator)) && (bestRoot == null || root.length() > bestRoot.length())) {
                best = name;
                bestRoot = root;
            }
        }
        return best == null ? path : best + path.substring(bestRoot.length());
    }

    /**
     *  A saved path in the separators of this platform.
     */
    public String restorePath(String path) {
        if (path == null) {
            return null;
        }
        return path.replace(File.separatorChar == '/' ? '\\' : '/', File.separatorChar);
    }

    /**
     *  The real path: access paths, then other variables, resolved.
     */
    public String getSubstitutedFilePath(String path) {
        if (path == null) {
            return null;
        }
        String s = restorePath(path);
        for (Enumeration e = accessPaths.keys(); e.hasMoreElements(); ) {
            String name = (String) e.nextElement();
            s = ZGUtil.replaceAll(s, name, (String) accessPaths.get(name));
        }
        if (s.indexOf('$') != -1 && !Beans.isDesignTime()) {
            s = VariableManager.getInstance().substitute(s);
        }
        return s;
    }
}
