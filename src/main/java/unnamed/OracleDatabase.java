package unnamed;

import com.zerog.util.IAResourceBundle;

import java.util.Vector;

public class OracleDatabase extends AbstractDatabase implements Database
{
    public OracleDatabase()
    {
        super();
        this.port = "1521";
        this.driverClass = "oracle.jdbc.OracleDriver";
    }
    
    @Override
    public String getJdbcUrl()
    {
        return "jdbc:oracle:thin:@" + getHost() + ":" + getPort() + ":" + getDatabase();
    }
    
    @Override
    public Vector getConnectionProperties()
    {
        return new Vector();
    }

    @Override
    public String getDriverDownloadSite()
    {
        return IAResourceBundle.getValue("Designer.Dashboard.DBHost.driverDownloadSiteOracle");
    }
}
