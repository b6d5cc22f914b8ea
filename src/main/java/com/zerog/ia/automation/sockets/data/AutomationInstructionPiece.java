package com.zerog.ia.automation.sockets.data;

import java.io.Serializable;

/**
 * One instruction of a GUI automation script and, once carried out, its
 * answer: sent as a serialized object to the installer's automation socket
 * and written back by it.
 *
 * The instruction type says where to look (80100 the navigation buttons,
 * 80200 a dialog by its title, 80300 the panel shown, 80400 a frame by its
 * title); the component type what to look for (a button, text field, label,
 * check box, radio button, list or combo box); the search type how (80501 by
 * component id, 80502 by text, 80503 the first found); the action what to do
 * with it (80401 enabled?, 80402 get text, 80403 set text, 80404/80405 click,
 * 80406 selected?, 80407 select, 80408 selection, 80409 all values, 80410
 * collect texts, 80411 showing?), with its arguments.
 */
public class AutomationInstructionPiece implements Serializable {

    private static final long serialVersionUID = 1L;

    private int instructionType;
    private int componentType;
    private int searchType;
    private String componentId = "";
    private int action;
    private String actionArgs = "";
    private String specialArgs = "";
    private String dialogTitle = "";
    private String windowTitle = "";
    private int dialogType;
    private boolean success = false;
    private String response = "";

    public AutomationInstructionPiece(int instructionType, int componentType, int searchType, String componentId, int action) {
        this.instructionType = instructionType;
        this.componentType = componentType;
        this.searchType = searchType;
        this.componentId = componentId;
        this.action = action;
    }

    public int getInstructionType() {
        return instructionType;
    }

    public int getComponentType() {
        return componentType;
    }

    public int getSearchType() {
        return searchType;
    }

    public String getComponentId() {
        return componentId;
    }

    public int getAction() {
        return action;
    }

    public String getActionArgs() {
        return actionArgs;
    }

    public void setActionArgs(String actionArgs) {
        this.actionArgs = actionArgs;
    }

    public String getSpecialArgs() {
        return specialArgs;
    }

    public void setSpecialArgs(String specialArgs) {
        this.specialArgs = specialArgs;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public String getWindowTitle() {
        return windowTitle;
    }

    public void setWindowTitle(String windowTitle) {
        this.windowTitle = windowTitle;
    }

    public int getDialogType() {
        return dialogType;
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    /**
     * Clears the answer before a new one is given.
     */
    public void resetData() {
        response = "";
    }
}
