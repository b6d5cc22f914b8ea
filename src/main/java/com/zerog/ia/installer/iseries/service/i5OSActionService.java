/*
 * Declares what an i5/OS resource action must offer an installer. It must install through an
 * InstallerProxy, build restore and delete commands as string arrays, and describe and order
 * uninstall entries. It also carries extra save and restore parameters, a resource index and an
 * IFS temporary file.
 */
package com.zerog.ia.installer.iseries.service;

import com.ibm.as400.access.IFSFile;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.iseries.OS400Action;
import com.zerog.util.zip.ZipCreator;

import unnamed.ObjectComparator;

/**
 * Extends OS400Action, so implementers must also satisfy that interface.
 */
public interface i5OSActionService extends OS400Action
{
    /**
     * Callers must handle both the returned IAStatus and any thrown Exception.
     */
    public IAStatus install(InstallerProxy installerProxy) throws Exception;

    public String[] uninstall(String installResourceElement);

    public String getUninstallDisplayName(String installResourceElement);

    public long getEstimatedTimeToUninstall(String installResourceElement);

    public String getArchivedResourceName();

    public ObjectComparator createSortComparisonObject();

    public boolean validateProperties(InstallerProxy installerProxy);

    public int getResourceIndex();

    public void setResourceIndex(int index);

    public long getEstimatedTimeToInstall(InstallerProxy proxy);

    public String getResourceName();

    public String getResourcePath();

    public String getResourceArguments();

    public String getResourceType();

    public String[] getMoreSaveParms();

    /**
     * Pairs with getMoreSaveParms as a getter and setter over one array.
     */
    public void setMoreSaveParms(String[] parms);

    public String[] getMoreRestoreParms();

    public void setMoreRestoreParms(String[] parms);

    public String[] generateRestoreCommand();

    public int getPositionofSaveCmd();

    public String[] generateDeleteCommand();

    public String getUninstallFilePath(String line);

    public int getUninstallSortType();

    public int getUninstallSequenceNum();

    public IFSFile getifsTempFile();

    /**
     * Takes a path string, while getifsTempFile returns an IBM Toolbox IFSFile.
     */
    public void setifsTempFile(String filePath);

    /**
     * Redeclaring Object.toString adds no requirement, since every class already inherits it.
     */
    public String toString();

    public String[] generateDeleteFromUninstallData(String uninstallData);

    public String[] getNamesfromToken(String token);

    public void zipCustomCodeSelf(ZipCreator uninstZip);
}
