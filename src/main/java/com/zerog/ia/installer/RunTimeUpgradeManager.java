package com.zerog.ia.installer;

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
}
