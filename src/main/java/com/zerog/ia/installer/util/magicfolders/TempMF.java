/*
 * Reports $TEMP_DIR$ (id 1113) by asking TemporaryDirectory.getSystemInstance() on every getPath
 * call rather than storing a path, which is why resolvePath does nothing.
 */
package com.zerog.ia.installer.util.magicfolders;

import com.zerog.util.TemporaryDirectory;
import com.zerog.util.ZGUtil;

public class TempMF extends MagicFolder
{

    public TempMF()
    {
        super();
        
        id = 1113;
        this.variableName = "$TEMP_DIR$";
        this.shortVisualName = tempShortName;
        this.platforms = 131072;
        
        register();
    }

    @Override
    public void resolvePath()
    {
        /* Do nothing */
    }
    
    @Override
    public String getPath() {
		String temp = new String("");
		try
		{
			temp = TemporaryDirectory.getSystemInstance().toString();
        
        if ( ZGUtil.WIN32 && temp != null) {
            // On Windows, a bare drive such as "D:" gains a backslash to become "D:\".
            if ( temp.endsWith(":") ) {
                temp = temp + "\\";
            }
        }
		} catch (Exception e)
		{
			System.err.println("MagicFolder: Could not determine the temp directory.");
			e.printStackTrace();
			// If the lookup throws, the user's home directory is returned instead.
			temp = System.getProperty("user.home");
		}
        return temp;
    }

}
