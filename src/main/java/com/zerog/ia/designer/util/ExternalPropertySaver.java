package com.zerog.ia.designer.util;

import java.util.Hashtable;

/**
 * What the project's localised text files are to hold besides the pieces'
 * own properties: keys that stand for other keys (a step label of the
 * installer is its panel's title).
 */
public class ExternalPropertySaver {
    private Hashtable keyReferences = new Hashtable();

    public void clearResourceKeyRedirection() {
        keyReferences.clear();
    }

    /** The key's text is the text of the referenced key. */
    public void addResourceKeyReference(String key, String referencedKey) {
        keyReferences.put(key, referencedKey);
    }

    public String getResourceKeyReference(String key) {
        return (String) keyReferences.get(key);
    }
}
