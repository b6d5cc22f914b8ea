/*
 * Resolves $NAME$ tokens: it strips the one-character delimiters and looks up the name in the
 * repository. setVariableRepository must be called before any lookup.
 */
package com.zerog.ia.installer.util;

import unnamed.IAVariableStringResolver;
import unnamed.VariableRepository;

/**
 *  Resolves $NAME$ variables from a VariableRepository.
 */
public class VariableStringResolver extends IAVariableStringResolver {
    private VariableRepository repository;

    public void setVariableRepository(VariableRepository repository) {
        this.repository = repository;
    }

    public String getVariableStartPattern() {
        return "$";
    }

    public String getVariableEndPattern() {
        return "$";
    }

    public String getValueOfVariable(String variable, boolean[] resolved) {
        // "$HOME$" gives "HOME".
        String name = variable.substring(getVariableStartPattern().length(), variable.length() - getVariableEndPattern().length());
        Object value = repository.getVariable(name);
        if (value == null) {
            return null;
        }
        // Any found value is marked as needing a further substitution pass; an unknown name leaves
        // the flag false and returns null.
        resolved[0] = true;
        return value.toString();
    }
}
