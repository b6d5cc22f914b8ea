/*
 * Declares the console calls that console-mode steps use: free-text prompts (plain, required,
 * hidden, echoed with a chosen character, or with a default), pauses, two-way and yes/no choices,
 * choice lists that return one int or an int array, and text printed wrapped to a line width,
 * optionally with page breaks. The prompting methods declare PreviousRequestException, so a caller
 * must be ready to go back a step at any of them.
 */
package com.zerog.ia.api.pub;

import java.util.Vector;

/**
 *  Console input and output for console mode: prompts, choice lists and
 *  wrapped text.  Typing "back" at a prompt throws PreviousRequestException.
 */
public interface ConsoleUtils {
    public String promptAndGetValue(String prompt) throws PreviousRequestException;
    public String promptAndGetValue(String prompt, boolean required) throws PreviousRequestException;
    public String promptAndGetSensitiveInformation(String prompt) throws PreviousRequestException;
    public String promptAndGetValueWithEchoCharacter(String prompt, char echoCharacter) throws PreviousRequestException;
    public String promptAndGetValueWithDefaultValue(String prompt, String defaultValue) throws PreviousRequestException;
    public void enterToContinue(String prompt) throws PreviousRequestException;
    public void enterToContinue() throws PreviousRequestException;
    public String promptAndBilateralChoice(String prompt, String choiceOne, String choiceTwo) throws PreviousRequestException;
    public boolean promptAndYesNoChoice(String prompt) throws PreviousRequestException;
    public boolean isThisCorrectPrompt() throws PreviousRequestException;
    /**
     * Unlike the AndGetValue forms below, these take no prompt and declare no
     * PreviousRequestException; the overloads differ in how the choices and any preselected ones
     * are passed.
     */
    public int[] createChoiceList(Vector choices);
    public int[] createChoiceList(Vector choices, int select);
    public int[] createChoiceList(String[] choices);
    public int[] createChoiceList(String[] choices, int select);
    public int[] createChoiceList(String[] choices, int[] selects);
    public int createChoiceListAndGetValue(String prompt, Vector choices) throws PreviousRequestException;
    public int createChoiceListAndGetValue(String prompt, Vector choices, int defaultChoice) throws PreviousRequestException;
    public int createChoiceListAndGetValue(String prompt, String[] choices) throws PreviousRequestException;
    public int createChoiceListAndGetValue(String prompt, String[] choices, int defaultChoice) throws PreviousRequestException;
    public int[] createChoiceListAndGetMultipleValues(String prompt, Vector choices) throws PreviousRequestException;
    public int[] createChoiceListAndGetMultipleValues(String prompt, String[] choices) throws PreviousRequestException;
    public int[] createChoiceListAndGetMultipleValuesWithDefaults(String prompt, Vector choices, int[] defaultChoices) throws PreviousRequestException;
    /**
     * The wprint and wprintln forms declare no exception, while the WithBreaks forms below declare
     * PreviousRequestException, as the prompts do, and take a prompt message, characters per line
     * and lines per break.
     */
    public void wprint(String str);
    public void wprint(String str, int maxCharsPerLine);
    public void wprintln(String str);
    public void wprintln(String str, int maxCharsPerLine);
    public void wprintlnWithBreaks(String str) throws PreviousRequestException;
    public void wprintlnWithBreaks(String str, String promptMessage, int charsPerLine, int linesPerBreak) throws PreviousRequestException;
    public void wprintlnWithBreaksAndSkipPrompt(String str, String promptMessage, int charsPerLine, int linesPerBreak) throws PreviousRequestException;
}
