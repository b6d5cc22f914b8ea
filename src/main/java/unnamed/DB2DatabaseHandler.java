/*
 * Supplies DB2 connection settings: a default port and driver class, a JDBC URL built from the
 * inherited getters, and a localized driver download site.
 */
package unnamed;

import com.zerog.util.IAResourceBundle;

import java.util.Vector;

public class DB2DatabaseHandler extends AbstractDatabaseHandler implements DatabaseHandler {

    public DB2DatabaseHandler() {
        super();
        port = "50000";
        driverClass = "com.ibm.db2.jcc.DB2Driver";
    }

    @Override
    public String buildUrl() {
        return  "jdbc:db2://" + getHost() + ":" + getPort() + "/" + getDatabase();
    }

    @Override
    public Vector getDependencies() {
        return new Vector();
    }

    @Override
    public String getDownloadSite() {
        return IAResourceBundle.getValue("Designer.Dashboard.DBHost.driverDownloadSiteDB2");
    }
}
