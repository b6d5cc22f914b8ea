/*
 * Derives $SYSTEM_DRIVE_ROOT$ (id 157) from the path of the folder registered as 254, the id
 * SystemMF assigns itself. On Windows it keeps the text before the first file separator and
 * appends a separator. On classic Mac OS it keeps the text up to the separator found from index 2.
 * On Solaris or Unix it is just the separator. getPath resolves lazily and strips doubled slashes
 * through ZGUtil.removeDoubleSlashes.
 */
package com.zerog.ia.installer.util.magicfolders;

import com.zerog.util.ZGUtil;

public class SystemDriveRootMF extends MagicFolder
{

    /* Constructors */
    public SystemDriveRootMF() {
        super();
        
        id = 157;
        this.variableName = "$SYSTEM_DRIVE_ROOT$";
        this.shortVisualName = systemDriveRootShortName;
        this.platforms = 131072;
        
        
        register();
    }
    
    @Override
    public void resolvePath() 
    {
        String fileSeparator = System.getProperty("file.separator");
        String rootDrive = fileSeparator;
        // If the system folder has no path, nothing below runs and path keeps its previous value.
        String systemSpecial = MagicFolder.get(254).getPath();
        if ( systemSpecial != null ) 
        {
            // Pure and native modes run the same per-platform steps; only the pure branch also
            // sets the separator as the path on platforms outside Mac, Windows, Solaris and Unix.
            if (ZGUtil.getRunningPure()) 
            {  
                if (ZGUtil.MACOS) 
                {
                    // Searching from index 2 skips a leading separator: with separator /,
                    // "/Sys/Folder" gives end 4 and path "/Sys". A path of two characters or fewer
                    // leaves end at 0 and path empty.
                    int end = 0;
                    if ( systemSpecial.length() > 2 ) 
                    {
                        end = systemSpecial.indexOf( fileSeparator, 2 );
                    }
                    path = systemSpecial.substring(0,end);
                } else if ( ZGUtil.WIN32 ) 
                {
                    // A path shorter than three characters, such as "C:", is replaced by user.home
                    // before the drive is cut out.
                    if ( (systemSpecial == null || systemSpecial.length() < 3) && ZGUtil.getRunningPure() ) 
                    {
                        systemSpecial = System.getProperty("user.home");
                    }
                    
                    // Example: "C:\Windows\System32" gives end 2 and path "C:\"; an end of 0 or -1
                    // leaves path unchanged.
                    int end = systemSpecial.indexOf( fileSeparator );
                    if ( end > 0 ) 
                    {
                        rootDrive = systemSpecial.substring( 0, end ) + fileSeparator;
                        path = rootDrive;
                    }
                } else if ( ZGUtil.SOLARIS || ZGUtil.UNIX ) 
                {
                    path = rootDrive;
                } else 
                {
                    path = rootDrive;
                }
                return;
            } else 
            {
                if ( ZGUtil.MACOS ) 
                {
                    // Same cut as the pure branch: from index 2 to the next separator, or empty
                    // for paths of two characters or fewer.
                    int end = 0;
                    if ( systemSpecial.length() > 2 ) 
                    {
                        end = systemSpecial.indexOf( fileSeparator, 2 );
                    }
                    path = systemSpecial.substring(0,end);
                } else if ( ZGUtil.WIN32 ) 
                {
                    if ( (systemSpecial == null || systemSpecial.length() < 3) && ZGUtil.getRunningPure() ) 
                    {
                        systemSpecial = System.getProperty("user.home");
                    }
                    
                    // Same drive cut as the pure branch, for example "D:\Win" becomes "D:\".
                    int end = systemSpecial.indexOf( fileSeparator );
                    if ( end > 0 ) 
                    {
                        rootDrive = systemSpecial.substring( 0, end ) + fileSeparator;
                        path = rootDrive;
                    }
                } else if ( ZGUtil.SOLARIS || ZGUtil.UNIX ) 
                {
                    path = rootDrive;
                }
            }
            
        }
    }
    
    @Override
    public String getPath() {
        
		String temp = new String("");
		// Resolution runs only while path is empty, so a root found once is reused on later calls.
		if (path.equals(temp) || path.equals("")) {
			resolvePath();
		}
        return ZGUtil.removeDoubleSlashes(path);
    }
    
}
