/*
 * Keeps, for user shortcuts, a chosen base magic folder and a subpath for each platform, and at
 * runtime answers with the pair for the running OS. Setters store a folder or path and clear
 * pathCustomized, and choosing a DoNotInstallMF folder also blanks that platform's path.
 * getMagicFolder and getMagicFolderPath test ZGUtil flags in the order Mac OS X, classic Mac,
 * Win32, and otherwise use the Solaris values. Both keep their first answer, so later setter calls
 * do not change what they return. resolvePath puts the constructor defaults back, but only at
 * design time.
 */
package com.zerog.ia.installer.util.magicfolders;

import com.zerog.util.ZGUtil;

import java.beans.Beans;

public class ShortcutsMF extends CustomizableMF
{
    public static String[] getSerializableProperties()
    {
        // The nine names returned match the nine per-platform fields below, one for one.
        return new String[]{"solarisMagicFolder", "macMagicFolder", "macXMagicFolder", "win32MagicFolder", "solarisMagicFolderPath", "macMagicFolderPath", "macXMagicFolderPath", "win32MagicFolderPath", "os400MagicFolderPath"};
    }
    
    private MagicFolder solarisMagicFolder;
    private MagicFolder macMagicFolder;
    private MagicFolder win32MagicFolder;
	private String solarisMagicFolderPath;
	private String macMagicFolderPath;
	private String win32MagicFolderPath;
	private MagicFolder macXMagicFolder;
	private String macXMagicFolderPath;
	private String os400MagicFolderPath;
	
    
   /* Constructors */
    public ShortcutsMF() {
        super(null);
        
        this.solarisMagicFolder = MagicFolder.get(994);
        this.macMagicFolder = MagicFolder.get(16);
        this.os400MagicFolderPath = "";
        this.win32MagicFolder = MagicFolder.get(2);
        
        this.solarisMagicFolderPath = "";
        this.macMagicFolderPath = "";
        // Unlike the other default paths, the Win32 default is the literal text "$PRODUCT_NAME$",
        // not an empty string.
        this.win32MagicFolderPath = "$PRODUCT_NAME$";
        
		this.macXMagicFolder = MagicFolder.get(16);
		this.macXMagicFolderPath = "";
        
        /* MagicFolder Info */
        id = 158;
        this.variableName = "$USER_SHORTCUTS$";
        this.shortVisualName = MagicFolder.shortcutsShortName;
        this.platforms = 131072;
        this.pathCustomized = false;

        // register() runs last, after id, variableName and all defaults are set, so it sees a
        // fully set-up object.
        register();
    }
    
    public void setSolarisMagicFolder(MagicFolder mf)
    {
        solarisMagicFolder = mf;
        // Choosing not to install on a platform blanks that platform's subpath, so no path is left
        // pointing under a folder that won't be created.
        if (mf instanceof DoNotInstallMF) {
        	solarisMagicFolderPath = "";
        }
        // Any new folder choice marks the path as not customized, which lets the Mac getters blank
        // the path again on a later read.
        pathCustomized = false;
    }
    
    public void setMacMagicFolder(MagicFolder mf)
    {
        macMagicFolder = mf;
        if ( mf instanceof DoNotInstallMF ) {
            macMagicFolderPath = "";
        }
        pathCustomized = false;
    }

	public void setMacXMagicFolder(MagicFolder mf)
	{
		macXMagicFolder = mf;
		if (mf instanceof DoNotInstallMF) {
			macXMagicFolderPath = "";
		}
		pathCustomized = false;
	}

	/**
	 * Has no effect.
	 * 
	 * @param mf The magic folder for os/2.
	 */
	public void setOs2MagicFolder(MagicFolder mf)
	{
	}

	/**
	 * Sets the win32MagicFolder to the specified MagicFolder.
	 * 
	 * @param mf The new magic folder for Win32.
	 */
	public void setWin32MagicFolder(MagicFolder mf)
	{
	    win32MagicFolder = mf;
	    if (mf instanceof DoNotInstallMF) {
	        win32MagicFolderPath = "";
	    }
		pathCustomized = false;
	}

	/**
	 * Path setters leave the folder alone, but they also clear pathCustomized.
	 */
	public void setSolarisMagicFolderPath(String path)
	{
		solarisMagicFolderPath = path;
		pathCustomized = false;
	}
	
	public void setMacMagicFolderPath(String path)
	{
		macMagicFolderPath = path;
		pathCustomized = false;
	}
	
	public void setMacXMagicFolderPath(String path)
	{
		macXMagicFolderPath = path;
		pathCustomized = false;
	}

	public void setOs2MagicFolderPath(String s)
	{
	}
	
	public void setWin32MagicFolderPath(String path)
	{
		win32MagicFolderPath = path;
		pathCustomized = false;
	}
	
	public void setOs400MagicFolderPath(String path)
	{
		os400MagicFolderPath = path;
		pathCustomized = false;
	}
	
	public MagicFolder getSolarisMagicFolder() {
		return solarisMagicFolder;
	}
	
	public MagicFolder getMacMagicFolder() {
		return macMagicFolder;
	}

	public MagicFolder getMacXMagicFolder()
	{
		return macXMagicFolder;
	}
	
	public MagicFolder getWin32MagicFolder() {
		return win32MagicFolder;
	}

	public String getOs400MagicFolderPath()
	{
	    return os400MagicFolderPath;
	}
    
    public String getSolarisMagicFolderPath()
    {
        return solarisMagicFolderPath;
    }
    
    public String getMacMagicFolderPath()
    {
        /*
         * A Do Not Install selection yields an empty path unless the path
         * was customized.
         */
 		if ((getMacMagicFolder() instanceof DoNotInstallMF) && !pathCustomized) {
        	this.macMagicFolderPath = "";
        }
 		return this.macMagicFolderPath;
    }

	public String getMacXMagicFolderPath()
	{
        // Follows the same rule as the classic Mac getter, and it writes the blank back into the
        // field, so the path stays empty even after pathCustomized turns true.
        if ((getMacXMagicFolder() instanceof DoNotInstallMF) && !pathCustomized) {
        	this.macXMagicFolderPath = "";
        }
		return this.macXMagicFolderPath;
	}

	public String getWin32MagicFolderPath() {
		// Only a null path falls back to the installer's product name; an empty string or the
		// "$PRODUCT_NAME$" default is returned as it is.
		if (this.win32MagicFolderPath == null) {
		    return getInstaller().getInstallerInfoData().getProductName();
		}
		return win32MagicFolderPath;
	}

   /**
     * At design time, resets the values associated with this ShortcutsMF.
     */
    @Override
    public void resolvePath() {
        // Outside design time, this method changes nothing.
        if(Beans.isDesignTime()){
            this.solarisMagicFolder = MagicFolder.get(994);
            this.macMagicFolder = MagicFolder.get(16);
            this.os400MagicFolderPath = "";
            this.win32MagicFolder = MagicFolder.get(2);
            this.pathCustomized = false;
            
            // Clears the inherited cachedValue, while cachedMagicFolder is left as it is.
            cachedValue = null;
            
            this.solarisMagicFolderPath = "";
            this.macMagicFolderPath = "";
            this.win32MagicFolderPath = "$PRODUCT_NAME$";
            
            flagReset = false;

            this.macXMagicFolder = MagicFolder.get(16);
            this.macXMagicFolderPath = "";
        }
    }
    
    @Override
    public MagicFolder getMagicFolder() {
    	// After the first call, the cached folder is returned even if a setter has since picked a
    	// different folder.
    	if (cachedMagicFolder != null) {
    		return cachedMagicFolder;
    	}
    	// MACOSX is tested before MACOS, so if both flags are true, the Mac OS X choice wins.
    	if (ZGUtil.MACOSX) {
    		cachedMagicFolder = getMacXMagicFolder();
    	} else if (ZGUtil.MACOS) {
        	cachedMagicFolder = getMacMagicFolder();
        } else if (ZGUtil.WIN32) {
        	cachedMagicFolder = getWin32MagicFolder();
        } else {
        	// Any platform that is neither Mac nor Win32, OS/400 included, gets the Solaris
        	// folder.
        	cachedMagicFolder = getSolarisMagicFolder();
        }
        return cachedMagicFolder;
	}
    
    
    @Override
    public String getMagicFolderPath() {
    	// The path is worked out only while the inherited value is null, then stored with
    	// setMagicFolderPath, so later calls return that same value. For example, on Win32 with
    	// the defaults, the first call stores and returns "$PRODUCT_NAME$".
    	if (super.getMagicFolderPath() == null) {
    		if (ZGUtil.MACOSX) {
    			setMagicFolderPath(getMacXMagicFolderPath());
    		} else if (ZGUtil.MACOS) {
            	setMagicFolderPath(getMacMagicFolderPath());
            } else if (ZGUtil.WIN32) {
            	setMagicFolderPath(getWin32MagicFolderPath());
            } else {
            	 // Non-Mac, non-Win32 platforms use the Solaris path here; os400MagicFolderPath is
            	 // not read by this method.
            	 setMagicFolderPath(getSolarisMagicFolderPath());
            }
    	}
    	return super.getMagicFolderPath();
    }
}
