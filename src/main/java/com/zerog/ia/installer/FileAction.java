package com.zerog.ia.installer;

import com.zerog.ia.installer.util.VariableManager;

import java.io.File;

/**
 *  A piece of the Install phase that puts something on disk.  It goes into
 *  the folder of the folder piece above it, or into $USER_INSTALL_DIR$, under
 *  its destination name.
 */
public class FileAction extends Action {
    // the designer offers the kinds of file action, not this base
    public static boolean canBeDisplayed() {
        return false;
    }

    private String destinationName = "";

    public static String[] getSerializableProperties() {
        return new String[]{"destinationName"};
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public String getVisualNameSelf() {
        return destinationName.length() > 0 ? destinationName : super.getVisualNameSelf();
    }

    /**
     *  The folder the piece goes into, ending with a separator.
     */
    public String getDestinationPath() {
        if (visualParent instanceof FileAction) {
            return ((FileAction) visualParent).makeDestinationPath() + File.separator;
        }
        return VariableManager.getInstance().substitute("$USER_INSTALL_DIR$") + File.separator;
    }

    /**
     *  The piece's path as a class path names it, with the variables of its
     *  folders not substituted.
     */
    public String getClasspath() {
        String folder = visualParent instanceof FileAction ? ((FileAction) visualParent).getClasspath() : "$USER_INSTALL_DIR$";
        return folder + "$/$" + destinationName;
    }

    public String makeDestinationPath() {
        return getDestinationPath() + VariableManager.getInstance().substitute(destinationName);
    }

    /**
     *  Makes the folder the piece goes into.
     */
    public IAStatus installSelf() throws Exception {
        File folder = new File(getDestinationPath());
        IAStatus status = new IAStatus(this, getVisualName(), IAStatus.SUCCESS);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            status.appendStatus("unable to create " + folder, IAStatus.FATAL_ERROR);
        }
        return status;
    }
}
