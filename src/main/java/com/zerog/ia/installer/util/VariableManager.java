/*
 * Holds the installer's variables and performs substitution. Variables are kept in a Hashtable
 * keyed by the name with its $ delimiters stripped. substitute scans a string with a
 * VariableFinder over two resolvers: one reads $NAME$ from this store, the other handles external
 * resources. When a resolver says a value may itself hold variables, substitute recurses into it.
 * Until initializeInstaller is called, the response-file exceptions and unsubstitutable-variable
 * checks are skipped. The class also provides rule comparison helpers and AES encryption of
 * values.
 */
package com.zerog.ia.installer.util;

import com.zerog.ia.installer.Installer;

import java.util.Base64;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import unnamed.IAVariableStringResolver;
import unnamed.UpdatableVariable;
import unnamed.VariableRepository;

/**
 *  The installer's variables.  $NAME$ in a string is replaced by the value of
 *  NAME and $L{bundle.key} by localised project text; unknown variables are
 *  dropped unless unknown-variable substitution is disabled.
 */
public class VariableManager implements VariableRepository {

    public static final String DELIM_STR = "$";
    public static final String NULL_STR = "";

    /** rule operations of CompareVariable and CompareRegExpression */
    public static final Hashtable supportedOperations = new Hashtable();
    /** rule operations of CompareVariableNumerically and CompareVersions */
    public static final Hashtable supportedNumericOperations = new Hashtable();

    /**
     * Created when the class loads and shared through getInstance.
     */
    private static VariableManager instance = new VariableManager();

    /**
     * Keys are stripped names; values are whatever was set, including UpdatableVariable objects.
     */
    private Hashtable variables = new Hashtable();
    /**
     * When two matches start at the same place with equally long start patterns, VariableFinder
     * keeps the one found first in this order.
     */
    private Vector stringResolvers = new Vector();
    /**
     * Stays null until initializeInstaller is called.
     */
    private transient Installer installer = null;
    /**
     * When false, the one-argument substitute drops unknown variables.
     */
    private boolean disableUnknownVariablesSubstitution = false;
    private boolean substitutionEnabled = true;

    static {
        // Each rule operator text maps to a one-character code. The numeric table reuses "=" and
        // "!=" but with its own codes, so string and numeric codes never clash.
        supportedOperations.put("=", Character.valueOf('='));
        supportedOperations.put("!=", Character.valueOf('!'));
        supportedOperations.put("equalsIgnoreCase", Character.valueOf('a'));
        supportedOperations.put("beginsWith", Character.valueOf('b'));
        supportedOperations.put("endsWith", Character.valueOf('e'));
        supportedOperations.put("contains", Character.valueOf('c'));
        supportedOperations.put("doesNotContain", Character.valueOf('d'));
        supportedNumericOperations.put("=", Character.valueOf('z'));
        supportedNumericOperations.put("!=", Character.valueOf('y'));
        supportedNumericOperations.put("<", Character.valueOf('x'));
        supportedNumericOperations.put("<=", Character.valueOf('w'));
        supportedNumericOperations.put(">", Character.valueOf('v'));
        supportedNumericOperations.put(">=", Character.valueOf('u'));
    }

    public VariableManager() {
        // The resolver is pointed back at this store so that $NAME$ tokens look up these
        // variables.
        VariableStringResolver varResolver = new VariableStringResolver();
        varResolver.setVariableRepository(this);
        stringResolvers.add(varResolver);
        stringResolvers.add(new ExternalResourceStringResolver());
        // Predefines the platform's file and path separators and an empty-string variable.
        setVariable("/", System.getProperty("file.separator"));
        setVariable(";", System.getProperty("path.separator"));
        setVariable("EMPTY_STRING", NULL_STR);
    }

    public static VariableManager getInstance() {
        return instance;
    }

    /**
     *  After a project is loaded it is handed to the manager.
     */
    public void initializeInstaller(Installer aInstaller) {
        installer = aInstaller;
    }

    /**
     *  The variables a response file leaves out (ReplayVariable entries).
     */
    public Vector getVariableExceptions() {
        // Returns an empty Vector before a project is loaded.
        return installer == null ? new Vector() : installer.getReplayVariablesExcluded();
    }

    public synchronized Object setVariable(String name, Object newValue) {
        Object oldValue = null;
        // A null name, or one that strips to empty such as "  ", is ignored: nothing is stored and
        // null is returned.
        if (name == null) {
            return null;
        }
        String varName = stripDELIM(name);
        if (varName.equals(NULL_STR)) {
            return null;
        }
        if (newValue == null) {
            // null is stored as "", so a later getVariable returns "" rather than null.
            newValue = NULL_STR;
        }
        oldValue = variables.get(varName);
        // An existing UpdatableVariable is updated in place, unless the new value is itself an
        // UpdatableVariable, which replaces it. In both cases the old object is returned.
        if (oldValue instanceof UpdatableVariable && !(newValue instanceof UpdatableVariable)) {
            ((UpdatableVariable) oldValue).update(newValue);
        } else {
            variables.put(varName, newValue);
        }
        return oldValue;
    }

    public synchronized Object getVariable(String name) {
        if (name == null) {
            return null;
        }
        // Looks up by the stripped name, so "$X$" and "X" find the same variable.
        return variables.get(stripDELIM(name));
    }

    public String getValueOfVariable(String variableName) {
        Object objValue = getVariable(variableName);
        return objValue != null ? objValue.toString() : null;
    }

    public synchronized void removeVariable(String name) {
        variables.remove(stripDELIM(name));
    }

    public Enumeration names() {
        return variables.keys();
    }

    public String substitute(String aString) {
        // By default unknown variables are stripped, unless that has been disabled.
        return substitute(aString, !disableUnknownVariablesSubstitution, 0);
    }

    public String substitute(String aString, boolean aStripUnknownVariables) {
        return substitute(aString, aStripUnknownVariables, 0);
    }

    /**
     * depth limits recursion to 32 nested expansions, so a value that refers to itself stops
     * expanding and is appended as it stands.
     */
    private String substitute(String aString, boolean stripUnknown, int depth) {
        if (aString == null) {
            return NULL_STR;
        }
        if (!substitutionEnabled) {
            return aString;
        }
        StringBuffer out = new StringBuffer(aString.length());
        int idxBegin = 0;
        while (idxBegin < aString.length()) {
            // A fresh finder searches from idxBegin on each pass.
            VariableFinder vf = new VariableFinder(stringResolvers);
            if (!vf.findNextVariable(aString, idxBegin)) {
                out.append(aString.substring(idxBegin));
                break;
            }
            int[] pos = vf.getVariablePosition();
            // Text before the token is copied unchanged.
            out.append(aString.substring(idxBegin, pos[0]));
            // The token keeps its delimiters, for example "$HOME$".
            String varName = aString.substring(pos[0], pos[1]);
            IAVariableStringResolver resolver = vf.getVariableResolver();
            // The resolver sets this flag when the value may itself contain variables.
            boolean[] subsNeeded = new boolean[]{false};
            String value = resolver.getValueOfVariable(varName, subsNeeded);
            // The unsubstitutable list is checked against the full token, delimiters included.
            if (installer != null && installer.getUnsubstitutableVariables().contains(varName)) {
                subsNeeded[0] = false;
            }
            if (value != null) {
                if (subsNeeded[0] && depth < 32) {
                    value = substitute(value, stripUnknown, depth + 1);
                }
                out.append(value);
            } else if (!stripUnknown) {
                out.append(varName);
            }
            // Scanning resumes after the token, so an inserted value is only expanded through the
            // recursive call, never rescanned here.
            idxBegin = pos[1];
        }
        return out.toString();
    }

    /**
     *  Removes the leading and trailing $ of a variable name, if present.
     */
    public static String stripDELIM(String aVarName) {
        // Trims, then removes at most one leading and one trailing $, never shortening to empty:
        // "$A$" gives "A" and "$" stays "$".
        String s = aVarName.trim();
        if (s.length() > 1 && s.startsWith(DELIM_STR)) {
            s = s.substring(1);
        }
        if (s.length() > 1 && s.endsWith(DELIM_STR)) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /**
     *  While substitution is off (a project being saved) strings come back as
     *  they are written.
     */
    public void setSubstitutionEnabled(boolean substitutionEnabled) {
        this.substitutionEnabled = substitutionEnabled;
    }

    public boolean isDisableUnknownVariablesSubstitution() {
        return disableUnknownVariablesSubstitution;
    }

    public void setDisableUnknownVariablesSubstitution(boolean disable) {
        this.disableUnknownVariablesSubstitution = disable;
    }

    // ---------------------------------------------------------------- comparisons used by rules

    public boolean areEqual(String a, String b) {
        return a.equals(b);
    }

    public boolean areNotEqual(String a, String b) {
        return !a.equals(b);
    }

    public boolean areEqualIgnoresCase(String a, String b) {
        return a.equalsIgnoreCase(b);
    }

    public boolean beginsWith(String a, String b) {
        return a.startsWith(b);
    }

    public boolean endsWith(String a, String b) {
        return a.endsWith(b);
    }

    public boolean subString(String a, String b) {
        // Also true when b is empty, as are beginsWith and endsWith.
        return a.indexOf(b) != -1;
    }

    // ---------------------------------------------------------------- encrypted values

    private static final SecretKeySpec VALUE_KEY = new SecretKeySpec("InstallAnywhere.".getBytes(), "AES");

    /**
     *  The value of a variable encrypted (as a response file records a
     *  secret value), or null for an unknown variable.
     */
    public Object getEncryptedVariable(String name) {
        Object value = getVariable(name);
        if (value == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, VALUE_KEY);
            // The value's UTF-8 bytes are encrypted and Base64-encoded so that the result is
            // printable text.
            return Base64.getEncoder().encodeToString(cipher.doFinal(value.toString().getBytes("UTF-8")));
        } catch (Exception e) {
            // Any cipher failure is rethrown as an unchecked exception.
            throw new IllegalStateException("unable to encrypt " + name + ": " + e);
        }
    }

    public String decryptEncryptedValue(String encryptedValue) {
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, VALUE_KEY);
            // Reverses getEncryptedVariable: Base64-decode, decrypt, then read the bytes as UTF-8.
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedValue)), "UTF-8");
        } catch (Exception e) {
            throw new IllegalArgumentException("not an encrypted value: " + encryptedValue);
        }
    }
}
