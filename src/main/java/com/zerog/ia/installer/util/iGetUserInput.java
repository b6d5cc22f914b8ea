package com.zerog.ia.installer.util;

/**
 *  An action asking the user for input in rows of EntryAtoms: free text
 *  (text fields in the wizard, questions on the console) or a single or
 *  multiple choice among the rows' labels.
 */
public interface iGetUserInput {
    public static final String QUESTION = "Question";
    public static final String TEXTFIELD = "Text Field";
    public static final String SINGLE_CHOICE = "Single Choice";
    public static final String MULTIPLE_CHOICE = "Multiple Choice";

    public String getInputMethod();

    /**
     *  The input method as the designer's table shows it: a question is a
     *  text field.
     */
    public String getApparentInputMethod();

    /**
     *  Whether each row is chosen or not (a choice) rather than typed.
     */
    public boolean isOnOffInputMethod();
}
