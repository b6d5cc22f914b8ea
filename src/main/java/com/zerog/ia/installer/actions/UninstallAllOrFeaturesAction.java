/*
 * Holds the texts and images of the uninstaller step that offers removing everything or chosen
 * features, and passes the user's pick straight to the shared Uninstaller. Text getters run each
 * stored string through the variable manager when read, so any variables in it resolve to their
 * current values. Image names and paths are returned as stored. The panel is built once, on first
 * request, and then reused.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Uninstaller;
import com.zerog.ia.installer.installpanels.UninstallAllOrFeaturesPanel;
import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

import unnamed.CustomPanel;

/**
 *  Panel step of the uninstaller: uninstall everything, or chosen features.
 */
public class UninstallAllOrFeaturesAction extends InstallPanelAction {
    /**
     * Each text starts from the resource bundle and may be replaced by the designer; variables in
     * it stay unresolved until a getter reads it.
     */
    private String instructions = IAResourceBundle.getValue("UninstallAllOrFeatures.instructions");
    private String allLabel = IAResourceBundle.getValue("UninstallAllOrFeatures.allLabel");
    private String allDescription = IAResourceBundle.getValue("UninstallAllOrFeatures.allDescription");
    private String someLabel = IAResourceBundle.getValue("UninstallAllOrFeatures.someLabel");
    private String someDescription = IAResourceBundle.getValue("UninstallAllOrFeatures.someDescription");
    /**
     * Each image name defaults to a resource path under the installer's images, while the matching
     * image path starts empty; both are stored and returned unchanged.
     */
    private String allImageName = "com/zerog/ia/installer/images/uninstallAll.png";
    private String allImagePath = "";
    private String someImageName = "com/zerog/ia/installer/images/uninstallFeatures.png";
    private String someImagePath = "";
    /**
     * Transient and absent from getSerializableProperties, so it is never saved; null means the
     * panel has not been built yet.
     */
    private transient CustomPanel panel = null;

    static {
        ClassInfoManager.registerClassInfo(UninstallAllOrFeaturesAction.class, IAResourceBundle.getValue("Designer.Action.UninstallAllOrFeaturesAction.visualName"), null);
    }

    /**
     * Names the fields saved with the project; each name matches a get/set pair below, and the
     * panel is left out.
     */
    public static String[] getSerializableProperties() {
        return new String[]{"instructions", "allLabel", "allDescription", "someLabel", "someDescription", "allImageName", "allImagePath", "someImageName", "someImagePath"};
    }

    public UninstallAllOrFeaturesAction() {
        setTitle(IAResourceBundle.getValue("UninstallAllOrFeatures.title"));
    }

    /**
     *  Its panel is UninstallAllOrFeaturesPanel.
     */
    public CustomPanel getInstallPanel() throws Exception {
        // Builds the panel on the first call only; later calls return the same instance, so the
        // step keeps one panel.
        if (panel == null) {
            panel = new UninstallAllOrFeaturesPanel(this).getPanel();
        }
        return panel;
    }

    public String getStepTitle() {
        return getTitle();
    }

    /**
     *  The user's choice: everything (the default) or chosen features.
     */
    public void setUninstallsAll(boolean all) {
        // Writes through to the Uninstaller singleton instead of to a field, so the choice is
        // shared with the uninstall and is not among the saved properties.
        Uninstaller.getInstance().setUninstallsAll(all);
    }

    public String getInstructions() {
        return variableManager.substitute(instructions);
    }

    public void setInstructions(String s) {
        instructions = s;
    }

    public String getAllLabel() {
        return variableManager.substitute(allLabel);
    }

    public void setAllLabel(String s) {
        allLabel = s;
    }

    public String getAllDescription() {
        return variableManager.substitute(allDescription);
    }

    public void setAllDescription(String s) {
        allDescription = s;
    }

    public String getSomeLabel() {
        return variableManager.substitute(someLabel);
    }

    public void setSomeLabel(String s) {
        someLabel = s;
    }

    public String getSomeDescription() {
        return variableManager.substitute(someDescription);
    }

    public void setSomeDescription(String s) {
        someDescription = s;
    }

    public String getAllImageName() {
        return allImageName;
    }

    public void setAllImageName(String s) {
        allImageName = s;
    }

    public String getAllImagePath() {
        return allImagePath;
    }

    public void setAllImagePath(String s) {
        allImagePath = s;
    }

    public String getSomeImageName() {
        return someImageName;
    }

    public void setSomeImageName(String s) {
        someImageName = s;
    }

    public String getSomeImagePath() {
        return someImagePath;
    }

    public void setSomeImagePath(String s) {
        someImagePath = s;
    }
}
