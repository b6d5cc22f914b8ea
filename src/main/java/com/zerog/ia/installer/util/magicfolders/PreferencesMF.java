/*
 * Resolves the Mac preferences folder. On Mac OS X when running authenticated, it uses the user
 * home folder (id 994) plus /Library/Preferences. Otherwise on either Mac flag it asks
 * MirebexMacFolders by id and falls back to the same home-based path on Mac OS X; on other systems
 * the path is left as it was.
 */
package com.zerog.ia.installer.util.magicfolders;

import com.zerog.util.ZGUtil;

import java.io.IOException;

import unnamed.MirebexMacFolders;

/**
 *  MagicFolder for the Mac OS Preferences folder.
 *
 */
public class PreferencesMF extends AbstractMacOSCommonMF {

    public PreferencesMF() {
        id = 981;
        variableName = "$MAC_PREFERENCES$";
        shortVisualName = preferencesVisualName;

        register();
    }

    @Override
    public void resolvePath() {
        try {

            // When running authenticated, use the user home's
            // Library/Preferences folder.
            if (ZGUtil.MACOSX && ZGUtil.isRunningAuthenticated()) {
                // get(994) creates and registers the home folder if it is not yet in the table;
                // for example, a home path of /Users/me gives /Users/me/Library/Preferences.
                path = get(994).getPath()
                        + "/Library/Preferences";
            } else if (ZGUtil.MACOS || ZGUtil.MACOSX) {

                // Try to call native for user's preferences:
                try {
                    // The native lookup receives this folder's id, 981. A null or empty result is
                    // replaced only on Mac OS X, so on classic Mac OS the path can stay null or
                    // empty.
                    path = MirebexMacFolders.findFolderPath(id);

                    // If we can't find the Preferences folder, just default
                    // to ~/Library/Preferences
                    if (ZGUtil.MACOSX && (path == null || path.equals(""))) {
                        path = get(994).getPath()
                                + "/Library/Preferences";
                    }
                }

                catch (IOException ioe) {
                    // On classic Mac OS the failure is only printed, and path keeps whatever value
                    // it had before.
                    if (ZGUtil.MACOSX) {
                        System.err.println("Unable to set user's "
                                + "Preferences Magic Folder. Using default");
                        path = get(994).getPath()
                                + "/Library/Preferences";
                    } else ioe.printStackTrace();
                }
            }

        }

        catch (Exception e) {
            System.err.println("MagicFolder: Could not set the "
                    + getShortVisualName() + ".");
            e.printStackTrace();
        }
    }
}
