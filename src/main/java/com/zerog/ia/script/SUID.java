package com.zerog.ia.script;

/**
 *  Script unique ids: the ids that tell apart the objects of the projects
 *  (scripts) a designer writes.
 */
public class SUID {

    /**
     *  A new id, different from every other made.
     */
    public static String createIdentifier() {
        return java.util.UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }
}
