package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.events.MergeModuleProgressListener;
import com.zerog.ia.installer.iseries.service.i5OSService;
import com.zerog.ia.installer.iseries.service.i5OSServiceFactory;
import com.zerog.ia.installer.iseries.util.MonitorInstallJVMHandler;
import com.zerog.ia.installer.iseries.util.RemoteJavaCallService;
import com.zerog.ia.installer.iseries.util.SystemiMMProgressServer;
import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ui.gui.SystemiProgressBarDialog;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.TemporaryDirectory;
import com.zerog.util.ZGUtil;

import java.io.File;

import unnamed.InstallerState;

/**
 *  A merge module run on an IBM i: another installer's archive, in the IBM i's
 *  integrated file system, started there in silent mode (jt400's
 *  JavaApplicationCall, through RemoteJavaCallService) in its own folder and
 *  into this install's folder.  The percentages the subinstaller writes to
 *  perDone.txt in that folder are fetched by a SystemiMMProgressServer and
 *  shown in a SystemiProgressBarDialog.  An installer running on the IBM i
 *  itself also starts MonitorInstallJVMHandler, which waits for the
 *  subinstaller's job and has JobMonitor watch it.
 */
public class SystemiProcessSubinstaller extends Action implements OS400Action, MergeModuleProgressListener {

    /** The name of the subinstaller's job on the IBM i. */
    public static final String JOB_NAME = "IASUBINST";

    private String mergeModulePath = "";
    private boolean showProgressDialog = true;

    private transient SystemiProgressBarDialog dialog = null;

    static {
        ClassInfoManager.registerClassInfo(SystemiProcessSubinstaller.class, IAResourceBundle.getValue("Designer.Action.SystemiProcessSubinstaller.visualName"), null);
    }

    public static String[] getSerializableProperties() {
        return new String[]{"mergeModulePath", "showProgressDialog"};
    }

    public static boolean canBeDisplayed() {
        return true;
    }

    /** The merge module's archive: its path on the IBM i. */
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

    /**
     *  The command line of the subinstaller: java, its class path, the
     *  installer's start and its options.
     */
    public String[] getCommandLine() {
        VariableManager vm = VariableManager.getInstance();
        return new String[]{"java", vm.substitute(mergeModulePath), "com.zerog.ia.installer.Main", "-i", "silent",
                "-DUSER_INSTALL_DIR=" + vm.substitute("$USER_INSTALL_DIR$")};
    }

    public IAStatus installSelf() throws Exception {
        IAStatus status = new IAStatus(this, getVisualName(), IAStatus.SUCCESS);
        String[] commandLine = getCommandLine();
        String module = commandLine[1].replace('\\', '/');
        final String folder = module.lastIndexOf('/') > 0 ? module.substring(0, module.lastIndexOf('/')) : "/";
        File localFolder = TemporaryDirectory.createInstance();
        i5OSService service = i5OSServiceFactory.newInstance();

        SystemiMMProgressServer progressServer = new SystemiMMProgressServer();
        progressServer.setPath(localFolder.getAbsolutePath());
        progressServer.setRemotePath(service, folder);
        progressServer.addProgressListener(this);
        if (InstallerState.isGuiMode() && showProgressDialog) {
            dialog = new SystemiProgressBarDialog(AAMgr.getInstance().getAAFrame(), getVisualName(), IAResourceBundle.getValue("InstallProgressUI.installingStr"), this);
            dialog.show();
        }
        progressServer.startProgressServer();
        if (ZGUtil.UNIX_OS400) {
            final String classpath = module;
            new Thread("i5MonitorInstallJVM") {
                public void run() {
                    try {
                        MonitorInstallJVMHandler.main(new String[]{JOB_NAME, folder, classpath});
                    } catch (Exception e) {
                        System.err.println("MonitorInstallJVMHandler: " + e);
                    }
                }
            }.start();
        }
        RemoteJavaCallService javaCall = new RemoteJavaCallService();
        try {
            javaCall.setParametersAndExec(commandLine, localFolder.getAbsolutePath(), folder, JOB_NAME);
        } catch (Exception e) {
            status.appendStatus(module + ": " + e, IAStatus.FATAL_ERROR);
        } finally {
            javaCall.stop();
            progressServer.disconnect();
            if (dialog != null) {
                setPercentDone(100);
                disconnected();
            }
        }
        return status;
    }

    public void setPercentDone(int percent) {
        if (dialog != null) {
            dialog.setValue(percent);
        }
    }

    public void disconnected() {
        if (dialog != null) {
            dialog.dispose();
            dialog = null;
        }
    }
}
