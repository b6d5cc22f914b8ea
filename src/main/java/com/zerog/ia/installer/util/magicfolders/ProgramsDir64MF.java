package com.zerog.ia.installer.util.magicfolders;

import com.zerog.ia.platform.Sys;
import com.zerog.ia.platform.Windows64on32Util;
import com.zerog.util.ZGUtil;

/**
 * MagicFolder for the 64-bit Program Files folder.
 */
public class ProgramsDir64MF extends ProgramsDirMF {
	
	public ProgramsDir64MF() {
		id = 974;
		variableName = "$PROGRAMS_DIR_64$";
		shortVisualName = programsDir64VisualName;
		platforms = 131072;
		
		register();
	}

	@Override
	public void resolvePath() {
		// Only if we are running 32 bit on a 64-bit Windows OS will we
		// use the redirected path:
		if (ZGUtil.WIN32 && !ZGUtil.isWin64() && !ZGUtil.getRunningPure() ) {
			if( Sys.isRunningWow64() ) {
                String programsDir64 = Windows64on32Util.getInstance().getProgramsDir64();
                if( programsDir64 != null ) {
                    path = programsDir64;
                } else {
                    super.resolvePath();
                }
			} else {
				// not running under WOW64
				super.resolvePath();
			}
		} else {
			// otherwise use the base class
			super.resolvePath();
		}
	}
}
