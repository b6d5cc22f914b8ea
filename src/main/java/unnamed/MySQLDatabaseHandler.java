/*
 * Supplies MySQL connection settings: a default port and driver class, a JDBC URL built from the
 * inherited getters with SSL turned off, and a localized driver download site.
 */
package unnamed;

import com.zerog.util.IAResourceBundle;

import java.util.Vector;

public class MySQLDatabaseHandler extends AbstractDatabaseHandler implements DatabaseHandler {

    public MySQLDatabaseHandler() {
        super();
        port = "3306";
        driverClass = "com.mysql.jdbc.Driver"; //$NON-NLS-1$
    }

    @Override
    public String buildUrl() {
        return "jdbc:mysql://" + getHost() + ":" + getPort() + "/" + getDatabase() + "?useSSL=false";
    }

    @Override
    public Vector getDependencies() {
        return new Vector();
    }

    @Override
    public String getDownloadSite() {
        return IAResourceBundle.getValue("Designer.Dashboard.DBHost.driverDownloadSiteMySQL");
    }
}
