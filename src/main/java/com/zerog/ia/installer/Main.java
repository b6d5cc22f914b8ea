package com.zerog.ia.installer;

import com.zerog.ia.installer.actions.Subinstaller;
import com.zerog.ia.installer.util.ExternalPropertyLoader;
import com.zerog.ia.installer.util.IACommandLineOption;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ia.installer.util.ReplayVariableManager;
import com.zerog.ia.installer.util.SingleArguement;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Vector;

import unnamed.AutomationArgs;
import unnamed.DependencyManager;
import unnamed.FrameHost;
import unnamed.ImageLoader;
import unnamed.InstallerState;
import unnamed.InstallerTheme;
import unnamed.LanguageDialog;
import unnamed.LocaleList;
import unnamed.MediaPanelFactory;
import unnamed.ProgressBarAccess;
import unnamed.ProjectManager;

/**
 *  Starts an installer: reads its options, loads the project it carries (the
 *  resource InstallerData/installer.iap_xml on its class path), shows its
 *  splash and asks for its language (in the GUI), and runs the project's
 *  sequence in the mode asked for.  The uninstaller (Uninstaller.main)
 *  starts the same way and runs the uninstall sequence.
 *
 *      -i gui|console|silent   the user interface (gui when not given)
 *      -DNAME=value            sets the variable NAME, e.g. -DUSER_INSTALL_DIR=/opt/x
 *      -gui_auto:PORT          (first) lets an automation script drive the wizard
 *      -r FILE                 records the variables the user's answers set in a
 *                              response file (a folder: installer.properties in it)
 *      -f FILE                 sets the variables of a response file (-D wins)
 *
 *  Exit codes: 0 success, 1 warnings or non-fatal errors, -1 a fatal error,
 *  1000 cancelled, 1001 an invalid option or response file, 2000 no project, 2002 the
 *  installer's rules failed, 2006 a user interface the installer cannot show.
 */
public class Main {
    public static final String PROJECT_RESOURCE = "InstallerData/installer.iap_xml";

    public static final IACommandLineOption UI_MODE = new IACommandLineOption("-i", false);
    public static final IACommandLineOption VARIABLE = new IACommandLineOption("-D", true);
    public static final IACommandLineOption RECORD = new IACommandLineOption("-r", false);
    public static final IACommandLineOption RESPONSE_FILE = new IACommandLineOption("-f", false);
    private static final IACommandLineOption[] OPTIONS = {UI_MODE, VARIABLE, RECORD, RESPONSE_FILE};

    private static FrameHost splash = null;
    private static LanguageDialog languageDialog = null;

    public static void main(String[] args) {
        args = AutomationArgs.handleArgs(args);
        Vector options;
        try {
            options = parseArguments(args);
        } catch (IllegalArgumentException e) {
            System.err.println(e.getMessage());
            System.exit(1001);
            return;
        }
        InstallerState.setUiMode(InstallerState.SWING);
        String responseFile = null;
        Vector given = new Vector();
        for (int i = 0; i < options.size(); i++) {
            SingleArguement a = (SingleArguement) options.elementAt(i);
            if (a.getProperty() == UI_MODE) {
                String[] names = {"gui", "swing", "awt", "console", "silent"};
                int[] modes = {InstallerState.SWING, InstallerState.SWING, InstallerState.AWT, InstallerState.CONSOLE, InstallerState.SILENT};
                int found = -1;
                for (int m = 0; m < names.length; m++) {
                    if (names[m].equalsIgnoreCase(a.getOptionIdentifier())) {
                        found = modes[m];
                    }
                }
                if (found < 0) {
                    System.err.println("Unknown user interface: " + a.getOptionIdentifier());
                    System.exit(1001);
                }
                InstallerState.setUiMode(found);
            } else if (a.getProperty() == VARIABLE) {
                String assignment = a.getOptionIdentifier();
                int eq = assignment.indexOf('=');
                VariableManager.getInstance().setVariable(eq < 0 ? assignment : assignment.substring(0, eq), eq < 0 ? "" : assignment.substring(eq + 1));
                given.addElement(VariableManager.stripDELIM(eq < 0 ? assignment : assignment.substring(0, eq)));
            } else if (a.getProperty() == RECORD) {
                ReplayVariableManager.getInstance().setEnabled(true);
                ReplayVariableManager.getInstance().setOutputFile(a.getOptionIdentifier());
            } else if (a.getProperty() == RESPONSE_FILE) {
                responseFile = a.getOptionIdentifier();
            }
        }

        Installer installer;
        try {
            InputStream in = Main.class.getClassLoader().getResourceAsStream(PROJECT_RESOURCE);
            if (in == null) {
                throw new IllegalStateException(PROJECT_RESOURCE + " is not on the class path");
            }
            installer = ProjectManager.readProject(in);
            in.close();
        } catch (Exception e) {
            System.err.println("This installer holds no project: " + e.getMessage());
            System.exit(2000);
            return;
        }
        if (responseFile != null) {
            VariableManager.getInstance().initializeInstaller(installer);
            try {
                ReplayVariableManager.getInstance().load(responseFile, given);
            } catch (IOException | IllegalArgumentException e) {
                System.err.println("Unable to read the response file " + responseFile + ": " + e.getMessage());
                System.exit(1001);
                return;
            }
        }
        LifeCycleManager.setInstaller(installer);
        if (InstallerState.isGuiMode() && !GraphicsEnvironment.isHeadless()) {
            splash = showSplash(installer);
        }
        if (!InstallerState.isUninstall() && !chooseLanguage(installer)) {
            System.exit(1000);
            return;
        }
        System.exit(run(installer));
    }

    /**
     *  Shows the project's splash image while the installer prepares; null
     *  when the project has none.
     */
    private static FrameHost showSplash(Installer installer) {
        Image image = installer.getUserSplashName().length() == 0 ? null : ImageLoader.loadImage(ZGUtil.makeFileSourcePath(installer.getUserSplashPath(), installer.getUserSplashName()));
        if (image == null) {
            return null;
        }
        InstallFrameConfigurator look = installer.getInstallFrameConfigurator();
        FrameHost shown = MediaPanelFactory.createMediaPanelSimple("", image, true, false, null, Font.PLAIN, InstallerTheme.getDefaultFont().getName(), 12, 0, "", false,
                String.valueOf(look.isUseProgressBarColor()), look.getProgressBarColorRGB());
        shown.setVisible(true);
        return shown;
    }

    /**
     *  The language the installer runs in, when it carries locales (its
     *  archive's locales/custom_<locale> files): in the GUI the user chooses
     *  among them (LanguageDialog), else the system's is taken when offered.
     *  The installer's text and the project's localised text follow it.
     *  False when the user closed the language window.
     */
    private static boolean chooseLanguage(Installer installer) {
        Locale[] locales = ExternalPropertyLoader.localesAvailableForInstall();
        if (locales == null || locales.length == 0) {
            return true;
        }
        Locale locale = new LocaleList(locales).getDefaultLocale();
        if (InstallerState.isGuiMode() && !GraphicsEnvironment.isHeadless()) {
            languageDialog = new LanguageDialog(null, locales, null);
            if (!languageDialog.isConfirmed()) {
                languageDialog.setVisible(true);
                while (!languageDialog.isConfirmed() && !languageDialog.isClosed()) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
            if (!languageDialog.isConfirmed()) {
                closeStartWindows();
                return false;
            }
            locale = languageDialog.getSelectedLocale();
        }
        ExternalPropertyLoader.setStaticLocale(locale);
        IAResourceBundle.createBundleAndSetAsBundleDefault(locale);
        new ExternalPropertyLoader(installer).loadExternalProperties();
        return true;
    }

    /**
     *  Takes the splash and the language window off the screen (the wizard
     *  takes their place).
     */
    private static void closeStartWindows() {
        if (splash != null) {
            if (splash.getContentPanel() != null) {
                ((ProgressBarAccess) splash.getContentPanel()).setValue(100);
            }
            splash.dispose();
            splash = null;
        }
        if (languageDialog != null) {
            languageDialog.dispose();
            languageDialog = null;
        }
    }

    /**
     *  The options of a command line; an unknown word is an error.
     */
    public static Vector parseArguments(String[] args) throws IllegalArgumentException {
        Vector results = new Vector();
        for (int i = 0; i < args.length; i++) {
            IACommandLineOption option = null;
            for (int o = 0; o < OPTIONS.length; o++) {
                if (OPTIONS[o].matches(args[i])) {
                    option = OPTIONS[o];
                }
            }
            if (option == null) {
                throw new IllegalArgumentException("Invalid option: " + args[i]);
            }
            String value;
            if (option.hasJoinedValue()) {
                value = args[i].substring(option.getFlag().length());
            } else if (i + 1 < args.length) {
                value = args[++i];
            } else {
                throw new IllegalArgumentException("Option " + args[i] + " needs a value");
            }
            results.addElement(new SingleArguement(option, value));
        }
        return results;
    }

    /**
     *  Runs the project's sequence in the current mode; returns the exit code.
     */
    public static int run(Installer installer) {
        LifeCycleManager.setInstaller(installer);
        VariableManager vm = VariableManager.getInstance();
        vm.initializeInstaller(installer);
        ReplayVariableManager.getInstance().initializeExcludedReplayVariables();
        if (InstallerState.isUninstall() && !Uninstaller.getInstance().readRecord(installer)) {
            System.err.println("This uninstaller holds no record of an install (" + Uninstaller.RECORD_RESOURCE + ")");
            return 2000;
        }
        vm.setVariable("PRODUCT_NAME", installer.getProductName());
        MagicFolder.setInitializePaths(installer, true);
        Subinstaller.reportToParentInstaller(installer);
        if (!installer.checkRules()) {
            if (InstallerState.isGuiMode() && !GraphicsEnvironment.isHeadless()) {
                closeStartWindows();
                installer.showRulesFailedDialog();
            }
            System.err.println(vm.substitute(installer.getRulesFailedMessage()));
            return 2002;
        }
        if (!InstallerState.isUninstall()) {
            DependencyManager.getInstance(installer).verifyAndRegister();
        }
        int code;
        if (InstallerState.isGuiMode()) {
            if (GraphicsEnvironment.isHeadless() || !installer.getSupportsSwingUI()) {
                System.err.println("This installer cannot show its graphical user interface here; run it with -i console.");
                return 2006;
            }
            closeStartWindows();
            if (!InstallerState.isUninstall()) {
                RunTimeUpgradeManager.getInstance().chooseInstance(installer);
            }
            code = InstallerState.isUninstall() ? AAMgr.getInstance().runUninstaller(installer) : AAMgr.getInstance().runInstaller(installer);
        } else {
            code = InstallerState.isUninstall() ? ConsoleBasedAAMgr.getInstance().runUninstaller(installer) : ConsoleBasedAAMgr.getInstance().runInstaller(installer);
        }
        if (IAStatusLog.getInstance().getInstallWasCancelled()) {
            return 1000;
        }
        if (ReplayVariableManager.getInstance().getEnabled()) {
            try {
                ReplayVariableManager.getInstance().store();
            } catch (IOException e) {
                System.err.println("Unable to write the response file " + ReplayVariableManager.getInstance().getOutputFile() + ": " + e.getMessage());
            }
        }
        return code == IAStatus.SUCCESS ? 0 : code == IAStatus.FATAL_ERROR ? -1 : 1;
    }
}
