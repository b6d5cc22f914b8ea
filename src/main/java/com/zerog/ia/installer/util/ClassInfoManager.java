/*
 * Keeps two static tables keyed by Class, one of names and one of icon paths; registerClassInfo
 * fills them and the getters read them, falling back to the simple class name and to no icon.
 */
package com.zerog.ia.installer.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Hashtable;

/**
 *  The name and icon of each kind of project piece, as the designer shows them.
 */
public class ClassInfoManager {
    private static Hashtable descriptions = new Hashtable();
    private static Hashtable iconPaths = new Hashtable();

    public static void registerClassInfo(Class c, String description, String iconPath) {
        if (description != null) {
            descriptions.put(c, description);
        }
        if (iconPath != null) {
            iconPaths.put(c, iconPath);
        }
    }

    public static String getClassDescription(Class c) {
        try {
            // Initializing the class runs its static initializer, so a registration made there is
            // in the table before the lookup; a class that cannot be found is ignored.
            Class.forName(c.getName(), true, c.getClassLoader());
        } catch (ClassNotFoundException e) {
        }
        String d = (String) descriptions.get(c);
        if (d == null) {
            String name = c.getName();
            d = name.substring(name.lastIndexOf('.') + 1);
        }
        return d;
    }

    public static Image getClassIcon(Class c) {
        String path = (String) iconPaths.get(c);
        if (path == null) {
            return null;
        }
        // The icon path is looked up through this class's loader, not through the loader of c.
        URL url = ClassInfoManager.class.getClassLoader().getResource(path);
        return url == null ? null : Toolkit.getDefaultToolkit().getImage(url);
    }
}
