package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *  Console step: the user may restore each i5/OS library the project names
 *  into a library of another name.  The libraries chosen go into
 *  $ResolvedLibrary$, the project's names into $ResolvedSrcLibrary$ (the
 *  same order, separated by spaces), where the i5/OS library actions look
 *  for the library to restore into.
 */
public class i5OSLibraryOverrideConsole extends InstallConsoleAction implements OS400Action {
    private String additionalText = "";
    private String prompt = "";
    private String libraryOverrideNames = "";

    private transient String[] defaultLibnames = new String[0];
    private transient Hashtable overrides = new Hashtable();

    static {
        ClassInfoManager.registerClassInfo(i5OSLibraryOverrideConsole.class, IAResourceBundle.getValue("Designer.Action.i5OSLibraryOverrideConsole.visualName"), null);
    }

    public i5OSLibraryOverrideConsole() {
        setTitle(IAResourceBundle.getValue("i5OSLibraryOverrideConsole.title"));
        setAdditionalText(IAResourceBundle.getValue("i5OSLibraryOverrideConsole.additionalText"));
        setPrompt(IAResourceBundle.getValue("i5OSLibraryOverrideConsole.prompt"));
    }

    public static String[] getSerializableProperties() {
        return new String[]{"additionalText", "prompt", "libraryOverrideNames"};
    }

    public static boolean canBeDisplayed() {
        return true;
    }

    public String getAdditionalText() {
        return variableManager.substitute(additionalText);
    }

    public void setAdditionalText(String s) {
        additionalText = s;
    }

    public String getPrompt() {
        return variableManager.substitute(prompt);
    }

    public void setPrompt(String s) {
        prompt = s;
    }

    /** The libraries the user may rename, separated by spaces or commas. */
    public String getLibraryOverrideNames() {
        return libraryOverrideNames;
    }

    public void setLibraryOverrideNames(String s) {
        libraryOverrideNames = s;
    }

    public String getLibraryOverrideNamesAsText() {
        return variableManager.substitute(libraryOverrideNames);
    }

    /** Takes the libraries of a list (spaces or commas between them); none is overridden yet. */
    public void tokenizeList(String text) {
        Vector names = new Vector();
        StringTokenizer st = new StringTokenizer(text == null ? "" : text, " ,\t\r\n");
        while (st.hasMoreTokens()) {
            names.addElement(st.nextToken().toUpperCase());
        }
        defaultLibnames = new String[names.size()];
        names.copyInto(defaultLibnames);
        overrides.clear();
    }

    public String[] getDefaultLibnames() {
        return defaultLibnames;
    }

    /** The library a library of the list is restored into (itself unless overridden). */
    public void overrideLibrary(String library, String chosen) {
        overrides.put(library.toUpperCase(), chosen.trim().toUpperCase());
    }
}
