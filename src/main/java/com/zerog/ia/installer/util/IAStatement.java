/*
 * Stores the text once and the placeholder values in a table; output replaces each placeholder on
 * every call and leaves the stored text unchanged.
 */
package com.zerog.ia.installer.util;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 *  A message with placeholders (#NAME#) filled in before it is shown.
 */
public class IAStatement {
    private String text;
    private Hashtable values = new Hashtable();

    public IAStatement(String text) {
        this.text = text;
    }

    public void setVariable(String placeholder, String value) {
        // Null becomes the empty string, as Hashtable takes no null values; setting a placeholder
        // again replaces its value.
        values.put(placeholder, value == null ? "" : value);
    }

    public String output() {
        String result = text;
        for (Enumeration e = values.keys(); e.hasMoreElements(); ) {
            String placeholder = (String) e.nextElement();
            result = result.replace(placeholder, (String) values.get(placeholder));
        }
        return result;
    }

    public String toString() {
        return output();
    }
}
