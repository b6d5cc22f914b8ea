package com.zerog.util;

import java.util.Vector;

/**
 *  Holds objects that must stay loaded for the life of the program.
 */
public class ObjectKeeper {
    private static Vector objects = new Vector();

    public static void addObject(Object o) {
        objects.addElement(o);
    }
}
