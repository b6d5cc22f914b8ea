/*
 * Runs a console panel that asks how archives for one Tomcat host are deployed: into a local
 * Tomcat directory, to a remote server, or not at all. The constructor finds the JEEHost whose
 * server name matches the action and gathers that host's DeployJEEArchiveAction children.
 * executeConsoleAction reads which options the host enables and either records the only option or
 * lets the user pick from a list. It stores the choice as 1, 2 or 3 in the variable the action
 * names, then asks for a local path or for remote details. Remote details are checked by resolving
 * the host, probing it, and running Tomcat's ServerinfoTask against the manager text endpoint over
 * http or https.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.common.java.io.FileUtil;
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
import com.zerog.ia.installer.actions.TomcatDeploymentOptionsActionConsole;
import com.zerog.ia.installer.hosts.JEEHost;
import com.zerog.ia.installer.jee.DeployJEEArchiveAction;
import com.zerog.ia.installer.util.BidiUtilFactory;
import com.zerog.ia.installer.util.InstallerUtil;
import com.zerog.ia.installer.util.MnemonicString;
import com.zerog.ia.installer.util.ReplayVariableManager;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.ia.installer.util.VariableSnapshotManager;
import com.zerog.util.IAResourceBundle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.catalina.ant.ServerinfoTask;

import unnamed.MirebexFileUtil;

public class TomcatDeploymentOptionsConsoleUI extends ZGInstallConsole {
	private final ConsoleUtils console = (ConsoleUtils) cccp
			.getService(ConsoleUtils.class);
	private final InstallerResources resources = (InstallerResources) cccp.getService(InstallerResources.class);
	/**
	 * Copied from the matching host at the start of each executeConsoleAction; together they
	 * decide which options are listed.
	 */
	private boolean localTomcatDeploy = false;
	private boolean remoteTomcatDeploy = false;
	private boolean amazonEC2TomcatDeploy = false;
	private boolean tomcatDoNotDeploy = false;
	/**
	 * Supplies the names of every installer variable this panel reads or writes.
	 */
	private TomcatDeploymentOptionsActionConsole deploymentAction;
    /**
     * Reassigned by findJEEHosts when the action sits inside a merge module, so hosts come from
     * that module's installer.
     */
    private Installer installer;
    private static VariableFacade variables = VariableFacade.getInstance();
	/**
	 * Set by loadTargetHostAndArchives to the last host whose server name equals serverName.
	 */
	private JEEHost host;
	/**
	 * Holds the DeployJEEArchiveAction children of host.
	 */
	private Vector deployArchiveActions;
	private String serverName;
	/**
	 * Written by promptRemoteServerInfo and read by verifyTomcatServer, so the prompt must run
	 * before the reachability check to pick https.
	 */
	private boolean sslEnabled = false;

	public TomcatDeploymentOptionsConsoleUI(InstallConsoleAction cAction) {
		super(cAction);
		installer = cAction.getInstaller();

		deploymentAction = (TomcatDeploymentOptionsActionConsole) getAction();
		// serverName has to be set before loadTargetHostAndArchives, which matches hosts against
		// it.
		serverName = deploymentAction.getAssociatedServerName();
		loadTargetHostAndArchives();
	}

	public void executeConsoleAction() throws PreviousRequestException {
		String remoteHostName = "";
		String remotePortNumber = "";
		int nextPanel = -1;
		int defaultChoice = -1;
        // Keeps the Tomcat password variable out of variable snapshots and replay records.
        VariableSnapshotManager.getInstance().excludeAdditionalVariable(deploymentAction.getTomcatPassword());
        ReplayVariableManager.getInstance().addVariabletoExclusionVector(deploymentAction.getTomcatPassword());

        Vector optionsV = new Vector();
		int displayIndex = -1;
		List<JEEHost> hosts = findJEEHosts();
		// A host with this server name is expected to exist, because its flags are read right
		// after this lookup.
		JEEHost jHost = findHostByName(hosts, serverName);

		localTomcatDeploy = jHost.getLocalTomcatDeploy();
		remoteTomcatDeploy = jHost.getRemoteTomcatDeploy();
		amazonEC2TomcatDeploy = jHost.getAmazonEC2TomcatDeploy();
		tomcatDoNotDeploy = jHost.getTomcatDoNotDeploy();
        
		// The substituted value is the option code stored earlier, for example by a previous visit
		// to this panel: 1 local, 2 remote, 3 no deploy.
		String depolymentOption = variables.substitute(deploymentAction.getDeploymentOptionChoice());

		// Any other value, including an unset variable, defaults to the first list entry.
		if ("1".equals(depolymentOption)) // Local Tomcat deploy option is selected
			defaultChoice = 0;
		else if ("2".equals(depolymentOption)) // Remote Tomcat deploy option is selected
			defaultChoice = 1;
		else if ("3".equals(depolymentOption)) // Don't Tomcat deploy option is selected
			defaultChoice = 2;
		else
			defaultChoice = 0;

		// The list keeps the order local, remote, don't deploy for whichever flags are set; if no
		// flag is set it stays empty.
		if (localTomcatDeploy == true && remoteTomcatDeploy == false && tomcatDoNotDeploy == false) {
			optionsV.add(getValue("TomcatDeploymentOptionsConsoleUI.panel.localTomcatDeployOption"));
		} else if (remoteTomcatDeploy == true && localTomcatDeploy == false && tomcatDoNotDeploy == false) {
			optionsV.add(getValue("TomcatDeploymentOptionsConsoleUI.panel.remoteTomcatDeployOption"));
		} else if (tomcatDoNotDeploy == true && remoteTomcatDeploy == false && localTomcatDeploy == false) {
			optionsV.add(getValue("TomcatDeploymentOptionsConsoleUI.panel.tomcatDontDeployOption"));
		}else if (localTomcatDeploy == true && remoteTomcatDeploy == true && tomcatDoNotDeploy == false) {
			optionsV.add(getValue("TomcatDeploymentOptionsConsoleUI.panel.localTomcatDeployOption"));
            optionsV.add(getValue("TomcatDeploymentOptionsConsoleUI.panel.remoteTomcatDeployOption"));
		} else if (localTomcatDeploy == true && remoteTomcatDeploy == false && tomcatDoNotDeploy == true) {
			optionsV.add(getValue("TomcatDeploymentOptionsConsoleUI.panel.localTomcatDeployOption"));
            optionsV.add(getValue("TomcatDeploymentOptionsConsoleUI.panel.tomcatDontDeployOption"));
		} else if (localTomcatDeploy == false && remoteTomcatDeploy == true && tomcatDoNotDeploy == true) {
			optionsV.add(getValue("TomcatDeploymentOptionsConsoleUI.panel.remoteTomcatDeployOption"));
			optionsV.add(getValue("TomcatDeploymentOptionsConsoleUI.panel.tomcatDontDeployOption"));
		} else if (localTomcatDeploy == true && remoteTomcatDeploy == true && tomcatDoNotDeploy == true) {
			optionsV.add(getValue("TomcatDeploymentOptionsConsoleUI.panel.localTomcatDeployOption"));
			optionsV.add(getValue("TomcatDeploymentOptionsConsoleUI.panel.remoteTomcatDeployOption"));
			optionsV.add(getValue("TomcatDeploymentOptionsConsoleUI.panel.tomcatDontDeployOption"));
		}

		// With one option there is no picker: the code is stored directly, and the first true flag
		// decides it, since only one flag can be true here.
		if (optionsV.size() == 1) {
			if (localTomcatDeploy == true) {
				displayIndex = 0;
				variables.setVariable(deploymentAction.getDeploymentOptionChoice(), 1);
			} else if (remoteTomcatDeploy == true) {
				displayIndex = 1;
				variables.setVariable(deploymentAction.getDeploymentOptionChoice(), 2);
			} else if(tomcatDoNotDeploy == true){
				displayIndex = 2;
				String informationMsg = getValue("TomcatDeploymentOptionsConsoleUI.panel.OnlySaveLocally");
				String continueMsg = IAResourceBundle.getValue("TomcatDeploymentOptionsConsoleUI.Continue.prompt");
				variables.setVariable(deploymentAction.getDeploymentOptionChoice(), 3);
				console.wprintln(informationMsg);
				IASys.out.println();

				// Pauses until the user answers the continue prompt after the save-locally
				// message.
				String continueVal = console.promptAndGetValue(continueMsg, false);

			}

			IASys.out.println();
			IASys.out.println();
		} else {

			String panelTitle = getValue("TomcatDeploymentAction.panel.instruction") + " " + serverName;
			String pickerPrompt = getValue("TomcatDeploymentOptionsConsoleUI.prompt");
			console.wprintln(panelTitle);
			IASys.out.println();
			// Returns the zero-based position in optionsV, which differs from the option code when
			// some options are left out of the list.
			int deploymentValues = console.createChoiceListAndGetValue(pickerPrompt, optionsV, defaultChoice);
			// Recovers the option code by comparing labels: with the list remote, don't deploy,
			// picking 0 matches remote and stores 2 with displayIndex 1.
			if(deploymentValues == 0 && ((String) optionsV.get(0)).equalsIgnoreCase(IAResourceBundle.getValue("TomcatDeploymentOptionsConsoleUI.panel.remoteTomcatDeployOption"))){
				variables.setVariable(deploymentAction.getDeploymentOptionChoice(), deploymentValues + 2);
                displayIndex = deploymentValues + 1;
			}else if(deploymentValues == 1 && ((String) optionsV.get(1)).equalsIgnoreCase(IAResourceBundle.getValue("TomcatDeploymentOptionsConsoleUI.panel.remoteTomcatDeployOption"))){
				variables.setVariable(deploymentAction.getDeploymentOptionChoice(), deploymentValues + 1);
                displayIndex = deploymentValues;
			}else if(deploymentValues == 1 && ((String) optionsV.get(1)).equalsIgnoreCase(IAResourceBundle.getValue("TomcatDeploymentOptionsConsoleUI.panel.tomcatDontDeployOption"))){
				variables.setVariable(deploymentAction.getDeploymentOptionChoice(), deploymentValues + 2);
                displayIndex = deploymentValues + 1;
			}
			else{
				// Covers position 0 when local is first, and any position in the full list, where
				// the code is position + 1: picking 2 stores 3.
				variables.setVariable(deploymentAction.getDeploymentOptionChoice(), deploymentValues + 1);
                displayIndex = deploymentValues;
				}
		}

		// displayIndex 0 asks for a local path, 1 for remote details, and 2 stores nothing beyond
		// option code 3.
		if (displayIndex == 0) {
			String tomcatServerPath = this.promptLocalServerPath();
			this.storeServerPath(tomcatServerPath);
		} else if (displayIndex == 1) {
			String[] serverInfo = this.promptRemoteServerInfo();
			this.storeRemoteServerInfo(serverInfo);
		} else if (displayIndex == 2) {
            skipTomcatDeploy();
		}
	}

	/**
	 * Repeats the prompt until the path is absolute, is a valid Tomcat home and passes
	 * FileUtil.isValidPath; a PreviousRequestException from the prompt leaves the loop and goes
	 * back.
	 */
	private String promptLocalServerPath() throws PreviousRequestException {
		int invalidPath = 0;
		String tomcatServerPath;

		do {
			invalidPath = 0;
			tomcatServerPath = console.promptAndGetValue(getValue("TomcatDeploymentOptionsConsoleUI.local.serverPath"));
			IASys.out.println();
            //check for Absolute path
            if(!FileUtil.isAbsolute(tomcatServerPath)){
                IASys.out.println();
                console.wprintln(cccp.getValue("TomcatDeploymentOptionsPanel.alertDialog.relativePath"));
    			invalidPath = 1;
    			IASys.out.println();
            }else{
            	// Convert tomcat path containing short name of a file into long path. 
                tomcatServerPath = MirebexFileUtil.getLongPath(new File(tomcatServerPath));
                //check for valid tomcat location
                if(!InstallerUtil.isValidTomcatHome(tomcatServerPath)){
                    IASys.out.println();
                    console.wprintln(cccp.getValue("TomcatDeploymentOptionsPanel.alertDialog.text"));
        			invalidPath = 1;
                    IASys.out.println();
                }else if(!FileUtil.isValidPath(tomcatServerPath)){
                    IASys.out.println();
                    console.wprintln(cccp.getValue("TomcatDeploymentOptionsPanel.alertDialog.invalidPath"));
        			invalidPath = 1;
                    IASys.out.println();
                }
            }
		} while (invalidPath == 1);

		return tomcatServerPath;
	}

	private void storeServerPath(String tomcatServerPath) {
		variables.setVariable(deploymentAction.getTomcatServerPath(), tomcatServerPath);
	}

	private String[] promptRemoteServerInfo() throws PreviousRequestException {
		// The array layout is 0 host name, 1 port, 2 user name, 3 password, 4 SSL answer;
		// storeRemoteServerInfo and checkServerReachable read it by these positions.
		String[] userInputInfo = new String[5];

		userInputInfo[0] = console.promptAndGetValue(getValue("TomcatDeploymentOptionsConsoleUI.remote.hostname"));
		userInputInfo[1] = console.promptAndGetValue(getValue("TomcatDeploymentOptionsConsoleUI.remote.port"));
		userInputInfo[2] = console.promptAndGetValue(getValue("TomcatDeploymentOptionsConsoleUI.remote.username"));
		// The password is read with the sensitive prompt instead of the plain one.
		userInputInfo[3] = console.promptAndGetSensitiveInformation(getValue("TomcatDeploymentOptionsConsoleUI.remote.password"));
		String yes = IAResourceBundle.getValue("ConsoleUtils.yesChar"); // yes option
		String no = IAResourceBundle.getValue("ConsoleUtils.noChar"); // no option

        // Bidi support is set up for the default locale before the SSL label is built.
        BidiUtilFactory.initialize(IAResourceBundle.getDefaultLocale());
		MnemonicString rSSLEnabled = new MnemonicString(IAResourceBundle.getValue("TomcatDeploymentAction.panel.remote.sslEnabled"));
        userInputInfo[4] = console.promptAndGetValue(rSSLEnabled.toString() + "(" + yes + "/" + no + ")");
        
        // Only an answer equal to the yes character, ignoring case, turns SSL on; null or any
        // other answer turns it off.
        if(userInputInfo[4] != null && userInputInfo[4].equalsIgnoreCase(yes))
        	sslEnabled = true;
        else
        	sslEnabled = false;

		return userInputInfo;
	}

	/**
	 * Host, port and user name are stored trimmed, but the password is stored as typed; the values
	 * stay stored even when the check below fails.
	 */
	private void storeRemoteServerInfo(String[] serverInfo) throws PreviousRequestException {
		variables.setVariable(deploymentAction.getTomcatHostName(), serverInfo[0].trim());
		variables.setVariable(deploymentAction.getTomcatPort(), serverInfo[1].trim());
		variables.setVariable(deploymentAction.getTomcatUsername(), serverInfo[2].trim());
		variables.setVariable(deploymentAction.getTomcatPassword(), serverInfo[3]);

		String yes = IAResourceBundle.getValue("ConsoleUtils.yesChar"); // yes option

		// The SSL status variable holds the literal YES or NO.
		if(serverInfo[4] != null && serverInfo[4].equalsIgnoreCase(yes))
			variables.setVariable(deploymentAction.getTomcatSSLConnectionStatus(),"YES"); // If SSL enabled
		else
			variables.setVariable(deploymentAction.getTomcatSSLConnectionStatus(),"NO"); // If SSL not enabled

		boolean hostReachable = checkServerReachable(serverInfo);
		// An unreachable server only shows a message and waits for Enter; the panel then ends
		// normally.
		if (!hostReachable) {
			String exitString = IAResourceBundle.getValue("RemoteTomcatExitDialog.install.console.narrative");
			console.enterToContinue(exitString);
		}
	}

	/**
	 * The don't-deploy path records only option code 3, set earlier.
	 */
	private void skipTomcatDeploy() {
	}

	/**
	 * Returns the title for this console UI widget.
	 */
	public String getTitle() {
		String actionTitle = ((TomcatDeploymentOptionsActionConsole) consoleAction)
				.getTitle();
        // A null or blank action title falls back to the title from the resource bundle.
        if (actionTitle == null || actionTitle.trim().equals("")) {
            actionTitle = getValue("TomcatDeploymentOptionsAction.title");
        }
        return actionTitle;
	}

	/**
	 * Find all hosts under installer
	 */
	private List<JEEHost> findJEEHosts() {
		InstallPiece visualParent = deploymentAction.getVisualParent();
        // If the action's grandparent is a BuildTimeMergeModule, the hosts are taken from that
        // module's installer.
        if (visualParent != null && visualParent.getVisualParent() != null && visualParent.getVisualParent() instanceof BuildTimeMergeModule) {
            //UI surgery merged in case
        	installer = ((BuildTimeMergeModule)deploymentAction.getVisualParent().getVisualParent()).getInstallerMeta().getInstaller();
        } else if (visualParent != null && visualParent.getVisualParent() instanceof ActionGroup) {
            //get the visual parent of the action group
            while (visualParent instanceof ActionGroup){
            	visualParent = visualParent.getVisualParent();
                if(visualParent instanceof BuildTimeMergeModule){
                    break;
                }
            }
            if(visualParent != null && visualParent instanceof BuildTimeMergeModule){
                installer = ((BuildTimeMergeModule) visualParent).getInstallerMeta().
                        getInstaller();
            }
        }else {
        	installer = deploymentAction.getInstaller();
        }		
		
        // Only JEEHost entries among the installer's visual children are kept.
        Vector allVs = installer.getAllVisualChildren();
		List<JEEHost> hosts = new ArrayList<JEEHost>();
		if (allVs != null) {
			Iterator itr = allVs.iterator();
			Object obj = null;
			while (itr.hasNext()) {
				obj = itr.next();
				if (obj instanceof JEEHost)
					hosts.add((JEEHost) obj);
			}
		}
		
        //add hosts under merged modules
        if(consoleAction.getVisualParent() instanceof BuildTimeMergeModule){
            for (Object obj : ((BuildTimeMergeModule)consoleAction.getVisualParent()).getInstallerMeta().getInstaller().
                    getAllVisualChildren()) {
                if (obj instanceof JEEHost)
                    hosts.add((JEEHost) obj);
            }
        }
		
		return hosts;
	}

	/**
	 * Returns the first host whose server name equals hostName exactly, or null if none does.
	 */
	private JEEHost findHostByName(List<JEEHost> hosts, String hostName) {
		JEEHost host = null;
		for (JEEHost h: hosts) {
			if (h.getServerName().equals(hostName)) {
				host = h;
				break;
			}
		}
		return host;
	}
	
	private void loadTargetHostAndArchives() {
        List<JEEHost> hosts = findJEEHosts();
        JEEHost h;
        // Every match is kept in turn, so the last matching host wins, unlike findHostByName,
        // which stops at the first.
        for (Object aHost : hosts) {
            h = (JEEHost) aHost;
            if (h.getServerName().equals(serverName)) {
                host = h;
            }
        }

		deployArchiveActions = new Vector();
		// Needs host to have been found above, because its children are read without a null check.
		Vector childVector = host.getVisualChildrenVector();
		Object aChild;
		if (childVector != null) {
			for (Object aChildVector : childVector) {
				aChild = aChildVector;
				if (aChild instanceof DeployJEEArchiveAction)
					deployArchiveActions.add((DeployJEEArchiveAction) aChild);
			}
		}
	}
	
	/**
	 * Returns false at the first failing stage: the name does not resolve, the reachability probe
	 * throws, or the Tomcat manager check fails; each failure writes its reason to standard error.
	 */
	private boolean checkServerReachable(String[] serverInfo){
        int counter = 0;
        String hostName = serverInfo[0].trim(); // host name
        String portNumber = serverInfo[1].trim(); // port number
        String userName = serverInfo[2].trim(); // username
        String password = serverInfo[3].trim(); // password
        String errMessage = null;
        InetAddress machine;
        
        //check for valid IP Address
        try {
            // getByName accepts either a host name or a literal IP address.
            machine = InetAddress.getByName(hostName);
        } catch (UnknownHostException e) {
            System.err.println("Error in determining IP address of host or in checking validity of IP address. " + e.getMessage());
            return false;
        }
       
        try {             
            // Probes the host for up to 5000 milliseconds; this stage fails only when the probe
            // throws an IOException.
            boolean status = machine.isReachable(5000);
        } catch (IOException e) {
            System.err.println("Error in connecting to the host. " + e.getMessage());
			return false;
        }
        // Success here needs the manager to accept the credentials, not just a reachable machine.
        boolean hostReachable = this.verifyTomcatServer(hostName, portNumber, userName, password);
        if(!hostReachable){
            return false;
        }              
        return true;		
	}
	
	/**
     * This method uses the server info task of tomcat to check the authentication,
     * and returns true only when server info task can be fetched properly
     * @param hostName
     * @param portNumber
     * @param userName
     * @param password
     * @return true if remote tomcat server can be contacted or else false
     */
    private boolean verifyTomcatServer(String hostName, String portNumber, String userName, String password) {
        boolean returnresponse = false;
        
        //protocol for SSL connection
        String protocolType = "http://";
        // Uses the sslEnabled answer from promptRemoteServerInfo.
        if(sslEnabled){
        	protocolType = "https://";
        }
        
        String urlStr = protocolType + hostName + ":" + portNumber + "/manager/text";
        ServerinfoTask serverInfoTask = new ServerinfoTask();
        serverInfoTask.setUrl(urlStr);
		serverInfoTask.setUsername(userName);
		serverInfoTask.setPassword(password);
		File f = null;
		BufferedReader reader = null;
		try {
			// ServerinfoTask writes the manager's reply to a temporary file; only a first line
			// starting with OK counts as success.
			f = Files.createTempFile("tomcat_server_info", ".txt").toFile();
			serverInfoTask.setOutput(f);
			serverInfoTask.execute();
			
			reader = new BufferedReader(new FileReader(f));
			String line = reader.readLine();
			if(line != null && line.startsWith("OK")) {
				returnresponse = true;
			}
			
		} catch (Exception e) {
			returnresponse = false;
		} finally {
			if(reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		// The temporary file is removed after the reader is closed, whether or not the check
		// succeeded.
		if(f != null && f.exists()) {
			f.delete();
		}
		return returnresponse;
    }	
}
