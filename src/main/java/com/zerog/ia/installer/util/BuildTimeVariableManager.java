package com.zerog.ia.installer.util;

import com.zerog.common.java.util.PropertiesUtil;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.LifeCycleManager;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.util.ObjectKeeper;
import com.zerog.util.ZGUtil;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import unnamed.IAVariableStringResolver;
import unnamed.UpdatableVariable;
import unnamed.VariableRepository;

/**
 * The BuildTimeVariableManager collects build variables defined
 * by IA into a Hashtable for quick lookup.
 *
 * <br>The @ symbol is used as a demarcator in IA.
 */

public class BuildTimeVariableManager implements VariableRepository
{

	private static BuildTimeVariableManager instance = new BuildTimeVariableManager();

	private Hashtable variables = new Hashtable();

	private transient Installer installer = null;

	public static final String DELIM_STR = "@";

	public static final String NULL_STR = "";

	private Vector variableExceptions = null;

	private Vector stringResolvers = new Vector();
	
	private boolean substitutionEnabled = true;
	
	private boolean disableUnknownVariablesSubstitution = false;
	
	/**
	 * Buildtime variables defined by the user are with these prefixes.
	 */
	public static final String BUILDTIMEVARIABLE_STR = "@IA_BTV_";
	public static final String SYSTEM_ENV_BUILDTIMEVARIABLE_STR = "IA_BTV_";

	static {
		ObjectKeeper.addObject(instance);
	}

	public BuildTimeVariableManager() {
		super();
		IABuildVariableStringResolver varResolver = new IABuildVariableStringResolver();
		varResolver.setVariableRepository(this);
		this.stringResolvers.add(varResolver);
	}

	public static BuildTimeVariableManager getInstance() {
		return LifeCycleManager.getInstaller().getBuildTimeVariableManager();
	}

	/**
	 * After an installer is deserialized,
	 * <br>you should pass it into this manager.
	 * @param aInstaller The current installer
	 */
	public void initializeInstaller(Installer aInstaller) {
		installer = aInstaller;
		variableExceptions = aInstaller.getReplayVariablesExcluded();
	}

	/**
	 * Returns a Vector of strings containing the variable names
	 * <br>that ARE NOT to be substituted during replay.
	 * @return A Vector of Strings containing the names of variables excluded from substitution
	 */
	public Vector getVariableExceptions() {
		return variableExceptions;
	}

	/**
	 * Removes all variables from internal storage.
	 */
	public synchronized void removeAllVariables() {
		variables.clear();
	}

	/**
	 * Sets a variable; an existing UpdatableVariable is updated in place.
	 * <br>If <code>name</code> is empty, nothing is done.
	 * @param name The variable name, surrounding "@" characters are stripped
	 * @param newValue The new value
	 * @return The previous value
	 */
	public synchronized Object setVariable(String name, Object newValue) {
		String varName = stripDELIM(name);
		Object oldValue = "";
		if (newValue == null) {
			newValue = NULL_STR;
		}

		if (name != null && !name.equals(NULL_STR)) {
			oldValue = variables.get(varName);
			if (oldValue instanceof UpdatableVariable) {
				if (oldValue != null) {
					((UpdatableVariable) oldValue).update(newValue);
				}
			} else {
				variables.put(varName, newValue);
			}
		}
		return oldValue;
	}

	/**
	 * Clean up the variableMap
	 */
	public void clearVariableMap() {
		variables.clear();
	}

	/**
	 * Remove a variable
	 * @param name
	 */
	public void removeVariable(String name) {
		variables.remove(name);
	}

	/**
	 * Returns the value of this variable.
	 * @param name The name of the variable
	 * @return The value of the variable
	 */
	public synchronized Object getVariable(String name) {
		Object value = null;
		if (name != null) {
			String varName = stripDELIM(name);
			value = variables.get(varName);
		}
		return value;
	}

	/**
	 * Substitutes variables found in aString with values from the BuildTimeVariableManager.
	 * <br>Unknown variables will be stripped.
	 * @param aString The String to be processed
	 * @return The updated String
	 */
	public String substitute(String aString) {
		return substitute(aString, true);
	}

	/**
	 * Substitues installer variables. but does not substitue unknown variables nor file separators.
	 * 
	 * @param s
	 * @return
	 */
	public String substituteKeepingFileSepsAndUnknownVars(String s) {
		setDisableUnknownVariablesSubstitution(true);
		
		variables.remove("/");
		setVariable("@\\@", "@/@");
		
		MagicFolder.useVariableFileSeparator();
		
		String output = substitute(s, false);
		
		MagicFolder.useSystemFileSeparator();
		setVariable("@/@", "$prop.file.separator$");
		setVariable("@\\@", "$prop.file.separator$");
		
		setDisableUnknownVariablesSubstitution(false);
		
		return output;
	}

	/**
	 * Substitute the variable and remove the unidentified one if aStripUnknownVariables is
	 * true. 
	 * 
	 */

	public String substitute(String aString, boolean aStripUnknownVariables) {
		if (aString == null) {
			return NULL_STR;
		}
		StringBuffer strBufOut = new StringBuffer(aString.length());
		int idxBegin = 0;
		int idxEnd = 0;
		while (idxBegin < aString.length()) {
			VariableFinder vf = new VariableFinder(stringResolvers);
			boolean foundToHasSubstition = vf.findNextVariable(aString, idxBegin);
			if (foundToHasSubstition) {
				int[] foundPos = vf.getVariablePosition();
				idxEnd = foundPos[0];
				strBufOut.append(aString.substring(idxBegin, idxEnd));
				idxBegin = foundPos[0];
				idxEnd = foundPos[1];
				String varName = aString.substring(idxBegin, idxEnd);
				IAVariableStringResolver resolver = vf.getVariableResolver();
				boolean[] subsNeeded = new boolean[]{false};
				String value = resolver.getValueOfVariable(varName, subsNeeded);
				if ((installer != null) && (installer.getUnsubstitutableVariables().contains(varName))) {
					subsNeeded[0] = false;
				}
				if (value != null) {
					if (subsNeeded[0]) {
						value = substitute(value, aStripUnknownVariables);
					}
					strBufOut.append(value);
				} else if (!aStripUnknownVariables) {
					String unknownVariable = aString.substring(idxBegin, idxEnd);
					strBufOut.append(unknownVariable);
				} else {
					// Throw away the unknown variable if aStripUnknownVariables == true
				}
				idxBegin = idxEnd;
			} else {
				strBufOut.append(aString.substring(idxBegin, aString.length()));
				break;
			}
		}
		return strBufOut.toString();
	}

	/**
	 * Removes leading and trailing DELIM_STR from the specified String, if present.
	 * @param aVarName The String to remove the delimiter from
	 * @return The delimiter-free String
	 */
	public static String stripDELIM(String aVarName) {
		StringBuffer buff = new StringBuffer();
		String delimless = aVarName.trim();
		if (delimless.startsWith("@")) {
			if (delimless.endsWith("@")) {
				buff.append(delimless.substring(1, delimless.length() - 1));
			} else {
				buff.append(delimless.substring(1, delimless.length()));
			}
		} else if (delimless.endsWith("@")) {
			buff.append(delimless.substring(0, delimless.length() - 1));
		} else {
			buff.append(delimless);
		}
		return buff.toString();
	}

	/**
	 * Returns an enumeration of all of the names (keys), of the hashtable
	 * @return An Enumeration of all of the names
	 */
	public Enumeration names() {
		return variables.keys();
	}
	public void setSubstitutionEnabled(boolean substitutionEnabled) {
		this.substitutionEnabled = substitutionEnabled;
	}
	
	
	public String getValueOfVariable(String variableName) {
		Object objValue = getVariable(variableName);
		return objValue != null ? objValue.toString() : null;
	}



	public void addStringResolver(IAVariableStringResolver stringResolver) {
		stringResolvers.add(stringResolver);
	}
	
	
	public boolean isDisableUnknownVariablesSubstitution() {
		return disableUnknownVariablesSubstitution;
	}

	public void setDisableUnknownVariablesSubstitution(
			boolean disableUnknownVariablesSubstitution) {
		this.disableUnknownVariablesSubstitution = disableUnknownVariablesSubstitution;
	}

	/**
	 * This method populates the BuildtimeVariableManager with the user defined
	 * buildTime variables defined
	 * @param rows The BuildTimeVariableAtom rows
	 */
	public void setDataToVariableManager(Vector rows) {
		clearVariableMap();

		for (int i = 0; i < rows.size(); i++) {
			BuildTimeVariableAtom btv = (BuildTimeVariableAtom) rows.elementAt(i);
			String key = btv.getKey();
			String value = (String) btv.getValue(i);
			if (!NULL_STR.equalsIgnoreCase(key)) {
				try {
					setVariable(stripDELIM(key), value);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				System.err.println("A buildtime variable specified does not have a proper key");
			}
		}
	}


	/**
	 * Add buildtime variables from the properties-file specified by the system property "ia.buildtimevariable.propertyfile".
	 */
	public void addVariablesFromPropertiesFile(){
		String propFile = System.getProperty("ia.buildtimevariable.propertyfile");
		if (propFile == null || propFile.equalsIgnoreCase(""))
			return;
		File file = new File (propFile);
		if (file.exists()){
			Properties props = PropertiesUtil.loadProperties(file);
			Enumeration propKeys = props.keys();
			if (propKeys != null){
				while (propKeys.hasMoreElements()){
					String key = (String) propKeys.nextElement(); 
					String value = (String) props.getProperty(key);
					if (!NULL_STR.equalsIgnoreCase(key)) {
						setVariable(stripDELIM(key), value);
					} else {
						System.err.println("A buildtime variable specified does not have a proper key");	
					}	
				}
			}
		}else{
			System.err.println("Specified build time variable properties file does not exists");
		}
	}
	
	/**
	 * reads environment variables in the system which have a prefix of "IA_BTV_", and strips
	 * the prefix and adds them into the the buildtime variable manager. For example an environment
	 * variable "IA_BTV_INSTALLER_URL=http://someurl" has the key "INSTALLER_URL" and value=
	 * "http://someurl".
	 */
	public void readBuildTimeVariablesFromEnvVariables(boolean varsEnabled){
		String key = null;
		String value = null;
		String variableName = null;
		Properties enVars = null;
		try{
			if (varsEnabled)
				enVars = ZGUtil.getEnvVars();
		}catch(Throwable t)
		{
			System.err.println("Could not read environmental variables from the system for build time variables.");	
		}		
		
		if (enVars != null){
			Enumeration enumVars = enVars.keys();
			if ( enumVars != null){				
				while(enumVars.hasMoreElements()){
					variableName = (String)enumVars.nextElement();
					if (variableName.startsWith(SYSTEM_ENV_BUILDTIMEVARIABLE_STR) || variableName.startsWith(BUILDTIMEVARIABLE_STR)){
						value = (String)enVars.get(variableName);
						key = variableName;
						if (variableName.startsWith(SYSTEM_ENV_BUILDTIMEVARIABLE_STR))
							key = key.substring(SYSTEM_ENV_BUILDTIMEVARIABLE_STR.length(), key.length());
						else if (variableName.startsWith(BUILDTIMEVARIABLE_STR))
							key = key.substring(BUILDTIMEVARIABLE_STR.length(), key.length());
						key = stripDELIM(key);
						if (value != null ){
							if (!NULL_STR.equalsIgnoreCase(key)) {
								setVariable(stripDELIM(key), value);
							} else {
								System.err.println("A buildtime variable specified does not have a proper key");	
							}
						}
					}
				}
			}
		}
	}
}
