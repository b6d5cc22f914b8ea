/*
 * Handles an arbitrary JDBC database whose full connection URL the user enters as the URL
 * template. buildUrl returns that template unchanged, so the host, port and database fields play
 * no part in the URL. The default template is only a placeholder pattern.
 */
package unnamed;

import java.util.Vector;

public class GenericDatabaseHandler extends AbstractDatabaseHandler implements DatabaseHandler {

    public GenericDatabaseHandler() {
        super();
        urlTemplate = "jdbc:dbms://server_path:port/database_name";
    }

    @Override
    public String buildUrl() {
        return getUrlTemplate();
    }

    @Override
    public boolean isFileBased() {
        // Unlike the base defaults, this handler reports itself as file-based and turns off schema
        // creation, database creation and driver download.
        return true;
    }

    @Override
    public boolean supportsSchemaCreation() {
        return false;
    }

    @Override
    public boolean supportsDriverDownload() {
        return false;
    }

    @Override
    public boolean supportsDatabaseCreation() {
        return false;
    }

    @Override
    public boolean supportsPortSetting() {
        return true;
    }

    @Override
    public Vector getDependencies() {
        return new Vector();
    }

    @Override
    public String getDownloadSite() {
        return "Generic";
    }

}
