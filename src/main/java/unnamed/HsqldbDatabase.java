/*
 * Points the JdbcDatabase base at an HSQLDB database at the given path. It names the driver class,
 * the jdbc:hsqldb: URL prefix and the driver jar.
 */
package unnamed;

public class HsqldbDatabase extends JdbcDatabase {
   public HsqldbDatabase(String dbPath) {
      super("org.hsqldb.jdbcDriver", "jdbc:hsqldb:" + dbPath, "sa", "", "hsqldb.jar");
   }
}
