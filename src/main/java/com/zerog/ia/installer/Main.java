package com.zerog.ia.installer;

import com.zerog.ia.installer.actions.Subinstaller;
import com.zerog.ia.installer.util.ExternalPropertyLoader;
import com.zerog.ia.installer.util.IACommandLineOption;
import com.zerog.ia.installer.util.ReplayVariableManager;
import com.zerog.ia.installer.util.SingleArguement;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.ia.script.NameManager;

import java.awt.GraphicsEnvironment;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Vector;

import unnamed.AutomationArgs;
import unnamed.DependencyManager;
import unnamed.InstallerState;
import unnamed.ProjectManager;

/**
 *  Starts an installer: reads its options, loads the project it carries (the
 *  resource InstallerData/installer.iap_xml on its class path) and runs the
 *  project's sequence in the mode asked for.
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
            } catch (IOException e) {
                System.err.println("Unable to read the response file " + responseFile + ": " + e.getMessage());
                System.exit(1001);
                return;
            }
        }
        System.exit(run(installer));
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
        Locale[] locales = ExternalPropertyLoader.localesAvailableForInstall();
        if (locales != null && locales.length > 0) {
            // the project's text in the end user's language (locale files of the installer's archive)
            NameManager.getInstance().clearReferenceIDs();
            new ExternalPropertyLoader(installer).loadExternalProperties();
        }
        vm.setVariable("PRODUCT_NAME", installer.getProductName());
        MagicFolder.setInitializePaths(installer, true);
        Subinstaller.reportToParentInstaller(installer);
        if (!installer.checkRules()) {
            System.err.println(vm.substitute(installer.getRulesFailedMessage()));
            return 2002;
        }
        DependencyManager.getInstance(installer).verifyAndRegister();
        int code;
        if (InstallerState.isGuiMode()) {
            if (GraphicsEnvironment.isHeadless() || !installer.getSupportsSwingUI()) {
                System.err.println("This installer cannot show its graphical user interface here; run it with -i console.");
                return 2006;
            }
            code = AAMgr.getInstance().runInstaller(installer);
        } else {
            code = ConsoleBasedAAMgr.getInstance().runInstaller(installer);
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
