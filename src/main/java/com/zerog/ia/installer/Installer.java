package com.zerog.ia.installer;

import com.zerog.ia.installer.util.BuildTimeVariableManager;
import com.zerog.ia.installer.util.InstallFrameConfigurator;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.ProductInfo;

/**
 *  An installer project: the root of the project tree.  Its visual children
 *  are the pieces of the Install phase (folders, files, actions), its install
 *  children the install sets; the other phases hold their actions in
 *  vectors of their own.
 */
public class Installer extends InstallPiece {

    public static String devStatus = null;
    public static final String defaultPanelImageName = "";
    public static final String defaultPanelImagePath = "";


    private transient File projectFile = null;
    private transient boolean saveDirty = false;
    private transient Object buildSettings = null;
    private transient Object propertyChangeManager = null;
    private transient InstallSet setToInstall = null;

    private String productName = "";
    private String referenceID = "Installer";
    private Vector preInstallActions = new Vector();
    private Vector postInstallActions = new Vector();
    private Vector preUninstallActions = new Vector();
    private Vector postUninstallActions = new Vector();
    private InstallSet defaultInstallSet = null;
    private InstallFrameConfigurator installFrameConfigurator = null;
    private Vector installLabels = new Vector();
    private Vector installLabelsOrder = new Vector();
    private Vector uninstallLabels = new Vector();
    private Vector uninstallLabelsOrder = new Vector();
    private int installProgressLabelIndex = 0;
    private int installProgressLabelOption = 0;
    private int uninstallProgressLabelIndex = 0;
    private int uninstallProgressLabelOption = 0;
    private Vector replayVariablesExcluded = new Vector();
    private Vector unsubstitutableVariables = new Vector();
    private String rulesFailedMessage = "";
    private boolean rollbackEnabledProject = true;
    private boolean supportsSwingUI = true;
    private boolean isMergeModule = false;
    private String installLogPath = "$USER_INSTALL_DIR$$/$";
    private String uninstallLogPath = "$USER_INSTALL_DIR$$/$";
    private String userSplashPath = "";
    private String userSplashName = "";

    public static String[] getSerializableProperties() {
        return new String[]{"productName", "referenceID", "preInstallActions", "postInstallActions", "preUninstallActions", "postUninstallActions",
                "defaultInstallSet", "installFrameConfigurator", "installLabels", "installLabelsOrder", "uninstallLabels", "uninstallLabelsOrder",
                "installProgressLabelIndex", "installProgressLabelOption", "uninstallProgressLabelIndex", "uninstallProgressLabelOption",
                "replayVariablesExcluded", "unsubstitutableVariables", "rulesFailedMessage", "rollbackEnabledProject", "supportsSwingUI",
                "isMergeModule", "installLogPath", "uninstallLogPath", "userSplashPath", "userSplashName"};
    }

    public Installer() {
        this.installer = this;
    }

    // ---------------------------------------------------------------- product versions

    public static String getVersionString() {
        return ProductInfo.getReadableVersion();
    }

    public static String getVersionNumberString(boolean full) {
        return full ? ProductInfo.getVersion() : Integer.toString(ProductInfo.getMajorVersion());
    }

    public static String getDefaultUserSplashName() {
        return "";
    }

    public static String getDefaultUserSplashPath() {
        return "";
    }

    // ---------------------------------------------------------------- the project

    public Installer getInstaller() {
        return this;
    }

    public String getVisualNameSelf() {
        return productName == null || productName.length() == 0 ? "Installer" : productName;
    }

    public File getProjectFile() {
        return projectFile;
    }

    public void setProjectFile(File projectFile) {
        this.projectFile = projectFile;
    }

    public boolean isSaveDirty() {
        return saveDirty;
    }

    public void setSaveDirty(boolean saveDirty) {
        this.saveDirty = saveDirty;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getReferenceID() {
        return referenceID;
    }

    public void setReferenceID(String referenceID) {
        this.referenceID = referenceID;
    }

    public Object getBuildSettings() {
        return buildSettings;
    }

    public void setBuildSettings(Object buildSettings) {
        this.buildSettings = buildSettings;
    }

    public Object getPropertyChangeManager() {
        return propertyChangeManager;
    }

    public void setPropertyChangeManager(Object propertyChangeManager) {
        this.propertyChangeManager = propertyChangeManager;
    }

    public InstallFrameConfigurator getInstallFrameConfigurator() {
        if (installFrameConfigurator == null) {
            installFrameConfigurator = new InstallFrameConfigurator();
        }
        return installFrameConfigurator;
    }

    public void setInstallFrameConfigurator(InstallFrameConfigurator configurator) {
        this.installFrameConfigurator = configurator;
    }

    /**
     *  Ends the installer with the given exit code.
     */
    public void exit(int code) {
        System.exit(code);
    }

    // ---------------------------------------------------------------- phases

    public Vector getPreInstallActions() {
        return preInstallActions;
    }

    public void setPreInstallActions(Vector v) {
        preInstallActions = adopt(v);
    }

    public Vector getPostInstallActions() {
        return postInstallActions;
    }

    public void setPostInstallActions(Vector v) {
        postInstallActions = adopt(v);
    }

    public Vector getPreUninstallActions() {
        return preUninstallActions;
    }

    public void setPreUninstallActions(Vector v) {
        preUninstallActions = adopt(v);
    }

    public Vector getPostUninstallActions() {
        return postUninstallActions;
    }

    public void setPostUninstallActions(Vector v) {
        postUninstallActions = adopt(v);
    }

    private Vector adopt(Vector v) {
        if (v == null) {
            return new Vector();
        }
        for (int i = 0; i < v.size(); i++) {
            ((InstallPiece) v.elementAt(i)).setInstaller(this);
        }
        return v;
    }

    /**
     *  Every piece of the Install phase, depth first.
     */
    public Vector getAllVisualChildren() {
        Vector all = new Vector();
        for (Enumeration e = getChildrenOfType(InstallPiece.class); e.hasMoreElements(); ) {
            all.addElement(e.nextElement());
        }
        return all;
    }

    // ---------------------------------------------------------------- install sets, features, components

    public Enumeration getInstallSets() {
        Vector sets = new Vector();
        for (Enumeration e = getInstallChildren(); e.hasMoreElements(); ) {
            Object o = e.nextElement();
            if (o instanceof InstallSet && ((InstallSet) o).checkRules()) {
                sets.addElement(o);
            }
        }
        return sets.elements();
    }

    public Enumeration getInstallSetsUnfiltered() {
        Vector sets = new Vector();
        for (Enumeration e = getInstallChildren(); e.hasMoreElements(); ) {
            Object o = e.nextElement();
            if (o instanceof InstallSet) {
                sets.addElement(o);
            }
        }
        return sets.elements();
    }

    public Enumeration getInstallBundles() {
        return ofType(InstallBundle.class, true);
    }

    public Enumeration getInstallBundlesUnfiltered() {
        return ofType(InstallBundle.class, false);
    }

    public Enumeration getInstallComponents() {
        return ofType(InstallComponent.class, true);
    }

    public Enumeration getInstallComponentsUnfiltered() {
        return ofType(InstallComponent.class, false);
    }

    private Enumeration ofType(Class type, boolean filtered) {
        Vector found = new Vector();
        Vector all = getAllInstallChildren();
        for (int i = 0; i < all.size(); i++) {
            InstallPiece p = (InstallPiece) all.elementAt(i);
            if (type.isInstance(p) && (!filtered || p.checkRules())) {
                found.addElement(p);
            }
        }
        return found.elements();
    }

    public InstallSet getDefaultInstallSet() {
        return defaultInstallSet;
    }

    public void setDefaultInstallSet(InstallSet set) {
        defaultInstallSet = set;
    }

    /**
     *  The install set the user chose, else the default one.
     */
    public InstallSet getSetToInstall() {
        if (setToInstall == null) {
            setToInstall = defaultInstallSet;
        }
        return setToInstall;
    }

    public void setSetToInstall(InstallSet set) {
        setToInstall = set;
    }

    public InstallSet getChosenInstallSet() {
        return getSetToInstall();
    }

    // ---------------------------------------------------------------- labels

    public Vector getInstallLabels() {
        return installLabels;
    }

    public void setInstallLabels(Vector v) {
        installLabels = v;
    }

    public Vector getInstallLabelsOrder() {
        return installLabelsOrder;
    }

    public void setInstallLabelsOrder(Vector v) {
        installLabelsOrder = v;
    }

    public Vector getUninstallLabels() {
        return uninstallLabels;
    }

    public void setUninstallLabels(Vector v) {
        uninstallLabels = v;
    }

    public Vector getUninstallLabelsOrder() {
        return uninstallLabelsOrder;
    }

    public void setUninstallLabelsOrder(Vector v) {
        uninstallLabelsOrder = v;
    }

    public int getInstallProgressLabelIndex() {
        return installProgressLabelIndex;
    }

    public void setInstallProgressLabelIndex(int i) {
        installProgressLabelIndex = i;
    }

    public int getInstallProgressLabelOption() {
        return installProgressLabelOption;
    }

    public void setInstallProgressLabelOption(int i) {
        installProgressLabelOption = i;
    }

    public int getUninstallProgressLabelIndex() {
        return uninstallProgressLabelIndex;
    }

    public void setUninstallProgressLabelIndex(int i) {
        uninstallProgressLabelIndex = i;
    }

    public int getUninstallProgressLabelOption() {
        return uninstallProgressLabelOption;
    }

    public void setUninstallProgressLabelOption(int i) {
        uninstallProgressLabelOption = i;
    }

    // ---------------------------------------------------------------- variables and settings

    public Vector getReplayVariablesExcluded() {
        return replayVariablesExcluded;
    }

    public void setReplayVariablesExcluded(Vector v) {
        replayVariablesExcluded = v;
    }

    public Vector getUnsubstitutableVariables() {
        return unsubstitutableVariables;
    }

    public void setUnsubstitutableVariables(Vector v) {
        unsubstitutableVariables = v;
    }

    public String getRulesFailedMessage() {
        return rulesFailedMessage;
    }

    public void setRulesFailedMessage(String s) {
        rulesFailedMessage = s;
    }

    public boolean isRollbackEnabledProject() {
        return rollbackEnabledProject;
    }

    public void setRollbackEnabledProject(boolean b) {
        rollbackEnabledProject = b;
    }

    public boolean getSupportsSwingUI() {
        return supportsSwingUI;
    }

    public void setSupportsSwingUI(boolean b) {
        supportsSwingUI = b;
    }

    public boolean getIsMergeModule() {
        return isMergeModule;
    }

    public void setIsMergeModule(boolean b) {
        isMergeModule = b;
    }

    public String getInstallLogPath() {
        return installLogPath;
    }

    public void setInstallLogPath(String s) {
        installLogPath = s;
    }

    public String getUninstallLogPath() {
        return uninstallLogPath;
    }

    public void setUninstallLogPath(String s) {
        uninstallLogPath = s;
    }

    public String getUserSplashPath() {
        return userSplashPath;
    }

    public void setUserSplashPath(String s) {
        userSplashPath = s;
    }

    public String getUserSplashName() {
        return userSplashName;
    }

    public void setUserSplashName(String s) {
        userSplashName = s;
    }

    // ---------------------------------------------------------------- magic folders, product information

    private transient Hashtable magicFolders = new Hashtable();

    /**
     *  The MagicFolders of this project by id (or class name).
     */
    public Hashtable getMagicFolders() {
        return magicFolders;
    }

    public InstallerInfoData getInstallerInfoData() {
        return new InstallerInfoData(this);
    }

    // ---------------------------------------------------------------- localisation

    private String inputLanguage = "en";

    /**
     *  The language the project's own text is written in.
     */
    public String getInputLanguage() {
        return inputLanguage;
    }

    public void setInputLanguage(String language) {
        inputLanguage = language;
    }

    // ---------------------------------------------------------------- build-time variables

    private transient BuildTimeVariableManager buildTimeVariableManager = null;

    /**
     *  The @VARIABLE@s a build of this project substitutes.
     */
    public BuildTimeVariableManager getBuildTimeVariableManager() {
        if (buildTimeVariableManager == null) {
            buildTimeVariableManager = new BuildTimeVariableManager();
            buildTimeVariableManager.initializeInstaller(this);
        }
        return buildTimeVariableManager;
    }
}
