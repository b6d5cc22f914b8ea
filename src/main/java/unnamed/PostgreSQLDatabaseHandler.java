/*
 * Supplies the PostgreSQL settings for the inherited database handler: the default port and driver
 * class, a JDBC URL, no extra dependencies, and a driver download site looked up by key in the
 * resource bundle.
 */
package unnamed;

import com.zerog.util.IAResourceBundle;

import java.util.Vector;

public class PostgreSQLDatabaseHandler extends AbstractDatabaseHandler implements DatabaseHandler {

    public PostgreSQLDatabaseHandler() {
        super();
        port = "5432";
        driverClass = "org.postgresql.Driver";
    }

    @Override
    public String buildUrl() {
        return "jdbc:postgresql://" + getHost() + ":" + getPort() + "/" + getDatabase();
    }

    @Override
    public Vector getDependencies() {
        return new Vector();
    }

    @Override
    public String getDownloadSite() {
        return IAResourceBundle.getValue("Designer.Dashboard.DBHost.driverDownloadSitePostgreSQL");
    }
}
