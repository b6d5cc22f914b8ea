package com.zerog.ia.installer;

import com.zerog.ia.designer.manageexpressions.ManageExpressions;
import com.zerog.ia.designer.manageexpressions.fileextension.FileExtensions;
import com.zerog.ia.designer.util.ExternalPropertySaver;
import com.zerog.ia.designer.build.BuildDistribution;
import com.zerog.ia.installer.events.EndEvent;
import com.zerog.ia.installer.exceptions.ListenerUnknownException;
import com.zerog.ia.installer.hosts.InstallHost;
import com.zerog.ia.installer.util.BuildTimeVariableManager;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.registry.UUID;
import com.zerog.util.CheckDiskSpaceUtil;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.DialogFactory;
import unnamed.EditionFlags;
import unnamed.LicenseManager;
import unnamed.LicenseMode;
import unnamed.ProductInfo;

import unnamed.InstallerState;
import unnamed.PieceStartEvent;
import unnamed.TaskProgressSource;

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
    private transient Object externalPropertySaver = null;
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
                "isMergeModule", "installLogPath", "uninstallLogPath", "userSplashPath", "userSplashName", "help",
                "buildTargets", "buildDistribution", "productUUID", "advertisedVariables",
                "laxProperties", "additionalClasspath", "vappProductProperties", "winCodeSign",
                "upgradeSettings", "maintModeConfigs", "instanceDefinition", "manageExpressions", "fileExtensions",
                "productURL", "productDescription", "supportURL", "vendorName", "vendorURL", "email", "installerName", "installerTitle",
                "splashScreenGUITitle", "splashScreenGUIInstructions", "splashScreenGUIConfirm", "splashScreenConsoleTitle",
                "splashScreenConsolePrompt", "addLogPath", "repairLogPath", "removeLogPath", "uninstallCategories",
                "installerIcons"};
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

    /** The designer's record of the project's localised text keys (see InstallLabels). */
    public Object getExternalPropertySaver() {
        if (externalPropertySaver == null) {
            externalPropertySaver = new ExternalPropertySaver(this);
        }
        return externalPropertySaver;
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

    /**
     *  The hosts of the project (application servers, databases) it installs to.
     */
    public Vector getInstallHosts() {
        Vector hosts = new Vector();
        for (Enumeration e = getVisualChildren(); e.hasMoreElements(); ) {
            Object o = e.nextElement();
            if (o instanceof InstallHost) {
                hosts.addElement(o);
            }
        }
        return hosts;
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

    /** The project's features, each followed by the features below it. */
    public Vector getBundleListFlattened() {
        Vector features = new Vector();
        for (Enumeration e = getInstallBundlesUnfiltered(); e.hasMoreElements(); ) {
            features.addElement(e.nextElement());
        }
        return features;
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

    // ---------------------------------------------------------------- the install

    /** The install's own task that writes the install log. */
    public static final String INSTALL_LOG_TASK = "InstallLog";

    private transient long estimatedInstallTime = -1;
    private transient int currentInstallerProgress = 0;

    /**
     *  Adds a listener to every piece of the Install phase of the given type.
     */
    public void addListenerToPiecesOfType(Class type, Object listener) throws ListenerUnknownException {
        Vector all = getAllVisualChildren();
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.elementAt(i))) {
                ((InstallPiece) all.elementAt(i)).addListener(listener);
            }
        }
    }

    /**
     *  The estimated time of the Install phase: its pieces (only those whose
     *  rules pass when ZGUtil.shouldThisEvaluateRulesBeforeHand is set) and
     *  the install's own tasks.
     */
    public long getEstimatedTimeToInstall() {
        if (estimatedInstallTime < 0) {
            long total = TaskProgressSource.getInstance().getTotalEstimatedTime();
            Vector all = getAllVisualChildren();
            for (int i = 0; i < all.size(); i++) {
                InstallPiece p = (InstallPiece) all.elementAt(i);
                if (!ZGUtil.shouldThisEvaluateRulesBeforeHand || p.checkRules()) {
                    total += p.getEstimatedTimeToInstallSelf();
                }
            }
            estimatedInstallTime = total;
        }
        return estimatedInstallTime;
    }

    public void resetEstimatedInstallTimeRead() {
        estimatedInstallTime = -1;
    }

    public int getCurrentInstallerProgress() {
        return currentInstallerProgress;
    }

    public void setCurrentInstallerProgress(int percent) {
        currentInstallerProgress = percent;
    }

    /**
     *  Runs the Install phase: every piece whose rules pass, depth first (the
     *  content of a folder whose rules fail is skipped), each action between
     *  a start and an end event; then writes the install log and the
     *  uninstaller's record of what was put on disk (see Uninstaller).  Sets
     *  $INSTALL_SUCCESS$ and returns the worst status code.
     */
    public int install() {
        InstallerState.setInstallStarted(true);
        boolean installFolderCreated = !new File(VariableManager.getInstance().substitute("$USER_INSTALL_DIR$")).exists();
        TaskProgressSource.getInstance().setEstimatedTime(INSTALL_LOG_TASK, 1);
        installChildren(this);
        IAStatusLog log = IAStatusLog.getInstance();
        int code = log.getSummaryCode();
        String[] results = {"SUCCESS", "FATAL_ERROR", "NONFATAL_ERROR", "WARNING"};
        VariableManager.getInstance().setVariable("$INSTALL_SUCCESS$", results[code - IAStatus.SUCCESS]);

        TaskProgressSource.getInstance().taskStarted(INSTALL_LOG_TASK);
        File logFile = new File(VariableManager.getInstance().substitute(getInstallLogPath()), getInstallLogName());
        try {
            log.writeLog(logFile, getProductName() + " Install Log");
        } catch (IOException e) {
            System.err.println("Unable to write the install log " + logFile + ": " + e.getMessage());
        }
        try {
            Uninstaller.writeRecord(this, installFolderCreated, logFile);
        } catch (IOException e) {
            System.err.println("Unable to write the uninstaller: " + e.getMessage());
        }
        TaskProgressSource.getInstance().taskEnded(INSTALL_LOG_TASK);
        processEvent(new EndEvent(this));
        return code;
    }

    private void installChildren(InstallPiece parent) {
        for (Enumeration e = parent.getVisualChildren(); e.hasMoreElements(); ) {
            InstallPiece p = (InstallPiece) e.nextElement();
            if (IAStatusLog.getInstance().getInstallWasCancelled() || !p.checkRules() || !isPieceChosen(p)) {
                continue;
            }
            if (p instanceof Action) {
                p.processEvent(new PieceStartEvent(p, null));
                IAStatus status;
                try {
                    status = ((Action) p).installSelf();
                } catch (Exception x) {
                    status = new IAStatus(p, p.getVisualName(), IAStatus.FATAL_ERROR);
                    status.appendStatus(x.toString(), IAStatus.FATAL_ERROR);
                }
                if (status != null) {
                    IAStatusLog.getInstance().addStatus(status);
                }
                p.processEvent(new EndEvent(p));
            }
            installChildren(p);
        }
    }

    // ---------------------------------------------------------------- features to install, Java VM

    private transient Vector featuresNotToInstall = new Vector();
    private transient String vmSelectedByUser = null;

    /**
     *  Holds back every feature that the install set to install does not hold.
     */
    public void setDonotInstallRuleonIS() {
        featuresNotToInstall.removeAllElements();
        InstallSet set = getSetToInstall();
        for (Enumeration e = getInstallBundlesUnfiltered(); set != null && e.hasMoreElements(); ) {
            Object feature = e.nextElement();
            if (!set.getInstallChildrenVector().contains(feature)) {
                featuresNotToInstall.addElement(feature);
            }
        }
    }

    /**
     *  Lets the features of an install set (and those below them) be installed again.
     */
    public void removeDoNotInstallRules(InstallSet set) {
        for (Enumeration e = set.getAllInstallChildren().elements(); e.hasMoreElements(); ) {
            featuresNotToInstall.removeElement(e.nextElement());
        }
    }

    public boolean isFeatureHeldBack(InstallBundle feature) {
        return featuresNotToInstall.contains(feature);
    }

    /**
     *  Sets $CHOSEN_INSTALL_SET$ to the name and $CHOSEN_INSTALL_FEATURE_LIST$
     *  to the short names of the set's features; the set is the one the
     *  install installs.
     */
    public void addInstallSetInfoToVariables(InstallSet set, String name) {
        StringBuffer features = new StringBuffer();
        for (Enumeration e = set.getInstallChildren(); e.hasMoreElements(); ) {
            Object o = e.nextElement();
            if (o instanceof InstallBundle) {
                features.append(features.length() > 0 ? "," : "").append(((InstallBundle) o).getShortName());
            }
        }
        VariableManager.getInstance().setVariable("$CHOSEN_INSTALL_SET$", name);
        VariableManager.getInstance().setVariable("$CHOSEN_INSTALL_FEATURE_LIST$", features.toString());
        setSetToInstall(set);
        setDonotInstallRuleonIS();
        removeDoNotInstallRules(set);
    }

    /**
     *  An installer built here carries no Java VM of its own: it installs
     *  none (status 0) and needs no space for one.
     */
    public int getBundledJREInstall() {
        return 0;
    }

    public boolean shouldInstallBundledVM() {
        return false;
    }

    public long vmSize() {
        return 0L;
    }

    /**
     *  The Java VM the installed product is to run with; $JAVA_EXECUTABLE$
     *  names its executable.
     */
    public void setVMSelectedByUser(String vm) {
        vmSelectedByUser = vm;
        if (vm != null) {
            VariableManager.getInstance().setVariable("$JAVA_EXECUTABLE$", vm);
        }
    }

    public String getVMSelectedByUser() {
        return vmSelectedByUser;
    }

    /**
     *  The name of the install log the install writes.
     */
    public String getInstallLogName() {
        return getProductName().replace(' ', '_') + "_Install.log";
    }

    // ---------------------------------------------------------------- maintenance, upgrade, instances

    private transient MaintModeConfigs maintModeConfigs = new MaintModeConfigs();
    private transient UpgradeSettings upgradeSettings = new UpgradeSettings();
    private transient InstanceDefinition instanceDefinition = new InstanceDefinition();

    public MaintModeConfigs getMaintModeConfigs() {
        return maintModeConfigs;
    }

    public void setMaintModeConfigs(MaintModeConfigs configs) {
        maintModeConfigs = configs;
    }

    public UpgradeSettings getUpgradeSettings() {
        return upgradeSettings;
    }

    public void setUpgradeSettings(UpgradeSettings settings) {
        upgradeSettings = settings;
    }

    public InstanceDefinition getInstanceDefinition() {
        return instanceDefinition;
    }

    public void setInstanceDefinition(InstanceDefinition definition) {
        instanceDefinition = definition;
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

    // ---------------------------------------------------------------- the custom install set, chosen features

    /** The size the Java VM the installer installs takes (-1: not yet known). */
    public long vmSizeCache = -1;

    private transient InstallSet customInstallSet = null;
    private transient InstallSet userSelectedInstallSet = null;

    /**
     *  The install set of the features the user checks himself: one of the
     *  project's sets while the installer runs, at first with the features
     *  of the default set.
     */
    public InstallSet getCustomInstallSet() {
        if (customInstallSet == null) {
            customInstallSet = new InstallSet();
            customInstallSet.setInstaller(this);
            customInstallSet.setInstallSetName(IAResourceBundle.getValue("CustomizeBundlesPanel.custom.visualName"));
            customInstallSet.setShortName("CUSTOMIZED_SET");
            for (Enumeration e = defaultInstallSet == null ? null : defaultInstallSet.getInstallChildren(); e != null && e.hasMoreElements(); ) {
                customInstallSet.addInstallChild((InstallPiece) e.nextElement());
            }
            addInstallChild(customInstallSet);
        }
        return customInstallSet;
    }

    public InstallSet getUserSelectedInstallSet() {
        return userSelectedInstallSet;
    }

    public void setUserSelectedInstallSet(InstallSet set) {
        userSelectedInstallSet = set;
    }

    /**
     *  As addInstallSetInfoToVariables, with the features given.
     */
    public void addInstallSetInfoToVariables(InstallSet set, String name, Enumeration features) {
        StringBuffer list = new StringBuffer();
        setSetToInstall(set);
        setDonotInstallRuleonIS();
        while (features.hasMoreElements()) {
            Object o = features.nextElement();
            if (o instanceof InstallBundle) {
                list.append(list.length() > 0 ? "," : "").append(((InstallBundle) o).getShortName());
                featuresNotToInstall.removeElement(o);
            }
        }
        VariableManager.getInstance().setVariable("$CHOSEN_INSTALL_SET$", name);
        VariableManager.getInstance().setVariable("$CHOSEN_INSTALL_FEATURE_LIST$", list.toString());
    }

    /**
     *  The bytes the chosen install set needs.
     */
    public long getSize() {
        return new CheckDiskSpaceUtil(getSetToInstall(), vmSize()).requiredDiskSpaceInBytes();
    }

    /**
     *  After the choice of features changed: size and time are computed anew.
     */
    public void resetSizeRead() {
        resetEstimatedInstallTimeRead();
    }

    /** The project the pieces of this installer belong to (merge modules have their own). */
    public Installer getDefaultProject() {
        return this;
    }

    /**
     *  Tells that no install set can be installed here (the message of the
     *  project's rules) and ends the installer with 2002.
     */
    public void showRulesFailedDialog() {
        String message = VariableManager.getInstance().substitute(getRulesFailedMessage());
        if (InstallerState.isGuiMode()) {
            DialogFactory.createDialogInFrame(AAMgr.getInstance().getAAFrame(), getProductName(), message, "").setVisible(true);
        } else {
            System.err.println(message);
        }
        exit(2002);
    }

    /**
     *  The product's id in the install registry, made from its name.
     */
    public UUID getProductID() {
        if (productUUID.length() > 0) {
            return UUID.getInstance(productUUID);
        }
        return UUID.getInstance(java.util.UUID.nameUUIDFromBytes(getProductName().getBytes()).toString());
    }

    /**
     *  Whether the install installs the piece: one that belongs to no
     *  component, or to a component of a feature to install (its own, not
     *  those of the features below it).
     */
    public boolean isPieceChosen(InstallPiece piece) {
        Vector components = new Vector();
        for (Enumeration e = getInstallComponentsUnfiltered(); e.hasMoreElements(); ) {
            InstallComponent c = (InstallComponent) e.nextElement();
            if (c.getInstallChildrenVector().contains(piece)) {
                components.addElement(c);
            }
        }
        if (components.isEmpty()) {
            return true;
        }
        for (Enumeration e = getInstallBundlesUnfiltered(); e.hasMoreElements(); ) {
            InstallBundle feature = (InstallBundle) e.nextElement();
            if (isFeatureHeldBack(feature) || !feature.checkRulesSelf(null)) {
                continue;
            }
            for (int i = 0; i < components.size(); i++) {
                if (feature.getInstallChildrenVector().contains(components.elementAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- help

    private Help help = new Help();

    /**
     *  The help the wizard's Help button shows.
     */
    public Help getHelp() {
        return help;
    }

    public void setHelp(Help help) {
        this.help = help == null ? new Help() : help;
    }

    // Whether custom code runs with the 64-bit Windows file system as it is
    // (WOW64 services on) or with a 32-bit process's redirected view.
    private boolean enableWOW64Services = false;

    public boolean isEnableWOW64Services() {
        return enableWOW64Services;
    }

    public void setEnableWOW64Services(boolean b) {
        enableWOW64Services = b;
    }

    // ---------------------------------------------------------------- build targets and distribution

    private Vector buildTargets = new Vector();
    private BuildDistribution buildDistribution = null;

    /**
     *  The platforms the designer builds installers for (BuildTarget).
     */
    public Vector getBuildTargets() {
        return buildTargets;
    }

    public void setBuildTargets(Vector buildTargets) {
        this.buildTargets = buildTargets;
    }

    /**
     *  The forms of the installers built (web, CD-ROM), or null for the defaults.
     */
    public BuildDistribution getBuildDistribution() {
        return buildDistribution;
    }

    public void setBuildDistribution(BuildDistribution buildDistribution) {
        this.buildDistribution = buildDistribution;
    }

    // ---------------------------------------------------------------- a project made from a template

    // the product's own id when it was given one (a new project made from a template gets a new one)
    private String productUUID = "";

    public String getProductUUID() {
        return productUUID;
    }

    public void setProductUUID(String productUUID) {
        this.productUUID = productUUID;
    }

    // the second and third splash images and the panel and progress images of the installer's frame
    private String userSplashName1 = "";
    private String userSplashPath1 = "";
    private String userSplashName2 = "";
    private String userSplashPath2 = "";
    private String panelImageName = defaultPanelImageName;
    private String panelImagePath = defaultPanelImagePath;
    private String installProgressImageName = defaultPanelImageName;
    private String installProgressImagePath = defaultPanelImagePath;

    public void setUserSplashName1(String s) {
        userSplashName1 = s;
    }

    public void setUserSplashPath1(String s) {
        userSplashPath1 = s;
    }

    public void setUserSplashName2(String s) {
        userSplashName2 = s;
    }

    public void setUserSplashPath2(String s) {
        userSplashPath2 = s;
    }

    public void setPanelImageName(String s) {
        panelImageName = s;
    }

    public void setPanelImagePath(String s) {
        panelImagePath = s;
    }

    public void setInstallProgressImageName(String s) {
        installProgressImageName = s;
    }

    public void setInstallProgressImagePath(String s) {
        installProgressImagePath = s;
    }

    // ---------------------------------------------------------------- a merge module's variables

    // the variables this project, run as a merge module, takes in and gives back (SubInstallerVariableAtoms by phase)
    private Vector advertisedVariables = new Vector();

    public Vector getAdvertisedVariables() {
        return advertisedVariables;
    }

    public void setAdvertisedVariables(Vector v) {
        advertisedVariables = v;
    }

    // ---------------------------------------------------------------- Java and appliance settings

    // the LaunchAnywhere properties of the installer (PropertyData), the classpath entries it runs with besides its
    // own, and the product properties of the project built as a virtual appliance (ProductInformationProperty)
    private Vector laxProperties = new Vector();
    private Vector additionalClasspath = new Vector();
    private Vector vappProductProperties = new Vector();

    public Vector getLaxProperties() {
        return laxProperties;
    }

    public void setLaxProperties(Vector v) {
        laxProperties = v;
    }

    public Vector getAdditionalClasspath() {
        return additionalClasspath;
    }

    public void setAdditionalClasspath(Vector v) {
        additionalClasspath = v;
    }

    public Vector getVappProductProperties() {
        return vappProductProperties;
    }

    public void setVappProductProperties(Vector v) {
        vappProductProperties = v;
    }

    // the icons of the installer's launchers: the Windows .ico and GIFs, the macOS .icns (DialogChooseIcon);
    // none until chosen (a BindingWin32 takes the path manager, which the designer sets up first)
    private com.zerog.ia.installer.util.BindingWin32 installerIcons = null;

    public com.zerog.ia.installer.util.BindingWin32 getInstallerIcons() {
        return installerIcons;
    }

    public void setInstallerIcons(com.zerog.ia.installer.util.BindingWin32 icons) {
        installerIcons = icons;
    }

    // ---------------------------------------------------------------- the installer steps of a theme

    // how the install progress panel shows its image (set by a theme the designer imports)
    private int installProgressImageOption = 0;

    public void setInstallProgressImageOption(int option) {
        installProgressImageOption = option;
    }

    /** The labels of the installer steps, in the order the step list shows them. */
    public Vector getOrderedInstallLabels() {
        return getInstallLabels();
    }

    /** The labels of the uninstaller steps, in the order the step list shows them. */
    public Vector getOrderedUnInstallLabels() {
        return getUninstallLabels();
    }

    // ---------------------------------------------------------------- code signing, authorization

    private WinCodeSign winCodeSign = null;
    private transient int authorizationResult = 0;

    /**
     *  How the project's Windows launchers are signed; null when they are not.
     */
    public WinCodeSign getWinCodeSign() {
        return winCodeSign;
    }

    public void setWinCodeSign(WinCodeSign winCodeSign) {
        this.winCodeSign = winCodeSign;
    }

    /**
     *  The designer's authorization of this project (the authorization id of
     *  the project file's header): the edition the designer's licence grants
     *  and, withProductCode, its registered product code; UNLICENSED while
     *  the designer runs without a licence.
     */
    public String generateAuthorization(boolean withProductCode) {
        if (!LicenseMode.isActive()) {
            return "UNLICENSED";
        }
        String authorization = EditionFlags.getEditionName(LicenseManager.getLicensedProductCode());
        return withProductCode ? authorization + "," + LicenseManager.getStoredProductCode() : authorization;
    }

    /**
     *  The built installer's authorization as checked (2: licensed); one not
     *  checked counts as unlicensed.
     */
    public int getAuthorizationResult() {
        return authorizationResult;
    }

    // ---------------------------------------------------------------- saved expressions

    // The rule expressions saved in Manage Expressions and the file extensions
    // they are applied to (kept for the designer; the pieces carry the rules).
    private ManageExpressions manageExpressions = null;
    private FileExtensions fileExtensions = null;

    public ManageExpressions getManageExpressions() {
        return manageExpressions;
    }

    public void setManageExpressions(ManageExpressions manageExpressions) {
        this.manageExpressions = manageExpressions;
    }

    public FileExtensions getFileExtensions() {
        return fileExtensions;
    }

    public void setFileExtensions(FileExtensions fileExtensions) {
        this.fileExtensions = fileExtensions;
    }

    // ---------------------------------------------------------------- product information and other project text

    // the product's and vendor's information, the installer's name and title, the texts of the
    // language choice (GUI and console), the logs of maintenance mode and the uninstall categories
    private String productURL = "";
    private String productDescription = "";
    private String supportURL = "";
    private String vendorName = "";
    private String vendorURL = "";
    private String email = "";
    private String installerName = "";
    private String installerTitle = "";
    private String splashScreenGUITitle = "";
    private String splashScreenGUIInstructions = "";
    private String splashScreenGUIConfirm = "";
    private String splashScreenConsoleTitle = "";
    private String splashScreenConsolePrompt = "";
    private String addLogPath = "$USER_INSTALL_DIR$$/$";
    private String repairLogPath = "$USER_INSTALL_DIR$$/$";
    private String removeLogPath = "$USER_INSTALL_DIR$$/$";
    private Vector uninstallCategories = new Vector();

    public String getProductURL() {
        return productURL;
    }

    public void setProductURL(String s) {
        productURL = s;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String s) {
        productDescription = s;
    }

    public String getSupportURL() {
        return supportURL;
    }

    public void setSupportURL(String s) {
        supportURL = s;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String s) {
        vendorName = s;
    }

    public String getVendorURL() {
        return vendorURL;
    }

    public void setVendorURL(String s) {
        vendorURL = s;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String s) {
        email = s;
    }

    public String getInstallerName() {
        return installerName;
    }

    public void setInstallerName(String s) {
        installerName = s;
    }

    public String getInstallerTitle() {
        return installerTitle;
    }

    public void setInstallerTitle(String s) {
        installerTitle = s;
    }

    public String getSplashScreenGUITitle() {
        return splashScreenGUITitle;
    }

    public void setSplashScreenGUITitle(String s) {
        splashScreenGUITitle = s;
    }

    public String getSplashScreenGUIInstructions() {
        return splashScreenGUIInstructions;
    }

    public void setSplashScreenGUIInstructions(String s) {
        splashScreenGUIInstructions = s;
    }

    public String getSplashScreenGUIConfirm() {
        return splashScreenGUIConfirm;
    }

    public void setSplashScreenGUIConfirm(String s) {
        splashScreenGUIConfirm = s;
    }

    public String getSplashScreenConsoleTitle() {
        return splashScreenConsoleTitle;
    }

    public void setSplashScreenConsoleTitle(String s) {
        splashScreenConsoleTitle = s;
    }

    public String getSplashScreenConsolePrompt() {
        return splashScreenConsolePrompt;
    }

    public void setSplashScreenConsolePrompt(String s) {
        splashScreenConsolePrompt = s;
    }

    public String getAddLogPath() {
        return addLogPath;
    }

    public void setAddLogPath(String s) {
        addLogPath = s;
    }

    public String getRepairLogPath() {
        return repairLogPath;
    }

    public void setRepairLogPath(String s) {
        repairLogPath = s;
    }

    public String getRemoveLogPath() {
        return removeLogPath;
    }

    public void setRemoveLogPath(String s) {
        removeLogPath = s;
    }

    public Vector getUninstallCategories() {
        return uninstallCategories;
    }

    public void setUninstallCategories(Vector v) {
        uninstallCategories = v;
    }
}
