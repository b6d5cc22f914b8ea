/*
 * Packages selected i5/OS objects from one library. build stores the object action, places the
 * archive path in the build temp directory and runs the inherited execute. generateSaveCommand
 * supplies the SAVOBJ command that writes to a save file. An archive that exists afterwards is
 * registered with the build services and its size is recorded on the action. An execute failure is
 * reported as fatal before that check.
 */
package com.zerog.ia.builder;

import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.Builder;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.iseries.service.i5OSService;
import com.zerog.ia.installer.iseries.i5OSObject;

import java.io.File;

public class i5OSObjectBuilder extends I5BuilderAbstract implements Builder {
    private static String defaultSignon = null;
    private i5OSObject action = null;
    private String targetArchive;
    /**
     * Static, so the sign-on value is shared by every instance of this builder.
     */
    private static String signon = null;

    public i5OSObjectBuilder() {
        try {
            // Failures while reading the action or finding the sign-on are only printed, leaving
            // the builder constructed.
            action = (i5OSObject) getAction();
            action.i5.findiasignon(defaultSignon);

        } catch (Exception s) {
            System.out.println(s.getLocalizedMessage());
            }
    }

    public i5OSObjectBuilder(i5OSService buildService) {
        super(buildService);
        try {
            action = (i5OSObject) getAction();

        } catch (Exception s) {
            System.out.println(s.getLocalizedMessage());
            }
    }
    
    public void build(BuildServices buildServices, InstallPiece action) {
        setAction((i5OSObject)action);

        // Set up the location of the archive to be created
        String zipPath = buildServices.getBuildTempDirectory().toString() + File.separator + getAction().getArchivedResourceName();
        this.targetArchive = zipPath;
        System.out.println("In i5OSObject execute build class");
        System.out.println("This is : " + this);
        try {
            super.execute();
        
        } catch (Exception e) {
            // Reported as fatal, but the archive check below still runs.
            buildServices.notifyFatalError(action, "ServiceAccessException", e);
        }
        // Register the archive if it was created
        File archive = new File(targetArchive);
        if (archive.exists()) {
            buildServices.addResourceFile(archive);
            this.action.setFileSize(this.getEstimatedFileSize());
        } 
    }

    public String[] generateSaveCommand() {
        String[] command = new String[1];
         // Example: objects PGM1, type *PGM, library MYLIB and release *CURRENT give SAVOBJ
         // OBJ(PGM1) OBJTYPE(*PGM) LIB(MYLIB) TGTRLS(*CURRENT) DEV(*SAVF) SAVF(…); the action's
         // additional save parameters are not read here.
         command[0] = "SAVOBJ OBJ(" + action.getSourceObjects() + ") OBJTYPE(" + action.getObjectType() + ") LIB(" + action.getSourceLibrary() + ") " + "TGTRLS(" + action.getTargetRelease() + ") " + "DEV(*SAVF) SAVF(" + getTempFilePathQSYSFormat() + ")";
        return( command );
    }

        public void setSignon_i5OS(String value) {
            signon = value;
    }
    
    public  String getSignon_i5OS() {
            return signon;
    }
    
    public String genDltDirCmd()
    {
        return null;
    }
 
    public String getNumJars() {
        return "0";
    }
    
    public String generateSavingMessage(String serverName) {
        // The message names the source library that holds the objects.
        return "Saving library " + action.getSourceLibrary() + " from system " + serverName.toUpperCase() + "...";
    }
    
    public String getTargetArchive() {
        return targetArchive;
    }
    
    public void setTargetArchive(String targetArchive) {
        // Stored upper-cased; build assigns the field directly, so that path keeps its case.
        this.targetArchive = targetArchive.toUpperCase();
    }

    public String toString() {
        return "i5/OS Object";
    }

    public i5OSObject getAction() {
        return action;
    }

    public void setAction(i5OSObject action) {
        this.action = action;
    }
    
}
