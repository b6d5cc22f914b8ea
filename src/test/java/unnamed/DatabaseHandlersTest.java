/*
 * Checks the JDBC URLs that the database handlers build from a host and database name, and how a
 * script is cut into statements. url creates a handler from its kind's display name through
 * DbTypeFactory, sets the host and database, and asks for the URL, so each kind's default port and
 * suffix appear in the expected strings. The split test runs on the MySQL handler with a
 * semicolon, a slash and an empty delimiter.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 *  The database kinds build their JDBC URLs; scripts split into statements.
 */
public class DatabaseHandlersTest {

    private static String url(String type, String host, String db) {
        DatabaseHandler handler = DbTypeFactory.create(type);
        handler.setHost(host);
        handler.setDatabase(db);
        return handler.buildUrl();
    }

    @Test
    public void eachKindBuildsItsUrl() {
        assertEquals("jdbc:mysql://db:3306/shop?useSSL=false", url("MySQL", "db", "shop"));
        assertEquals("jdbc:postgresql://db:5432/shop", url("PostgreSQL", "db", "shop"));
        assertEquals("jdbc:oracle:thin:@db:1521:ORCL", url("Oracle", "db", "ORCL"));
        assertEquals("jdbc:db2://db:50000/shop", url("DB2", "db", "shop"));
        assertEquals("jdbc:jtds:sqlserver://db:1433/shop", url("MS SQL Server", "db", "shop"));
        // a named instance, written with either slash, goes into the instance property
        assertEquals("jdbc:jtds:sqlserver://db:1433/shop;instance=SQLEXPRESS", url("MS SQL Server", "db\\SQLEXPRESS", "shop"));
        assertEquals("jdbc:jtds:sqlserver://db:1433/shop;instance=SQLEXPRESS", url("MS SQL Server", "db/SQLEXPRESS", "shop"));
        // The generic kind builds no URL of its own: the template set on it comes back unchanged.
        DatabaseHandler generic = DbTypeFactory.create("Generic JDBC Connection");
        generic.setUrlTemplate("jdbc:h2:/data/shop");
        assertEquals("jdbc:h2:/data/shop", generic.buildUrl());
        assertEquals("jdbc:hsqldb:/data/shop", new HsqldbDatabase("/data/shop").buildUrl());
        // A kind the factory does not know gives null rather than an exception.
        assertNull(DbTypeFactory.create("Sybase"));
    }

    @Test
    public void scriptsSplitAtDelimitersOutsideQuotes() {
        // Delimiters inside single or double quotes stay part of the statement, as 'x;y' and "q;"
        // show. Text after the last delimiter is kept as a statement when it holds more than a
        // line break.
        AbstractDatabaseHandler handler = new MySQLDatabaseHandler();
        // statements keep the line breaks around them (the server ignores them)
        assertArrayEquals(new String[]{"create table t (a varchar(9))", "\ninsert into t values ('x;y')", "\ninsert into t values (\"q;\")\n"},
                handler.splitStatements("create table t (a varchar(9));\ninsert into t values ('x;y');\ninsert into t values (\"q;\")\n", ";"));
        // This script ends with a delimiter followed by a line break, and that last blank piece is
        // not returned as a statement.
        assertArrayEquals(new String[]{"create table t (a int)\n", "\ninsert into t values (1)\n"},
                handler.splitStatements("create table t (a int)\n/\ninsert into t values (1)\n/\n", "/"));
        // no delimiter: the script is one statement
        assertArrayEquals(new String[]{" select 1; select 2 "}, handler.splitStatements(" select 1; select 2 ", ""));
    }
}
