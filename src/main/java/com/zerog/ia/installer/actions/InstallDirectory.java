package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

import java.io.File;

/**
 *  A folder of the Install phase; the pieces below it go into it.
 */
public class InstallDirectory extends FileAction {
    public static boolean canBeDisplayed() {
        return true;
    }

    static {
        ClassInfoManager.registerClassInfo(InstallDirectory.class, IAResourceBundle.getValue("Designer.Action.InstallDirectory.visualName"), "com/zerog/ia/designer/images/folder.png");
    }

    public long getEstimatedTimeToInstallSelf() {
        return 1L;
    }

    /**
     *  Creates the folder.  Only a folder the install created is recorded
     *  for the uninstaller.
     */
    public IAStatus installSelf() throws Exception {
        File folder = new File(makeDestinationPath());
        IAStatus status = new IAStatus(this, getVisualName(), IAStatus.SUCCESS);
        if (!folder.isDirectory()) {
            if (folder.mkdirs()) {
                status.setDestinationName(folder.getAbsolutePath());
            } else {
                status.appendStatus("unable to create " + folder, IAStatus.FATAL_ERROR);
            }
        }
        return status;
    }
}
