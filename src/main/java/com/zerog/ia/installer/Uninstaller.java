package com.zerog.ia.installer;

import com.zerog.ia.api.pub.UninstallerAccess;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ia.installer.util.ReplayVariableManager;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.registry.UUID;
import com.zerog.util.IAResourceBundle;

import java.io.BufferedReader;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import unnamed.FlagVariable;
import unnamed.InstallerState;
import unnamed.MirebexUninstallEvent;
import unnamed.MirebexUninstallListener;
import unnamed.ProductRegistry;
import unnamed.ProjectManager;

/**
 *  The uninstaller an install leaves behind.  At its end the install writes,
 *  in the folder Uninstall_<Product> of the install folder, the folder
 *  InstallerData with a copy of its project (installer.iap_xml), its
 *  variables (installvariables.properties: its text values and the install
 *  folder) and the record of what it put on
 *  disk (installed.txt: a line "file" or "folder", TAB, the path, TAB, the
 *  short names of the features it belongs to, for each file it installed and
 *  each folder it created, in the order they were made).  With that folder
 *  on its class path the uninstaller starts as the installer does (same
 *  options): it runs the project's pre-uninstall steps, removes what the
 *  record lists (all of it, or what belongs only to the features chosen),
 *  reports what it could not remove, and runs the post-uninstall steps.
 */
public class Uninstaller implements UninstallerAccess {
    public static final String FOLDER_PREFIX = "Uninstall_";
    public static final String RECORD_RESOURCE = "InstallerData/installed.txt";
    /** The uninstaller's program in a built installer: java -jar Uninstall_&lt;Product&gt;/uninstaller.jar. */
    public static final String PROGRAM_RESOURCE = "InstallerData/uninstaller.jar";
    public static final String VARIABLES_NAME = "installvariables.properties";
    public static final String FILE = "file";
    public static final String FOLDER = "folder";

    private static final int CATEGORY_STARTED = 0;
    private static final int PERCENT_DONE = 1;
    private static final int TEXT_CHANGED = 2;
    private static final int PRODUCT_UNINSTALLED = 3;
    private static final int EXITED = 4;
    private static final int EXCEPTION = 5;

    private static Uninstaller instance = null;

    private Installer installer = null;
    private File recordFile = null;
    private Vector items = new Vector();
    private boolean uninstallsAll = true;
    private Vector featuresToUninstall = null;
    private Vector results = new Vector();
    private Vector listeners = new Vector();

    public static synchronized Uninstaller getInstance() {
        if (instance == null) {
            instance = new Uninstaller();
        }
        return instance;
    }

    /**
     *  Starts the uninstaller: the installer's start in uninstall mode.
     */
    public static void main(String[] args) {
        InstallerState.setUninstall(true);
        Main.main(args);
    }

    public Installer getInstaller() {
        return installer;
    }

    // ---------------------------------------------------------------- the record the install writes

    /**
     *  Writes the uninstaller of the install that just ran into the install
     *  folder; returns its folder.
     *
     *  @param installFolderCreated whether the install created $USER_INSTALL_DIR$
     *  @param installLog           the install log it wrote
     */
    public static File writeRecord(Installer installer, boolean installFolderCreated, File installLog) throws IOException {
        VariableManager vm = VariableManager.getInstance();
        File installFolder = new File(vm.substitute("$USER_INSTALL_DIR$")).getAbsoluteFile();
        File folder = new File(installFolder, FOLDER_PREFIX + installer.getProductName().replace(' ', '_'));
        File data = new File(folder, "InstallerData");
        Vector lines = new Vector();
        if (installFolderCreated) {
            lines.addElement(new String[]{FOLDER, installFolder.getPath(), ""});
        }
        Vector statuses = IAStatusLog.getInstance().getStatuses();
        for (int i = 0; i < statuses.size(); i++) {
            IAStatus status = (IAStatus) statuses.elementAt(i);
            if (status.getDestinationName().length() > 0) {
                File put = new File(status.getDestinationName());
                lines.addElement(new String[]{put.isDirectory() ? FOLDER : FILE, put.getPath(), featuresOf(installer, status.getPiece())});
            }
        }
        if (installLog.isFile()) {
            lines.addElement(new String[]{FILE, installLog.getAbsolutePath(), ""});
        }
        File[] folders = {folder, data};
        for (int i = 0; i < folders.length; i++) {
            if (!folders[i].isDirectory()) {
                if (!folders[i].mkdir()) {
                    throw new IOException("unable to create " + folders[i]);
                }
                lines.addElement(new String[]{FOLDER, folders[i].getPath(), ""});
            }
        }

        File project = new File(data, "installer.iap_xml");
        InputStream in = Uninstaller.class.getClassLoader().getResourceAsStream(Main.PROJECT_RESOURCE);
        if (in != null) {
            OutputStream out = new FileOutputStream(project);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
        } else {
            ProjectManager.saveProject(project, installer);
        }
        lines.addElement(new String[]{FILE, project.getPath(), ""});

        // the uninstaller's program, which a built installer carries
        InputStream program = Uninstaller.class.getClassLoader().getResourceAsStream(PROGRAM_RESOURCE);
        if (program != null) {
            File jar = new File(folder, "uninstaller.jar");
            OutputStream out = new FileOutputStream(jar);
            program.transferTo(out);
            program.close();
            out.close();
            lines.addElement(new String[]{FILE, jar.getPath(), ""});
        }

        // kept as a response file keeps them: the exclusions leave out, blank or encrypt a value
        Properties variables = new Properties();
        for (Enumeration e = vm.names(); e.hasMoreElements(); ) {
            String name = (String) e.nextElement();
            Object value = ReplayVariableManager.getInstance().getStoredValue(name);
            if (vm.getVariable(name) instanceof String && value != null) {
                variables.put(name, value);
            }
        }
        variables.put("USER_INSTALL_DIR", installFolder.getPath());
        File variablesFile = new File(data, VARIABLES_NAME);
        OutputStream out = new FileOutputStream(variablesFile);
        variables.store(out, installer.getProductName() + " install variables");
        out.close();
        lines.addElement(new String[]{FILE, variablesFile.getPath(), ""});

        File record = new File(data, "installed.txt");
        lines.addElement(new String[]{FILE, record.getPath(), ""});
        writeLines(record, lines, installer.getProductName());
        InstallerState.setUninstallerCreated(true);
        ProductRegistry.getInstance().registerProduct(installer, folder);
        return folder;
    }

    /**
     *  The short names of the features whose components hold the piece.
     */
    private static String featuresOf(Installer installer, InstallPiece piece) {
        StringBuffer features = new StringBuffer();
        for (Enumeration e = installer.getInstallBundlesUnfiltered(); piece != null && e.hasMoreElements(); ) {
            InstallBundle feature = (InstallBundle) e.nextElement();
            if (feature.getAllInstallChildren().contains(piece)) {
                features.append(features.length() > 0 ? "," : "").append(featureKey(feature));
            }
        }
        return features.toString();
    }

    private static String featureKey(InstallBundle feature) {
        return feature.getShortName().length() > 0 ? feature.getShortName() : feature.getBundleName();
    }

    private static void writeLines(File record, Vector lines, String product) throws IOException {
        PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(record), "UTF-8"));
        out.println("# " + product + ": what the install put on disk (kind, path, features)");
        for (int i = 0; i < lines.size(); i++) {
            String[] line = (String[]) lines.elementAt(i);
            out.println(line[0] + "\t" + line[1] + "\t" + line[2]);
        }
        out.close();
        if (out.checkError()) {
            throw new IOException("unable to write " + record);
        }
    }

    /**
     *  Reads the record on the class path (the uninstaller's folder) and the
     *  install's variables beside it; false when there is none.
     */
    public boolean readRecord(Installer installer) {
        URL record = Uninstaller.class.getClassLoader().getResource(RECORD_RESOURCE);
        return record != null && readRecord(installer, record);
    }

    public boolean readRecord(Installer installer, URL record) {
        this.installer = installer;
        try {
            if ("file".equals(record.getProtocol())) {
                recordFile = new File(record.toURI());
            }
            Vector read = new Vector();
            BufferedReader in = new BufferedReader(new InputStreamReader(record.openStream(), "UTF-8"));
            for (String line; (line = in.readLine()) != null; ) {
                String[] parts = line.split("\t", -1);
                if (!line.startsWith("#") && parts.length == 3) {
                    read.addElement(parts);
                }
            }
            in.close();
            items = read;

            Properties variables = new Properties();
            InputStream vars = new URL(record, VARIABLES_NAME).openStream();
            variables.load(vars);
            vars.close();
            for (Enumeration e = variables.propertyNames(); e.hasMoreElements(); ) {
                String name = (String) e.nextElement();
                VariableManager.getInstance().setVariable(name, ReplayVariableManager.getInstance().getLoadedValue(name, variables.getProperty(name)));
            }
            return true;
        } catch (Exception e) {
            System.err.println("Unable to read the record of the install " + record + ": " + e);
            return false;
        }
    }

    /**
     *  The record, for custom code of the uninstall steps.
     */
    public DataInput getLogInput() {
        try {
            URL record = recordFile != null ? recordFile.toURI().toURL() : Uninstaller.class.getClassLoader().getResource(RECORD_RESOURCE);
            return new DataInputStream(record.openStream());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     *  The uninstaller's settings of the install frame's look (its splash's
     *  progress bar colour).
     */
    public Properties getUninstallerProperties() {
        Properties p = new Properties();
        Installer i = installer != null ? installer : LifeCycleManager.getInstaller();
        if (i != null) {
            InstallFrameConfigurator look = i.getInstallFrameConfigurator();
            p.setProperty("useProgressBarColor", String.valueOf(look.isUseProgressBarColor()));
            p.setProperty("progressBarColorRGB", String.valueOf(look.getProgressBarColorRGB()));
        }
        return p;
    }

    // ---------------------------------------------------------------- what to uninstall

    public void setUninstallsAll(boolean all) {
        uninstallsAll = all;
    }

    public boolean getUninstallsAll() {
        return uninstallsAll;
    }

    /**
     *  The project's features the record holds something of.
     */
    public Vector getInstalledFeatures() {
        Vector installed = new Vector();
        for (Enumeration e = installer.getInstallBundlesUnfiltered(); e.hasMoreElements(); ) {
            InstallBundle feature = (InstallBundle) e.nextElement();
            for (int i = 0; i < items.size() && !installed.contains(feature); i++) {
                if (("," + ((String[]) items.elementAt(i))[2] + ",").indexOf("," + featureKey(feature) + ",") >= 0) {
                    installed.addElement(feature);
                }
            }
        }
        return installed;
    }

    /**
     *  The features to uninstall when not all is (null while none were chosen).
     */
    public void setFeaturesToUninstall(Vector features) {
        featuresToUninstall = new Vector();
        for (int i = 0; i < features.size(); i++) {
            featuresToUninstall.addElement(featureKey((InstallBundle) features.elementAt(i)));
        }
    }

    public Vector getFeaturesToUninstall() {
        return featuresToUninstall;
    }

    /**
     *  Whether an item goes: all of them, or a file all of whose features
     *  were chosen, or a folder of such features or of none (once empty).
     */
    private boolean isChosen(String[] item) {
        if (uninstallsAll) {
            return true;
        }
        if (featuresToUninstall == null) {
            return false;
        }
        if (item[2].length() == 0) {
            return FOLDER.equals(item[0]);
        }
        String[] features = item[2].split(",");
        for (int i = 0; i < features.length; i++) {
            if (!featuresToUninstall.contains(features[i])) {
                return false;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- the uninstall

    /**
     *  Removes what the record lists and is to go, the last made first.  A
     *  file that cannot be deleted, or (uninstalling all) a folder that holds
     *  what the install did not put there, stays and is reported; a folder
     *  of features that stay is left quietly.  The record keeps what stays.
     *  Sets $UNINSTALL_SUCCESS$ (SUCCESS or INCOMPLETE) and $RESTART_NEEDED$.
     */
    public void uninstall(Installer installer) {
        if (installer != null) {
            this.installer = installer;
        }
        VariableManager vm = VariableManager.getInstance();
        results.removeAllElements();
        fire(CATEGORY_STARTED, 0, IAResourceBundle.getValue("UnInstallerFrame.labelStr1"));
        Object skip = vm.getVariable("SKIP_UNINSTALL");
        boolean skipped = skip instanceof FlagVariable && ((FlagVariable) skip).isSkipped();
        Vector kept = new Vector();
        for (int i = items.size() - 1; i >= 0; i--) {
            String[] item = (String[]) items.elementAt(i);
            File put = new File(item[1]);
            if (skipped || !isChosen(item)) {
                kept.insertElementAt(item, 0);
            } else if (FOLDER.equals(item[0])) {
                setItemDisplayText(item[1]);
                if (put.isDirectory() && !put.delete()) {
                    kept.insertElementAt(item, 0);
                    if (uninstallsAll) {
                        results.addElement(IAResourceBundle.getValue("UninstallMgr.UnableFolder") + " " + item[1]);
                    }
                }
            } else {
                setItemDisplayText(item[1]);
                if (put.exists() && !put.delete()) {
                    kept.insertElementAt(item, 0);
                    results.addElement(IAResourceBundle.getValue("UninstallMgr.UnableFile") + " " + item[1]);
                }
            }
            setItemPercentDone((items.size() - i) * 100 / items.size());
        }
        items = kept;
        if (!skipped && (uninstallsAll || featuresToUninstall != null)) {
            ProductRegistry.getInstance().unregisterProduct(this.installer, uninstallsAll ? null : featuresToUninstall);
        }
        if (recordFile != null && recordFile.isFile()) {
            try {
                writeLines(recordFile, items, this.installer.getProductName());
            } catch (IOException e) {
                fire(EXCEPTION, 0, e.toString());
            }
        }
        vm.setVariable("$UNINSTALL_SUCCESS$", results.isEmpty() ? "SUCCESS" : "INCOMPLETE");
        vm.setVariable("$RESTART_NEEDED$", "NO");
        IAStatus status = new IAStatus(IAResourceBundle.getValue("UnInstallerFrame.labelStr1"), IAStatus.SUCCESS);
        for (int i = 0; i < results.size(); i++) {
            status.appendStatus((String) results.elementAt(i), IAStatus.NONFATAL_ERROR);
        }
        IAStatusLog.getInstance().addStatus(status);
        fire(PRODUCT_UNINSTALLED, 100, "");
        fire(EXITED, 100, "");
    }

    /**
     *  What could not be removed, each as "Unable to remove file: path" or
     *  "Unable to remove folder: path".
     */
    public String[] getResultArray() {
        String[] array = new String[results.size()];
        results.copyInto(array);
        return array;
    }

    /**
     *  The path a result names.
     */
    public static String getPathFromResultString(String result) {
        String[] prefixes = {IAResourceBundle.getValue("UninstallMgr.UnableFolder"), IAResourceBundle.getValue("UninstallMgr.UnableFile")};
        for (int i = 0; i < prefixes.length; i++) {
            if (result.startsWith(prefixes[i])) {
                return result.substring(Math.min(result.length(), prefixes[i].length() + 1));
            }
        }
        return result;
    }

    /**
     *  The user is asked whether to restart unless the uninstaller is silent.
     */
    public boolean getAsksUserAboutRestart() {
        return InstallerState.getUiMode() != InstallerState.SILENT;
    }

    // ---------------------------------------------------------------- progress

    public void addUninstallListener(MirebexUninstallListener listener) {
        listeners.addElement(listener);
    }

    public void setItemPercentDone(int percent) {
        fire(PERCENT_DONE, percent, "");
    }

    public void setItemDisplayText(String text) {
        fire(TEXT_CHANGED, 0, text);
    }

    private void fire(int type, int percent, String text) {
        MirebexUninstallEvent e = new MirebexUninstallEvent(this, percent, text);
        for (int i = 0; i < listeners.size(); i++) {
            MirebexUninstallListener l = (MirebexUninstallListener) listeners.elementAt(i);
            switch (type) {
                case CATEGORY_STARTED:
                    l.categoryStarted(e);
                    break;
                case PERCENT_DONE:
                    l.categoryPercentDone(e);
                    break;
                case TEXT_CHANGED:
                    l.displayTextChanged(e);
                    break;
                case PRODUCT_UNINSTALLED:
                    l.productUninstalled(e);
                    break;
                case EXITED:
                    l.uninstallerExited(e);
                    break;
                case EXCEPTION:
                    l.exceptionOccurred(e);
                    break;
            }
        }
    }

    /**
     *  What the uninstaller knows of the installed product: its id and the
     *  folder it is installed in.
     */
    public UninstallDescriptorList getUninstallDescriptorList() {
        return new UninstallDescriptorList(installer.getProductID(), VariableManager.getInstance().substitute("$USER_INSTALL_DIR$"));
    }

    public static class UninstallDescriptorList {
        private UUID productID;
        private String productPath;

        public UninstallDescriptorList(UUID productID, String productPath) {
            this.productID = productID;
            this.productPath = productPath;
        }

        public UUID getProductID() {
            return productID;
        }

        public String getProductPath() {
            return productPath;
        }
    }
}
