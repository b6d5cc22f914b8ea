package com.zerog.ia.installer;

import com.zerog.ia.installer.util.ReplayVariableManager;
import com.zerog.ia.installer.util.VariableManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import unnamed.UpgradeBaseLocationVariable;
import unnamed.VersionString;

/**
 *  Whether the install upgrades an earlier install of the product, and what
 *  it keeps of it.  The install runs in upgrade mode only once an upgrade
 *  has been started.
 */
public class RunTimeUpgradeManager {
    private static RunTimeUpgradeManager instance = new RunTimeUpgradeManager();

    private boolean runningInUpgradeMode = false;
    private boolean retainFeaturePreferences = false;

    public static RunTimeUpgradeManager getInstance() {
        return instance;
    }

    public boolean isRunningInUpgradeMode() {
        return runningInUpgradeMode;
    }

    /**
     *  True when the features chosen for the earlier install are kept.
     */
    public boolean getRetainFeaturePreferencesFl() {
        return retainFeaturePreferences;
    }

    // ---------------------------------------------------------------- earlier installs of the product

    private Installer installer = null;
    private List productsEligibleForUpgrade = new Vector();
    private List userSelectedProducts = new Vector();
    private Hashtable mapsOfUpgradedProductsPathWithMaintMode = new Hashtable();
    private String maintModeLocation = null;
    private boolean upgradeInMaintMode = false;

    /**
     *  Looks in the install folder for an earlier install of the product: the
     *  record its uninstaller holds there (Uninstall_<Product>/InstallerData,
     *  with the install's variables).  One of a lower version than this
     *  installer's $PRODUCT_VERSION_NUMBER$ can be upgraded, when the project
     *  enables upgrades; one of the same version can be modified, when the
     *  project supports maintenance mode.  When there is either, the wizard
     *  lets the user choose (UpgradeCustomizerGUI), before its first panel;
     *  returns whether it did.
     */
    public boolean chooseInstance(Installer installer) {
        this.installer = installer;
        Vector upgradeInstancePaths = new Vector();
        Vector modifyInstancePaths = new Vector();
        productsEligibleForUpgrade.clear();
        mapsOfUpgradedProductsPathWithMaintMode.clear();
        VariableManager vm = VariableManager.getInstance();
        File folder = new File(vm.substitute("$USER_INSTALL_DIR$")).getAbsoluteFile();
        File uninstaller = new File(folder, Uninstaller.FOLDER_PREFIX + installer.getProductName().replace(' ', '_'));
        Properties earlier = readVariables(uninstaller);
        if (earlier != null) {
            String version = earlier.getProperty("PRODUCT_VERSION_NUMBER", "");
            String path = earlier.getProperty("USER_INSTALL_DIR", folder.getPath());
            String label = version.length() == 0 ? path : path + " (" + version + ")";
            int newer = new VersionString(installer.getInstallerInfoData().getProductVersion()).compareVersionString(version);
            if (getDialogOption() != 0 && newer > 0) {
                productsEligibleForUpgrade.add(new UpgradableProduct(path, version, uninstaller.getPath()));
                upgradeInstancePaths.addElement(label);
            } else if (installer.getMaintModeConfigs().isMaintModeSupportEnabled() && newer == 0) {
                mapsOfUpgradedProductsPathWithMaintMode.put(label, uninstaller.getPath());
                modifyInstancePaths.addElement(label);
            }
        }
        if (upgradeInstancePaths.isEmpty() && modifyInstancePaths.isEmpty()) {
            return false;
        }
        vm.setVariable("IA_UPGRADE_BASE_VERSION", new UpgradeBaseLocationVariable(""));
        vm.setVariable("IA_UPGRADE_BASE_LOCATION", new UpgradeBaseLocationVariable(""));
        vm.setVariable("IA_UPGRADE_MAINTENANCE_LOCATION", new UpgradeBaseLocationVariable(""));
        new UpgradeCustomizerGUI(installer, upgradeInstancePaths, modifyInstancePaths).setVisible(true);
        return true;
    }

    /**
     *  The variables an install kept beside its uninstaller's record; null
     *  when there is no such install.
     */
    private static Properties readVariables(File uninstaller) {
        File data = new File(uninstaller, "InstallerData");
        if (!new File(data, "installed.txt").isFile()) {
            return null;
        }
        Properties variables = new Properties();
        try {
            InputStream in = new FileInputStream(new File(data, Uninstaller.VARIABLES_NAME));
            variables.load(in);
            in.close();
        } catch (IOException e) {
            return null;
        }
        return variables;
    }

    /**
     *  0 when the project does not upgrade earlier installs: the chooser
     *  then offers only to modify one.
     */
    public int getDialogOption() {
        return installer != null && installer.getUpgradeSettings().getEnableUpgrade() ? 1 : 0;
    }

    public List getProductsEligibleForUpgrade() {
        return productsEligibleForUpgrade;
    }

    public List getUserSelectedProducts() {
        return userSelectedProducts;
    }

    /**
     *  The installs that can be modified, by the text the chooser lists them
     *  under: the folder of each one's uninstaller.
     */
    public Hashtable getMapsOfUpgradedProductsPathWithMaintMode() {
        return mapsOfUpgradedProductsPathWithMaintMode;
    }

    /**
     *  The folder a chooser's text names (without its version).
     */
    public String stripVersion(String label) {
        int open = label.lastIndexOf(" (");
        return label.endsWith(")") && open >= 0 ? label.substring(0, open) : label;
    }

    /**
     *  Takes the variables of the install to upgrade, kept beside its
     *  uninstaller, that this install has not set itself.
     */
    public void initVarSerializedFromInstaller(Object uninstallerLocation) {
        Properties earlier = readVariables(new File(String.valueOf(uninstallerLocation)));
        if (earlier == null) {
            return;
        }
        VariableManager vm = VariableManager.getInstance();
        for (Enumeration e = earlier.propertyNames(); e.hasMoreElements(); ) {
            String name = (String) e.nextElement();
            if (vm.getVariable(name) == null) {
                vm.setVariable(name, ReplayVariableManager.getInstance().getLoadedValue(name, earlier.getProperty(name)));
            }
        }
    }

    /**
     *  The install chosen is upgraded: the install runs in upgrade mode.
     */
    public void triggerUpgradeInitialization() {
        runningInUpgradeMode = true;
    }

    public void setMaintModeLocation(String location) {
        maintModeLocation = location;
    }

    public void setUpgradeinMaintMode(boolean b) {
        upgradeInMaintMode = b;
    }
}
