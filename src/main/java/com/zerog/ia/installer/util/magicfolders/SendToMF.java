package com.zerog.ia.installer.util.magicfolders;

/** 
* MagicFolder for the Windows SendTo folder.
*/

public class SendToMF extends AbstractWin32MF {
	
	public SendToMF() {
		id = 9;
		variableName = "$WIN_SENDTO$";
		shortVisualName = sendToVisualName;
		
		register();
	}
}
