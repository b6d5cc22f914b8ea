package com.zerog.ia.installer.iseries.service;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.IFSFile;

/**
 *  The IBM i system the installer (or the designer's build) works on, reached
 *  through jt400: the connection, CL commands and files of its integrated
 *  file system (IFS).
 */
public interface i5OSService {

    /** Takes the system, user and password of the sign-on of that name (null: the default one). */
    public void findiasignon(String signon);

    /** The system signed on to. */
    public AS400 geti5();

    /** Runs a CL command on the system; false (its messages printed) when the command fails. */
    public boolean runCLCommand(String command) throws Exception;

    /** Copies an IFS file to a file of this machine, removing the IFS file when told to. */
    public void moveIFS2Client(AS400 system, IFSFile ifsFile, String clientPath, boolean delete) throws Exception;

    public boolean testIFSPathExists(String path) throws Exception;

    /** A path as the IBM i writes it: '/' between names. */
    public String normalizePathToi5(String path);

    /** A new, empty stream file of the IFS, in /tmp. */
    public IFSFile createIFSTempFile() throws Exception;

    /** 0 when the system can be signed on to, -1 when not. */
    public int getSystemCompatibility();

    /** The class-path resource of the i5/OS settings (RAIR.Registration.Enabled). */
    public String getPropertiesResourceName();
}
