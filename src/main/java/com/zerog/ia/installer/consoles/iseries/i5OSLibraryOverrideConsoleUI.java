/*
 * Walks through the default i5/OS library names and lets the user keep or replace each one. It
 * then publishes the chosen names and the original names as space-separated lists in
 * $ResolvedLibrary$ and $ResolvedSrcLibrary$. The name mapping is kept in one static
 * i5OSLibraryOverrideConsole that is shared by every instance of this class.
 */
package com.zerog.ia.installer.consoles.iseries;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.iseries.i5OSLibraryOverrideConsole;

/**
 * This class provides the console implementation of the {@link i5OSLibraryOverrideConsole} action.
 * It allows the user to override the library name provided in the i5os action.
 */
public class i5OSLibraryOverrideConsoleUI extends ZGInstallConsole {
    /**
     * Debug output is on whenever this system property is set, whatever its value.
     */
    private static final boolean debugEnabled = System.getProperty("debug.i5OSLibraryOverrideConsoleUI") != null;
    private static i5OSLibraryOverrideConsole overrideConsole = new i5OSLibraryOverrideConsole();
    private static String libraryToOverrideToken = "$LibraryToOverride$";

    private static String resolvedLibraryToken = "$ResolvedLibrary$";

    private static String resolvedSrcLibraryToken = "$ResolvedSrcLibrary$";

    public i5OSLibraryOverrideConsoleUI(InstallConsoleAction installConsoleAction) {
        super(installConsoleAction);
    }

    private static void debugLog(String message) {
        if (debugEnabled)
            System.out.println("debug: " + message);
    }

    @Override
    public void executeConsoleAction() throws PreviousRequestException {
        ConsoleUtils consoleUtils = (ConsoleUtils) cccp.getService(ConsoleUtils.class);
        String panelInst = ((i5OSLibraryOverrideConsole) action).getAdditionalText();
        String prompt = ((i5OSLibraryOverrideConsole) action).getPrompt();
        consoleUtils.wprintln(panelInst);
        String existingLibNamesText = ((i5OSLibraryOverrideConsole) action).getLibraryOverrideNamesAsText();
        // Refills the shared override console from the action's stored names before the defaults
        // are read from it.
        overrideConsole.tokenizeList(existingLibNamesText);

        String[] defaultLibNames = overrideConsole.getDefaultLibnames();
        String libsChoosen = "";
        String srcLibsChoosen = "";

        // Each default gets one prompt; if isThisCorrectPrompt reports false, the step ends with
        // PreviousRequestException and the result variables are not set.
        for (int i = 0; i < defaultLibNames.length; i++) {
            debugLog("i5OSLibraryOverrideConsole : defaultLibnames:  " + defaultLibNames[i]);
            String userChoice = consoleUtils.promptAndGetValueWithDefaultValue(prompt, defaultLibNames[i]);
            consoleUtils.wprintln(userChoice.toUpperCase());
            if (!consoleUtils.isThisCorrectPrompt()) {
                throw new PreviousRequestException();
            }
            debugLog("i5OSLibraryOverrideConsole : userChoice : " + userChoice);
            // Both lists keep prompt order and end with a trailing space. For example, defaults A
            // and B with answers A and C give "A C " and "A B ".
            libsChoosen = libsChoosen + userChoice + " ";
            srcLibsChoosen = srcLibsChoosen + defaultLibNames[i] + " ";
            overrideConsole.overrideLibrary(defaultLibNames[i], userChoice);
        }
        // Reached only after every default library has been answered.
        InstallConsole.cccp.setVariable(resolvedLibraryToken, libsChoosen);
        InstallConsole.cccp.setVariable(resolvedSrcLibraryToken, srcLibsChoosen);
        debugLog("i5OSLibraryOverrideConsole : ResolvedTargetLibrary post : " + InstallConsole.cccp.substitute(resolvedLibraryToken));
        debugLog("i5OSLibraryOverrideConsole : ResolvedSourceLibrary post : " + InstallConsole.cccp.substitute(resolvedSrcLibraryToken));

    }

    @Override
    public String getTitle() {
        return ((i5OSLibraryOverrideConsole) action).getTitle();
    }
}
