package unnamed;

import java.util.Vector;

/**
 * A kind of database the installer reaches over JDBC: how its URL is built
 * from host, port and database, its driver, the driver's jars, and running
 * SQL scripts into it (DbTypeFactory makes one per kind).
 */
public interface DatabaseHandler {

    public String buildUrl();

    public void runScript(String script, String delimiter) throws DatabaseHandlerException;

    public void createDatabase(String databaseName) throws DatabaseHandlerException;

    public String getLog();

    public String getHost();

    public void setHost(String host);

    public void setPort(String port);

    public void setDatabase(String db);

    public String getUsername();

    public void setUsername(String usr);

    public String getPassword();

    public void setPassword(String pwd);

    public String getDriverClass();

    public void setDriverClass(String clas);

    public String getUrlTemplate();

    public void setUrlTemplate(String template);

    public void setDbType(String dbType);

    public Vector getDependencies();

    public String getDownloadSite();

    public String getDefaultDbName();

    public boolean isFileBased();

    public boolean supportsSchemaCreation();

    public boolean supportsRemoteHost();

    public boolean supportsAuthentication();

    public boolean supportsDriverDownload();

    public boolean supportsDatabaseCreation();

    public boolean supportsPortSetting();

    public boolean supportsScripts();
}
