/*
 * Holds the prompt and one on/off flag per shortcut-location choice for Windows, Mac and Linux.
 * Before the panel shows, preflight has the shortcuts magic folder resolve its path from the
 * project and the choices made so far. Only the prompt is substituted; the flags are plain stored
 * booleans.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.ia.installer.util.magicfolders.ShortcutsMF;
import com.zerog.util.IAResourceBundle;

/**
 *  Panel step: where the product's shortcuts (links, aliases) go; the choice
 *  is the shortcut folder ($USER_SHORTCUTS$).  Each platform's choices the
 *  panel offers are switched on or off.
 */
public class ShortcutLocAction extends InstallPanelAction {
    /**
     * The default prompt comes from the resource bundle, and getPrompt substitutes variables in it
     * on every call.
     */
    private String prompt = IAResourceBundle.getValue("ShortcutLocAction.prompt");
    /**
     * There are eleven flags: five for Windows, four for Mac and two for Linux. Every one starts
     * true, so a new step offers all choices until some are turned off.
     */
    private boolean desktopWin = true;
    private boolean startMenuWin = true;
    private boolean programGroupWin = true;
    private boolean quickLaunchWin = true;
    private boolean otherWin = true;
    private boolean desktopMac = true;
    private boolean dockMac = true;
    private boolean homeMac = true;
    private boolean otherMac = true;
    private boolean homeLinux = true;
    private boolean otherLinux = true;

    static {
        ClassInfoManager.registerClassInfo(ShortcutLocAction.class, IAResourceBundle.getValue("Designer.Action.ShortcutLocAction.visualName"), null);
    }

    /**
     * The title is set here, but it is not in the saved property list below.
     */
    public ShortcutLocAction() {
        setTitle(IAResourceBundle.getValue("ShortcutLocAction.title"));
    }

    /**
     * Saves the prompt and the eleven flags, in declaration order.
     */
    public static String[] getSerializableProperties() {
        return new String[]{"prompt", "desktopWin", "startMenuWin", "programGroupWin", "quickLaunchWin", "otherWin", "desktopMac", "dockMac", "homeMac", "otherMac", "homeLinux", "otherLinux"};
    }

    public String getPrompt() {
        return variableManager.substitute(prompt);
    }

    public void setPrompt(String s) {
        prompt = s;
    }

    /**
     * The flag getters and setters store and return the raw boolean with no checks; nothing here
     * stops every flag from being turned off.
     */
    public boolean getDesktopWin() {
        return desktopWin;
    }

    public void setDesktopWin(boolean b) {
        desktopWin = b;
    }

    public boolean getStartMenuWin() {
        return startMenuWin;
    }

    public void setStartMenuWin(boolean b) {
        startMenuWin = b;
    }

    public boolean getProgramGroupWin() {
        return programGroupWin;
    }

    public void setProgramGroupWin(boolean b) {
        programGroupWin = b;
    }

    public boolean getQuickLaunchWin() {
        return quickLaunchWin;
    }

    public void setQuickLaunchWin(boolean b) {
        quickLaunchWin = b;
    }

    public boolean getOtherWin() {
        return otherWin;
    }

    public void setOtherWin(boolean b) {
        otherWin = b;
    }

    public boolean getDesktopMac() {
        return desktopMac;
    }

    public void setDesktopMac(boolean b) {
        desktopMac = b;
    }

    public boolean getDockMac() {
        return dockMac;
    }

    public void setDockMac(boolean b) {
        dockMac = b;
    }

    public boolean getHomeMac() {
        return homeMac;
    }

    public void setHomeMac(boolean b) {
        homeMac = b;
    }

    public boolean getOtherMac() {
        return otherMac;
    }

    public void setOtherMac(boolean b) {
        otherMac = b;
    }

    public boolean getHomeLinux() {
        return homeLinux;
    }

    public void setHomeLinux(boolean b) {
        homeLinux = b;
    }

    public boolean getOtherLinux() {
        return otherLinux;
    }

    public void setOtherLinux(boolean b) {
        otherLinux = b;
    }

    /**
     *  Before the panel shows: the shortcut folder as the project and the
     *  choices so far make it.
     */
    public void preflight() {
        ((ShortcutsMF) MagicFolder.get(158)).resolvePath();
    }
}
