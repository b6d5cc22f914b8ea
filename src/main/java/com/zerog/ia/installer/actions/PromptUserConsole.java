/*
 * Holds the settings of a console prompt: the message, which of the three option labels appear,
 * what each option does when chosen, and the variable that receives the chosen option's index. The
 * text getters pass the stored text through variable substitution on every call, so a label such
 * as "$CHOICE_A$" resolves to the variable's value at the time it is read. The combination, the
 * dismissal codes and the variable name come back exactly as stored.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

/**
 *  Console step: a message with one to three choices.  The index of the
 *  choice goes into the variable; each choice goes back, on, or ends the
 *  install.
 */
public class PromptUserConsole extends InstallConsoleAction {
    /** A message that is not shown. */
    public static final String NO_MESSAGE = "<no message>";

    /** Button combinations: option 0 alone, 0 and 1, 0 and 2, all three. */
    public static final int ONE_OPTION = 0;
    public static final int OPTIONS_0_1 = 1;
    public static final int OPTIONS_0_2 = 2;
    public static final int ALL_OPTIONS = 3;

    /** What a choice does: go back, go on, end the install. */
    public static final int PREVIOUS = 0;
    public static final int CONTINUE = 1;
    public static final int EXIT = 2;

    /**
     * Starts as the NO_MESSAGE marker until a message is set.
     */
    private String message = NO_MESSAGE;
    /**
     * Holds one of ONE_OPTION to ALL_OPTIONS; the setter stores any int without a range check.
     */
    private int buttonCombination = ONE_OPTION;
    private String option0Label = IAResourceBundle.getValue("PromptUserConsole.option0Label");
    private String option1Label = IAResourceBundle.getValue("PromptUserConsole.option1Label");
    private String option2Label = IAResourceBundle.getValue("PromptUserConsole.option2Label");
    /**
     * Each dismissal field holds PREVIOUS, CONTINUE or EXIT. All three start as CONTINUE, so an
     * option nobody configured behaves as CONTINUE.
     */
    private int option0DismissalAction = CONTINUE;
    private int option1DismissalAction = CONTINUE;
    private int option2DismissalAction = CONTINUE;
    /**
     * Names the variable that receives the chosen index, for example 2 when option 2 is picked.
     * Unlike the labels, it is returned as stored, without substitution.
     */
    private String variableName = "$PROMPT_USER_CHOSEN_OPTION$";

    static {
        ClassInfoManager.registerClassInfo(PromptUserConsole.class, IAResourceBundle.getValue("Designer.Action.PromptUserConsole.visualName"), null);
    }

    public PromptUserConsole() {
        setTitle(IAResourceBundle.getValue("PromptUserConsole.title"));
    }

    /**
     * Names the nine properties saved with the project, and each matches a getter/setter pair
     * below. The title set in the constructor is not among them.
     */
    public static String[] getSerializableProperties() {
        return new String[]{"message", "buttonCombination", "option0Label", "option1Label", "option2Label",
                "option0DismissalAction", "option1DismissalAction", "option2DismissalAction", "variableName"};
    }

    public String getMessage() {
        return variableManager.substitute(message);
    }

    public void setMessage(String s) {
        message = s;
    }

    public int getButtonCombination() {
        return buttonCombination;
    }

    public void setButtonCombination(int i) {
        buttonCombination = i;
    }

    public String getOption0Label() {
        return variableManager.substitute(option0Label);
    }

    public void setOption0Label(String s) {
        option0Label = s;
    }

    public String getOption1Label() {
        return variableManager.substitute(option1Label);
    }

    public void setOption1Label(String s) {
        option1Label = s;
    }

    public String getOption2Label() {
        return variableManager.substitute(option2Label);
    }

    public void setOption2Label(String s) {
        option2Label = s;
    }

    public int getOption0DismissalAction() {
        return option0DismissalAction;
    }

    public void setOption0DismissalAction(int i) {
        option0DismissalAction = i;
    }

    public int getOption1DismissalAction() {
        return option1DismissalAction;
    }

    public void setOption1DismissalAction(int i) {
        option1DismissalAction = i;
    }

    public int getOption2DismissalAction() {
        return option2DismissalAction;
    }

    public void setOption2DismissalAction(int i) {
        option2DismissalAction = i;
    }

    public String getVariableName() {
        return variableName;
    }

    public void setVariableName(String s) {
        variableName = s;
    }
}
