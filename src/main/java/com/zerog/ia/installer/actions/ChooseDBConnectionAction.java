/*
 * Holds the settings of a database-connection panel step: the database type, five fields that each
 * hold a variable reference, a description and three switches. Only the description is run through
 * the variable manager on read; the five field getters return their stored strings as they are.
 * The constructor sets the title from the resource bundle, and getSerializableProperties names the
 * ten saved properties, leaving out the transient map.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

import java.util.HashMap;

/**
 *  Panel step: the end user names a database server (host, port, database or
 *  Oracle SID, user, password) of the project's database type and may test
 *  the connection.  Each field's value goes into the variable the designer
 *  gave it ($DB_SERVER_HOST$...).
 */
public class ChooseDBConnectionAction extends InstallPanelAction {
    /**
     * The default text comes from the resource bundle; any $VAR$ in it is resolved only when
     * getDescription is called.
     */
    private String description = IAResourceBundle.getValue("ChooseDBConnectionAction.description");
    private String dbDriverType = "MySQL";
    /**
     * Each of these five defaults is a variable reference, not a value, and its getter returns it
     * unsubstituted.
     */
    private String serverHost = "$DB_SERVER_HOST$";
    private String serverPort = "$DB_SERVER_PORT$";
    private String dbName = "$DB_NAME$";
    private String username = "$DB_USERNAME$";
    private String password = "$DB_PASSWORD$";
    /**
     * Defaults: the test button is shown, no test is run on Next, and no empty-database check is
     * made.
     */
    private boolean includeTestConnectionButton = true;
    private boolean performTestConnectionOnClickingNext = false;
    private boolean includeDatabaseEmptyCheck = false;
    /**
     * Transient, so it is never saved with the project and starts empty in each new instance; it
     * is a raw HashMap with untyped keys and values.
     */
    private transient HashMap hashMaps = new HashMap();

    static {
        ClassInfoManager.registerClassInfo(ChooseDBConnectionAction.class, IAResourceBundle.getValue("Designer.Action.ChooseDBConnectionAction.visualName"), null);
    }

    public ChooseDBConnectionAction() {
        setTitle(IAResourceBundle.getValue("ChooseDBConnectionAction.title"));
    }

    /**
     * Ten names, one for each field except hashMaps; a field left off this list is not among the
     * saved properties.
     */
    public static String[] getSerializableProperties() {
        return new String[]{"description", "dbDriverType", "serverHost", "serverPort", "dbName", "username", "password",
                "includeTestConnectionButton", "performTestConnectionOnClickingNext", "includeDatabaseEmptyCheck"};
    }

    /**
     *  The field values by the variable each goes into.
     */
    public HashMap getHashMaps() {
        // Returns the live map, not a copy, so a caller's puts are seen by every other caller.
        return hashMaps;
    }

    public String getDescription() {
        // Substitutes on each call, so a description like "Connect to $DB_NAME$" shows the
        // variable's value at that moment.
        return variableManager.substitute(description);
    }

    public void setDescription(String s) {
        description = s;
    }

    /**
     *  The database type, as DbTypeFactory names it (MySQL, PostgreSQL, Oracle...).
     */
    public String getDbDriverType() {
        return dbDriverType;
    }

    public void setDbDriverType(String s) {
        dbDriverType = s;
    }

    public String getServerHost() {
        return serverHost;
    }

    public void setServerHost(String s) {
        serverHost = s;
    }

    public String getServerPort() {
        return serverPort;
    }

    public void setServerPort(String s) {
        serverPort = s;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String s) {
        dbName = s;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String s) {
        username = s;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String s) {
        password = s;
    }

    public boolean isIncludeTestConnectionButton() {
        return includeTestConnectionButton;
    }

    public void setIncludeTestConnectionButton(boolean b) {
        includeTestConnectionButton = b;
    }

    public boolean isPerformTestConnectionOnClickingNext() {
        return performTestConnectionOnClickingNext;
    }

    public void setPerformTestConnectionOnClickingNext(boolean b) {
        performTestConnectionOnClickingNext = b;
    }

    public boolean isIncludeDatabaseEmptyCheck() {
        return includeDatabaseEmptyCheck;
    }

    public void setIncludeDatabaseEmptyCheck(boolean b) {
        includeDatabaseEmptyCheck = b;
    }
}
