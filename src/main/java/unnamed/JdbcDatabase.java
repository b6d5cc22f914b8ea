package unnamed;

import com.zerog.ia.installer.util.DependenciesPropertyData;
import com.zerog.util.ZGUtil;

import java.io.File;
import java.util.Vector;

/**
 * A database named by a ready JDBC URL with its driver class, login and the
 * driver's jar (in the designer's db/drivers resource folder), as an embedded
 * or file database is: no host or port of its own.
 */
public class JdbcDatabase extends AbstractDatabaseHandler implements DatabaseHandler {
    private String driverJar;

    public JdbcDatabase(String driver, String url, String user, String pwd, String jar) {
        super();
        driverClass = driver;
        urlTemplate = url;
        username = user;
        password = pwd;
        driverJar = jar;
    }

    @Override
    public String buildUrl() {
        return getUrlTemplate();
    }

    @Override
    public boolean isFileBased() {
        return true;
    }

    @Override
    public boolean supportsRemoteHost() {
        return false;
    }

    @Override
    public boolean supportsPortSetting() {
        return false;
    }

    @Override
    public boolean supportsDriverDownload() {
        return false;
    }

    @Override
    public Vector getDependencies() {
        Vector v = new Vector();
        v.add(new DependenciesPropertyData(driverJar, new File(ZGUtil.getResourceDirectory(), "db/drivers").getAbsolutePath()));
        return v;
    }

    @Override
    public String getDownloadSite() {
        return "";
    }
}
