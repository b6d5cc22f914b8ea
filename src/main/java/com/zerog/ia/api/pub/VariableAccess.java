/*
 * Reads, lists and sets variables by name, substitutes them into text, and reads encrypted
 * variables or decrypts an encrypted value.
 */
package com.zerog.ia.api.pub;

import java.util.Enumeration;

/**
 *  Custom code's access to the installer's variables.
 */
public interface VariableAccess {
    String substitute(String text);

    Object getVariable(String name);

    Enumeration getVariables();

    Object setVariable(String name, Object value);

    Object getEncryptedVariable(String name);

    String decryptEncryptedValue(String encryptedValue);
}
