package com.zerog.ia.installer.util.magicfolders;

import com.zerog.util.ZGUtil;
import com.zerog.util.nativelib.win32.Registry;

import java.io.IOException;

import unnamed.MirebexMacFolders;

/**
 *  MagicFolder for the Program Files folder.
 *
 */
public class ProgramsDirMF extends MagicFolder {

    public ProgramsDirMF() {
        id = 159;
        variableName = "$PROGRAMS_DIR$";
        shortVisualName = programsDirVisualName;
        platforms = 131072;

        register();
    }

    /**
     *  Set the Program Files folder.
     *  <br>
     *  Windows: Reads from the Windows Registry key
     *  HKEY_LOCAL_MACHINE\Software\Microsoft\Windows\CurrentVersion\ProgramFilesDir<br>
     *  and falls back to <i>drive</i>:\Program Files.<br>
     *  <br>
     *  Mac OS: asks the native layer; Mac OS X: /Applications.<br>
     *  <br>
     *  Otherwise: the canonical user home.<br>
     *  <br>
     */
    @Override
    public void resolvePath() {
        path = System.getProperty("user.home");
        path = MagicFolder.getCanonicalPath(path);

        String i = "";

        if (ZGUtil.getRunningPure()) {
            if (ZGUtil.WIN32) {
                path = "C:\\Program Files";
            }
        }

        else if (ZGUtil.WIN32) {
            path = readRegistryString("ProgramFilesDir",
                131097);

            if (path == null || path.equals("")) {
                i = MagicFolder.get(157).getPath();

                if (!i.equals(""))
                    path = i.substring(0, 3) + "Program Files";
                else
                    path = "C:\\Program Files";
            }
        } else if (ZGUtil.MACOS) {
            // Ask the native layer for the folder.
            try {
                path = MirebexMacFolders.findFolderPath(id);
            }

            catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }

        else if (ZGUtil.MACOSX) {
            path = "/Applications";
        }
    }

    public static String readRegistryString(String valType, int mode) {
        String answer = "";
        int hkCurrentVersion = 0;
        boolean success = false;

        // Try to open the key under HKEY_LOCAL_MACHINE:
        try {
            hkCurrentVersion = Registry.openKey(-2147483646,
                                                "SOFTWARE\\Microsoft\\Windows\\CurrentVersion",
                                                mode);
            success = true;
        } catch( Exception ex ) {
            hkCurrentVersion = 0;
            success = false;
        }

        // Try to read out the value:
        answer = null;
        if( success ) {
            try {
                answer = Registry.getStringValue(hkCurrentVersion, valType);
            } catch( Exception ex ) {
                answer = null;
            }
            try {
                Registry.closeKey(hkCurrentVersion);
            } catch( Exception ex ) {
                ;
            }
        } else {
            try {
                Registry.closeKey(hkCurrentVersion);
            } catch( Exception ex ) {
                ;
            }
            answer = null;
        }

        return answer;
    }

    @Override
    public String getPath() {
        // Resolve an empty path before returning it.
            if ("".equals(path)) {
                resolvePath();
            }
        return super.getPath();
    }
}
