package com.zerog.ia.installer.actions;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.CustomCodeConsoleProxy;
import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

import java.util.HashMap;

/**
 *  Console step: the end user names a database server (host, port, database or
 *  Oracle SID, user, password) of the project's database type and may test
 *  the connection (before going on).  Each field's value goes into the variable the designer
 *  gave it ($DB_SERVER_HOST$...).
 */
public class ChooseDBConnectionActionConsole extends InstallConsoleAction {
    private String description = IAResourceBundle.getValue("ChooseDBConnectionAction.description");
    private String dbDriverType = "MySQL";
    private String serverHost = "$DB_SERVER_HOST$";
    private String serverPort = "$DB_SERVER_PORT$";
    private String dbName = "$DB_NAME$";
    private String username = "$DB_USERNAME$";
    private String password = "$DB_PASSWORD$";
    private boolean performTestConnectionOnClickingNext = false;
    private transient HashMap hashMaps = new HashMap();

    static {
        ClassInfoManager.registerClassInfo(ChooseDBConnectionActionConsole.class, IAResourceBundle.getValue("Designer.Action.ChooseDBConnectionActionConsole.visualName"), null);
    }

    public ChooseDBConnectionActionConsole() {
        setTitle(IAResourceBundle.getValue("ChooseDBConnectionAction.title"));
    }

    public static String[] getSerializableProperties() {
        return new String[]{"description", "dbDriverType", "serverHost", "serverPort", "dbName", "username", "password",
                "performTestConnectionOnClickingNext"};
    }

    /**
     *  The field values by the variable each goes into.
     */
    public HashMap getHashMaps() {
        return hashMaps;
    }

    public CustomCodeConsoleProxy getCustomCodeConsoleProxy() {
        return InstallConsole.cccp;
    }

    public String getDescription() {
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

    public boolean isPerformTestConnectionOnClickingNext() {
        return performTestConnectionOnClickingNext;
    }

    public void setPerformTestConnectionOnClickingNext(boolean b) {
        performTestConnectionOnClickingNext = b;
    }
}
