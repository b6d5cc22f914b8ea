package com.zerog.ia.builder;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.IFSFile;
import com.zerog.ia.installer.iseries.I5ActionAbstract;
import com.zerog.ia.installer.iseries.service.i5OSService;

import java.io.File;
import java.util.StringTokenizer;

/**
 *  The build step of an i5/OS piece: on the IBM i of the build's sign-on its
 *  save commands write a temporary save file in QGPL (the command at
 *  getPositionofSaveCmd() must succeed, the others may fail), which is copied
 *  to the piece's archive in the build (its file key) and deleted.
 */
public abstract class I5BuilderAbstract {

    /** The save file on the IBM i. */
    protected IFSFile tempFile = null;

    private i5OSService i5 = null;
    private String fileKey = null;
    private String[] moreSaveParms = new String[0];
    private String[] moreRestoreParms = new String[0];

    public I5BuilderAbstract() {
    }

    public I5BuilderAbstract(i5OSService buildService) {
        i5 = buildService;
    }

    public abstract I5ActionAbstract getAction();

    public abstract String[] generateSaveCommand();

    public abstract String generateSavingMessage(String serverName);

    public abstract String getTargetArchive();

    public abstract String getSignon_i5OS();

    /** The service the save runs through: the one given, else the piece's. */
    public i5OSService getI5Service() {
        return i5 != null ? i5 : getAction().i5;
    }

    /** The archive the save file is copied to: the target archive unless set. */
    public String getFileKey() {
        return fileKey != null ? fileKey : getTargetArchive();
    }

    public void setFileKey(String key) {
        fileKey = key;
    }

    public void execute() throws Exception {
        i5OSService service = getI5Service();
        service.findiasignon(getSignon_i5OS());
        AS400 system = service.geti5();
        prepareSave(getFileKey());
        System.out.println(generateSavingMessage(system.getSystemName()));
        String[] commands = generateSaveCommand();
        for (int i = 0; i < commands.length; i++) {
            String command = commands[i];
            if (i == getPositionofSaveCmd()) {
                for (int j = 0; j < moreSaveParms.length; j++) {
                    command += " " + moreSaveParms[j].trim();
                }
            }
            if (!service.runCLCommand(command) && i == getPositionofSaveCmd()) {
                throw new Exception(command);
            }
        }
        service.moveIFS2Client(system, new IFSFile(system, getTempFilePathIFSFormat()), getFileKey(), false);
        service.runCLCommand("DLTF FILE(" + getTempFilePathQSYSFormat() + ")");
        tempFile.delete();
    }

    /** Creates the save file (after the temporary IFS file it is named after) for the save into targetArchive. */
    public void prepareSave(String targetArchive) throws Exception {
        if (tempFile == null) {
            tempFile = getI5Service().createIFSTempFile();
        }
        getI5Service().runCLCommand("CRTSAVF FILE(" + getTempFilePathQSYSFormat() + ")");
    }

    public String getTempFilePathQSYSFormat() {
        return I5ActionAbstract.SAVF_LIBRARY + "/" + tempFile.getName();
    }

    public String getTempFilePathIFSFormat() {
        return "/QSYS.LIB/" + I5ActionAbstract.SAVF_LIBRARY + ".LIB/" + tempFile.getName() + ".FILE";
    }

    /** The size of the archive the save made. */
    public long getEstimatedFileSize() {
        return new File(getFileKey()).length();
    }

    /** The place of the save command among the save commands. */
    public int getPositionofSaveCmd() {
        return 0;
    }

    /** Parameters added to the save command. */
    public void setMoreSaveParms(String[] parms) {
        moreSaveParms = parms;
    }

    public String[] getMoreSaveParms() {
        return moreSaveParms;
    }

    public void setMoreRestoreParms(String[] parms) {
        moreRestoreParms = parms;
    }

    public String[] getMoreRestoreParms() {
        return moreRestoreParms;
    }

    /** The names of a list, separated by spaces or commas, upper case. */
    public String[] getNamesfromToken(String token) {
        StringTokenizer st = new StringTokenizer(token == null ? "" : token, " ,");
        String[] names = new String[st.countTokens()];
        for (int i = 0; i < names.length; i++) {
            names[i] = st.nextToken().toUpperCase();
        }
        return names;
    }
}
