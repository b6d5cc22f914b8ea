/*
 * Exports a remote object that receives progress messages and shows them in the installer's GUI.
 * On construction it picks a port, creates an RMI registry on it, and binds itself under
 * "rmiServer". It also stores the chosen port in the installer variable
 * IA_MergeModule_RMIServer_Port. The parent passed in decides whether messages go to the
 * subinstaller dialog or to the progress panel labels.
 */
package com.zerog.ia.installer.rmi;

import com.zerog.ia.installer.actions.Subinstaller;
import com.zerog.ia.installer.installpanels.ProgressActionPanel;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import unnamed.InstallerState;

public class RmiServer extends UnicastRemoteObject implements MessageReceiverRmi
{
	private int ipPort;
	private Registry registry;
	private Object parent;
	
	public RmiServer(Object parent) throws RemoteException{
		super();
		// The registry binding happens before parent is assigned.
		startServer();
		this.parent = parent;
	}
	
	private void startServer() throws RemoteException{
		try{
			//create on port
			this.ipPort = getIpPort();
			this.registry = LocateRegistry.createRegistry( this.ipPort );
			this.registry.rebind("rmiServer",this);
			
			VariableFacade.getInstance().setVariable("IA_MergeModule_RMIServer_Port", Integer.toString(this.ipPort));
						
		}catch(RemoteException e){
			throw e;
		}catch(Exception e){
			throw new RemoteException("Can't get inet address");
		}
	}
	
	private int getIpPort(){
		int portBase = 20213;
		int ipPort = portBase;
		// Tries odd ports from 20213 upward in steps of 2. If none below 30000 passes, the loop
		// stops at 30001, and that value is still returned.
		try{
			// search the port that is available
			while(ipPort<(30000) && !isPortAvaiable(ipPort)){
				ipPort+=2;
			}
		}catch(Exception e){
			System.err.println("Exception: getIpPort() : while get the avaiable ip port "+ e.getMessage());
		}
		
		return ipPort;
	}
	
	private boolean isPortAvaiable(int ip){
		boolean isPortAvailable = true;
	  	String port = "";
	  	// The netstat address/port separator is "." on macOS and ":" elsewhere. For 20213 the
	  	// pattern is ".20213 " or ":20213 ", and the trailing space keeps it from matching 202130.
	  	if(ZGUtil.MACOSX || ZGUtil.MACOS)
	  		port = "." + Integer.toString(ip) + " ";
	  	else
	  		port = ":" + Integer.toString(ip) + " ";

		try{
		    String line;
		    Process p = null;
		    p = Runtime.getRuntime().exec("netstat -an");
		    BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
		    while ((line = in.readLine()) != null) {
		        // A match at column 0 is not counted; any later match in a line marks the port as
		        // taken.
		        if (line.indexOf(port) > 0) {
		        	isPortAvailable = false;
		          	break;
		        }
      		}
		}catch(Exception e){
			System.err.println("Exception: isPortAvaiable() : while get the avaiable ip port "+ e.getMessage());
			e.printStackTrace();
		}
		
		return isPortAvailable;
	}
	

	@Override
	public void receiveMessage( String responseMessage ) throws RemoteException{
		String labelText;
		// Outside GUI mode messages are dropped. A subinstaller with a progress dialog gets one
		// combined "installing" text; otherwise the static panel labels get the fixed text and the
		// message separately.
		if (InstallerState.isGuiMode()){
			if (parent instanceof Subinstaller && ((Subinstaller)parent).shouldShowProgressDialog()){
				labelText = IAResourceBundle.getValue("InstallProgressUI.installingStr");
				labelText += " " + responseMessage;
				Subinstaller.dialog.setProgressText( labelText );
 				Subinstaller.dialog.repaint();
			}else{
			  	ProgressActionPanel.mergeModuleProcessingLabel.
				setText(IAResourceBundle.getValue("InstallProgressUI.installingStr"));
				ProgressActionPanel.mergeModuleProcessingLabel.repaint();

				ProgressActionPanel.mergeModuleProcessedElementLabel.
			  	       	setText(responseMessage);
				ProgressActionPanel.mergeModuleProcessedElementLabel.repaint();
			}
		}		    
	}
	
}
