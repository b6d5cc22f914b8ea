package com.zerog.ia.installer.util;

import com.zerog.ia.api.pub.PropertyFileEncodedLoader;
import com.zerog.util.ZGUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.TextUtil;
import unnamed.XMLElement;

/**
 * This class manages all the variables for the Recorded Installation
 * feature: the variables registered by each console/Panel and the
 * variables excluded from the output.
 */
public class ReplayVariableManager {

    /**
     * <code>enabled</code> - <tt>boolean</tt> - If the Replay feature is currently
     * enabled
     */
    private boolean enabled = false;

    /**
     * <code>registeredVariables</code> - <tt>Vector</tt> - Each ReplayVariable object
     * contained in this <tt>Vector</tt> indicates a variable that is registered for
     * this installer to record.
     */
    private Vector registeredVariables = new Vector();

    /**
     * <code>excludedVariables</code> - <tt>Vector</tt> - variables that are not
     * written to the output file as they are: left out entirely, written without
     * a value, or written with an encrypted value.
     */
    private Vector excludedVariables = new Vector();

    /**
     * <code>instance</code> - <tt>ReplayVariableManager</tt> - Singleton instance
     * of this class
     */
    private static ReplayVariableManager instance = null;

    private VariableManager variableManager = VariableManager.getInstance();

    /**
     * <code>defaultFilename</code> - Name of the output file for the installation
     * data to be replayed.
     */
    public final static String defaultFilename = "installer.properties";
    public static String outputFilePath = null;

    static {
        initialize();
    }

    public final static String HEADER = "" +
            "# Replay feature output\n" +
            "# ---------------------\n" +
            "# This file was built by the Replay feature of InstallAnywhere.\n" +
            "# It contains variables that were set by Panels, Consoles or Custom Code.\n\n";


    /**
     * <code>initialize</code> - Creates the singleton instance.
     */
    private static void initialize() {
        instance = new ReplayVariableManager();
    }

    public static ReplayVariableManager getInstance() {
        return instance;
    }

    /**
     * Initialize the replay variable exception vector.
     */
    public void initializeExcludedReplayVariables() {
        excludedVariables = variableManager.getVariableExceptions();
    }

    /**
     * <code>getExcludedVariables</code>
     */
    public Vector getExcludedVariables() {
        return excludedVariables;
    }

    /**
     * <code>addVariabletoExclusionVector</code>
     *
     * @param variable a <code>String</code>
     */
    public void addVariabletoExclusionVector(String variable) {
        variable = VariableManager.stripDELIM(variable);
        // Operation 3 keeps the variable in the output but drops its value.
        ReplayVariable replay = new ReplayVariable("", variable, 3);
        if (!excludedVariables.contains(replay)) {
            excludedVariables.addElement(replay);
        }
    }

    /**
     * <code>setEnabled</code>
     *
     * @param enabled a <code>boolean</code>
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * <code>getEnabled</code>
     *
     * @return a <code>boolean</code>
     */
    public boolean getEnabled() {
        return enabled;
    }

    /**
     * <code>register</code> - Registers a variable, or multiple named variables
     * that are to have their names recorded for the Replay feature.
     *
     * @param variableNames a <code>String[]</code> The variable names to register
     * @param title         a <code>String</code> The title associated with this set of
     *                      variables
     */
    public void register(String[] variableNames, String title) {
        if (variableNames != null) {
            for (int i = 0; i < variableNames.length; i++) {
                register(variableNames[i], title);
            }
        }
    }

    /**
     * <code>register</code> - Registers a variable to have its name recorded
     * for the Replay feature.
     *
     * @param variableName a <code>String</code> The variable name to register
     * @param title        a <code>String</code> The title associated with this set of
     *                     variables
     */
    public void register(String variableName, String title) {
        if ((variableName == null) || variableName.equalsIgnoreCase(""))
            return;

        // Strip the DELIMs if there are any.
        variableName = VariableManager.stripDELIM(variableName);
        ReplayVariable replay = new ReplayVariable(title, variableName);
        if (!registeredVariables.contains(replay)) {
            registeredVariables.addElement(replay);
        }
    }

    /**
     * <code>unregister</code> - Unregisters a variable name that has been registered
     * for the Replay feature.
     *
     * @param variableName a <code>String</code> The variable name to unregister
     * @param title        a <code>String</code> The title associated with this set of
     *                     variables
     */
    public void unregister(String variableName, String title) {
        ReplayVariable replay = new ReplayVariable(title, variableName);
        registeredVariables.removeElement(replay);
    }

    /**
     * <code>isRegistered</code>
     *
     * @param variableName a <code>String</code>
     * @param title        a <code>String</code>
     * @return a <code>boolean</code>
     */
    public boolean isRegistered(String variableName, String title) {
        ReplayVariable replay = new ReplayVariable(title, variableName);
        return registeredVariables.contains(replay);
    }

    /**
     * <code>setOutputFile</code>
     *
     * @param path a <code>String</code>
     */
    public void setOutputFile(String path) {
        if ((path == null) || path.equals("")) {
            return;
        } else {
            File f = new File(path);
            if (f.isDirectory()) {
                String dirPath = f.getAbsolutePath();
                if (!dirPath.endsWith(File.separator)) {
                    dirPath = dirPath + File.separator;
                }
                outputFilePath = dirPath + defaultFilename;
            } else {
                outputFilePath = path;
            }
        }
    }

    /**
     * <code>getOutputFile</code>
     *
     * @return a <code>String</code>
     */
    public String getOutputFile() {
        if (outputFilePath == null) {
            Object launchDir = VariableManager.getInstance().getVariable("INSTALLER_LAUNCH_DIR");
            return launchDir + File.separator + defaultFilename;
        } else {
            return outputFilePath;
        }
    }

    /**
     * <code>store</code>
     * <p/>
     * This method stores this replay consoles collected data into a single file with a single header for all
     * such data.
     */
    public void store() throws IOException {
        FileOutputStream fos = new FileOutputStream(new File(getOutputFile()));
        OutputStreamWriter writer = new OutputStreamWriter(fos, "UTF-8");
        PrintWriter pw = new PrintWriter(writer);
        this.store(pw, true);
        pw.flush();
        writer.flush();
        fos.close();
    }

    /**
     * <code>store</code>
     *
     * @param output a <code>PrintWriter</code> to output the replay data to
     * @param stampDate a <code>boolean</code> should a time stamp and a header be written.
     */
    public void store(PrintWriter output, boolean stampDate) throws IOException {
        if (stampDate) {
            output.println("# " + new java.util.Date().toString());
            output.println(HEADER);
        }

        ReplayVariable rv = null;
        String currentTitle = "";
        String currentVarName = null;
        String description = "";
        Object currentVarValue;

        for (int i = 0; i < registeredVariables.size(); i++) {
            rv = (ReplayVariable) registeredVariables.elementAt(i);


            currentTitle = rv.getTitle();
            if (!currentTitle.equals(description)) {
                output.println();
                output.println("#" + currentTitle);
                if (TextUtil.usesWideCharacters() && currentTitle.length() > 0) {
                    output.println("#" + TextUtil.repeat('-', (currentTitle.length() * 2)));
                } else {
                    output.println("#" + TextUtil.repeat('-', currentTitle.length()));
                }
                description = currentTitle;
            }
            currentVarName = rv.getVariableName();
            currentVarValue = getStoredValue(currentVarName);
            if (currentVarValue != null) {
                output.println(currentVarName + "=" + ZGUtil.encodeExternalProperty(currentVarValue.toString(), '\\'));
            }
        }

    }

    /**
     * <code>getStoredValue</code> - The value of a variable as the exclusions
     * let it out of the installer (response file, uninstaller's variables):
     * null when it is left out or unknown, blank, or encrypted.
     *
     * @param name a <code>String</code> The variable name
     * @return an <code>Object</code>
     */
    public Object getStoredValue(String name) {
        Object value = variableManager.getVariable(name);
        for (int j = 0; j < excludedVariables.size(); j++) {
            ReplayVariable excludedVar = (ReplayVariable) excludedVariables.get(j);
            // Operation 2 drops the variable, 3 drops its value, 4 encrypts its value
            if (name.equals(excludedVar.getVariableName())) {
                if (excludedVar.getCurrentOperation() == 2) {
                    return null;
                } else if (excludedVar.getCurrentOperation() == 3 && value != null) {
                    value = "";
                } else if (excludedVar.getCurrentOperation() == 4) {
                    value = variableManager.getEncryptedVariable(name);
                }
            }
        }
        return value;
    }

    /**
     * <code>getLoadedValue</code> - The value a response file or an install's
     * kept variables hold, as the installer takes it: decrypted when the
     * exclusions encrypt it (operation 4).
     *
     * @param name  a <code>String</code> The variable name
     * @param value a <code>String</code> The value written out
     * @throws IllegalArgumentException when a value to decrypt is not encrypted
     */
    public String getLoadedValue(String name, String value) {
        Vector exceptions = variableManager.getVariableExceptions();
        for (int j = 0; j < exceptions.size(); j++) {
            ReplayVariable excludedVar = (ReplayVariable) exceptions.get(j);
            if (name.equals(excludedVar.getVariableName()) && excludedVar.getCurrentOperation() == 4 && value.length() > 0) {
                value = variableManager.decryptEncryptedValue(value);
            }
        }
        return value;
    }

    /**
     * <code>getVariableValues</code> - While recording, the values of all the
     * variables before a step runs, to find afterwards the ones it set.
     *
     * @return a <code>Hashtable</code> of names to values, or null when not recording
     */
    public Hashtable getVariableValues() {
        if (!enabled) {
            return null;
        }
        Hashtable values = new Hashtable();
        for (Enumeration e = variableManager.names(); e.hasMoreElements(); ) {
            String name = (String) e.nextElement();
            values.put(name, String.valueOf(variableManager.getVariable(name)));
        }
        return values;
    }

    /**
     * <code>registerChangedVariables</code> - Registers, under the title of a
     * step, the variables whose values differ from the ones taken before it ran.
     *
     * @param before a <code>Hashtable</code> from getVariableValues()
     * @param title  a <code>String</code> The title of the step
     */
    public void registerChangedVariables(Hashtable before, String title) {
        if (before == null) {
            return;
        }
        for (Enumeration e = variableManager.names(); e.hasMoreElements(); ) {
            String name = (String) e.nextElement();
            if (!String.valueOf(variableManager.getVariable(name)).equals(before.get(name))) {
                register(name, title);
            }
        }
    }

    /**
     * <code>load</code> - Sets the variables of a response file as store()
     * writes it, except the ones named in <code>given</code>; a value the
     * exclusions encrypt (operation 4) is decrypted.
     *
     * @param path  a <code>String</code> The response file
     * @param given a <code>Vector</code> of variable names already given
     */
    public void load(String path, Vector given) throws IOException {
        PropertyFileEncodedLoader values = new PropertyFileEncodedLoader();
        InputStream in = new FileInputStream(path);
        try {
            values.load(in, true);
        } finally {
            in.close();
        }
        for (Enumeration e = values.propertyNames(); e.hasMoreElements(); ) {
            String name = (String) e.nextElement();
            String value;
            try {
                value = getLoadedValue(name, values.getProperty(name));
            } catch (IllegalArgumentException x) {
                throw new IOException(name + ": " + x.getMessage());
            }
            if (!given.contains(name)) {
                variableManager.setVariable(name, value);
            }
        }
    }

    public XMLElement storeAsXML() {
        ReplayVariable rv = null;
        String currentTitle = "";
        String currentVarName = null;
        String description = "";
        Object currentVarValue;

        XMLElement interactionsRow = new XMLElement("UserInteractions");

        XMLElement interaction = null;

        for (int i = 0; i < registeredVariables.size(); i++) {
            rv = (ReplayVariable) registeredVariables.elementAt(i);

            currentTitle = rv.getTitle();
            if (!currentTitle.equals(description) || interaction == null) {//new replay group
                interaction = new XMLElement("InteractionGroup");
                interaction.setAttribute("name", currentTitle);
                interactionsRow.addChild(interaction);
                description = currentTitle;
            }

            currentVarName = rv.getVariableName();
            currentVarValue = getStoredValue(currentVarName);
            if (currentVarValue != null) {
                XMLElement var = new XMLElement("InteractionVariable");
                var.setAttribute("name", currentVarName);
                var.setText(currentVarValue.toString());
                interaction.addChild(var);
            }
        }

        return interactionsRow;
    }

}
