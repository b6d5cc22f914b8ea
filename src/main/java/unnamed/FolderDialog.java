/*
 * Picks one folder-browsing backend when constructed, then shows it on demand and returns the
 * chosen folder's path. The constructor stores the parent, start directory and multi-select flag,
 * then createDialog reads the $IA_BROWSE_FOLDERS$ variable: SWING in any case builds a
 * JFileChooser, and any other value goes through createPlatformDialog, which tries the Mac dialog,
 * then the Win32 dialog, then Swing. setStartingDirectory and chooseDirectory both test the
 * backend fields in the same order (Mac, Win32, Swing chooser, fallback), so whichever one was
 * built handles the call. On the Swing path, showSwingDialog leaves its answer in selectedPath for
 * chooseDirectory to return.
 */
package unnamed;

import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;
import com.zerog.util.nativelib.win32.Win32FolderDialog;

import java.awt.Component;
import java.awt.Frame;
import java.beans.Beans;
import java.io.File;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/**
 * Folder chooser that uses a native dialog where available and a Swing file chooser otherwise. Call
 * setStartingDirectory(...) to set the starting directory and chooseDirectory() to show the dialog and get the chosen
 * folder as a String.
 * 
 */
public class FolderDialog {
    /**
     * Directory the dialog opens in; read by whichever backend createDialog builds, so it must be
     * set before that call.
     */
    public String startingDirectory;

    /**
     * Passed only to the Win32 dialog; the Swing chooser is always set to single selection.
     */
    public boolean multiSelect;

    public MacFolderDialog macDialog = null;

    public Win32FolderDialog win32Dialog = null;

    public FallbackFolderDialog fallbackDialog = null;

    /**
     * Holds the JFileChooser when the Swing backend is used; non-null here routes chooseDirectory
     * to showSwingDialog.
     */
    public Component chooser = null;

    public Frame parentFrame = null;

    /**
     * Written by showSwingDialog, possibly on another thread, and read by chooseDirectory after
     * that thread finishes; null means cancelled.
     */
    public String selectedPath;

    /**
     * Creates a folder chooser dialog with the given parent, starting directory and multi-selection setting.
     */
    public FolderDialog(Frame parent, String initialDirectory, boolean multi) {
        // Fields are assigned before createDialog because the backends are built from
        // startingDirectory, multiSelect and parentFrame.
        startingDirectory = initialDirectory;
        multiSelect = multi;
        parentFrame = parent;
        String title;
        String selected;
        // In a GUI builder at design time, fixed English strings replace the resource lookups.
        if (Beans.isDesignTime()) {
            title = "Select a Folder";
            selected = "Selected:";
        } else {
            title = IAResourceBundle.getValue("FolderDialogLayer.selectFolderStr");
            selected = IAResourceBundle.getValue("FolderDialogLayer.selectedStr");
        }
        createDialog(title, selected);
    }

    /**
     * The kind of chooser the installer shows: 2 for Swing's ($IA_BROWSE_FOLDERS$ set to SWING), 1 for the platform's.
     */
    public static int getDialogType() {
        Object browseFoldersVar = VariableFacade.getInstance().getVariable("$IA_BROWSE_FOLDERS$");
        // Matches SWING case-insensitively, the same test createDialog uses, so the reported type
        // agrees with the backend built; an unset variable gives 1.
        return browseFoldersVar != null && browseFoldersVar.toString().equalsIgnoreCase("SWING") ? 2 : 1;
    }

    public void createDialog(String title, String selected) {
        Object browseFoldersVar = VariableFacade.getInstance().getVariable("$IA_BROWSE_FOLDERS$");
        // An unset variable becomes an empty string, which picks the platform dialog.
        String browseFoldersValue = null;
        if (browseFoldersVar != null) {
            browseFoldersValue = browseFoldersVar.toString().toUpperCase();
        } else {
            browseFoldersValue = "";
        }
        if (browseFoldersValue.equalsIgnoreCase("SWING")) {
            createSwingDialog(title, selected);
        } else {
            createPlatformDialog(title, selected);
        }
    }

    public void createPlatformDialog(String title, String selected) {
        boolean created = false;
        if (ZGUtil.MACOS || ZGUtil.MACOSX) {
            // On macOS this system property can force Swing instead of the native dialog; missing,
            // it defaults to "false".
            String systemProperty = System.getProperty("ia.mac.filechooser.substituteSwingInsteadOfNativeForOlderJRE7",
                    "false");
            String trimmed;
            if (systemProperty != null) {
                trimmed = systemProperty.trim();
            } else {
                trimmed = "false";
            }
            if (Boolean.parseBoolean(trimmed)) {
                createSwingDialog(title, selected);
            } else {
                macDialog = new MacFolderDialog(parentFrame, startingDirectory);
            }
            // Set on both Mac branches so the Windows and Swing checks below are skipped.
            created = true;
        }
        // The Win32 dialog is used only on Windows when the installer is not running in pure-Java
        // mode.
        if (!created && ZGUtil.WIN32 && !ZGUtil.getRunningPure()) {
            win32Dialog = new Win32FolderDialog(startingDirectory, multiSelect, title, selected);
            created = true;
        }
        if (!created) {
            createSwingDialog(title, selected);
        }
    }

    public void createSwingDialog(String title, String selected) {
        try {
            JFileChooser fc = new JFileChooser(startingDirectory);
            fc.setDialogTitle(title);
            fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            fc.setMultiSelectionEnabled(false);
            chooser = fc;
        } catch (Throwable t) {
            createPlatformDialog(title, selected);
        }
    }

    /**
     * Creates a new folder chooser dialog, using the default starting directory (as indicated by the install project) and
     * the given multi-selection setting.
     */
    public FolderDialog(Frame parent, boolean multi) {
        this(parent, ZGUtil.getFileDialogStartingDir(), multi);
    }

    /**
     * Creates a new multi-selecting folder chooser dialog, using the default starting directory (as indicated by the install
     * project) and showing the default title and intro text.
     */
    public FolderDialog(Frame parent) {
        this(parent, ZGUtil.getFileDialogStartingDir(), true);
    }

    public void setStartingDirectory(String startingDir) {
        startingDirectory = startingDir;
        if (macDialog != null) {
            macDialog.setDirectory(startingDirectory);
        } else if (win32Dialog != null) {
            win32Dialog.setDefaultDirectory(startingDirectory);
        } else if (chooser != null) {
            // The instanceof check guards the cast, since chooser is typed as a plain Component.
            if (chooser instanceof JFileChooser) {
                ((JFileChooser) chooser).setCurrentDirectory(new File(startingDirectory));
            }
        } else if (fallbackDialog != null) {
            fallbackDialog.setDirectory(startingDirectory);
        }
    }

    /**
     * Choose a directory
     * 
     * @return The directory chosen, or null if none was chosen.
     */
    public String chooseDirectory() {
        if (macDialog != null) {
            return macDialog.getDirectory();
        } else if (win32Dialog != null) {
            return win32Dialog.getDirectory();
        } else if (chooser != null) {
            // Wraps showSwingDialog so it can run on a chosen thread; the result comes back
            // through selectedPath.
            Runnable worker = new Runnable() {
                public void run() {
                    showSwingDialog();
                }
            };
            // Off the event dispatch thread, invokeAndWait runs the dialog on it and blocks until
            // the user closes it.
            if (!SwingUtilities.isEventDispatchThread()) {
                try {
                    SwingUtilities.invokeAndWait(worker);
                } catch (InvocationTargetException ie) {
                    System.err.println(ie.getMessage());
                } catch (InterruptedException ie) {
                    System.err.println(ie.getMessage());
                }

            } else {
                try {
                    // Already on the event dispatch thread: non-Mac Unix shows the dialog
                    // directly, while other systems run it on a new thread and join, so the result
                    // is set before it is returned.
                    if ((ZGUtil.UNIX) && (!ZGUtil.MACOSX)) {
                        showSwingDialog();
                    } else {
                        Thread t = new Thread(worker);
                        t.start();
                        t.join();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return selectedPath;
        } else if (fallbackDialog != null) {
            // The size is set both before and after show.
            fallbackDialog.setSize(500, 400);
            fallbackDialog.show();
            fallbackDialog.setSize(500, 400);
            if (fallbackDialog.wasApproved()) {
                return fallbackDialog.getDirectory();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Show the Swing dialog
     */
    private void showSwingDialog() {
        // The approve button label comes from the resource bundle, not JFileChooser's default.
        int result = ((JFileChooser) chooser).showDialog(parentFrame,
                IAResourceBundle.getValue("FindFileOrFolderPanel.selectTitle"));
        if (result == JFileChooser.APPROVE_OPTION) {
            // Any result other than APPROVE_OPTION, such as cancel or error, clears selectedPath
            // to null.
            selectedPath = FileUtil.getFilePath(((JFileChooser) chooser).getSelectedFile());
        } else {
            selectedPath = null;
        }
    }

}
