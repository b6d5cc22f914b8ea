package com.zerog.ia.installer.util.magicfolders;

/** 
* MagicFolder for the Windows Recent folder.
*/

public class RecentMF extends AbstractWin32MF {
	
	public RecentMF() {
		id = 8;
		variableName = "$WIN_RECENT$";
		shortVisualName = recentVisualName;
		
		register();
	}
}
