package com.zerog.ia.installer.util;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.GetRegEntry;
import com.zerog.util.ZGUtil;
import com.zerog.util.nativelib.win32.Registry;

/**
 * This is a class for all utility methods used to grapple with the Wind* registry 
 * and how it relates to multiple future instances in a shared component space.
 */
public class DetermineInstanceNumForWindowsRegistry {

    private static DetermineInstanceNumForWindowsRegistry instance = null;

    private DetermineInstanceNumForWindowsRegistry() {

    }

    public static DetermineInstanceNumForWindowsRegistry getInstance() {
        if (instance == null) {
            instance = new DetermineInstanceNumForWindowsRegistry();
        }
        return instance;
    }

    /**
     * After a potential install given the existing registry state, check to see
     * if the existing registry state was an over-top install.
     * 
     * An "over-top" will be detected if the DisplayName and DisplayVersion are both present
     * and the InstallLoction points to the same place.
     * @param ip installer pointer
     * @param productIdentifier This is a string either in Add/Remove Programs form
     * or it is the name as a possible product identifier.
     * @param basePath The path to the registry key
     */

    public boolean isThisAnOverTopInstallationAndDoesNotRequireWinRegEntry(Installer ip, String productIdentifier,
            String basePath) {
        boolean foundAMatchingIdentity = false;
        boolean keepSearching = false;
        String installLocation_s = null;
        String displayVersion_s = null;
        String arpForm = "DisplayName";
        String installFolderForm = "InstallLocation";
        String userInstallDir = VariableManager.getInstance().substitute("$USER_INSTALL_DIR$");
        String compareJavaVersionString = ip.getInstallerInfoData().getProductVersion().toString();
        String displayVersionString = "DisplayVersion";

        if (new GetRegEntry().getRegValue(basePath + "\\" + productIdentifier, arpForm) == null) {
            return false;
        }
        int instanceNum = 0;
        do {
            GetRegEntry g = new GetRegEntry();
            String trimmedProductIdentifier_s = "";
            String arpToUse = "";
            if (instanceNum == 0) {
                trimmedProductIdentifier_s = productIdentifier;
                installLocation_s = g.getRegValue(basePath + "\\" + trimmedProductIdentifier_s, installFolderForm);
                displayVersion_s = g.getRegValue(basePath + "\\" + trimmedProductIdentifier_s, displayVersionString);
            } else {
                trimmedProductIdentifier_s = productIdentifier;
                installLocation_s = g.getRegValue(
                        basePath + "\\" + trimmedProductIdentifier_s + "(" + instanceNum + ")", installFolderForm);
                displayVersion_s = g.getRegValue(
                        basePath + "\\" + trimmedProductIdentifier_s + "(" + instanceNum + ")", displayVersionString);
            }

            if (installLocation_s != null && installLocation_s.equals(userInstallDir) && displayVersion_s != null
                    && displayVersion_s.equals(compareJavaVersionString)) {
                foundAMatchingIdentity = true;
                keepSearching = true;
            } else {
                if (installLocation_s == null) {
                    keepSearching = true;
                }
            }
            instanceNum++;
        } while (keepSearching == false);

        return foundAMatchingIdentity;
    }

    /**
     * Removes the ARP cross-bitted items if they refer to the same product ARP key
     * since they can look awkward alongside real native items.
     */
    public void removeRedundantCrossBitARP(String productIdentifier) {
        GetRegEntry g = new GetRegEntry();
        int handle = 0;
        String productIdentifierKey = null;
        String arpForm = productIdentifier;
        try {
            int hive = Registry.parseTopKey(arpForm);
            String path = g.getKeyPath(arpForm);
            if (path == null) {
                return;
            }
            int permissions = 131334;
            if (ZGUtil.isWin64()) {
                permissions = 131590;
            }
            handle = Registry.openKey(hive, path, permissions);
            productIdentifierKey = "";
            Registry.deleteKey(handle, productIdentifierKey);
        } catch (Throwable e) {
            //We tried to be a good citizen, but just couldnt cut it this time.
        } finally {
            try {
                Registry.closeKey(handle);
            } catch (Exception ex) {
            } //Really, were not that concerned if the handle fails to close....we just want to clean it up
        }
    }

    /**
     * Removes the separate instances of the ARP if they are pointing to install 
     * to the same location. This method can only remove cross bitted entries of the same install.
     */
    public void removeRedundantInstanceARP(String instanceARPPrefix, String productIdentifier) {
        String nativeRegistryPrefix = null;
        int nativeRegistryBitMask = 131353;

        nativeRegistryPrefix = instanceARPPrefix;
        removeMatchingArpEntries(nativeRegistryPrefix, nativeRegistryBitMask, productIdentifier);

        nativeRegistryPrefix = instanceARPPrefix;
        nativeRegistryBitMask = 131609;
        removeMatchingArpEntries(nativeRegistryPrefix, nativeRegistryBitMask, productIdentifier);
    }

    /**
     * Returns a free instance number in the registry.
     */
    public int determineFreeInstanceNum(Installer ip, String productIdentifier, String basePath) {
        boolean keepSearching = false;
        int instanceNum = 0;
        String installLocation_s = null;

        String displayNameForm = "DisplayName";

        /* this is where the root folder for Add/Remove programs is located */
        if (new GetRegEntry().getRegValue(basePath + "\\" + productIdentifier, displayNameForm) == null) {
            return 0; // number of list where we can put this new simultaneous install
        }
        do {
            instanceNum += 1;
            GetRegEntry g = new GetRegEntry();
            installLocation_s = g.getRegValue(
                    basePath + "\\" + productIdentifier + "(" + instanceNum + ")", displayNameForm);
            if (installLocation_s == null) {
                keepSearching = true;
            }
        } while (keepSearching == false);

        return instanceNum;
    }

    private void removeMatchingArpEntries(String nativeRegistryPrefix, int nativeRegistryBitMask, String productIdentifier) {
        String installLocation_s = null;
        int nativeHandle = 0;
        int handle = 0;

        String installFolderForm = "InstallLocation";

        try {
            String userInstallDir = VariableManager.getInstance().substitute("$USER_INSTALL_DIR$");
            nativeHandle = Registry.openKey(nativeRegistryPrefix, nativeRegistryBitMask);
            try {
                int numSubKeys = Registry.queryKeySubKeyCnt(nativeHandle);
                for (int i = 0; i < numSubKeys; i++) {
                    String key = Registry.enumKey(nativeHandle, i);
                    String arpForm = key;
                    String arpForm_inner = arpForm;
                    handle = Registry.openKey(nativeHandle, key, nativeRegistryBitMask | 0x20006);
                    try {
                        if (!(arpForm_inner.trim().equals(productIdentifier) || (arpForm_inner.trim().startsWith(
                                productIdentifier + "(") && arpForm_inner.trim().endsWith(")")))) {
                            continue;
                        }
                        try {
                            installLocation_s = Registry.getStringValue(handle, installFolderForm);
                            if ((installLocation_s == null) || !installLocation_s.equals(userInstallDir)) {
                                continue;
                            }
                            Registry.deleteKey(handle, "");
                        } catch (Throwable e) {
                            // a failed lookup or delete leaves this entry in place
                        }
                    } finally {
                        Registry.closeKey(handle);
                    }
                }
            } finally {
                Registry.closeKey(nativeHandle);
            }
        } catch (Throwable t) {
            // Registry failures are ignored.
        }
    }
}
