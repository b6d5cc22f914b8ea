/*
 * Runs SQL scripts and creates databases over JDBC, with connection settings kept in public fields
 * that a subclass turns into a URL through buildUrl. runScript and createDatabase follow the same
 * path: load and register the driver once (cached in the driver field), build the URL, open a
 * connection, then pass an array of statements to runStatements. runStatements writes each
 * statement and its outcome into a log buffer, which is then stored in lastLog, and records the
 * most recent failure text in lastError. readScriptStatements reads a script file and hands its
 * text to splitStatements, which cuts it into statements with a TokenSplitter set up with the
 * delimiter and both quote characters.
 */
package unnamed;

import com.zerog.ia.installer.db.SQLRunnerDriverProxy;
import com.zerog.ia.installer.util.DatabaseConnectionUtil;
import com.zerog.util.IAResourceBundle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public abstract class AbstractDatabaseHandler implements DatabaseHandler {
    // messages
    public static final String affectedRowsMessage = IAResourceBundle.getValue("Installer.installLog.runSQLScriptAction.affectedRows"); //$NON-NLS-1$

    /**
     * The message texts are looked up once, when the class loads, and are used as prefixes for log
     * lines and exception messages below.
     */
    public static final String sqlErrorMessage = IAResourceBundle.getValue("Installer.installLog.runSQLScriptAction.sqlErrorMessage"); //$NON-NLS-1$

    public static final String errorMessage = IAResourceBundle.getValue("Installer.installLog.runSQLScriptAction.errorMessage"); //$NON-NLS-1$

    public static final String scriptErrorMessage = IAResourceBundle.getValue("Installer.installLog.runSQLScriptAction.scriptError"); //$NON-NLS-1$

    public static final String scriptNotFoundMessage = IAResourceBundle.getValue("Installer.installLog.runSQLScriptAction.scriptNotFound"); //$NON-NLS-1$

    public static final String connectionErrorMessage = IAResourceBundle.getValue("Installer.installLog.runSQLScriptAction.connectionError"); //$NON-NLS-1$

    public static final String createDbErrorMessage = IAResourceBundle.getValue("Installer.installLog.runSQLScriptAction.dbcreationerror"); //$NON-NLS-1$

    /**
     * Set by runScript and createDatabase after runStatements finishes, even when a statement
     * failed, and returned by getLog.
     */
    public String lastLog = ""; //$NON-NLS-1$

    /**
     * Once set, by loadDriver here or by setDriver, runScript and createDatabase skip loading and
     * registering a driver.
     */
    public Driver driver = null;

    public String host = ""; //$NON-NLS-1$

    public String port = ""; //$NON-NLS-1$

    public String username = ""; //$NON-NLS-1$

    public String password = ""; //$NON-NLS-1$

    public String database = ""; //$NON-NLS-1$

    public String driverClass = ""; //$NON-NLS-1$

    public String urlTemplate = ""; //$NON-NLS-1$

    public String defaultDbName = ""; //$NON-NLS-1$

    public String dbType = ""; //$NON-NLS-1$

    /**
     * Overwritten on each failing statement and never cleared on success, so after a successful
     * run it may still hold an older error.
     */
    public String lastError = ""; //$NON-NLS-1$

    /**
     * loads the driver class dynamically and wraps it in a proxy
     */
    public Driver loadDriver(String driverName) throws Exception {
        // newInstance needs a public no-argument constructor; any failure propagates as a plain
        // Exception, which the callers wrap in DatabaseHandlerException.
        Driver driver = (Driver) Class.forName(driverName).newInstance();
        // The proxy, not the raw driver, is what the callers register with DriverManager.
        return new SQLRunnerDriverProxy(driver);
    }

    /**
     * reads in a sql file and splits it into statements
     */
    public String[] readScriptStatements(File script, String aDelimiter) throws IOException {
        // read entire script into a string buffer
        StringBuffer sb = new StringBuffer();
        // FileReader decodes with the platform default charset.
        BufferedReader in = new BufferedReader(new FileReader(script));
        try {
            String line;
            while ((line = in.readLine()) != null) {
                // readLine strips line terminators, so each line gets a "\n" back; statements that
                // span lines keep their breaks, and a last line without a terminator also ends in
                // "\n".
                sb.append(line + "\n"); //$NON-NLS-1$
            }
        } finally {
            // Closing in finally releases the file even when a read throws.
            in.close();
        }

        return splitStatements(sb.toString(), aDelimiter);
    }

    /**
     * split embedded statements
     */
    public String[] splitStatements(String script, String delimiter) {
        // break it up into sql statements
        TokenSplitter st = new TokenSplitter();
        // add tokens to make sure we dont split the string unnecessarily
        st.addOpenToken(delimiter);
        st.addCloseToken("'"); //$NON-NLS-1$
        st.addCloseToken("\""); //$NON-NLS-1$
        return st.split(script);
    }


    /**
     * Returns true only when no statement threw. With stopOnError the loop breaks at the first
     * failure; otherwise every statement is still tried. Example: three statements where the
     * second fails and stopOnError is true: the log holds the first statement and its count, then
     * the second statement and its error, the third never runs, and the result is false.
     */
    public boolean runStatements(String[] stmts, Connection con,
                                  boolean stopOnError, StringBuffer log) {
        boolean someFailure = false;

        // run statements
        for (int i = 0; i < stmts.length; i++) {
            try {
                // Each statement gets its own Statement object, closed in the inner finally, so a
                // failure in one entry leaves no statement open.
                Statement statement = con.createStatement();
                // count stays 0 when execute reports a result set, so queries are logged with 0
                // affected rows.
                int count = 0;
                try {
                    log.append(stmts[i] + "\n"); //$NON-NLS-1$

                    // execute any type of statement; the update count is only read when there is no result set
                    if (statement.execute(stmts[i]) == false) {
                        count = statement.getUpdateCount();
                    }

                } finally {
                    // If close throws a SQLException, the outer catch counts the entry as failed
                    // even though it executed.
                    statement.close();
                }

                // Looks the message up again by the same key that affectedRowsMessage uses.
                log.append(IAResourceBundle.getValue("Installer.installLog.runSQLScriptAction.affectedRows") + ": " + count + "\n"); //$NON-NLS-1$

            } catch (SQLException e) {
                someFailure = true;
                // An SQLException with error code 42 is recorded as "(42) " followed by its
                // message.
                lastError = "(" + e.getErrorCode() + ") " + e.getMessage(); //$NON-NLS-1$
                log.append(sqlErrorMessage + ": " + lastError);
                if (stopOnError) {
                    // Breaking here skips the separating newline appended after the try.
                    break;
                }
            } catch (Exception e) {
                someFailure = true;
                lastError = e.getMessage();
                log.append(errorMessage + ": " + lastError);
                if (stopOnError) {
                    break;
                }
            }
            // Ends each entry with a blank line after its count or error line.
            log.append("\n");
        }
        return !someFailure;

    }

    @Override
    public void runScript(String script, String delimiter) throws DatabaseHandlerException {
        // Any exception thrown inside, including the DatabaseHandlerException instances thrown
        // below, is caught by the outer handler and rethrown with only its message, so no cause is
        // kept.
        try {
            if (driver == null) {
                driver = loadDriver(driverClass);
                // Registration happens only the first time for this instance, because driver stays
                // cached afterwards.
                DriverManager.registerDriver(driver);
            }

            // buildUrl is supplied by the subclass from the connection fields.
            String dbUrl = buildUrl();

            Connection con = null;
            try {
                con = DriverManager.getConnection(dbUrl, username, password);
            } catch (Exception e) {
                throw new DatabaseHandlerException(connectionErrorMessage + " " + e.getMessage());
            }

            File scriptFile = new File(script);
            if (!scriptFile.exists()) {
                throw new DatabaseHandlerException(scriptNotFoundMessage);
            }

            // The script is read and split only after the connection is open; the connection is
            // closed only in the finally block below.
            String[] stmts = readScriptStatements(scriptFile, delimiter);
            StringBuffer buffer = new StringBuffer();
            try {
                // stopOnError is true here, so a script stops at its first failing statement.
                boolean success = runStatements(stmts, con, true, buffer);
                // Stored before the success check so getLog shows the partial output of a failed
                // script.
                lastLog = buffer.toString();
                if (!success) {
                    throw new DatabaseHandlerException(scriptErrorMessage + " " + lastError);
                }
            } finally {
                // Closes the connection whether the statements succeeded or not.
                con.close();
            }
        } catch (Exception e) {
            throw new DatabaseHandlerException(e.getMessage());
        }
    }

    @Override
    public String getLog() {
        return lastLog;
    }

    /**
     * createDatabase relies on the last '/' in the returned URL separating the database name from
     * the server part.
     */
    abstract public String buildUrl();

    @Override
    public String getHost() {
        return host;
    }

    public String getPort() {
        return port;
    }

    @Override
    public void setDbType(String dbType) {
        this.dbType = dbType;
    }

    public String getDatabase() {
        return database;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public String getDriverClass() {
        return driverClass;
    }

    @Override
    public String getUrlTemplate() {
        return urlTemplate;
    }

    @Override
    public Vector getDependencies() {
        // Returns null rather than an empty Vector, so callers must check for null.
        return null;
    }

    public void setDriver(Driver drv) {
        driver = drv;
    }

    @Override
    public void setUrlTemplate(String template) {
        urlTemplate = template;
    }

    @Override
    public void setDatabase(String db) {
        database = db;
    }

    @Override
    public void setDriverClass(String clas) {
        driverClass = clas;
    }

    @Override
    public void setPassword(String pwd) {
        password = pwd;
    }

    @Override
    public void setHost(String host) {
        this.host = host;
    }

    @Override
    public void setPort(String port) {
        this.port = port;
    }

    @Override
    public void setUsername(String usr) {
        username = usr;
    }

    @Override
    public boolean isFileBased() {
        // Capability answers in this class are fixed: not file based, and every supports method
        // below returns true.
        return false;
    }

    @Override
    public boolean supportsSchemaCreation() {
        return true;
    }

    @Override
    public boolean supportsRemoteHost() {
        return true;
    }

    @Override
    public boolean supportsAuthentication() {
        return true;
    }

    @Override
    public boolean supportsDriverDownload() {
        return true;
    }

    @Override
    public boolean supportsDatabaseCreation() {
        return true;
    }

    @Override
    public boolean supportsPortSetting() {
        return true;
    }

    @Override
    public String getDefaultDbName() {
        return defaultDbName;
    }

    @Override
    public boolean supportsScripts() {
        return true;
    }

    /**
     * create database with the specified name
     */
    @Override
    public void createDatabase(String databaseName) throws DatabaseHandlerException {
        try {
            // For Oracle or DB2 the method returns without connecting or creating anything.
            if (DatabaseConnectionUtil.isOracle(dbType, driverClass) || DatabaseConnectionUtil.isDB2(dbType, driverClass)) {
                return;
            }

            if (driver == null) {
                driver = loadDriver(driverClass);
                DriverManager.registerDriver(driver);
            }
            String dbUrl = buildUrl();

            // Default db name
            int index = dbUrl.lastIndexOf("/");
            // A blank name (empty or spaces only) is replaced by the text after the last '/' of
            // the URL; a URL ending in "/app" gives "app". A null name is passed on unchanged.
            if (databaseName != null && databaseName.trim().length() == 0) {
                databaseName = dbUrl.substring(index + 1);
            }
            String dbUrl1 = dbUrl.substring(0, index + 1);
            Connection con = null;

            try {
                con = DriverManager.getConnection(dbUrl1, username, password);
            } catch (Exception e) {
                throw new DatabaseHandlerException(connectionErrorMessage + " " + e.getMessage());
            }
            // When the database already exists, no statement runs and lastLog keeps its previous
            // value.
            if (!DatabaseConnectionUtil.dbAlreadyExist(dbUrl1, databaseName, username, password, dbType, driverClass)) {
                String[] stmts = new String[]{"CREATE DATABASE " + databaseName};
                StringBuffer buffer = new StringBuffer();
                try {
                    boolean success = runStatements(stmts, con, true, buffer);
                    // Kept even on failure, as in runScript, so the log of the failed CREATE
                    // DATABASE statement stays available.
                    lastLog = buffer.toString();
                    if (!success) {
                        throw new DatabaseHandlerException(createDbErrorMessage + " " + lastError);
                    }
                } finally {
                    if (con != null) {
                        con.close();
                    }
                }
            } else {
                con.close();
            }
        } catch (Exception e) {
            // Flattens every failure to its message text, as runScript does.
            throw new DatabaseHandlerException(e.getMessage());
        }
    }

}
