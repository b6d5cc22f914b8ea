/*
 * Collects database connection settings on the console (host, port, database or SID name, username
 * and password), can test the connection until it succeeds or warns, and then copies every
 * collected entry into installer variables. The settings map comes from the action and is keyed by
 * the variable names that the action's getters return. promptConnectionSettings fills the map,
 * runConnectionTest reads it, and applySettingsToVariables writes it out. setup must run before
 * executeConsoleAction, because setup is the only place that assigns customCodeProxy, which the
 * final step needs.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.CustomCodeConsoleProxy;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.InstallerResources;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.BuildTimeMergeModule;
import com.zerog.ia.installer.actions.ChooseDBConnectionActionConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.util.DatabaseConnectionUtil;
import com.zerog.ia.installer.util.ReplayVariableManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 *  Console implementation for the ChooseDBConnectionAction action.
 */
public class ChooseDBConnectionActionConsoleUI extends ZGInstallConsole {
	private ChooseDBConnectionActionConsole dbConnectionAction; 
    /**
     * Holds only the most recent raw answer; each prompt overwrites it before the trimmed value is
     * stored in settings.
     */
    public String inputValue = new String();
    /**
     * Keys are variable names from the action's getters, and values are the typed answers.
     * applySettingsToVariables casts both to String, so every value put here must be a String.
     */
    private HashMap settings = null;
    private CustomCodeConsoleProxy customCodeProxy;
    private Installer installer;

    /**
     * Constructor
     * @param action
     */
    public ChooseDBConnectionActionConsoleUI(InstallConsoleAction action) {
        super(action);
        dbConnectionAction = (ChooseDBConnectionActionConsole)action;
        settings = dbConnectionAction.getHashMaps();
    }
    
    /**
     * Always returns true, so this step is always shown.
     */
    public boolean setup() {
        if(dbConnectionAction == null)
        	return true;
        customCodeProxy = dbConnectionAction.getCustomCodeConsoleProxy();
    	InstallPiece installPiece = dbConnectionAction.getVisualParent();
    	// When the action sits two levels below a BuildTimeMergeModule, the installer comes from
    	// that module's installer meta rather than from the action itself.
    	if(installPiece != null && installPiece.getVisualParent() != null && installPiece.getVisualParent() instanceof BuildTimeMergeModule)
    		 installer = ((BuildTimeMergeModule)dbConnectionAction.getVisualParent().getVisualParent()).getInstallerMeta().getInstaller();
    	else
    		installer = dbConnectionAction.getInstaller();
        return true;
    }
    
    /**
     *  Specific console controller method for ChooseDBConnectionActionConsole
     */
    public void executeConsoleAction() throws PreviousRequestException {
		ConsoleUtils cu = (ConsoleUtils)cccp.getService(ConsoleUtils.class);
		InstallerResources ir = (InstallerResources)cccp.getService(InstallerResources.class);
		ChooseDBConnectionActionConsole dbConnectionPanel = (ChooseDBConnectionActionConsole) consoleAction;
        // Hands the password variable name to the replay manager's exclusion vector before any
        // value is typed.
        ReplayVariableManager.getInstance().addVariabletoExclusionVector(dbConnectionAction.getPassword());
        
        String instructions = dbConnectionPanel.getDescription();
        boolean finished = false;
        
        // In test mode every field is asked again on each round, not only the failed one. The loop
        // ends once the test status counts as success or warn.
        if (dbConnectionAction.isPerformTestConnectionOnClickingNext()) {
            while (!finished) {
                cu.wprintln(instructions);
                IASys.out.println();

                promptConnectionSettings(cu);

                int testResultStatus = runConnectionTest();
                // A warn status also ends the loop, so a connection that only produces a warning
                // is accepted without another prompt.
                finished = DatabaseConnectionUtil.isSuccess(testResultStatus) || DatabaseConnectionUtil.isWarn(testResultStatus); 
                if (!finished) {
                	IASys.out.println(DatabaseConnectionUtil.getTestConnectionStatusMessage(testResultStatus));
                	IASys.out.println();                
                }
            }
        } else {
            cu.wprintln(instructions);
            IASys.out.println();

            promptConnectionSettings(cu);
        }

        IASys.out.println();
        cu.enterToContinue();
        
        // Runs only after the prompts and the enter-to-continue confirmation. If a prompt throws
        // PreviousRequestException, no variables are set.
        applySettingsToVariables();
	}

	/**
	 * Reads each connection field from settings by its variable-name key, so
	 * promptConnectionSettings must have filled the map first.
	 */
	private int runConnectionTest() {
        return DatabaseConnectionUtil.testDatabaseConnection(
                dbConnectionAction.getDbDriverType(),
                (String) settings.get(dbConnectionAction.getServerHost()),
                (String) settings.get(dbConnectionAction.getServerPort()),
				(String) settings.get(dbConnectionAction.getDbName()),
				(String) settings.get(dbConnectionAction.getUsername()),
				(String) settings.get(dbConnectionAction.getPassword()),
				false);
    }

	private void promptConnectionSettings(ConsoleUtils cu) throws PreviousRequestException {
		inputValue = cu.promptAndGetValue(getValue("ChooseDBConnectionActionConsole.serverHost"), true);
		
		// Answers are trimmed before storage; for example, " db1 " is stored as "db1".
		settings.put(dbConnectionAction.getServerHost(), inputValue.trim());

		inputValue = cu.promptAndGetValue(getValue("ChooseDBConnectionActionConsole.serverPort"), true);
		settings.put(dbConnectionAction.getServerPort(), inputValue.trim());

        // Only an exact, case-sensitive "Oracle" driver type asks for a SID name. Either answer is
        // stored under the same database-name key.
        if (dbConnectionAction.getDbDriverType() != null && dbConnectionAction.getDbDriverType().equals("Oracle")) {
            inputValue = cu.promptAndGetValue(getValue("ChooseDBConnectionActionConsole.sidName"), true);
    		settings.put(dbConnectionAction.getDbName(), inputValue.trim());
        } else {
            inputValue = cu.promptAndGetValue(getValue("ChooseDBConnectionActionConsole.datebaseName"), true);
    		settings.put(dbConnectionAction.getDbName(), inputValue.trim());
        }

		inputValue = cu.promptAndGetValue(getValue("ChooseDBConnectionActionConsole.username"), true);
		settings.put(dbConnectionAction.getUsername(), inputValue.trim());

		// The password uses the sensitive prompt but is trimmed like the other fields, so leading
		// and trailing spaces are dropped.
		inputValue = cu.promptAndGetSensitiveInformation(getValue("ChooseDBConnectionActionConsole.password"));
        settings.put(dbConnectionAction.getPassword(), inputValue.trim());
	}

	private void applySettingsToVariables() {
		// Copies every entry, including the password, and any other entries the action's map
		// already holds, into a variable named by its key.
		for (Map.Entry entry : (Set<Map.Entry>) settings.entrySet()) {
			customCodeProxy.setVariable((String) entry.getKey(), (String) entry.getValue());
		}
	}

    /**
     *  Get title string for this action for use in console mode.
     *
     *  @return         String containing the console title.
     */
    public String getTitle() {
        return ((ChooseDBConnectionActionConsole)consoleAction).getTitle();
    }
}
