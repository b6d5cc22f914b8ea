/*
 * Runs a merge module as a separate Java process in silent mode and turns its exit code into a
 * status. An RMI server is held open for the child's progress messages while it runs. On a zero
 * exit the module's resource is installed. The static reportToParentInstaller runs on the child's
 * side and connects back to that server. The progress dialog lives in a static field, so only one
 * can be tracked at a time.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Main;
import com.zerog.ia.installer.exceptions.ListenerUnknownException;
import com.zerog.ia.installer.resources.MergeModuleActionResource;
import com.zerog.ia.installer.rmi.MessageReceiverRmi;
import com.zerog.ia.installer.rmi.RmiServer;
import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ui.gui.SubinstallerProgressDialog;
import com.zerog.util.IAResourceBundle;

import java.io.File;
import java.io.InputStream;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;

import unnamed.InstallerState;
import unnamed.PieceListenerAdapter;
import unnamed.PieceStartEvent;

/**
 *  A merge module run as a subinstaller: another installer's project (the
 *  folder or jar holding its InstallerData/installer.iap_xml) is started
 *  through the installer's start, silently, into this install's folder.
 *  While it installs it tells this installer what it is installing over RMI
 *  (an RmiServer, its port published as $IA_MergeModule_RMIServer_Port$ and
 *  passed to the child), shown in a SubinstallerProgressDialog or on the
 *  install progress panel.
 */
public class Subinstaller extends Action {

    /** The progress dialog of the subinstaller running, if it shows one. */
    public static SubinstallerProgressDialog dialog = null;

    private String mergeModulePath = "";
    private boolean showProgressDialog = true;

    static {
        ClassInfoManager.registerClassInfo(Subinstaller.class, IAResourceBundle.getValue("Designer.Action.Subinstaller.visualName"), null);
    }

    public static String[] getSerializableProperties() {
        return new String[]{"mergeModulePath", "showProgressDialog"};
    }

    public String getMergeModulePath() {
        return mergeModulePath;
    }

    public void setMergeModulePath(String mergeModulePath) {
        this.mergeModulePath = mergeModulePath;
    }

    public boolean getShowProgressDialog() {
        return showProgressDialog;
    }

    public void setShowProgressDialog(boolean showProgressDialog) {
        this.showProgressDialog = showProgressDialog;
    }

    public boolean shouldShowProgressDialog() {
        return showProgressDialog;
    }

    /**
     * Returns only the last name of the stored, unsubstituted path; for example, "mods/db.jar"
     * gives "db.jar".
     */
    public String getResourceName() {
        return new File(mergeModulePath).getName();
    }

    public IAStatus installSelf() throws Exception {
        IAStatus status = new IAStatus(this, getVisualName(), IAStatus.SUCCESS);
        VariableManager vm = VariableManager.getInstance();
        File module = new File(vm.substitute(mergeModulePath));
        // A missing module is a nonfatal error, and the method returns before any server, dialog
        // or process is created.
        if (!module.exists()) {
            status.appendStatus("merge module not found: " + module, IAStatus.NONFATAL_ERROR);
            return status;
        }
        // Created before the try so that the finally block can always unexport it, whatever
        // happens with the child.
        RmiServer server = new RmiServer(this);
        try {
            // The dialog is shown only in GUI mode, and only when the project asks for it.
            if (InstallerState.isGuiMode() && shouldShowProgressDialog()) {
                dialog = new SubinstallerProgressDialog(AAMgr.getInstance().getAAFrame(), getVisualName(), IAResourceBundle.getValue("InstallProgressUI.installingStr"));
                dialog.show();
            }
            // The child uses this JVM's java, with the module placed ahead of the current class
            // path, and runs Main silently. It receives the RMI port and the install folder as -D
            // system properties.
            Process child = new ProcessBuilder(new String[]{
                    new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
                    module.getPath() + File.pathSeparator + System.getProperty("java.class.path"),
                    Main.class.getName(), "-i", "silent",
                    "-DIA_MergeModule_RMIServer_Port=" + vm.substitute("$IA_MergeModule_RMIServer_Port$"),
                    "-DUSER_INSTALL_DIR=" + vm.substitute("$USER_INSTALL_DIR$")}).redirectErrorStream(true).start();
            InputStream out = child.getInputStream();
            byte[] buffer = new byte[4096];
            // Reading the merged output to its end keeps the child from blocking on a full pipe;
            // the bytes read are discarded.
            while (out.read(buffer) >= 0) {
            }
            // Masking to the low byte turns, for example, -1 into 255, which is treated as fatal;
            // any other nonzero code is nonfatal.
            int code = child.waitFor() & 0xFF;
            if (code != 0) {
                status.appendStatus(getResourceName() + " ended with exit code " + code, code == 255 ? IAStatus.FATAL_ERROR : IAStatus.NONFATAL_ERROR);
            } else {
                // Only after a zero exit does the module's resource install itself, using this
                // action's component and rollback settings.
                new MergeModuleActionResource(this, getInstallComponent(), module.getPath(), getRollbackEnabledCancel(), getRollbackEnabledError(), true).installSelf();
            }
        } finally {
            // Runs even when an exception is thrown: it completes and disconnects any open dialog,
            // then clears the shared field.
            if (dialog != null) {
                dialog.setPercentDone(100);
                dialog.disconnected();
                dialog = null;
            }
            // A forced unexport frees the RMI server even if a call is still in progress.
            UnicastRemoteObject.unexportObject(server, true);
        }
        return status;
    }

    /**
     *  In an installer run as a subinstaller ($IA_MergeModule_RMIServer_Port$
     *  given): tells the parent installer each piece it starts installing.
     */
    public static void reportToParentInstaller(Installer installer) {
        Object port = VariableManager.getInstance().getVariable("IA_MergeModule_RMIServer_Port");
        // A missing or blank port means this installer is not a subinstaller, so nothing is
        // registered.
        if (port == null || port.toString().trim().length() == 0) {
            return;
        }
        try {
            // A non-numeric port throws NumberFormatException, which is caught below and printed.
            final MessageReceiverRmi parent = (MessageReceiverRmi) LocateRegistry.getRegistry("localhost", Integer.parseInt(port.toString().trim())).lookup("rmiServer");
            installer.addListenerToPiecesOfType(Action.class, new PieceListenerAdapter() {
                public void start(PieceStartEvent e) {
                    try {
                        // Each action start sends its visual name to the parent. A failed send is
                        // printed, and the piece goes on.
                        parent.receiveMessage(((InstallPiece) e.getSource()).getVisualName());
                    } catch (Exception ex) {
                        System.err.println("The parent installer can't be told the progress: " + ex);
                    }
                }
            });
        } catch (ListenerUnknownException e) {
            e.printStackTrace();
        } catch (Exception e) {
            System.err.println("The parent installer can't be reached: " + e);
        }
    }
}
