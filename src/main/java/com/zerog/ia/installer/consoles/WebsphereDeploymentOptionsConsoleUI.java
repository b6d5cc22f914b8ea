/*
 * Runs the console step that decides how the archives of one JEE host are handled: deployed to a
 * WebSphere server, or only saved locally. The constructor finds the host whose server name
 * matches the action's associated server and gathers its archive deploy actions.
 * executeConsoleAction reads that host's two option flags and picks the choice automatically when
 * only one is enabled, or prompts when both are. It stores the 1-based choice in the action's
 * deployment-option variable. Choice 1 goes on to prompt for server connection details, store them
 * in installer variables and test the connection.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.InstallerResources;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.ActionGroup;
import com.zerog.ia.installer.actions.BuildTimeMergeModule;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.WebsphereDeploymentOptionsActionConsole;
import com.zerog.ia.installer.hosts.JEEHost;
import com.zerog.ia.installer.jee.DeployJEEArchiveAction;
import com.zerog.ia.installer.util.BidiUtilFactory;
import com.zerog.ia.installer.util.MnemonicString;
import com.zerog.ia.installer.util.ReplayVariableManager;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.ia.installer.util.VariableSnapshotManager;
import com.zerog.util.IAResourceBundle;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import unnamed.WebsphereConnectionTester;
import unnamed.WebsphereConnectionSettings;

/**
 * Shares the installer, host and option flags between the constructor and executeConsoleAction, so
 * collectHosts has to run again before each use.
 */
public class WebsphereDeploymentOptionsConsoleUI
        extends ZGInstallConsole {
    private final ConsoleUtils consoleUtils = (ConsoleUtils) cccp.getService(ConsoleUtils.class);
    private final InstallerResources installerResources = (InstallerResources) cccp.getService(InstallerResources.class);
    /**
     * Refreshed from the host on every executeConsoleAction call and decides whether the deploy
     * option is offered.
     */
    private boolean localRemoteDeploy = false;
    /**
     * Refreshed from the host on every executeConsoleAction call and decides whether the
     * save-locally option is offered.
     */
    private boolean saveArchiveLocally = false;
    private WebsphereDeploymentOptionsActionConsole actionConsole;
    /**
     * Reassigned by collectHosts to the installer of an enclosing build-time merge module when
     * there is one.
     */
    private Installer installer;
    /**
     * Static, so every instance reads and writes the same installer variable store.
     */
    private static VariableFacade variables = VariableFacade.getInstance();
    private JEEHost host;
    /**
     * Filled by loadHostArchives with the DeployJEEArchiveAction children of the matched host.
     */
    private Vector archiveActions;
    private String serverName;
    private boolean sslEnabled = false;


    public WebsphereDeploymentOptionsConsoleUI(InstallConsoleAction installconsoleaction) {
        super(installconsoleaction);
        installer = installconsoleaction.getInstaller();
        actionConsole = (WebsphereDeploymentOptionsActionConsole) getAction();
        // Read before loadHostArchives, which matches hosts against this name.
        serverName = actionConsole.getAssociatedServerName();
        loadHostArchives();
    }

    /**
     * The console action implementation
     *
     * @exception PreviousRequestException if user wants to go back
     */
    @Override
    public void executeConsoleAction()
            throws PreviousRequestException {
        String remoteUserName = "";
        String remoteUserPass = "";
        int userResponse = -1;
        // Keeps the server and truststore password variables out of saved variable snapshots and
        // replay data, so the values typed below are not recorded.
        VariableSnapshotManager.getInstance().excludeAdditionalVariable(actionConsole.getWasPassword());  //Exclude additional variable
        ReplayVariableManager.getInstance().addVariabletoExclusionVector(actionConsole.getWasPassword());
        VariableSnapshotManager.getInstance().excludeAdditionalVariable(actionConsole.getTruststorePassword());  //Exclude additional variable
        ReplayVariableManager.getInstance().addVariabletoExclusionVector(actionConsole.getTruststorePassword());
        Vector vector = new Vector();
        int prefAsInt = -1;

        // This local host is separate from the host field set in the constructor. findHost gives
        // null when no host has this server name.
        JEEHost host = findHost(collectHosts(), serverName);
        localRemoteDeploy = host.getLocalRemoteWebsphereDeploy();
        saveArchiveLocally = host.getSaveArchiveWebsphere();

        String prefAsString = variables.substitute(actionConsole.getDeploymentOptionChoice());

        // Any substituted value other than "2", including an empty string or "1", falls back to 1.
        // The value only picks the default entry of the choice list.
        if (prefAsString.equals(String.valueOf(2)))
            prefAsInt = 2;
        else
            prefAsInt = 1;

        //if local/remote deploy selected add it to the list
        if (localRemoteDeploy)
            vector.add(getValue("WebsphereDeploymentOptionsConsoleUI.panel.websphereDeployOption"));

        //if save archive locally is selected, add it o the list
        if (saveArchiveLocally)
            vector.add(getValue("WebsphereDeploymentOptionsConsoleUI.panel.websphereDontDeployOption"));

        // if only one action is selected, print the corresponding action and proceed to next step
        if (vector.size() == 1) {
            //if local/remote deploy selected,
            if (localRemoteDeploy) {
                // Deploy is the only option, so the choice is fixed at 1 and the user just
                // confirms before the remote details are asked.
                userResponse = 1;
                String prompt = getValue("WebsphereDeploymentOptionsConsoleUI.panel.OnlyDeployment");
                variables.setVariable(this.actionConsole.getDeploymentOptionChoice(), Integer.valueOf(1));
                consoleUtils.wprintln(prompt);
                IASys.out.println();
                consoleUtils.promptAndGetValue(IAResourceBundle.getValue("WebsphereDeploymentOptionsConsoleUI.Continue.prompt"), false);
            }
            //if save archive locally is selected
            else if (saveArchiveLocally) {
                // Save locally is the only option, so the choice is fixed at 2 and no remote
                // details are asked.
                userResponse = 2;
                String prompt = getValue("WebsphereDeploymentOptionsConsoleUI.panel.OnlySaveLocally");
                variables.setVariable(this.actionConsole.getDeploymentOptionChoice(), Integer.valueOf(2));
                consoleUtils.wprintln(prompt);
                IASys.out.println();
                consoleUtils.promptAndGetValue(IAResourceBundle.getValue("WebsphereDeploymentOptionsConsoleUI.Continue.prompt"), false);
            }
            IASys.out.println();
            IASys.out.println();
        }

        // Otherwise, prompt the user a choice..
        else {
            // Reached when both options are enabled, so the list holds deploy at index 0 and save
            // locally at index 1.
            String deployInstruction = getValue("WebsphereDeploymentAction.panel.instruction") + " " + serverName;
            String deployPrompt = getValue("WebsphereDeploymentOptionsConsoleUI.prompt");
            consoleUtils.wprintln(deployInstruction);
            IASys.out.println();
            // The list index is 0-based, hence the +1 and the default of prefAsInt - 1. For
            // example, with prefAsInt 2 the default index is 1, and if the user picks the first
            // entry, index 0 gives userResponse 1.
            userResponse = 1 + consoleUtils.createChoiceListAndGetValue(deployPrompt, vector, prefAsInt - 1);
            // Every branch stores the same 1-based userResponse in the deployment-option variable.
            if (userResponse == 1 && (((String) vector.get(0)).equalsIgnoreCase(IAResourceBundle.getValue("WebsphereDeploymentOptionsConsoleUI.panel.websphereDeployOption")))) {
                variables.setVariable(this.actionConsole.getDeploymentOptionChoice(), Integer.valueOf(userResponse));
            } else if (userResponse == 2 && ((String) vector.get(1)).equalsIgnoreCase(IAResourceBundle.getValue("WebsphereDeploymentOptionsConsoleUI.panel.websphereDontDeployOption"))) {
                variables.setVariable(this.actionConsole.getDeploymentOptionChoice(), Integer.valueOf(userResponse));
            } else {
                variables.setVariable(this.actionConsole.getDeploymentOptionChoice(), Integer.valueOf(userResponse));
            }
        }

        // Only the deploy choice needs server connection details. Choice 2 ends the step here.
        if (userResponse == 1) {
            /*
       * Get Websphere server details
       */
            applyRemoteSettings(promptRemoteSettings());


        }
    }


    /**
     * Returns seven slots: host name, SOAP port, security answer, user name, password, truststore
     * path and truststore password. Slots 3 to 6 stay null unless the security answer equals the
     * localized yes character, compared without regard to case.
     */
    private String[] promptRemoteSettings() throws PreviousRequestException {

        String[] settings = new String[7];
        settings[0] = consoleUtils.promptAndGetValue(this.getValue("WebsphereDeploymentOptionsConsoleUI.remote.hostname"));
        settings[1] = consoleUtils.promptAndGetValue(this.getValue("WebsphereDeploymentOptionsConsoleUI.remote.port"));

        String yesChar = IAResourceBundle.getValue("ConsoleUtils.yesChar");
        String noChar = IAResourceBundle.getValue("ConsoleUtils.noChar");
        // Initialized with the default locale before the mnemonic string for the security question
        // is built.
        BidiUtilFactory.initialize(IAResourceBundle.getDefaultLocale());

        MnemonicString msYes = new MnemonicString(IAResourceBundle.getValue("WebsphereDeploymentAction.panel.remote.sslEnabled"));
        settings[2] = consoleUtils.promptAndGetValue(msYes.toString() + "(" + yesChar + "/" + noChar + ")");

        if (settings[2] != null && (settings[2].equalsIgnoreCase(yesChar))) {
            sslEnabled = true;
            settings[3] = consoleUtils.promptAndGetValue(this.getValue("WebsphereDeploymentOptionsConsoleUI.remote.username"));
            // Passwords go through the sensitive-input prompt rather than the plain prompt used
            // for the other fields.
            settings[4] = consoleUtils.promptAndGetSensitiveInformation(this.getValue("WebsphereDeploymentOptionsConsoleUI.remote.password"));
            settings[5] = consoleUtils.promptAndGetValue(this.getValue("WebsphereDeploymentOptionsConsoleUI.remote.trustpath"));
            settings[6] = consoleUtils.promptAndGetSensitiveInformation(this.getValue("WebsphereDeploymentOptionsConsoleUI.remote.trustpassword"));
        } else {
            sslEnabled = false;
        }

        return settings;
    }

    /**
     * Stores the prompted values in the variables named by the action, then tests the connection.
     * Host, port and user name are trimmed, while passwords and the truststore path are stored as
     * typed.
     */
    private void applyRemoteSettings(String[] settings) throws PreviousRequestException {

        variables.setVariable(actionConsole.getWasHostName(), settings[0].trim());
        variables.setVariable(actionConsole.getWasSOAPPort(), settings[1].trim());
        String yesChar = IAResourceBundle.getValue("ConsoleUtils.yesChar");
        if (settings[2] != null && (settings[2].equalsIgnoreCase(yesChar))) {
            // The security flag is stored as the literal "YES" or "NO", matching the same
            // yes-character test used in promptRemoteSettings.
            variables.setVariable(this.actionConsole.getIsSecurityEnabled(), "YES");
            variables.setVariable(this.actionConsole.getWasUsername(), settings[3].trim());
            variables.setVariable(this.actionConsole.getWasPassword(), settings[4]);
            variables.setVariable(this.actionConsole.getTruststorePath(),settings[5]);
            variables.setVariable(this.actionConsole.getTruststorePassword(),settings[6]);
        } else {
            variables.setVariable(this.actionConsole.getIsSecurityEnabled(), "NO");
        }

        // A failed check only shows a notice and waits for Enter. The variables stay set and the
        // step ends normally.
        if (!verifyRemoteHost(settings))
            consoleUtils.enterToContinue(IAResourceBundle.getValue("RemoteWebsphereExitDialog.install.console.narrative"));
    }

    /**
     * Returns the console string to be displayed for the action
     *
     * @return the text to be used as the title
     */
    @Override
    public String getTitle() {
        // Uses the action's own title and falls back to the resource title when it is null or only
        // whitespace.
        String title = ((WebsphereDeploymentOptionsActionConsole) action).getTitle();
        if (title == null || title.trim().equals("")) {
            title = getValue("WebsphereDeploymentOptionsAction.title");
        }
        return title;
    }

    /**
     * First sets this.installer to the installer whose visual children hold the hosts. If the
     * grandparent is a build-time merge module, its installer is used. If the grandparent is an
     * action group, the code climbs action groups from the parent up to a merge module. Otherwise
     * the action's own installer is used.
     */
    private List<JEEHost> collectHosts() {

        InstallPiece potentialBtmg = actionConsole.getVisualParent();
        if (potentialBtmg != null && potentialBtmg.getVisualParent() != null && potentialBtmg.getVisualParent() instanceof BuildTimeMergeModule) {
            this.installer = ((BuildTimeMergeModule) actionConsole.getVisualParent().getVisualParent()).getInstallerMeta().getInstaller();
        } else if (potentialBtmg != null && potentialBtmg.getVisualParent() instanceof ActionGroup) {
            // The loop runs only while the current piece is an ActionGroup. If the parent is not
            // one, the loop does not run and this.installer keeps its earlier value.
            while (potentialBtmg instanceof ActionGroup) {
                potentialBtmg = (InstallPiece) potentialBtmg.getVisualParent();
                if (potentialBtmg instanceof BuildTimeMergeModule) {
                    break;
                }
            }
            if (potentialBtmg != null && potentialBtmg instanceof BuildTimeMergeModule) {
                this.installer = ((BuildTimeMergeModule) potentialBtmg).getInstallerMeta().getInstaller();
            }
        } else {
            this.installer = actionConsole.getInstaller();
        }
        Vector vector = this.installer.getAllVisualChildren();
        List<JEEHost> whereToSaveBundlesConsoles = new ArrayList<JEEHost>();
        if (vector != null)
            for (Object o : vector)
                if (o instanceof JEEHost) {
                    whereToSaveBundlesConsoles.add((JEEHost) o);
                }

        // also collect the hosts of the installer held by a parent build-time merge module
        if (this.action.getVisualParent() instanceof BuildTimeMergeModule) {
            BuildTimeMergeModule buildTimeMergeModule = (BuildTimeMergeModule) this.action.getVisualParent();
            Vector hosts = buildTimeMergeModule.getInstallerMeta().getInstaller().getAllVisualChildren();
            for (Object hostObject : hosts) {
                if (hostObject instanceof JEEHost) {
                    whereToSaveBundlesConsoles.add((JEEHost) hostObject);
                }
            }
        }
        return whereToSaveBundlesConsoles;
    }

    /**
     * Returns the first host whose server name equals serverName, or null if none matches or the
     * list is empty.
     */
    private JEEHost findHost(List<JEEHost> hosts, String serverName) {
        JEEHost host = null;
        for (JEEHost h : hosts) {
            if (h.getServerName().equals(serverName)) {
                host = h;
                break;
            }
        }

        return host;
    }

    private void loadHostArchives() {
        // Unlike findHost, this loop does not stop at a match, so the last host with the server
        // name wins.
        for (Object obj : this.collectHosts()) {
            if (((JEEHost) obj).getServerName().equals(serverName))
                host = (JEEHost) obj;
        }
        archiveActions = new Vector();

        // Throws NullPointerException when no host matched, because host is still null here.
        Vector archiveAndActionGroups = host.getVisualChildrenVector();
        if (archiveAndActionGroups != null) {
            for (Object obj : archiveAndActionGroups) {
                if (obj instanceof DeployJEEArchiveAction) {
                    archiveActions.add((DeployJEEArchiveAction) obj);
                }
            }
        }
    }

    /**
     * Returns false on the first failing stage: name lookup, reachability probe, or port parsing.
     * Otherwise it returns the result of the WebSphere connection test.
     */
    private boolean verifyRemoteHost(String[] settings) {
        int port = 0;
        String hostName = settings[0].trim();
        String connectionType = null;
        InetAddress inetAddress = null;

        try {
            inetAddress = InetAddress.getByName(hostName);
        } catch (UnknownHostException e) {
            System.err.println("Error in determining IP address of host or in checking validity of IP address. " + e.getMessage());
            return false;
        }

        try {
            // The probe waits at most 5000 ms. Its boolean result is not checked, so only an
            // IOException ends the check here.
            inetAddress.isReachable(5000);
        } catch (IOException e) {
            System.err.println("Error in connecting to the host. " + e.getMessage());
            return false;
        }

        WebsphereConnectionTester connection = new WebsphereConnectionTester();
        WebsphereConnectionSettings connectionContext = new WebsphereConnectionSettings();
        connectionContext.setHost(hostName);
        try {
            // A port such as " 8880 " parses after trimming, while "abc" throws
            // NumberFormatException and the method returns false.
            connectionContext.setPort(Integer.parseInt(settings[1].trim()));
        } catch (NumberFormatException e) {
            System.err.println("Invalid port number. " + e.getMessage());
            return false;
        }
        String yesChar = IAResourceBundle.getValue("ConsoleUtils.yesChar");
        // Security details are passed to the tester only when the same yes-character answer that
        // set the "YES" variable was given.
        if (settings[2].equalsIgnoreCase(yesChar)){
            connectionContext.setSecurityEnabled(true);
            connectionContext.setUsername(settings[3].trim());
            connectionContext.setPassword(settings[4]);
            connectionContext.setTruststorePath(settings[5]);
            connectionContext.setTruststorePassword(settings[6]);
        }
        connection.setConnectionSettings(connectionContext);
        return connection.testConnection();
    }

}
