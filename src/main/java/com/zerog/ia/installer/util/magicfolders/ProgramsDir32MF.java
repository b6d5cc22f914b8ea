/*
 * On 64-bit Windows when not running pure Java, resolves the 32-bit Program Files path from the
 * registry. It tries a second registry value, then a path built from the system drive root, then a
 * fixed default; everywhere else it defers to ProgramsDirMF. Its platform mask 131072 makes
 * isSupported() true on every platform.
 */
package com.zerog.ia.installer.util.magicfolders;

import com.zerog.util.ZGUtil;

/**
 *  MagicFolder for the 32-bit Program Files folder.
 */
public class ProgramsDir32MF extends ProgramsDirMF {

    public ProgramsDir32MF() {
        id = 973;
        variableName = "$PROGRAMS_DIR_32$";
        shortVisualName = programsDir32VisualName;
        platforms = 131072;

        register();
    }

    @Override
    public void resolvePath() {
        String i = "";
        if (ZGUtil.isWin64() && !ZGUtil.getRunningPure()) {
            path
                    = readRegistryString("ProgramFilesDir (x86)",
                            131097);
            if (path == null || path.equals("")) {
                path
                        = readRegistryString("ProgramFilesDir",
                                131609);
                if (path == null || path.equals("")) {
                    // Fall back to the system drive root
                    i = MagicFolder.get(157).getPath();
                    // Keeps the first three characters of the system drive root path, so a root
                    // beginning D:\ yields D:\Program Files (x86).
                    if (!i.equals(""))
                        path = i.substring(0, 3) + "Program Files (x86)";
                    else
                        path = "C:\\Program Files (x86)";
                }
            }
        } else {
            // 32-bit or unknown, use the base class
            super.resolvePath();
        }
    }
}
