/*
 * Maps a database type name to a new handler instance. The generic case also accepts a localized
 * label read from the resource bundle.
 */
package unnamed;

import com.zerog.util.IAResourceBundle;

public class DbTypeFactory
{
    public static DatabaseHandler create(String dbType)
    {

        if (dbType.equals("MySQL"))
        {
            return new MySQLDatabaseHandler();
        }
        else if (dbType.equals("Oracle"))
        {
            return new OracleDatabase();
        }
        else if (dbType.equals("MS SQL Server"))
        {
            return new MSSQLDatabaseHandler();
        }
        else if (dbType.equals("DB2"))
        {
            return new DB2DatabaseHandler();
        }
        else if (dbType.equals("PostgreSQL"))
        {
            return new PostgreSQLDatabaseHandler();
        }
        else if (dbType.equals(lookupHostText("generic")) || dbType.equals("Generic JDBC Connection"))
        {
            return new GenericDatabaseHandler();
        }

        // An unrecognized name yields null, so callers must check the result; a null dbType throws
        // at the first equals call.
        return null;
    }

    private static String lookupHostText(String key)
    {
        return IAResourceBundle.getValue("Designer.Dashboard.DBHost." + key);
    }
}
