package com.zerog.ia.designer.util;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.util.IAResourceBundle;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import unnamed.CreateProjectFromTemplateProcess;
import unnamed.ImageLoader;
import unnamed.ProjectManager;
import unnamed.StandardAlertDialog;

/**
 * Helpers of the designer's screens.
 */
public class DesignerUtil {

    private static final String DARK_THEME_LOGO = "com/zerog/ia/designer/images/designerThemeBlackLogo.png";

    private static Field previewShowing = null;
    private static boolean previewLookedUp = false;

    /**
     * True while the designer previews the installer's panels: they are then
     * drawn in the installer's own colours, not in the designer's theme.
     */
    public static boolean isPreviewMode() {
        if (!previewLookedUp) {
            previewLookedUp = true;
            try {
                previewShowing = Class.forName("com.zerog.ia.designer.util.InstallPanelsDialog").getField("dialogShowing");
            } catch (Throwable t) {
                previewShowing = null;
            }
        }
        try {
            return previewShowing != null && previewShowing.getBoolean(null);
        } catch (IllegalAccessException e) {
            return false;
        }
    }

    /**
     * The logo shown under the task buttons in the dark theme, or null if the
     * product has none.
     */
    public static Component getDesignerThemeBlackLogo() {
        if (ImageLoader.getResourceUrl(DARK_THEME_LOGO) == null) {
            return null;
        }
        return new JLabel(new ImageIcon(ImageLoader.loadImage(DARK_THEME_LOGO)));
    }

    /**
     * Tells the user when the licence expires; the user may turn the notice
     * off, which is kept under the given preference.
     */
    public static void showLicenseExpiryNotice(String message, String preferenceKey) {
        StandardAlertDialog dialog = new StandardAlertDialog(new Frame(), IAResourceBundle.getValue("Designer.Customizer.iaDesigner"), IAResourceBundle.getValue("Designer.License.noticeTitle"), message, 2);
        dialog.setCheckBoxVisible(true);
        dialog.setCheckBoxLabel(IAResourceBundle.getValue("Designer.License.doNotShowAgain"));
        dialog.setVisible(true);
        if (dialog.isCheckBoxSelected()) {
            Preferences.getPreferences().setBooleanProperty(preferenceKey, false);
            Preferences.getPreferences().writeProperties();
        }
    }

    /**
     * A new project, to be saved as projectFile; its product takes the
     * project's name.
     */
    public static Installer installerNewInstaller(File projectFile, String projectName) {
        Installer installer = ProjectManager.newProject();
        installer.setProjectFile(projectFile.getAbsoluteFile());
        installer.setProductName(projectName);
        ZGDesignTimePathManager.getInstance().setProjectFile(projectFile);
        return installer;
    }

    /**
     * A new project made from a template (a template archive, .iam.zip):
     * the template is unpacked into the folder of newFile, and the project it
     * holds is named after newFile.
     */
    public static Installer createNewProjectFromTemplate(String templateFile, String newFile) {
        File target = new File(newFile).getAbsoluteFile();
        CreateProjectFromTemplateProcess process = new CreateProjectFromTemplateProcess(new File(templateFile), target.getParentFile(), target.getName());
        process.run();
        return process.getInstaller();
    }

    /**
     * Whether the feature holds the piece but not each piece below it (the
     * feature's box of the piece is then drawn partly checked).
     */
    public static boolean checkAllChildrenHaveFeature(InstallPiece piece, InstallBundle feature) {
        Vector held = feature.getAllInstallChildren();
        for (Enumeration e = piece.getChildrenOfType(InstallPiece.class); e.hasMoreElements(); ) {
            if (!held.contains(e.nextElement())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives a project the build settings a new project starts with: its own
     * settings object, building into the default place beside the project.
     */
    public static void setInstallerDefaultBuildSettings(com.zerog.ia.installer.Installer installer, boolean keepExisting) {
        if (!keepExisting || installer.getBuildSettings() == null) {
            installer.setBuildSettings(new com.zerog.ia.designer.build.BuildSettings());
        }
        com.zerog.ia.designer.build.BuildSettings.getInstance(installer).restoreDefaultBuildOutputLocation();
    }

    /**
     * Gives a project the appliance build settings a new project starts with:
     * a project keeps no appliance build configuration until one is added.
     */
    public static void setInstallerDefaultApplianceSettings(com.zerog.ia.installer.Installer installer) {
    }

    /** A combo box in the colours and font of the designer's dark theme. */
    public static void applyComboBoxBlackThemeStyle(javax.swing.JComboBox comboBox) {
        comboBox.setFont(com.zerog.ia.designer.gui.DesignerColorPalette.DESIGNER_DEFAULT_FONT);
        comboBox.setBackground(com.zerog.ia.designer.gui.DesignerColorPalette.DESIGNER_COMPONENT_ACTIVE_BGCOLOR);
        comboBox.setForeground(com.zerog.ia.designer.gui.DesignerColorPalette.DESIGNER_COMPONENT_ACTIVE_TEXT_COLOR);
    }

    /** The name of a project's folder: its file name without .iap_xml (or .iap). */
    public static String formatProjectFilename(String fileName) {
        String name = fileName.trim();
        if (name.toLowerCase().endsWith(".iap_xml")) {
            name = name.substring(0, name.length() - ".iap_xml".length());
        } else if (name.toLowerCase().endsWith(".iap")) {
            name = name.substring(0, name.length() - ".iap".length());
        }
        return name;
    }

    /** True if the file name is of an image the installer shows (gif, jpeg, png). */
    public static boolean isImage(String fileName) {
        String name = fileName.toLowerCase();
        return name.endsWith(".gif") || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
    }
}
