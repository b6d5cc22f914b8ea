package unnamed;

import java.beans.Beans;

/**
 *  The running installer's state: the user-interface mode it runs in, the
 *  maintenance operation it performs on an installed product, and how far
 *  the install has got (for the exit and rollback decisions).
 */
public class InstallerState {
    public static final int AWT = 1;
    public static final int SWING = 2;
    public static final int CONSOLE = 3;
    public static final int SILENT = 4;

    /** Maintenance operations; NONE is a first install. */
    public static final int NONE = 0;
    public static final int ADD_FEATURES = 1;
    public static final int REMOVE = 2;
    public static final int REPAIR = 3;

    private static int uiMode = SWING;
    private static int maintenanceMode = NONE;
    private static boolean uninstall = false;
    private static boolean installStarted = false;
    private static boolean uninstallerCreated = false;
    private static boolean rollbackRequested = false;
    private static boolean rollbackPerformed = false;
    private static boolean upgradeFailed = false;
    private static boolean overtopCheckSkipped = false;
    private static boolean showToolTips = false;

    public static int getUiMode() {
        return uiMode;
    }

    public static void setUiMode(int mode) {
        uiMode = mode;
    }

    /**
     *  Whether the installer's singletons may be made again: in the
     *  designer, which previews installers one after the other.
     */
    public static boolean isReinitializationAllowed() {
        return Beans.isDesignTime();
    }

    public static boolean isGuiMode() {
        return uiMode == AWT || uiMode == SWING;
    }

    public static boolean isMaintenanceMode() {
        return maintenanceMode != NONE;
    }

    public static int getMaintenanceMode() {
        return maintenanceMode;
    }

    public static void setMaintenanceMode(int mode) {
        maintenanceMode = mode;
    }

    public static boolean isUninstall() {
        return uninstall;
    }

    public static void setUninstall(boolean b) {
        uninstall = b;
    }

    public static boolean isInstallStarted() {
        return installStarted;
    }

    public static void setInstallStarted(boolean b) {
        installStarted = b;
    }

    public static boolean isUninstallerCreated() {
        return uninstallerCreated;
    }

    public static void setUninstallerCreated(boolean b) {
        uninstallerCreated = b;
    }

    public static boolean isRollbackRequested() {
        return rollbackRequested;
    }

    public static void setRollbackRequested(boolean b) {
        rollbackRequested = b;
    }

    public static boolean isRollbackPerformed() {
        return rollbackPerformed;
    }

    public static boolean isUpgradeFailed() {
        return upgradeFailed;
    }

    /**
     *  True when installing over an existing instance is not to be checked.
     */
    public static boolean isOvertopCheckSkipped() {
        return overtopCheckSkipped;
    }

    /**
     *  True in silent mode, where the installer asks nothing.
     */
    public static boolean isSilent() {
        return uiMode == SILENT;
    }

    /**
     *  Whether the installer's controls show their component ids as tool
     *  tips (for those who script the installer's screens).
     */
    public static boolean isShowToolTips() {
        return showToolTips;
    }

    public static void setShowToolTips(boolean b) {
        showToolTips = b;
    }
}
