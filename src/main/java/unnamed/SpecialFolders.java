/*
 * Static wrapper that passes a folder ID to Sys.getSpecialFolder and returns its string result.
 */
package unnamed;

import com.zerog.ia.platform.Sys;

public class SpecialFolders {

    public static String getSpecialFolder (int folderID) throws Exception {
        return Sys.getSpecialFolder(folderID);
    }
}
