package com.zerog.ia.installer.util;

import com.zerog.util.IAResourceBundle;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import unnamed.DatabaseHandler;
import unnamed.DbTypeFactory;
import unnamed.DebugLog;

/**
 * Tests a connection to a database the end user names (the database panel
 * and console): the kind's handler builds the URL, the JDBC drivers on the
 * class path answer it. The result is a status code; its message comes from
 * the keys DatabaseConnectionUtil.status.CODE.
 */
public class DatabaseConnectionUtil {
    public static final int SUCCESS = 1000;
    public static final int DATABASE_NOT_EMPTY = 1001;
    public static final int UNKNOWN_TYPE = 1002;
    public static final int NO_DRIVER = 1003;
    public static final int CANNOT_CONNECT = 1004;
    public static final int LOGIN_FAILED = 1005;
    public static final int NO_DATABASE = 1006;
    public static final int FIELDS_INCOMPLETE = 1007;
    public static final int NOT_TESTED = 1008;
    public static final int ERROR = 1009;

    public static int testDatabaseConnection(String dbType, String host, String port, String database,
                                             String user, String password, boolean emptyCheck) {
        DatabaseHandler handler = dbType == null ? null : DbTypeFactory.create(dbType);
        if (handler == null) {
            return UNKNOWN_TYPE;
        }
        handler.setDbType(dbType);
        handler.setHost(host.trim());
        handler.setPort(port.trim());
        handler.setDatabase(database.trim());
        String url = handler.buildUrl();
        try {
            Class.forName(handler.getDriverClass());
        } catch (Throwable t) {
            // a driver of another name for the same URLs may be on the class path
        }
        Connection con = null;
        try {
            con = DriverManager.getConnection(url, user, password);
            if (emptyCheck) {
                ResultSet tables = con.getMetaData().getTables(con.getCatalog(), null, "%", new String[]{"TABLE"});
                boolean empty = !tables.next();
                tables.close();
                if (!empty) {
                    return DATABASE_NOT_EMPTY;
                }
            }
            return SUCCESS;
        } catch (SQLException e) {
            DebugLog.logInfo("Database connection test of " + url + ": " + e.getSQLState() + " " + e.getMessage());
            return statusOf(e);
        } finally {
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException e) {
                }
            }
        }
    }

    /**
     * What a failed connection tells, by its SQL state: 08 no connection,
     * 28 bad login, 3D (42000 with MySQL's 1049) no such database.
     */
    static int statusOf(SQLException e) {
        String state = e.getSQLState();
        if (e.getMessage() != null && e.getMessage().startsWith("No suitable driver")) {
            return NO_DRIVER;
        }
        if (state == null) {
            return ERROR;
        }
        if (state.startsWith("08")) {
            return CANNOT_CONNECT;
        }
        if (state.startsWith("28")) {
            return LOGIN_FAILED;
        }
        if (state.startsWith("3D") || e.getErrorCode() == 1049) {
            return NO_DATABASE;
        }
        return ERROR;
    }

    public static boolean isSuccess(int status) {
        return status == SUCCESS;
    }

    public static boolean isWarn(int status) {
        return status == DATABASE_NOT_EMPTY;
    }

    public static String getTestConnectionStatusMessage(int status) {
        return IAResourceBundle.getValue("DatabaseConnectionUtil.status." + status);
    }

    public static boolean isOracle(String dbType, String driverClass) {
        return "Oracle".equals(dbType) || (driverClass != null && driverClass.toLowerCase().indexOf("oracle") >= 0);
    }

    public static boolean isDB2(String dbType, String driverClass) {
        return "DB2".equals(dbType) || (driverClass != null && driverClass.toLowerCase().indexOf("db2") >= 0);
    }

    /**
     * Whether the server at serverUrl (a database URL without its database)
     * has the database: a login to it is taken.
     */
    public static boolean dbAlreadyExist(String serverUrl, String databaseName, String user, String password,
                                         String dbType, String driverClass) {
        try {
            DriverManager.getConnection(serverUrl + databaseName, user, password).close();
            return true;
        } catch (SQLException e) {
            return false;
        }
    }
}
