package com.zerog.ia.installer.util;

/**
 *  The access to installer variables that project pieces use; it hands on to
 *  the VariableManager.
 */
public class VariableFacade {
    private static VariableFacade instance = new VariableFacade();

    public static VariableFacade getInstance() {
        return instance;
    }

    public Object getVariable(String name) {
        return VariableManager.getInstance().getVariable(name);
    }

    public Object setVariable(String name, Object value) {
        return VariableManager.getInstance().setVariable(name, value);
    }

    /**
     *  Sets a variable from a field of an HTML panel's form.
     */
    public Object setHTMLVariable(String name, String value) {
        return setVariable(name, value);
    }

    public String substitute(String s) {
        return VariableManager.getInstance().substitute(s);
    }

    /**
     *  Substitutes; with keepUnknownVariables unknown variables stay as written.
     */
    public String substitute(String s, boolean keepUnknownVariables) {
        return VariableManager.getInstance().substitute(s, !keepUnknownVariables);
    }
}
