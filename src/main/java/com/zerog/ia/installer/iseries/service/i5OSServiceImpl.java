/*
 * Connects the installer to an IBM i system through the IBM Toolbox for Java and does work there:
 * it runs CL commands, checks IFS paths, makes temporary IFS files and copies IFS files to the
 * local disk. findiasignon reads a sign-on's variables into the fields. geti5 builds the AS400
 * object from those fields on first use, reading the default sign-on first if none was read.
 * runCLCommand, testIFSPathExists, createIFSTempFile and getSystemCompatibility all go through
 * geti5, so they share one AS400 object until the next findiasignon clears it.
 */
package com.zerog.ia.installer.iseries.service;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.CommandCall;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSFileInputStream;
import com.zerog.ia.installer.iseries.OS400Action;
import com.zerog.ia.installer.util.ReplayVariableManager;
import com.zerog.ia.installer.util.VariableManager;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 *  The IBM i system of a sign-on: the variables <sign-on>_SYSTEM,
 *  <sign-on>_USER and <sign-on>_PASSWORD (given with -D, by the project or by
 *  a step of the installer).  Without them it is this machine, signed on as
 *  the current user (*CURRENT), as an installer running on the IBM i is.
 */
public class i5OSServiceImpl implements i5OSService {

    /**
     * These defaults hold until findiasignon runs: the local system, signed on as the running
     * user.
     */
    private String systemName = "localhost";
    private String user = "*CURRENT";
    private String password = "*CURRENT";
    private boolean signonFound = false;
    /**
     * Built lazily by geti5 and set back to null by findiasignon, so a changed sign-on takes
     * effect on the next call.
     */
    private AS400 system = null;

    /**
     * Static, so it is shared by every instance; it only varies temporary names made within the
     * same millisecond.
     */
    private static int tempCounter = 0;

    /**
     * A null sign-on means OS400Action.IA_SIGN_ON. For example, sign-on X reads X_SYSTEM, X_USER
     * and X_PASSWORD, and any of them unset or blank keeps its default.
     */
    public void findiasignon(String signon) {
        if (signon == null) {
            signon = OS400Action.IA_SIGN_ON;
        }
        systemName = variable(signon + "_SYSTEM", "localhost");
        user = variable(signon + "_USER", "*CURRENT");
        password = variable(signon + "_PASSWORD", "*CURRENT");
        // Keeps the password variable from being written into replay data.
        ReplayVariableManager.getInstance().addVariabletoExclusionVector(signon + "_PASSWORD");
        signonFound = true;
        system = null;
    }

    /**
     * An unset or blank variable gives the default. Otherwise the value has its $VARIABLE$
     * references substituted and is then trimmed, so a value of " $A$ " becomes A's value.
     */
    private static String variable(String name, String unset) {
        Object value = VariableManager.getInstance().getVariable(name);
        if (value == null || value.toString().trim().length() == 0) {
            return unset;
        }
        return VariableManager.getInstance().substitute(value.toString()).trim();
    }

    public AS400 geti5() {
        if (system == null) {
            if (!signonFound) {
                findiasignon(null);
            }
            system = new AS400(systemName, user, password);
            try {
                // With no GUI, the Toolbox cannot show its sign-on prompt; a failure here is
                // ignored and the object is still returned.
                system.setGuiAvailable(false);
            } catch (Exception e) {
            }
        }
        return system;
    }

    public boolean runCLCommand(String command) throws Exception {
        CommandCall call = new CommandCall(geti5());
        if (call.run(command)) {
            return true;
        }
        // On failure, each message from the system is printed to stderr as "command: ID - text"
        // before false is returned.
        AS400Message[] messages = call.getMessageList();
        for (int i = 0; i < messages.length; i++) {
            System.err.println(command + ": " + messages[i].getID() + " - " + messages[i].getText());
        }
        return false;
    }

    public void moveIFS2Client(AS400 as400, IFSFile ifsFile, String clientPath, boolean delete) throws Exception {
        IFSFileInputStream in = new IFSFileInputStream(as400, ifsFile.getAbsolutePath());
        OutputStream out = new FileOutputStream(clientPath);
        try {
            byte[] buffer = new byte[8192];
            int n;
            // The file is deleted only after the whole copy has been read and both streams are
            // closed; an exception during the copy skips the delete.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        if (delete) {
            ifsFile.delete();
        }
    }

    public boolean testIFSPathExists(String path) throws Exception {
        return new IFSFile(geti5(), path).exists();
    }

    public String normalizePathToi5(String path) {
        return path.replace('\\', '/');
    }

    public IFSFile createIFSTempFile() throws Exception {
        IFSFile file;
        do {
            // The name is the millisecond clock modulo 1000000 followed by the counter modulo 100,
            // for example /tmp/IA1234567 for 123456 and 7. The loop retries until createNewFile
            // makes a file that did not exist.
            file = new IFSFile(geti5(), "/tmp/IA" + (System.currentTimeMillis() % 1000000) + (tempCounter++ % 100));
        } while (!file.createNewFile());
        return file;
    }

    public int getSystemCompatibility() {
        try {
            // Returns 0 if the command service can be connected, and -1 on any exception.
            geti5().connectService(AS400.COMMAND);
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    public String getPropertiesResourceName() {
        return "com/zerog/ia/installer/iseries/i5os.properties";
    }
}
