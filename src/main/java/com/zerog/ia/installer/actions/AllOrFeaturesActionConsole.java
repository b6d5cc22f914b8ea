/*
 * Keeps four console texts, each defaulting to a resource-bundle entry and run through variable
 * substitution when read. The user's choice goes straight to the Uninstaller instance rather than
 * into this object. A static block registers the class with its designer name when the class is
 * loaded, so the registration happens before any instance exists.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Uninstaller;
import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

/**
 *  Console step of the uninstaller: uninstall everything, or chosen features.
 */
public class AllOrFeaturesActionConsole extends InstallConsoleAction {
    /**
     * Defaults are read once per instance at construction. Setters store text unsubstituted, so
     * any variables in it resolve only when a getter runs.
     */
    private String prompt = IAResourceBundle.getValue("UninstallAllOrFeatures.instructions");
    private String instructions = IAResourceBundle.getValue("UninstallAllOrFeatures.consoleInstructions");
    private String allDescription = IAResourceBundle.getValue("UninstallAllOrFeatures.allConsoleDescription");
    private String someDescription = IAResourceBundle.getValue("UninstallAllOrFeatures.someConsoleDescription");

    static {
        ClassInfoManager.registerClassInfo(AllOrFeaturesActionConsole.class, IAResourceBundle.getValue("Designer.Action.AllOrFeaturesActionConsole.visualName"), null);
    }

    /**
     * Only these four texts are listed here; the title, set in the constructor, is not among them.
     */
    public static String[] getSerializableProperties() {
        return new String[]{"prompt", "instructions", "allDescription", "someDescription"};
    }

    public AllOrFeaturesActionConsole() {
        setTitle(IAResourceBundle.getValue("UninstallAllOrFeatures.title"));
    }

    public String getStepTitle() {
        return getTitle();
    }

    /**
     *  The user's choice: everything (the default) or chosen features.
     */
    public void setUninstallsAll(boolean all) {
        // The flag lives on the Uninstaller instance, so it stays after this step is done and is
        // not saved with this action's properties.
        Uninstaller.getInstance().setUninstallsAll(all);
    }

    public String getPrompt() {
        // Substitution runs on every call, so the text reflects the variable values at that
        // moment.
        return variableManager.substitute(prompt);
    }

    public void setPrompt(String s) {
        prompt = s;
    }

    public String getInstructions() {
        return variableManager.substitute(instructions);
    }

    public void setInstructions(String s) {
        instructions = s;
    }

    public String getAllDescription() {
        return variableManager.substitute(allDescription);
    }

    public void setAllDescription(String s) {
        allDescription = s;
    }

    public String getSomeDescription() {
        return variableManager.substitute(someDescription);
    }

    public void setSomeDescription(String s) {
        someDescription = s;
    }
}
