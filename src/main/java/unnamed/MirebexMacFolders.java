package unnamed;

import com.zerog.ia.platform.Sys;

import java.io.IOException;

/**
 *  The Mac OS special folders behind the magic folders, asked of the native
 *  layer by their Mac OS folder type.
 */
public class MirebexMacFolders
{
    /**
     *  The path of the Mac OS folder that stands for the magic folder with the
     *  given id.
     */
    public static String findFolderPath(int magicFolderId) throws IOException
    {
        int folderType;

        switch (magicFolderId)
        {
        case 7:
            folderType = Sys.MACOS_STARTUP_FOLDER;
            break;
        case 16:
            folderType = Sys.MACOS_DESKTOP_FOLDER;
            break;
        case 20:
            folderType = Sys.MACOS_FONTS_FOLDER;
            break;
        case 254:
            folderType = Sys.MACOS_SYSTEM_FOLDER;
            break;
        case 981:
            folderType = Sys.MACOS_PREFERENCES_FOLDER;
            break;
        case 983:
            folderType = Sys.MACOS_TEMPORARY_FOLDER;
            break;
        case 997:
            folderType = Sys.MACOS_EXTENSIONS_FOLDER;
            break;
        case 998:
            folderType = Sys.MACOS_CONTROL_PANEL_FOLDER;
            break;
        case 999:
            folderType = Sys.MACOS_APPLE_MENU_FOLDER;
            break;
        default:
            throw new IOException("No Mac OS folder stands for magic folder " + magicFolderId);
        }

        String path = Sys.getSpecialFolder(folderType);
        if (path == null)
        {
            throw new IOException("Mac OS folder not found for magic folder " + magicFolderId);
        }
        return path;
    }
}
