package com.zerog.ia.installer.iseries.util;

import com.ibm.as400.access.IFSFile;
import com.zerog.ia.installer.events.MergeModuleProgressListener;
import com.zerog.ia.installer.iseries.service.i5OSService;
import com.zerog.util.ZGUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.DebugLog;

public class SystemiMMProgressServer implements Runnable {
	private String path;
	private Thread serverThread;
	private boolean done = false;
	/** SystemiMMProgressListener **/
	/** All listeners to this server for progress messages **/
	public Vector listeners = new Vector();
	private String remotePath;
	private i5OSService service;


	/** 
	 * Call this method to start this server polling
	 * the progress file 
	 **/
	public void startProgressServer() throws IOException {
		// create a new thread so we can do some processing 
		serverThread = new Thread(this);
		serverThread.start(); 
	}

	/** 
	 * This method adds interested listeners to the server so progress
	 * events can be given to them
 	 **/
	public void addProgressListener(MergeModuleProgressListener listener) {
		listeners.add(listener);
	}

	public void run() {
		try {

			// read the file that is written to the perDone.txt file in the directory passed
			File f = new File(path, "perDone.txt");
			// create the file since it may not be built yet
			f.createNewFile();
			long lastLen = 0;
			long lastMod = 0;
			int skip = 0;
			// while done is not specified continue listening on the perDone.txt file, if we are on OS400 then skip the IFS step
			// and just read the file locally, otherwise read the file from a remote location using IFS
			while(!done) {
				if (!ZGUtil.UNIX_OS400 && remotePath != null && !remotePath.trim().equals("")){
					IFSFile ifs = new IFSFile(service.geti5(), remotePath + "/perDone.txt");
					ifs.length();
					if (ifs.exists()) {
						long curMod = ifs.lastModified();
						long curLen = ifs.length();
						if(curLen != lastLen || curMod != lastMod){
							service.moveIFS2Client(service.geti5(), ifs, f.toString(), true);
							readStatusFileUpdateProgress(f);
							lastLen = curLen;
							lastMod = curMod;
						}
					} 
				}
				else if(ZGUtil.UNIX_OS400)
					readStatusFileUpdateProgress(f);
				// sleep 1000 ms 
				Thread.sleep(1000);
			}
		} catch (Exception e){
			DebugLog.logInfoException("SystemiMMProgressServer::run()", e);
		}			

	}

	/**
	 *	This method reads the local perDone.txt file if it exists 
	 *
	 **/ 
	private void readStatusFileUpdateProgress(File f) throws FileNotFoundException, IOException {
		if(f.exists()){
			// a value of -5454 marks a skip condition
			BufferedReader br = new BufferedReader(new FileReader(f));
			String percentDoneString = null;
			int percentDone = 0;
			int newValueMeansNotSkip = 0;
			String line = null;
			while((line = br.readLine()) != null) {
				// check for valid percent done number
				try{
					if(!line.equals("")) {
						int percent = Integer.parseInt(line);
						if(percent != -5454){
							percentDone = percent;
							newValueMeansNotSkip = 1;
						}
					}
				} catch (NumberFormatException nfe) {}
				
			}
			br.close();	
			if(newValueMeansNotSkip != 0) this.sendPercentDone(percentDone);
		}
	}

	/**
	 * Call this method to stop polling the progress file
	 **/
	public void disconnect(){
		done = true;
	}	

	/** sendDisconnect information to the listeners **/
	private void sendDisconnect(){
		Enumeration listenerEnum = listeners.elements();
		while(listenerEnum.hasMoreElements()){
			MergeModuleProgressListener listenerElement = (MergeModuleProgressListener)listenerEnum.nextElement();
			listenerElement.disconnected();
		}
	}

	private void sendPercentDone(int percent){
		Enumeration listenerEnum = listeners.elements();
		while(listenerEnum.hasMoreElements()){
			MergeModuleProgressListener listenerElement = (MergeModuleProgressListener)listenerEnum.nextElement();
			listenerElement.setPercentDone(percent);
		}
	}

	public void finalize() throws Throwable {
		super.finalize();
		// try to interrupt the server thread once an object goes out of scope.
		sendDisconnect();
		if(serverThread != null)
			serverThread.interrupt();
	}


	public String getPath(){
		return path;
	}

	public void setPath(String path){
		this.path = path;
	}

	public void setRemotePath(i5OSService service, String remotePath){
		this.remotePath = remotePath;
		this.service = service;
	}



}
