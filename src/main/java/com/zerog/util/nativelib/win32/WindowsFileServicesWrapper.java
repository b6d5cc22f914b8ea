/*
 * Queues file deletions and moves for the next reboot through native calls, and tells each
 * RebootFileListener in the shared static listeners vector about them. It also checks whether a
 * file is locked by parsing a native error-code string, and wraps native control of WOW64
 * file-system redirection.
 */
package com.zerog.util.nativelib.win32;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.SpecialFolders;
import unnamed.DebugLog;
import unnamed.RebootFileListener;

public class WindowsFileServicesWrapper {

	private static Vector listeners = new Vector();
	private static File windowsDir = null;
	private static final File windowsTempDir;
	static{
		try{
		// If the special-folder lookup throws, the catch below falls back to a fixed c:\windows
		// path so that class initialisation still completes.
		windowsDir = new File(SpecialFolders.getSpecialFolder(255),"wininit.ini");
		}
		catch(Exception e){
			System.err.println("was unable to correctly determine windows folder, guessing c:\\windows");
			windowsDir  = new File("c:\\windows");
		}
		// Built by appending .TEMP to the absolute path chosen above, whichever branch set it.
		windowsTempDir  = new File(windowsDir.getAbsolutePath()+".TEMP");
	}
	public static void deleteOnReboot(final String path){
		// Listeners hear of the deletion before the native registration is made.
		notifyDeleted(path);
		registerFileForDeleteOnRebootJNI(path);
	}
	
	public static void moveOnReboot(final String sourcePath,final String destinationPath){

		// The destination is registered for deletion before the move is queued, and listeners are
		// told only after both native calls.
		registerFileForDeleteOnRebootJNI(destinationPath);
		registerFileForMoveOnRebootJNI(sourcePath,destinationPath);
		notifyMoved(sourcePath,destinationPath);

	}
	
	private static void notifyMoved(final String sourcePath,final String destinationPath){
    	final Enumeration el = listeners.elements();
    	
    	while(el.hasMoreElements()){
    		RebootFileListener l = (RebootFileListener)el.nextElement();
    		l.onMove(sourcePath,destinationPath);
    	}		
	}
	
	
	private static void notifyDeleted(final String path){
    	final Enumeration el = listeners.elements();
    	
    	while(el.hasMoreElements()){
    		RebootFileListener l = (RebootFileListener)el.nextElement();
    		l.onDelete(path);
    	}	
	}
	
	
	/**
	 * A null input throws NumberFormatException so that callers treat it as unparsable.
	 * Surrounding whitespace is trimmed, so " 32 " parses to 32.
	 */
	private static int parseReturnCode(final String s) throws NumberFormatException{
		if(s == null){
			throw new NumberFormatException(s);
		}
		final String s2 = s.trim();
		return Integer.valueOf(s2).intValue();
	}
	
	public static boolean isLockedForOpen(String pathname){
	String returnCode = createFileGetError(pathname);
	DebugLog.logVerbose("isLockedForOpen: returnCode: "+returnCode);
	DebugLog.logVerbose("checking path: "+pathname);
	int ret = -1;
	try{
		ret = parseReturnCode(returnCode);
		// 32 and 33 are the Win32 sharing and lock violation error codes
		return (ret==32 || ret==33);
	}
	catch(NumberFormatException nfe){
		// Any unparsable code, including null, ends up returning false.
		System.err.println("NUMBER FORMAT EXCEPTION ON"+returnCode);
	}
	return false;
	}
	
	private native static void registerFileForDeleteOnRebootJNI(final String path);
	private native static void registerFileForMoveOnRebootJNI(final String sourcePath,final String destinationPath);	  
	private native static String createFileGetError(final String path);
	/**
	 * Both redirection methods declare Win32Exception. revertWow64FsRedirection takes a state int
	 * of the same type this method returns.
	 */
	public native static int disableWow64FsRedirection()throws Win32Exception;
	public native static void revertWow64FsRedirection(int FsRedirectionState) throws Win32Exception;
}
