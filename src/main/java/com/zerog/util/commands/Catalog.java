package com.zerog.util.commands;

/**
 *  The commands the installer can run here: a command class is available
 *  when the classes it is written against (a platform's library, such as
 *  jt400 for the commands run on an IBM i) load on this machine.
 */
public class Catalog {
    private static Catalog instance = new Catalog();

    public static Catalog getInstance() {
        return instance;
    }

    public boolean isCommandAvailable(Class command) {
        try {
            command.getDeclaredMethods();
            command.getDeclaredFields();
            return true;
        } catch (LinkageError e) {
            return false;
        }
    }
}
