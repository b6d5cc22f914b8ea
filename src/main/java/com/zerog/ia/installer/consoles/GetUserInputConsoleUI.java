/*
 * Prints the action's prompt, collects one value per entry atom, then stores the values in
 * variables derived from the action's variable name. With input method Question, each atom is
 * asked for free text with its default. Single Choice and Multiple Choice list the atom keys as
 * labels and turn the answer into one Boolean per atom. setVariables then writes a quoted
 * comma-separated variable, one numbered variable per atom and, for on/off input methods, numbered
 * 1 or 0 flags. Any other input method string collects nothing, so only an empty quoted variable
 * is written.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.GetUserInputConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.util.EntryAtom;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.util.ZGUtil;

import java.util.Enumeration;
import java.util.Vector;

public class GetUserInputConsoleUI extends ZGInstallConsole
{
    /**
     * Filled with the atom keys in the choice branches and read by the setters to turn a true
     * Boolean into its label. After a Question run it keeps its previous content, or null.
     */
    public Vector choiceLabels;
    private VariableManager variableManager;

    public GetUserInputConsoleUI(InstallConsoleAction action)
    {
        super(action);
        choiceLabels = null;
        variableManager = VariableManager.getInstance();
    }

    @Override
    public void executeConsoleAction() throws PreviousRequestException
    {
        ConsoleUtils consoleUtils = (ConsoleUtils) cccp.getService(ConsoleUtils.class);
        String prompt = ((GetUserInputConsole)consoleAction).getPrompt();
        String inputMethod = ((GetUserInputConsole)consoleAction).getInputMethod();
        String variableName = ((GetUserInputConsole)consoleAction).getVariableName();
        Vector choices = ((GetUserInputConsole)consoleAction).getEntryAtoms();
        consoleUtils.wprintln(prompt);
        IASys.out.println();
        String values[] = new String[choices.size()];
        Vector variableValues = new Vector();
        if(inputMethod.equals("Question"))
        {
            for(int i = 0; i < choices.size(); i++)
            {
                values[i] = consoleUtils.promptAndGetValueWithDefaultValue(((EntryAtom)choices.elementAt(i)).getKey(), ((EntryAtom)choices.elementAt(i)).getDefaultString());
                variableValues.addElement(values[i]);
                IASys.out.println();
            }

        } else
        {
            choiceLabels = new Vector();
            // Zero-based position of the first atom marked default, or -1 when none; with no
            // default, the prompt without defaults is used.
            int defaultSelectedInt = -1;
            boolean hasDefault = false;
            boolean isInitialized = false;
            for(int i = 0; i < choices.size(); i++)
            {
                choiceLabels.insertElementAt(((EntryAtom)choices.elementAt(i)).getKey(), i);
                if(!hasDefault && ((EntryAtom)choices.elementAt(i)).getDefaultSelected())
                {
                    defaultSelectedInt = i;
                    hasDefault = true;
                }
            }

            if(inputMethod.equals("Single Choice"))
            {
                int valueSelected;
                if(hasDefault)
                {
                    valueSelected = consoleUtils.createChoiceListAndGetValue(getValue("GetUserInputConsole.singlePromptWithDefaults"), choiceLabels, defaultSelectedInt);
                } else
                {
                    valueSelected = consoleUtils.createChoiceListAndGetValue(getValue("GetUserInputConsole.singlePrompt"), choiceLabels);
                }
                // Only the returned position gets true: 3 choices and a result of 1 give false,
                // true, false. A result outside 0 to size minus 1 gives all false.
                for(int i = 0; i < choices.size(); i++)
                {
                    if(i == valueSelected)
                    {
                        variableValues.addElement(new Boolean(true));
                    } else
                    {
                        variableValues.addElement(new Boolean(false));
                    }
                }

            } else
            if(inputMethod.equals("Multiple Choice"))
            {
                int valuesSelected[] = null;
                try
                {

                    // Defaults are passed as one-based positions packed at the front, with zeros
                    // after them; defaults on atoms 0 and 2 of four give 1, 3, 0, 0.
                    int defaultSelectedValues[] = new int[choices.size()];
                    int defaultSelectedValuesIndex = 0;
                    for(int i = 0; i < choices.size(); i++)
                    {
                        if(((EntryAtom)choices.elementAt(i)).getDefaultSelected())
                        {
                            defaultSelectedValues[defaultSelectedValuesIndex] = i + 1;
                            defaultSelectedValuesIndex++;
                        }
                    }

                    valuesSelected = consoleUtils.createChoiceListAndGetMultipleValuesWithDefaults(getValue("GetUserInputConsole.multiPromptWithDefaults"), choiceLabels, defaultSelectedValues);
                    // A null result falls back to the atoms marked default, stored as zero-based
                    // positions to match the comparison below.
                    if(valuesSelected == null)
                    {
                        Enumeration e = choices.elements();
                        Vector defaultValues = new Vector();
                        for(int i = 0; e.hasMoreElements(); i++)
                        {
                            if(((EntryAtom)e.nextElement()).getDefaultSelected())
                            {
                                defaultValues.addElement(new Integer(i));
                            }
                        }

                        valuesSelected = new int[defaultValues.size()];
                        for(int i = 0; i < valuesSelected.length; i++)
                        {
                            valuesSelected[i] = ((Integer)defaultValues.elementAt(i)).intValue();
                        }

                    }
                    // Each atom gets true when its zero-based position appears in valuesSelected;
                    // {1, 3} over four atoms gives false, true, false, true.
                    for(int i = 0; i < choices.size(); i++)
                    {
                        boolean hasValue = false;
                        for(int n = 0; valuesSelected != null && n < valuesSelected.length; n++)
                        {
                            if(i == valuesSelected[n])
                            {
                                hasValue = true;
                                break;
                            }
                        }

                        variableValues.addElement(new Boolean(hasValue));
                    }

                }
                catch(Exception ex)
                {
                    // PreviousRequestException is rethrown so it reaches the caller. Any other
                    // exception is printed, and the method still calls setVariables with whatever
                    // Booleans were added, possibly none.
                    if(ex instanceof PreviousRequestException)
                    {
                        throw (PreviousRequestException) ex;
                    }
                    ex.printStackTrace(IASys.out);
                    IASys.out.println(ex);
                }
            }
            IASys.out.println();
        }
        setVariables(variableValues);
    }

    /**
     * Builds one string with each value in double quotes, joined by commas. Typed text is used as
     * is, a true Boolean becomes its label and a false one an empty value: labels A, B, C with
     * false, true, true give "","B","C". It is stored under the variable name after
     * ZGUtil.stripChar with '$'.
     */
    public void setQuotedSingleStringVariable(Vector v)
    {
        Vector labels = choiceLabels;
        String results = "";
        for(int i = 0; i < v.size(); i++)
        {
            String value = "";
            Object o = v.elementAt(i);
            if(o instanceof String)
            {
                value = (String)o;
            } else
            if(o instanceof Boolean && ((Boolean)o).booleanValue())
            {
                value = (String)labels.elementAt(i);
            }
            results = results + "\"" + value + "\"";
            if(i != v.size() - 1)
            {
                results = results + ",";
            }
        }

        String variableName = ZGUtil.stripChar(((GetUserInputConsole)consoleAction).getVariableName(), '$');
        variableManager.setVariable(variableName, results);
    }

    /**
     * Writes each value under the stripped name plus _1, _2 and so on, with the same text as the
     * quoted form but unquoted. A name that strips to CHOICE, with false, true, true and labels A,
     * B, C, gives CHOICE_1 empty, CHOICE_2 B and CHOICE_3 C.
     */
    public void setNumberedNotQuotedLiteralVariables(Vector v)
    {
        Vector labels = choiceLabels;
        for(int i = 0; i < v.size(); i++)
        {
            String value = "";
            Object o = v.elementAt(i);
            if(o instanceof String)
            {
                value = (String)o;
            } else
            if(o instanceof Boolean && ((Boolean)o).booleanValue())
            {
                value = (String)labels.elementAt(i);
            }
            int valueNumber = i + 1;
            String stringValueNumber = new String(valueNumber + "");
            String variableName = ZGUtil.stripChar(((GetUserInputConsole)consoleAction).getVariableName(), '$');
            variableManager.setVariable(variableName + "_" + stringValueNumber, value);
        }
    }

    /**
     * Writes NAME_BOOLEAN_n as 1 for true and 0 for false; String values get an empty string.
     * setVariables calls this only for on/off input methods.
     */
    public void setBooleanVariables(Vector v)
    {
        String results = "";
        for(int i = 0; i < v.size(); i++)
        {
            String value = "";
            Object o = v.elementAt(i);
            if(o instanceof Boolean && ((Boolean)o).booleanValue())
            {
                value = "1";
            } else
            if(o instanceof Boolean && !((Boolean)o).booleanValue())
            {
                value = "0";
            }
            int valueNumber = i + 1;
            String stringValueNumber = new String(valueNumber + "");
            String variableName = ZGUtil.stripChar(((GetUserInputConsole)consoleAction).getVariableName(), '$');
            variableManager.setVariable(variableName + "_BOOLEAN_" + stringValueNumber, value);
        }
    }

    public void setVariables(Vector v)
    {
        setQuotedSingleStringVariable(v);
        setNumberedNotQuotedLiteralVariables(v);
        if(((GetUserInputConsole)consoleAction).isOnOffInputMethod())
        {
            setBooleanVariables(v);
        }
    }

    @Override
    public String getTitle()
    {
        // Variables in the action's title are substituted each time the title is requested.
        return VariableManager.getInstance().substitute(((GetUserInputConsole)consoleAction).getTitle());
    }
}
