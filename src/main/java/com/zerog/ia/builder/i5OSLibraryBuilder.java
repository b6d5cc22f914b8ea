/*
 * Packages a whole i5/OS library. build takes the library action, places the archive path in the
 * build temp directory and runs the inherited execute. generateSaveCommand supplies the SAVLIB
 * command that writes to a save file. If the archive file exists afterwards, it is registered as a
 * build resource and its size is stored on the action. An execute failure is reported as fatal
 * before that check.
 */
package com.zerog.ia.builder;

import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.Builder;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.iseries.service.i5OSService;
import com.zerog.ia.installer.iseries.i5OSLibrary;

import java.io.File;

public class i5OSLibraryBuilder extends I5BuilderAbstract implements Builder {
    private static String defaultSignon = null;
    private i5OSLibrary action = null;
    private String targetArchive;
    /**
     * Static, so the sign-on value is shared by every instance of this builder.
     */
    private static String signon = null;

    public i5OSLibraryBuilder() {
        try {
            // Failures while reading the action or finding the sign-on are only printed, leaving
            // the builder constructed.
            action = (i5OSLibrary) getAction();
            action.i5.findiasignon(i5OSLibrary.IA_SIGN_ON);

        } catch (Exception s) {
            System.out.println(s.getLocalizedMessage());
            }
    }

    public i5OSLibraryBuilder(i5OSService buildService) {
        super(buildService);
        try {
            action = (i5OSLibrary) getAction();

        } catch (Exception s) {
            System.out.println(s.getLocalizedMessage());
            }
    }
    
    public void build(BuildServices buildServices, InstallPiece action) {
        setAction((i5OSLibrary)action);

        // Set up the location of the archive to be created
        String zipPath = buildServices.getBuildTempDirectory().toString() + File.separator + getAction().getArchivedResourceName();
        this.targetArchive = zipPath;
        System.out.println("In i5OSLibrary execute build class");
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

         // Example: library MYLIB and target release *CURRENT give SAVLIB LIB(MYLIB)
         // TGTRLS(*CURRENT) DEV(*SAVF) SAVF(…), with the save file name taken from
         // getTempFilePathQSYSFormat.
         command[0] = "SAVLIB LIB(" + action.getSourceLibrary() + ") " + "TGTRLS(" + action.getTargetRelease() + ") " + "DEV(*SAVF) SAVF(" + getTempFilePathQSYSFormat() + ")";
            String moreParms = action.getAdditionalSaveParameters();
            // tack on any additional parameters
            if ( moreParms != null && !moreParms.trim().equals("")  ) {
                command[0] += " " + moreParms.trim();
            }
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
        // Always the string "0".
        return "0";
    }
    
    public String generateSavingMessage(String serverName) {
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
        return "i5/OS Library";
    }

    public i5OSLibrary getAction() {
        return action;
    }

    public void setAction(i5OSLibrary action) {
        this.action = action;
    }
    
}
