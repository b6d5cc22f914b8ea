/*
 * Runs a console step whose class the project names. installSelf loads that class by reflection on
 * its first call, checks that it is an InstallConsole and keeps the instance in a transient field.
 * It then calls setup and runs the step only when setup returns true. The class name is read
 * through variable substitution. The resource path is stored in access-path form and turned back
 * into a real path when read.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.ResourceDependent;
import com.zerog.ia.installer.ResourceUser;
import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.util.Vector;

/**
 *  A step of console mode that the project's author wrote: the class named
 *  (an InstallConsole) comes from the author's archive, which the installer
 *  carries on its class path; it reaches the installer through
 *  InstallConsole.cccp.  Typing "back" in it returns to the previous step.
 */
public class CustomCodeConsoleAction extends InstallConsoleAction implements ResourceUser, ResourceDependent {
    public static final String DESCRIPTION = IAResourceBundle.getValue("Designer.Action.CustomCodeConsoleAction.visualName");

    private String clientClassFullName;
    private String rawResourcePath;
    private String resourceName;
    private Vector dependencies;
    private boolean archivesSigned = false;
    /**
     * Transient, so it is not written with the project; it is filled on the first installSelf and
     * reused by every later call on the same instance.
     */
    private transient InstallConsole clientConsole = null;

    static {
        ClassInfoManager.registerClassInfo(CustomCodeConsoleAction.class, DESCRIPTION, null);
    }

    public static String[] getSerializableProperties() {
        // These are bean property names rather than field names: resourcePath is read and written
        // through getResourcePath and setResourcePath, which convert to and from rawResourcePath.
        return new String[]{"clientClassFullName", "resourcePath", "resourceName", "dependencies", "archivesSigned"};
    }

    /**
     *  Runs the author's step; one whose setup() fails is skipped.
     */
    public IAStatus installSelf() throws Exception {
        if (clientConsole == null) {
            ZGUtil.verifyForSignedJars(this);
            // Class.forName also runs the class's static initialisers, so this must come after the
            // signed-archive check. newInstance needs a public no-argument constructor, and any
            // failure is thrown out of installSelf.
            Object console = Class.forName(getClientClassFullName()).newInstance();
            if (!(console instanceof InstallConsole)) {
                throw new ClassCastException(getClientClassFullName() + " does not extend " + InstallConsole.class.getName());
            }
            clientConsole = (InstallConsole) console;
        }
        // When setup returns false nothing is printed or run, but the cached instance is still
        // kept for the next call.
        if (clientConsole.setup()) {
            printTitle(clientConsole.getTitle());
            clientConsole.executeConsoleAction();
        }
        return null;
    }

    public String getClientClassFullName() {
        return variableManager.substitute(clientClassFullName);
    }

    public void setClientClassFullName(String clientClassFullName) {
        this.clientClassFullName = clientClassFullName;
    }

    public String getResourcePath() {
        return ZGPathManager.getInstance().restorePath(rawResourcePath);
    }

    public String getRawResourcePath() {
        return rawResourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.rawResourcePath = ZGPathManager.getInstance().createPathBasedOnAccessPath(resourcePath);
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public Vector getDependencies() {
        return dependencies;
    }

    public void setDependencies(Vector dependencies) {
        this.dependencies = dependencies;
    }

    public boolean isArchivesSigned() {
        return archivesSigned;
    }

    public void setArchivesSigned(boolean archivesSigned) {
        this.archivesSigned = archivesSigned;
    }
}
