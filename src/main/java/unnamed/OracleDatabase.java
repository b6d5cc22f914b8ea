/*
 * Configures an Oracle handler with default port 1521 and the Oracle thin driver class, builds its
 * JDBC URL and reports no extra dependencies.
 */
package unnamed;

import com.zerog.util.IAResourceBundle;

import java.util.Vector;

public class OracleDatabase extends AbstractDatabaseHandler implements DatabaseHandler
{
    public OracleDatabase()
    {
        super();
        this.port = "1521";
        this.driverClass = "oracle.jdbc.OracleDriver";
    }
    
    @Override
    public String buildUrl()
    {
        // For example, host db, port 1521 and database ORCL give jdbc:oracle:thin:@db:1521:ORCL.
        return "jdbc:oracle:thin:@" + getHost() + ":" + getPort() + ":" + getDatabase();
    }
    
    @Override
    public Vector getDependencies()
    {
        return new Vector();
    }

    @Override
    public String getDownloadSite()
    {
        return IAResourceBundle.getValue("Designer.Dashboard.DBHost.driverDownloadSiteOracle");
    }
}
