package com.zerog.ia.designer.customizers;

/**
 * Customizer of the running-mode rule; knows which install or uninstall phase
 * the designer shows (1 pre-install ... 6 post-uninstall).
 */
public class RRunningModeChk {

    public static int selectedTabInDesigner = 0;
}
