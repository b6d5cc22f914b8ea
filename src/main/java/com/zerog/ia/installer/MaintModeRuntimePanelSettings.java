/*
 * Keeps ten display texts as plain String fields, each read and written through its own getter and
 * setter with no checks or side effects; getSerializableProperties reports the same ten names.
 */
package com.zerog.ia.installer;

import com.zerog.ia.script.AbstractScriptObject;

/**
 *  The texts of the maintenance-mode panel: its step title and instructions,
 *  and the label and description of each choice (add features, remove
 *  features, repair, uninstall).
 */
public class MaintModeRuntimePanelSettings extends AbstractScriptObject {
    /**
     * Every text starts as the empty string, so a getter returns "" rather than null until its
     * setter is called; setters store whatever they are given, null included.
     */
    private String stepTitle = "";
    private String instructions = "";
    private String addLabel = "";
    private String remLabel = "";
    private String repLabel = "";
    private String uninstLabel = "";
    private String addDesc = "";
    private String remDesc = "";
    private String repDesc = "";
    private String uninstDesc = "";

    /**
     * Lists all ten fields by name in declaration order, and each name matches a getter and setter
     * pair below, so a new text field needs its name added here as well.
     */
    public static String[] getSerializableProperties() {
        return new String[]{"stepTitle", "instructions", "addLabel", "remLabel", "repLabel", "uninstLabel", "addDesc", "remDesc", "repDesc", "uninstDesc"};
    }

    public String getStepTitle() {
        return stepTitle;
    }

    public void setStepTitle(String s) {
        stepTitle = s;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String s) {
        instructions = s;
    }

    public String getAddLabel() {
        return addLabel;
    }

    public void setAddLabel(String s) {
        addLabel = s;
    }

    public String getRemLabel() {
        return remLabel;
    }

    public void setRemLabel(String s) {
        remLabel = s;
    }

    public String getRepLabel() {
        return repLabel;
    }

    public void setRepLabel(String s) {
        repLabel = s;
    }

    public String getUninstLabel() {
        return uninstLabel;
    }

    public void setUninstLabel(String s) {
        uninstLabel = s;
    }

    public String getAddDesc() {
        return addDesc;
    }

    public void setAddDesc(String s) {
        addDesc = s;
    }

    public String getRemDesc() {
        return remDesc;
    }

    public void setRemDesc(String s) {
        remDesc = s;
    }

    public String getRepDesc() {
        return repDesc;
    }

    public void setRepDesc(String s) {
        repDesc = s;
    }

    public String getUninstDesc() {
        return uninstDesc;
    }

    public void setUninstDesc(String s) {
        uninstDesc = s;
    }
}
