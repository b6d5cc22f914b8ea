package com.zerog.ia.installer.util.magicfolders;

/** 
* MagicFolder for the Windows ShellNew folder.
*/

public class ShellNewMF extends AbstractWin32MF {
	
	public ShellNewMF() {
		id = 21;
		variableName = "$WIN_SHELLNEW$";
		shortVisualName = shellNewVisualName;
		
		register();
	}
}
