package com.zerog.ia.installer.iseries;

import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSFileOutputStream;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.events.EndEvent;
import com.zerog.ia.installer.iseries.service.IBMi5OSProductServiceImpl;
import com.zerog.ia.installer.iseries.service.i5OSActionService;
import com.zerog.ia.installer.iseries.service.i5OSService;
import com.zerog.ia.installer.iseries.service.i5OSServiceFactory;
import com.zerog.ia.installer.iseries.util.rair.i5OSRAIRUpdateCallService;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.util.zip.ZipCreator;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.ObjectComparator;
import unnamed.PieceListenerAdapter;

/**
 *  An i5/OS piece of the Install phase: what the designer's build saved on an
 *  IBM i into a save file (its archive in the installer, see the
 *  com.zerog.ia.builder.i5OS*Builder classes) is restored on the IBM i of the
 *  installer's sign-on.  The save file goes to a temporary save file in QGPL,
 *  the subclass's restore commands run on it, then it is deleted.  The first
 *  i5/OS piece installed starts the product on the IBM i; after the Install
 *  phase the product is registered in the IBM i's registered application
 *  information repository (RAIR).
 */
public abstract class I5ActionAbstract extends Action implements i5OSActionService {

    /** The library of the temporary save files. */
    public static final String SAVF_LIBRARY = "QGPL";

    public transient i5OSService i5;

    private String additionalSaveParameters = "";
    private String additionalRestoreParameters = "";
    private long fileSize = 0;

    private transient int resourceIndex = 0;
    private transient IFSFile ifsTempFile = null;
    private transient String[] moreSaveParms = new String[0];
    private transient String[] moreRestoreParms = new String[0];

    private static Installer productStartedFor = null;

    public I5ActionAbstract() {
        try {
            i5 = i5OSServiceFactory.newInstance();
        } catch (Exception e) {
            System.err.println("i5/OS service: " + e);
        }
    }

    public static String[] getSerializableProperties() {
        return new String[]{"additionalSaveParameters", "additionalRestoreParameters", "fileSize"};
    }

    public static boolean canBeDisplayed() {
        return true;
    }

    /** CL parameters added to the save command of the build. */
    public String getAdditionalSaveParameters() {
        return additionalSaveParameters;
    }

    public void setAdditionalSaveParameters(String s) {
        additionalSaveParameters = s;
    }

    /** CL parameters added to the restore command of the install. */
    public String getAdditionalRestoreParameters() {
        return additionalRestoreParameters;
    }

    public void setAdditionalRestoreParameters(String s) {
        additionalRestoreParameters = s;
    }

    /** The size of the save file the last build made. */
    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long size) {
        fileSize = size;
    }

    public IAStatus installSelf() throws Exception {
        return install(new InstallerProxy(getInstaller()));
    }

    /**
     *  Restores the piece's save file on the IBM i.
     */
    public IAStatus install(InstallerProxy proxy) throws Exception {
        IAStatus status = new IAStatus(this, getVisualName(), IAStatus.SUCCESS);
        startProduct(proxy);
        // the build put it among the installer's resources
        String archiveName = getArchivedResourceName().replaceAll("/", "_");
        URL archive = proxy.getResource("InstallerData/Resources/" + archiveName);
        if (archive == null) {
            status.appendStatus(archiveName + " is not in the installer", IAStatus.FATAL_ERROR);
            return status;
        }
        try {
            i5.findiasignon(IA_SIGN_ON);
            setifsTempFile(i5.createIFSTempFile().getAbsolutePath());
            i5.runCLCommand("CRTSAVF FILE(" + getTempFilePathQSYSFormat() + ")");
            InputStream in = archive.openStream();
            OutputStream out = new IFSFileOutputStream(i5.geti5(), getTempFilePathIFSFormat());
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
            String[] commands = generateRestoreCommand();
            for (int i = 0; i < commands.length; i++) {
                if (!i5.runCLCommand(commands[i])) {
                    status.appendStatus(commands[i], IAStatus.NONFATAL_ERROR);
                }
            }
            i5.runCLCommand("DLTF FILE(" + getTempFilePathQSYSFormat() + ")");
            getifsTempFile().delete();
        } catch (Exception e) {
            status.appendStatus(toString() + " " + getResourceName() + ": " + e, IAStatus.FATAL_ERROR);
        }
        return status;
    }

    /**
     *  Once an install: the product service is told the install starts; after
     *  the Install phase it and the RAIR register the product.
     */
    private void startProduct(final InstallerProxy proxy) {
        final Installer installer = getInstaller();
        if (installer == null || installer == productStartedFor) {
            return;
        }
        productStartedFor = installer;
        final IBMi5OSProductServiceImpl productService = new IBMi5OSProductServiceImpl();
        productService.preInstallProduct();
        try {
            installer.addListener(new PieceListenerAdapter() {
                public void end(EndEvent e) {
                    productService.postInstallProduct(proxy);
                    registerProduct(proxy);
                }
            });
        } catch (Exception e) {
            System.err.println("i5/OS product registration: " + e);
        }
    }

    /**
     *  Registers the product (name, version, the install folder as the
     *  instance) in the RAIR of the IBM i.
     */
    public void registerProduct(InstallerProxy proxy) {
        i5OSRAIRUpdateCallService rair = new i5OSRAIRUpdateCallService(i5, i5OSRAIRUpdateCallService.RAIR_ADD);
        rair.setComponentProperties(proxy.substitute("$PRODUCT_NAME$"), proxy.substitute("$PRODUCT_VERSION_NUMBER$"),
                proxy.substitute("$PRODUCT_NAME$"), "", i5.normalizePathToi5(proxy.substitute("$USER_INSTALL_DIR$")), null, null);
        try {
            rair.invoke();
        } catch (Exception e) {
            System.err.println("RAIR registration of " + proxy.substitute("$PRODUCT_NAME$") + ": " + e.getMessage());
        }
    }

    /** The save file on the IBM i, LIBRARY/FILE. */
    public String getTempFilePathQSYSFormat() {
        return SAVF_LIBRARY + "/" + getifsTempFile().getName();
    }

    /** The save file on the IBM i as an IFS path. */
    public String getTempFilePathIFSFormat() {
        return "/QSYS.LIB/" + SAVF_LIBRARY + ".LIB/" + getifsTempFile().getName() + ".FILE";
    }

    /** The name of the piece's save file in the installer. */
    public String getArchivedResourceName() {
        String name = getClass().getName();
        return name.substring(name.lastIndexOf('.') + 1) + "_" + getResourceName() + ".savf";
    }

    /** The restore command with the additional restore parameters added. */
    public String withRestoreParameters(String command) {
        String parms = VariableManager.getInstance().substitute(additionalRestoreParameters);
        return parms.trim().length() > 0 ? command + " " + parms.trim() : command;
    }

    public String[] uninstall(String installResourceElement) {
        String[] commands = generateDeleteFromUninstallData(installResourceElement);
        Vector failed = new Vector();
        for (int i = 0; i < commands.length; i++) {
            try {
                if (!i5.runCLCommand(commands[i])) {
                    failed.addElement(commands[i]);
                }
            } catch (Exception e) {
                failed.addElement(commands[i] + ": " + e);
            }
        }
        String[] result = new String[failed.size()];
        failed.copyInto(result);
        return result;
    }

    public String getUninstallDisplayName(String installResourceElement) {
        return toString() + " " + getUninstallFilePath(installResourceElement);
    }

    public long getEstimatedTimeToUninstall(String installResourceElement) {
        return 1;
    }

    public long getEstimatedTimeToInstall(InstallerProxy proxy) {
        return 1 + fileSize / 1000000;
    }

    /** Orders the pieces for uninstalling: by sort type, then sequence number. */
    public ObjectComparator createSortComparisonObject() {
        return new ObjectComparator() {
            public int compare(Object o1, Object o2) {
                i5OSActionService a = (i5OSActionService) o1;
                i5OSActionService b = (i5OSActionService) o2;
                if (a.getUninstallSortType() != b.getUninstallSortType()) {
                    return a.getUninstallSortType() - b.getUninstallSortType();
                }
                return a.getUninstallSequenceNum() - b.getUninstallSequenceNum();
            }
        };
    }

    public boolean validateProperties(InstallerProxy installerProxy) {
        return getResourceName() != null && getResourceName().trim().length() > 0;
    }

    public int getResourceIndex() {
        return resourceIndex;
    }

    public void setResourceIndex(int index) {
        resourceIndex = index;
    }

    public String getResourcePath() {
        return "";
    }

    public String getResourceArguments() {
        return additionalRestoreParameters;
    }

    public String[] getMoreSaveParms() {
        return moreSaveParms;
    }

    public void setMoreSaveParms(String[] parms) {
        moreSaveParms = parms;
    }

    public String[] getMoreRestoreParms() {
        return moreRestoreParms;
    }

    public void setMoreRestoreParms(String[] parms) {
        moreRestoreParms = parms;
    }

    public int getPositionofSaveCmd() {
        return 0;
    }

    /** The uninstall record of the piece is its resource name. */
    public String getUninstallFilePath(String line) {
        return line.trim();
    }

    public int getUninstallSortType() {
        return 0;
    }

    public int getUninstallSequenceNum() {
        return resourceIndex;
    }

    public IFSFile getifsTempFile() {
        return ifsTempFile;
    }

    public void setifsTempFile(String filePath) {
        ifsTempFile = new IFSFile(i5.geti5(), filePath);
    }

    public String[] generateDeleteFromUninstallData(String uninstallData) {
        return generateDeleteCommand();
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

    /** An i5/OS piece brings no code of its own to the uninstaller. */
    public void zipCustomCodeSelf(ZipCreator uninstZip) {
    }
}
