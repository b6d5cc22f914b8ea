/*
 * Gives VariableStringResolver the same delimiter, BuildTimeVariableManager.DELIM_STR, as both
 * start and end of a variable name.
 */
package com.zerog.ia.installer.util;

/**
 *  Resolves @NAME@ build-time variables.
 */
public class IABuildVariableStringResolver extends VariableStringResolver {

    public String getVariableStartPattern() {
        return BuildTimeVariableManager.DELIM_STR;
    }

    public String getVariableEndPattern() {
        return BuildTimeVariableManager.DELIM_STR;
    }
}
