package unnamed;

import com.zerog.util.IAResourceBundle;

public class DbTypeFactory
{
    public static Database create(String dbType)
    {

        if (dbType.equals("MySQL"))
        {
            return new MySqlDatabase();
        }
        else if (dbType.equals("Oracle"))
        {
            return new OracleDatabase();
        }
        else if (dbType.equals("MS SQL Server"))
        {
            return new SqlServerDatabase();
        }
        else if (dbType.equals("DB2"))
        {
            return new Db2Database();
        }
        else if (dbType.equals("PostgreSQL"))
        {
            return new PostgreSqlDatabase();
        }
        else if (dbType.equals(lookupHostText("generic")) || dbType.equals("Generic JDBC Connection"))
        {
            return new GenericJdbcDatabase();
        }

        return null;
    }

    private static String lookupHostText(String key)
    {
        return IAResourceBundle.getValue("Designer.Dashboard.DBHost." + key);
    }
}
