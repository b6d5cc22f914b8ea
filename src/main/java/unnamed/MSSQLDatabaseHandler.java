/*
 * Builds jTDS connection URLs for SQL Server, defaults to port 1433, and lists the two jTDS jar
 * files the driver needs.
 */
package unnamed;

import com.zerog.ia.installer.util.DependenciesPropertyData;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.io.File;
import java.util.Vector;

public class MSSQLDatabaseHandler extends AbstractDatabaseHandler implements DatabaseHandler {

    public MSSQLDatabaseHandler() {
        super();
        port = "1433";
        driverClass = "net.sourceforge.jtds.jdbc.Driver";
    }

    @Override
    public String buildUrl() {
        String dbHost = getHost();
        String url = null;
        if (dbHost.contains("/")) {
            dbHost = dbHost.replace("/", "\\");
        }
        if (dbHost.contains("\\")) {
            String instanceName = dbHost.substring(dbHost.lastIndexOf("\\") + 1);
            String hostDetail = dbHost.substring(0, dbHost.indexOf("\\"));
            url = "jdbc:jtds:sqlserver://" + hostDetail + ":" + getPort() + "/" + database + ";instance=" + instanceName;
        } else {
            url = "jdbc:jtds:sqlserver://" + getHost() + ":" + getPort() + "/" + getDatabase();
        }
        return url;
    }

    @Override
    public Vector getDependencies() {
        Vector v = new Vector();
        // Both jars are listed under db/drivers/jTDS in the resource directory.
        v.add(new DependenciesPropertyData("jtds-1.3.1.jar", new File(ZGUtil.getResourceDirectory(), "db/drivers/jTDS").getAbsolutePath()));
        v.add(new DependenciesPropertyData("license.jar", new File(ZGUtil.getResourceDirectory(), "db/drivers/jTDS").getAbsolutePath()));
        return v;
    }

    @Override
    public String getDownloadSite() {
        return IAResourceBundle.getValue("Designer.Dashboard.DBHost.driverDownloadSiteMSSQL");
    }
}
