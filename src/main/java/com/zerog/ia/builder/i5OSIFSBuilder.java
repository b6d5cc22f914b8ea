/*
 * Builds an i5/OS IFS directory into a build archive. build copies the directory and subtree
 * setting from the i5OSIFS action, sets the archive path as the file key, and hands control to the
 * inherited execute. prepareSave creates an IFS temp file and walks the directory through the IBM
 * Toolbox IFSFile API. The walk records each object as a path relative to the base directory
 * before deferring to the parent class. generateSaveCommand produces the single SAV command for
 * that directory. After execute, the archive is added to the build resources only if the file
 * exists on disk.
 */
package com.zerog.ia.builder;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.IFSFile;
import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.Builder;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.iseries.service.i5OSService;
import com.zerog.ia.installer.iseries.i5OSIFS;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class i5OSIFSBuilder extends I5BuilderAbstract implements Builder
{
	private String ifsDirectory;
	private String subtree;
    private String temporaryPath;
    private String targetArchive;
	private String numJars;
        /**
         * Static, so setting it on one instance changes it for every i5OSIFSBuilder in the JVM.
         */
        private static String signon = null;
         private static String defaultSignon = null;
    private i5OSIFS action = null;
	
	/**
	 * Read once when the class loads; the debug.i5OSIFS system property turns on printing of the
	 * save command and object list whenever it is present, whatever its value.
	 */
	private static final boolean debugEnabled = System.getProperty("debug.i5OSIFS") != null;
    private String[] objectList;
    /**
     * Set once the directory has been read in either generateSaveCommand or prepareSave, so later
     * calls reuse the stored value.
     */
    private boolean ifsDirectoryResolved = false;
	
	public i5OSIFSBuilder()
	{
		System.out.println("in i5OSIFSBuilder : This is " + this);
		// Default kept when the action can't supply a subtree; "*ALL" is also the value that makes
		// listIfsObjects descend into subdirectories.
		subtree="*ALL";
            try {
                // Any failure here, including an action that is not yet set, is only printed and
                // the builder keeps its defaults.
                action = (i5OSIFS)getAction();
                subtree=action.getSubtree();
            } 
	catch (Exception s) 
	{
	   			System.out.println(s.getLocalizedMessage());
	}
	}
    
    public i5OSIFSBuilder(i5OSService buildService) 
    {
        super(buildService);
         try {
                action = (i5OSIFS)getAction();
                subtree=action.getSubtree();
            } catch (Exception s) 
	{
	   			System.out.println(s.getLocalizedMessage());
	}
    }
	
	public String getNumJars()
	{
		return numJars;
	}
	
	// INSTANCE METHODS
	public String[] generateSaveCommand()	
	{
            
              if (!ifsDirectoryResolved) {
	              ifsDirectory = getIFSDirectory();
	              ifsDirectoryResolved = true;
	          }
	    String[] command = new String[1];	
	    // Example: directory /home/app with subtree *ALL gives SAV DEV('…') OBJ('/home/app')
	    // SUBTREE(*ALL), with the device path taken from getTempFilePathIFSFormat.
	    command[0] = "SAV DEV('" + getTempFilePathIFSFormat() + "') OBJ('" + ifsDirectory + "') SUBTREE(" + subtree + ")";
	    String moreParms = action.getAdditionalSaveParameters();
	    // tack on any additional parameters
	    if ( moreParms != null && !moreParms.trim().equals("")  ) {
		command[0] += " " + moreParms.trim();
	    }
        
        if (debugEnabled) 
            System.out.println(command[0]);
        
	    return( command );
	}
	
	public String[] generateDeleteCommand()
	{
        // No delete commands are produced, so callers get an empty array rather than null.
        return( new String[0] );
    }
    
    public String getTargetArchive()
	{
		return targetArchive;
	}
    
    public String genDltDirCmd() {
        return null;
    }

	public String generateSavingMessage(String serverName) {
		return "Saving IFS objects from system " + serverName.toUpperCase() + "...";
	}
	
	@Override
	public void prepareSave(String targetArchive) throws Exception
	{
		// The action must already be set, since the temp file is created through the action's i5
		// service; the temp file must exist before super.prepareSave runs.
		this.tempFile 	  = action.i5.createIFSTempFile();		
        // This replaces the parameter, not the field, so super.prepareSave receives the temp
        // file's absolute path while this.targetArchive keeps the path set by build.
        targetArchive = this.tempFile.getAbsolutePath();
		try  {
    		AS400 s = action.i5.geti5();       
            Vector iRet = new Vector();
            if (!ifsDirectoryResolved) {
                  ifsDirectory = getIFSDirectory();
		  ifsDirectoryResolved = true;
	    }
            // The base and current directory start equal, so the base itself is not added to the
            // list, only what it contains.
            listIfsObjects(s, ifsDirectory, ifsDirectory, subtree, iRet);
            objectList = new String[iRet.size()]; 
            for (int i = 0; i < objectList.length; i++) 
            {
                objectList[i] = (String) iRet.elementAt(i);
                if (debugEnabled) System.out.println("objectList[" + i + "]=" + objectList[i]);
            }
            
            super.prepareSave(targetArchive);
        } catch (Exception ex) {
            // Only the message survives; the original exception type and stack trace are dropped.
            throw new Exception(ex.getLocalizedMessage());
        }
	}

    /** 
   	* @param as400 = the i5 object, theDir = the base directory - never change this as it is essential for the
   	* path calculation to work. theCurrentDir - used to record
   	* the current working directory (recursively set). 
   	* @throws IOException
   	*/
    private void listIfsObjects(AS400 as400, String theDir, String theCurrentDir, String theSub, Vector iRet) throws IOException { 
		try{
			// Normalised the paths to ensure they start with '/'
			if (theDir != null && !theDir.startsWith("/")) {
				theDir = "/" + theDir;
	        }
			if (theCurrentDir != null && !theCurrentDir.startsWith("/")) {
				theCurrentDir = "/" + theCurrentDir;
	        }
	        
	        // list() returns null when the path can't be listed, which the block below handles.
	        IFSFile parentIfsFile = new IFSFile(as400, theCurrentDir);
	        String[] dirfiles = parentIfsFile.list();
	        
	        if(dirfiles == null){
		  // Not a listable directory: fall back to its parent, which becomes the base directory.
		  theDir = parentIfsFile.getParent();
		  parentIfsFile = new IFSFile(as400, theDir);
		  dirfiles = parentIfsFile.list();
		  
		  // If the parent can't be listed either, the walk stops with this error.
		  if(dirfiles == null){
		  	throw new IOException("IFS Directory specified does not exist.");
		  }
	        }
	        
	        // Each file is added with the base prefix removed, e.g. base /home/app and file
	        // /home/app/a.txt gives /a.txt.
	        for (int i = 0; i < dirfiles.length; i++) {
				IFSFile ifsf = new IFSFile(as400, parentIfsFile.getAbsolutePath() + "/" + dirfiles[i]);
				
				if (ifsf.isFile()){
					iRet.addElement(ifsf.getAbsolutePath().substring(theDir.length()));
				}
				// Only an exact "*ALL" recurses, which setSubtree's upper-casing allows for
				// "*all"; any other subtree keeps only files directly under the base, and skipped
				// subdirectories are not listed at all.
				if (ifsf.isDirectory() && (theSub.equals("*ALL"))){
					listIfsObjects(as400, theDir, ifsf.getAbsolutePath(), theSub,iRet);
				}
	        }
	        
	        // A subdirectory's own relative path is added after its contents, so /home/app/sub
	        // holding b.txt yields /sub/b.txt and then /sub.
	        if (!theCurrentDir.equals(theDir)) {
				iRet.addElement(parentIfsFile.getAbsolutePath().substring(theDir.length()));
	        }
		}catch(Exception e) { 
			// Every failure in the walk, including IFSFile errors, surfaces as an IOException
			// carrying only the message.
			IOException ioe = new IOException(e.getMessage());
			throw ioe;
		}
	}
	
	public String[] getDefaultRestoreParms()
	{
		return new String[]{"SYSTEM(*ALL)", "ALWOBJDIF(*ALL)"};
	}
	
	public void build(BuildServices buildServices, InstallPiece action) 
	{
		setAction((i5OSIFS)action);
       	setIFSDirectory(this.action.getIFSDirectory());
		setSubtree(this.action.getSubtree());
		
		// Set up the location of the archive to be created
		String zipPath = buildServices.getBuildTempDirectory().toString() + File.separator + getAction().getArchivedResourceName().replaceAll("/", "_");
		this.targetArchive = zipPath;
		System.out.println("In i5OSIFSBuilder execute build class");
		// The file key is set before execute so that execute works with the same path that is
		// checked for existence below.
		super.setFileKey(targetArchive);

		try {
			super.execute();
		} catch (Exception e) {
			// A failure is reported as fatal, but the method still goes on to check for the
			// archive.
			buildServices.notifyFatalError(action, "ServiceAccessException", e);
		}
        // Register the archive if it was created
        File archive = new File(targetArchive);
        // Size is only recorded when the archive file was actually written.
        if (archive.exists()) {
            buildServices.addResourceFile(archive);
			this.action.setFileSize(this.getEstimatedFileSize());
        } 
	}
	
        public String getIFSDirectory() 
	{
            return ifsDirectory;
        }
        
         public String getSignon_i5OS() {
		return signon;
   	}

	public void setSignon_i5OS(String value) {
		signon = value;
   	}
        
	public void setTargetArchive(String targetArchive) {
		// Stored upper-cased; build assigns the field directly, so a path set there keeps its
		// case.
		this.targetArchive = targetArchive.toUpperCase();
	}
	public void setIFSDirectory(String ifsDirectory) {
		this.ifsDirectory = ifsDirectory;
	}
	
	public String getSubtree() {
	  return subtree;
	}
	
    public void setTemporaryPath(String temporaryPath) {
		this.temporaryPath = temporaryPath.toUpperCase();
	}	
	public void setSubtree(String subtree) {
      // Upper-casing lets "*all" match the "*ALL" check in listIfsObjects; a null value throws.
      this.subtree = subtree.toUpperCase();
	}	

	
    public String toString() {
        return "i5/OS IFS Directory";
    }
    
    public String[] getObjectList() {
        return this.objectList;
    }
    public void setObjectList(String[] objectList) {
        this.objectList = objectList;
    }
    
    public boolean validateProperties() {
        boolean ret = true;
        // A missing directory is reported by printing a stack trace and returning false rather
        // than throwing.
        if (this.ifsDirectory == null || this.ifsDirectory.equals("")) {
            ret = false;
            new Exception("IFS Directory not specified").printStackTrace();
        }
        
        return ret; 
    }

     public i5OSIFS getAction() {
        return action;
    }

    public void setAction(i5OSIFS action) {
        this.action = action;
    }
	
}
