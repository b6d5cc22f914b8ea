/*
 * Holds the file names and directories of a binding's icons (large, small, Mac OS X and ICO) and
 * copies those icon files into a build archive. Setters store directories in the form produced by
 * the path manager's createPathBasedOnAccessPath. Getters hand them back through restorePath, and
 * the raw getters return the stored form untouched. zipTo resolves each raw directory with
 * getSubstitutedFilePath to find the file on disk and adds one deflated entry per named icon.
 * Large and small icons fall back on each other's directory and name when their own is null.
 */
package com.zerog.ia.installer.util;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.script.AbstractScriptObject;
import com.zerog.util.zip.ZipCreator;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.beans.Beans;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.zip.ZipEntry;

import unnamed.BuildErrorReporter;
import unnamed.FileEntrySource;
import unnamed.MergeResources;

/**
 * BindingWin32 is used to store name and path
 *  <br>information for Win32 icons in IA.
 */
public class BindingWin32 extends AbstractScriptObject implements Serializable
{
    /**
     * One path manager instance shared by all objects of this class; every path conversion in this
     * class goes through it.
     */
    private static transient ZGPathManager pathManager = ZGPathManager.getInstance();
    public String largeIconPath;
    public String largeIconName;
    public String smallIconPath;
    public String smallIconName;
    public String macOSXIconPath;
    public String macOSXIconName;
    public String icoPath;
    public String icoName;
    /**
     * Archive path of the ICO file; setTempICOFile may replace the value it is given with one it
     * computes at design time.
     */
    public String tempIcoFile;



    /**
     * Lists the properties saved for this object; the last three follow the ICO accessor names
     * (getICOPath, getICOName, getTempICOFile) rather than the field spellings.
     */
    public static String [] getSerializableProperties(){
        return new String[]{"smallIconName", "largeIconName", "smallIconPath",
        		 "largeIconPath", "macOSXIconPath", "macOSXIconName", "ICOPath", "ICOName", "tempICOFile"};
    }

    /**
     * Default constructor.
     */
    public BindingWin32()
    {
        // All eight fields start null, so zipTo adds nothing until at least one icon name is set.
        this( null, null, null, null,null,null,null, null);
    }



    public BindingWin32( String largeIconPath, String largeIconName, String smallIconPath, String smallIconName, String macOSXIconPath,String macOSXIconName,String icoPath,String icoName) {
        // Paths are assigned as given, without the createPathBasedOnAccessPath conversion that the
        // path setters apply.
        this.largeIconPath = largeIconPath;
        this.largeIconName = largeIconName;
        this.smallIconPath = smallIconPath;
        this.smallIconName = smallIconName;
        this.macOSXIconPath=macOSXIconPath;
        this.macOSXIconName =macOSXIconName;
        this.icoPath=icoPath;
        this.icoName=icoName;
    }



	public void zipTo(ZipCreator outputStream, Hashtable properties) {
		
		// Source files stay in place, because removeWhileZipping is passed as false.
		this.zipTo(outputStream, properties, false);
	}
    
    /**
     * Adds files pointed to by iconPath and iconName to a ZIP file
     *
     * @param outputStream the output stream to which the files are written
     */
    public void zipTo( ZipCreator outputStream, Hashtable properties, boolean removeWhileZipping ) {
        // Each icon block runs only when its name field is set and catches its own exceptions, so
        // a missing or failing icon is reported to BuildErrorReporter and the remaining icons are
        // still added.
        if (this.icoName != null) {
            String pathName = pathManager.getSubstitutedFilePath(this.getRawICOPath());
            try {
                File file = new File(pathName + File.separator + icoName);
                // Only the ICO file is checked for existence before it is added; the
                // FileNotFoundException thrown here is caught just below and reported without a
                // stack trace, while other exceptions also print one.
                if (file.exists() == false) {
                    IAStatement messageTemplate = new IAStatement(IAResourceBundle.getValue("Designer.Build.File.doesnot.exist"));
                    // The message shows the restored directory followed by the name, as getICOPath
                    // returns it.
                    messageTemplate.setVariable("#fileName#", this.getICOPath() + this.icoName);
                    throw new FileNotFoundException(messageTemplate.toString());
                }

                int type = ZipEntry.DEFLATED;
                String zipPath = pathName + File.separator + icoName;
                // The ICO entry's archive path is built from the substituted directory; the other
                // three icons build theirs from the restored directory. The source is the file on
                // disk at zipPath.
                FileEntrySource zipEntry = new FileEntrySource(ZGUtil.makeZipArchivePath(pathName, this.getICOName()), type, -1L, zipPath);
                outputStream.addFile(zipEntry, removeWhileZipping);
            } catch (FileNotFoundException ex) {
                BuildErrorReporter.getInstance().reportResourceError("BindingWin32", this.getICOName(), this.getICOPath(), ex.getMessage());
            } catch (Exception ex) {
                ex.printStackTrace();
                BuildErrorReporter.getInstance().reportResourceError("BindingWin32", this.getICOName(), this.getICOPath(), ex.getMessage());
            }
        }

        if (largeIconName != null) {
            // getRawLargeIconPath falls back to the small icon's directory, so with largeIconName
            // "big.ico", largeIconPath null and smallIconPath "icons", the file is read from the
            // substituted form of "icons". The name is not taken from the small icon here, because
            // this block reads the field directly.
            String pathName = pathManager.getSubstitutedFilePath(this.getRawLargeIconPath());
            try {
                int type = ZipEntry.DEFLATED;
                String zipPath = pathName + File.separator + largeIconName;
                FileEntrySource zipEntry = new FileEntrySource(ZGUtil.makeZipArchivePath(this.getLargeIconPath(), this.getLargeIconName()), type, -1L, zipPath);
                outputStream.addFile(zipEntry, removeWhileZipping);
            } catch (Exception ex) {
                ex.printStackTrace();
                BuildErrorReporter.getInstance().reportResourceError("BindingWin32", this.getLargeIconName(), this.getLargeIconPath(), ex.getMessage());
            }
        }
        if (smallIconName != null) {
            String pathName = pathManager.getSubstitutedFilePath(this.getRawSmallIconPath());
            try {
                int type = ZipEntry.DEFLATED;
                String zipPath = pathName + File.separator + smallIconName;
                FileEntrySource zipEntry = new FileEntrySource(ZGUtil.makeZipArchivePath(this.getSmallIconPath(), this.getSmallIconName()), type, -1L, zipPath);
                outputStream.addFile(zipEntry, removeWhileZipping);
            } catch (Exception ex) {
                ex.printStackTrace();
                // The reported path is the substituted form of the restored path, whereas the
                // large icon block reports the restored path as is.
                BuildErrorReporter.getInstance().reportResourceError("BindingWin32", this.getSmallIconName(), pathManager.getSubstitutedFilePath(this.getSmallIconPath()), ex.getMessage());
            }
        }
        if (macOSXIconName != null) {
            String pathName = pathManager.getSubstitutedFilePath(this.getRawMacOSXIconPath());
            try {
                int type = ZipEntry.DEFLATED;
                String zipPath = pathName + File.separator + macOSXIconName;
                FileEntrySource zipEntry = new FileEntrySource(ZGUtil.makeZipArchivePath(this.getMacOSXIconPath(), this.getMacOSXIconName()), type, -1L, zipPath);
                outputStream.addFile(zipEntry, removeWhileZipping);
            } catch (Exception ex) {
                ex.printStackTrace();
                BuildErrorReporter.getInstance().reportResourceError("BindingWin32", this.getMacOSXIconName(), pathManager.getSubstitutedFilePath(this.getMacOSXIconPath()), ex.getMessage());
            }
        }
    }

    /**
     * Does nothing.
     *
     * @param application ignored
     */
    public void setApplication( InstallFile application )
    {
    }

    /**
     * Does nothing.
     *
     * @param ext ignored
     */
    public void setExtension( String ext )
    {
    }

    /**
     * Get the full path to the LargeIcon.
     *
     * @return A String containing the large icon path
     */
    public String getLargeIconPath()
    {
        // With no large path but a small one, the small icon's directory is used; when both are
        // null, null is passed to restorePath.
        if( largeIconPath == null && smallIconPath != null )
        {
            return pathManager.restorePath( smallIconPath );
        }
        return pathManager.restorePath( largeIconPath );
    }

    /**
     * Same fallback as getLargeIconPath, but returns the stored form; zipTo substitutes this value
     * to locate the file.
     */
    public String getRawLargeIconPath()
    {
        if( largeIconPath == null && smallIconPath != null )
        {
            return smallIconPath;
        }
        return largeIconPath;
    }

    /**
     * Sets the path to the LargeIcon.
     *
     * @param aNewValue The icon path
     */
    public void setLargeIconPath( String aNewValue )
    {
        // Stores the converted form; getLargeIconPath converts it back with restorePath.
        largeIconPath = pathManager.createPathBasedOnAccessPath( aNewValue );
    }

    /**
     * Returns the name of the LargeIcon.
     *
     * @return A String containing the large icon filename
     */
    public String getLargeIconName()
    {
        // Falls back to the small icon's name, so a binding with only a small icon reports that
        // icon as its large one too.
        if( largeIconName == null && smallIconName != null )
        {
            return smallIconName;
        }
        return largeIconName;
    }

    public void setLargeIconName(String largeIconName) {
        this.largeIconName = largeIconName;
    }
    
    /**
     * Get the full path to the MacOSXIcon.
     *
     * @return A String containing the mac icon path
     */
    public String getMacOSXIconPath(){
        // No fallback here: the Mac OS X icon uses only its own path.
        return pathManager.restorePath( macOSXIconPath );
    }

    public String getRawMacOSXIconPath(){
        return macOSXIconPath;
    }

    /**
     * Sets the path to the MacOSX Icon.
     *
     * @param aNewValue The icon path
     */
    public void setMacOSXIconPath( String aNewValue ){
        macOSXIconPath = pathManager.createPathBasedOnAccessPath( aNewValue );
    }

    /**
     * Returns the name of the MacOSXIcon.
     *
     * @return A String containing the Macintosh OSX icon filename
     */
    public String getMacOSXIconName(){
        return macOSXIconName;
    }

    public void setMacOSXIconName(String macOSXIconName) {
        this.macOSXIconName = macOSXIconName;
    }
    
   /**
    * Does nothing.
    *
    * @param absolute ignored
    */
   public void setLargeIconAbsolute( boolean absolute )
   {
   }

   /**
    * Get the full path to the SmallIcon.
    *
    * @return A String containing the small icon path
    */
   public String getSmallIconPath()
   {
       // Mirror of getLargeIconPath: uses the large icon's directory when only that one is set.
       if( smallIconPath == null && largeIconPath != null )
       {
           return pathManager.restorePath( largeIconPath );
       }
       return pathManager.restorePath( smallIconPath );
   }

   public String getRawSmallIconPath()
   {
       if( smallIconPath == null && largeIconPath != null )
       {
           return largeIconPath;
       }
       return smallIconPath;
   }

   /**
    * Sets the path to the SmallIcon.
    *
    * @param path The icon path
    */
   public void setSmallIconPath( String path )
   {

       smallIconPath = pathManager.createPathBasedOnAccessPath( path );
   }

   /**
    * Returns the name of the SmallIcon.
    *
    * @return A String containing the small icon filename
    */
   public String getSmallIconName()
   {
       // Mirror of getLargeIconName; for example, smallIconName null and largeIconName "app.ico"
       // returns "app.ico".
       if( smallIconName == null && largeIconName != null )
       {
           return largeIconName;
       }
       return smallIconName;
   }

    public void setSmallIconName(String smallIconName) {
        this.smallIconName = smallIconName;
    }
    
    /**
     * Does nothing.
     *
     * @param absolute ignored
     */
    public void setSmallIconAbsolute( boolean absolute )
    {
    }

    /**
     * Not used.
     */
    public void setDescription( String ignored )
    {
    }

    /**
     * Not used.
     */
    public void setInstaller( Installer ignored )
    {
    }
    
    /**
     * Stored form, used by zipTo; getICOPath returns the restored form.
     */
    public String getRawICOPath(){
    	return this.icoPath;
    }
    
    public String getICOPath(){
    	return pathManager.restorePath(this.icoPath);
    }
    
    public void setICOPath(String icoPath){
    	this.icoPath=	pathManager.createPathBasedOnAccessPath(icoPath);
    }
    
    public String getICOName(){
    	return this.icoName;
    }
    public void setICOName(String icoName){
    	this.icoName=icoName;
    }

	public String getTempICOFile() {
		return tempIcoFile;
	}

	public void setTempICOFile(String tempIcoFile) {
		this.tempIcoFile = tempIcoFile;

		// At design time, when the ICO directory starts with $IA_PROJECT_DIR$, the archive path is
		// recomputed from the substituted directory. It replaces the given value only if the two
		// differ and the variable no longer appears in the computed path.
		if (Beans.isDesignTime() && this.getICOPath() != null && this.getICOPath().startsWith("$IA_PROJECT_DIR$")) {
			String tempPath = ZGUtil.makeZipArchivePath(pathManager
					.getSubstitutedFilePath(this.getICOPath()),
					this.getICOName());
			if (!tempIcoFile.trim().equals(tempPath) && !tempPath.contains("$IA_PROJECT_DIR$")) {
				this.tempIcoFile = tempPath;
			}
		}

		// For an ICO directory under $IA_MERGE_RESOURCES$, the text of tempIcoFile before its last
		// '/' is taken as a directory and placed under the merge resources directory. For example,
		// "res/x.ico" has its last '/' at index 3, giving "res". The value must contain a '/',
		// since lastIndexOf returns -1 otherwise and substring(0, -1) throws.
		if (Beans.isDesignTime() && this.getICOPath() != null && this.getICOPath().startsWith("$IA_MERGE_RESOURCES$")) {
			int pos = tempIcoFile.lastIndexOf("/");
			String iconName = tempIcoFile.substring(0, pos);
			String iconPath = MergeResources.getMergeResourcesDir() + File.separator + iconName;
			this.setICOPath(iconPath);
			// setICOPath has just stored the converted form, so getICOPath restores it and the
			// archive path is rebuilt from the new merge resources location.
			this.tempIcoFile = ZGUtil.makeZipArchivePath(pathManager.getSubstitutedFilePath(this.getICOPath()), this.getICOName());
		}
	}


}
