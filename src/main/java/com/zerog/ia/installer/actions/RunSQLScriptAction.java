/*
 * Stores the connection settings and a script location. At install time it builds a database
 * handler for the chosen type, feeds it the substituted settings and has it run the script split
 * by the delimiter. The settings are kept raw, with their $VAR$ references intact, and
 * substitution happens only inside installSelf. The getters therefore return unresolved text, and
 * the values used are those the variables hold when the action runs.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.GeneralAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

import unnamed.DatabaseHandler;
import unnamed.DatabaseHandlerException;
import unnamed.DbTypeFactory;

/**
 *  Install action: runs an SQL script into the database the end user chose
 *  (by default the variables the database connection step sets), statement
 *  by statement, through the handler of the database type; it stops at the
 *  first failing statement.  The statements run and their results go into
 *  the install log.
 */
public class RunSQLScriptAction extends GeneralAction {
    private String dbType = "MySQL";
    /**
     * Empty means the handler keeps its own driver. A value of only spaces also counts as empty,
     * because it is trimmed before the check.
     */
    private String driverClass = "";
    private String serverHost = "$DB_SERVER_HOST$";
    private String serverPort = "$DB_SERVER_PORT$";
    private String dbName = "$DB_NAME$";
    private String username = "$DB_USERNAME$";
    private String password = "$DB_PASSWORD$";
    private String scriptPath = "";
    private String delimiter = ";";

    static {
        ClassInfoManager.registerClassInfo(RunSQLScriptAction.class, IAResourceBundle.getValue("Designer.Action.RunSQLScriptAction.visualName"), null);
    }

    public static String[] getSerializableProperties() {
        return new String[]{"dbType", "driverClass", "serverHost", "serverPort", "dbName", "username", "password", "scriptPath", "delimiter"};
    }

    /**
     * Only a DatabaseHandlerException from runScript is caught; anything else thrown in this
     * method leaves installSelf.
     */
    public IAStatus installSelf() throws Exception {
        IAStatus status = new IAStatus(this, getVisualName(), IAStatus.SUCCESS);
        DatabaseHandler handler = DbTypeFactory.create(dbType);
        handler.setDbType(dbType);
        if (driverClass.trim().length() > 0) {
            handler.setDriverClass(driverClass.trim());
        }
        // Host, port, database name and user are substituted and then trimmed. For example,
        // "$DB_SERVER_HOST$" holding " db1 " reaches the handler as "db1".
        handler.setHost(variableManager.substitute(serverHost).trim());
        handler.setPort(variableManager.substitute(serverPort).trim());
        handler.setDatabase(variableManager.substitute(dbName).trim());
        handler.setUsername(variableManager.substitute(username).trim());
        // The password is substituted but not trimmed, so any leading or trailing spaces in it are
        // kept.
        handler.setPassword(variableManager.substitute(password));
        try {
            // The script path is substituted, while the delimiter is passed exactly as stored (";"
            // by default).
            handler.runScript(variableManager.substitute(scriptPath), delimiter);
            status.appendStatus(handler.getLog(), IAStatus.SUCCESS);
        } catch (DatabaseHandlerException e) {
            // On failure the status keeps the handler's log so far, followed by the exception
            // message, and marks the step as a nonfatal error instead of throwing.
            status.appendStatus(handler.getLog() + "\n" + e.getMessage(), IAStatus.NONFATAL_ERROR);
        }
        return status;
    }

    public String getDbType() {
        return dbType;
    }

    public void setDbType(String s) {
        dbType = s;
    }

    /**
     *  The JDBC driver's class when not the type's own (empty: the type's).
     */
    public String getDriverClass() {
        return driverClass;
    }

    public void setDriverClass(String s) {
        driverClass = s;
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

    public String getScriptPath() {
        return scriptPath;
    }

    public void setScriptPath(String s) {
        scriptPath = s;
    }

    public String getDelimiter() {
        return delimiter;
    }

    public void setDelimiter(String s) {
        delimiter = s;
    }
}
