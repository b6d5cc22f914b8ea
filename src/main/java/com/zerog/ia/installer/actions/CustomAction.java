/*
 * Runs an author-written CustomCodeAction: installSelf loads the named class, checks its type,
 * then calls install with an InstallerProxy or, in the uninstall phase, uninstall with an
 * UninstallerProxy. After a normal install it records a CustomActionResource for the action's
 * component. Load and type failures and FatalInstallException become fatal status entries,
 * InstallException a nonfatal one; any other exception leaves installSelf. initPlugIn and the
 * setters fill the class name and archive location; the path is kept in ZGPathManager's raw form
 * and restored on read.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.FatalInstallException;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;
import com.zerog.ia.installer.GeneralAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.ResourceDependent;
import com.zerog.ia.installer.ResourceUser;
import com.zerog.ia.installer.Uninstaller;
import com.zerog.ia.installer.resources.CustomActionResource;
import com.zerog.ia.installer.util.PlugIn;
import com.zerog.ia.installer.util.PlugInActionBase;
import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.ia.installer.util.DependenciesPropertyData;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.io.File;
import java.util.Vector;

import unnamed.I18NAccessImpl;
import unnamed.ProgressAccessImpl;
import unnamed.ResourceAccessImpl;
import unnamed.VariableAccessImpl;

/**
 *  Runs an action written by the project's author: the class named (a
 *  CustomCodeAction) comes from the author's archive, which the installer
 *  carries on its class path with the archives it depends on.
 */
public class CustomAction extends GeneralAction implements ResourceUser, ResourceDependent, PlugInActionBase {
    /**
     * Used both as the registered visual name and as the prefix of getVisualNameSelf.
     */
    public static final String DESCRIPTION = IAResourceBundle.getValue("Designer.Action.CustomAction.visualName");

    /**
     * Stored as typed; getClientClassFullName substitutes variables each time it is read.
     */
    private String clientClassFullName;
    private String rawResourcePath;
    private String resourceName;
    /**
     * Null until set or until the first addDependency call.
     */
    private Vector dependencies;
    private boolean archivesSigned = false;

    static {
        ClassInfoManager.registerClassInfo(CustomAction.class, DESCRIPTION, null);
    }

    public static String[] getSerializableProperties() {
        // The name resourcePath stands for rawResourcePath through getResourcePath and
        // setResourcePath.
        return new String[]{"clientClassFullName", "resourcePath", "resourceName", "dependencies", "archivesSigned"};
    }

    public String getVisualNameSelf() {
        String name = getClientClassFullName();
        // A null or blank class name shows the placeholder text; otherwise the result reads, for
        // example, DESCRIPTION + ": com.example.MyAction".
        if (name == null || name.trim().equals("")) {
            name = IAResourceBundle.getValue("Designer.Action.CustomCode.noCustomCodeClassSpecified");
        }
        return DESCRIPTION + ": " + name;
    }

    /**
     *  Makes the author's action and has it install, with the installer's
     *  proxy (in an uninstall phase: uninstall, with the uninstaller's); an
     *  InstallException is an error of this action, a FatalInstallException
     *  a fatal one.
     */
    public IAStatus installSelf() throws Exception {
        IAStatus status = new IAStatus(this, getVisualName(), IAStatus.SUCCESS);
        // Called before the class is loaded, so if it throws, installSelf throws without a status.
        ZGUtil.verifyForSignedJars(this);
        Object client;
        try {
            // Class.forName with one argument uses the class loader that defined CustomAction, and
            // newInstance needs a public no-argument constructor. Throwable is caught, so errors
            // such as NoClassDefFoundError also become a fatal status instead of escaping.
            client = Class.forName(getClientClassFullName()).newInstance();
        } catch (Throwable t) {
            status.appendStatus(getClientClassFullName() + " could not be loaded: " + t, IAStatus.FATAL_ERROR);
            return status;
        }
        // A class that loads but is not a CustomCodeAction is never called; the step ends with a
        // fatal status.
        if (!(client instanceof CustomCodeAction)) {
            status.appendStatus(getClientClassFullName() + " does not extend " + CustomCodeAction.class.getName(), IAStatus.FATAL_ERROR);
            return status;
        }
        CustomCodeAction action = (CustomCodeAction) client;
        try {
            // The uninstall branch returns early, so no CustomActionResource is recorded for it.
            if (isBelongsToUninstallPhase()) {
                UninstallerProxy proxy = new UninstallerProxy(new ResourceAccessImpl(), new VariableAccessImpl(), new I18NAccessImpl(), Uninstaller.getInstance());
                proxy.setProgressAccess(new ProgressAccessImpl(this));
                proxy.setProgressStatusText(action.getUninstallStatusMessage());
                action.uninstall(proxy);
                return status;
            }
            InstallerProxy proxy = new InstallerProxy(getInstaller());
            proxy.setProgressAccess(new ProgressAccessImpl(this));
            // The status text is set before install runs, so progress shows it for the whole call.
            proxy.setProgressStatusText(action.getInstallStatusMessage());
            // The resource below is recorded only if install returns normally; its path is empty
            // when resourceName is null, else the resource folder joined with the name.
            action.install(proxy);
            // what it installed, in the product registry under its component
            new CustomActionResource(getClientClassFullName(), "customaction", getInstallComponent(), getResourceName() == null ? "" : new File(getResourcePath(), getResourceName()).getPath(),
                    getRollbackEnabledCancel(), getRollbackEnabledError(), true).installSelf();
        } catch (FatalInstallException e) {
            // The exception's message goes into the status as a fatal error, and status is still
            // returned normally.
            status.appendStatus(e.getMessage(), IAStatus.FATAL_ERROR);
        } catch (InstallException e) {
            // The base status was SUCCESS; a nonfatal entry is appended to it, and it is returned
            // at the end.
            status.appendStatus(e.getMessage(), IAStatus.NONFATAL_ERROR);
        }
        return status;
    }

    /**
     *  Runs the plug-in chosen in the designer (none when the action itself
     *  was chosen): its class from its jar.
     */
    public void initPlugIn(PlugIn plugIn) {
        // A null plug-in leaves the class name and archive location unchanged.
        if (plugIn == null) {
            return;
        }
        setClientClassFullName(plugIn.getMainClass());
        // The jar's folder and file name are split; for example /opt/p/x.jar gives folder /opt/p
        // and name x.jar. The folder goes through setResourcePath, so it is stored in raw form.
        setResourcePath(plugIn.getPath().getParent());
        setResourceName(plugIn.getPath().getName());
    }

    public String getClientClassFullName() {
        return variableManager.substitute(clientClassFullName);
    }

    public void setClientClassFullName(String clientClassFullName) {
        this.clientClassFullName = clientClassFullName;
    }

    public String getResourcePath() {
        // Restores the raw form that setResourcePath stored, so the result may be spelled
        // differently from what was passed in.
        return ZGPathManager.getInstance().restorePath(rawResourcePath);
    }

    public String getRawResourcePath() {
        return rawResourcePath;
    }

    public void setResourcePath(String resourcePath) {
        // Stores the path in ZGPathManager's access-path form, not as given.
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

    /**
     *  Adds a file the action's own builder made to the archives it depends on.
     */
    public void addDependency(String path) {
        // Created on first use, so this works on an action that had no dependencies.
        if (dependencies == null) {
            dependencies = new Vector();
        }
        File f = new File(path);
        // The path resolves against the working directory; for example "lib/dep.jar" in /work
        // stores name dep.jar and folder /work/lib. Duplicates are not checked, so adding the same
        // path twice stores it twice.
        dependencies.addElement(new DependenciesPropertyData(f.getName(), f.getAbsoluteFile().getParent()));
    }

    public boolean isArchivesSigned() {
        return archivesSigned;
    }

    public void setArchivesSigned(boolean archivesSigned) {
        this.archivesSigned = archivesSigned;
    }
}
