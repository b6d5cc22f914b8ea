/*
 * Drives the console database step and the SQL script step against two live servers, once per
 * driver type, by swapping in scripted console input and capturing everything printed. Each walk
 * writes a small script and types one login with a wrong password, then the same login with the
 * real one. It runs the choose step and then the script step under a fresh installer, and checks
 * three things: the printed refusals, the stored password variable and the created table, read
 * over plain JDBC. Console streams, UI mode and the installer services singleton are process-wide,
 * so each walk sets them itself.
 */
package com.zerog.ia.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.CustomCodeConsoleProxy;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.installer.actions.ChooseDBConnectionActionConsole;
import com.zerog.ia.installer.actions.RunSQLScriptAction;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.util.ZGSys;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.I18NAccessImpl;
import unnamed.InstallerControlImpl;
import unnamed.InstallerResourcesImpl;
import unnamed.InstallerState;
import unnamed.ResourceAccessImpl;
import unnamed.VariableAccessImpl;

/**
 *  The console database step tests the connection the end user types (a wrong
 *  password is reported and asked again) and an SQL script runs into that
 *  database, on the MariaDB and PostgreSQL servers .ci/run starts (IA_DB_HOST,
 *  IA_DB_NAME, IA_DB_USER, IA_DB_PASSWORD).
 */
public class DatabaseConnectionTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each of these is null when its environment variable is unset; only host and user are checked
     * before use.
     */
    private String host = System.getenv("IA_DB_HOST");
    private String db = System.getenv("IA_DB_NAME");
    private String user = System.getenv("IA_DB_USER");
    private String password = System.getenv("IA_DB_PASSWORD");

    @Test
    public void consoleTestsTheConnectionAndAScriptCreatesATable() throws Exception {
        // Assume makes the test skipped, not failed, when no server settings are given.
        Assume.assumeTrue("no IA_DB_* settings", host != null && user != null);
        // The port is passed twice, once inside the JDBC URL and once as a console answer, so the
        // two must agree.
        walk("MySQL", "3306", "jdbc:mysql://" + host + ":3306/" + db + "?useSSL=false");
        walk("PostgreSQL", "5432", "jdbc:postgresql://" + host + ":5432/" + db);
    }

    private void walk(String type, String port, String url) throws Exception {
        File script = tmp.newFile();
        // The drop first lets a rerun start clean. The quoted semicolon inside the inserted value
        // is read back below, so a split of the statement at that semicolon would fail the walk.
        Files.write(script.toPath(), ("drop table if exists ia_script_test;\n"
                + "create table ia_script_test (id int, name varchar(20));\n"
                + "insert into ia_script_test values (1, 'semi;colon');\n").getBytes());
        // One login block in the order the step asks: host, port, database name, user, each ended
        // by a newline.
        String login = host + "\n" + port + "\n" + db + "\n" + user + "\n";
        // The first login ends with the password "wrong", the second with the real password,
        // followed by one blank line.
        ZGSys.in = new ZGSys.ConsoleReader(new ByteArrayInputStream((login + "wrong\n" + login + password + "\n\n").getBytes()));
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Both output streams share one autoflushing buffer, so a message counts whichever stream
        // prints it.
        ZGSys.out = IASys.out = new PrintStream(printed, true);
        InstallerState.setUiMode(InstallerState.CONSOLE);

        Installer installer = new Installer();
        ChooseDBConnectionActionConsole choose = new ChooseDBConnectionActionConsole();
        choose.setDbDriverType(type);
        // With a test connection on Next, the wrong password is caught and asked again instead of
        // being accepted.
        choose.setPerformTestConnectionOnClickingNext(true);
        installer.addVisualChild(choose);
        RunSQLScriptAction run = new RunSQLScriptAction();
        run.setDbType(type);
        run.setScriptPath(script.getPath());
        installer.addVisualChild(run);
        // createInstance throws IllegalStateException when an instance already exists; made
        // records whether this walk created it, so the finally block clears only its own.
        boolean made = false;
        try {
            InstallerResourcesImpl.createInstance(installer);
            made = true;
        } catch (IllegalStateException madeBefore) {
        }
        // Set before installSelf so the console steps run against this installer's resources,
        // variables and control.
        InstallConsole.cccp = new CustomCodeConsoleProxy(new ResourceAccessImpl(), new VariableAccessImpl(), new I18NAccessImpl(), new InstallerControlImpl(installer));
        try {
            // Returns only after a login is accepted. The script step below is given just a type
            // and a path, so its connection comes from what this step stored.
            choose.installSelf();
            assertEquals(IAStatus.SUCCESS, run.installSelf().getCode());
        } finally {
            if (made) {
                // the installer's start makes it once; leave it unmade for the next test
                Field instance = InstallerResourcesImpl.class.getDeclaredField("instance");
                instance.setAccessible(true);
                // Clears the private static field by reflection so the second walk, or a later
                // test, can create it again.
                instance.set(null, null);
            }
        }

        // Text like "x R y" splits into two pieces, so the piece count minus one counts the
        // refusals, as long as text follows the last one; exactly one is expected, for the single
        // wrong password.
        assertEquals(1, printed.toString().split("The login was refused").length - 1);
        assertEquals(password, VariableManager.getInstance().getValueOfVariable("DB_PASSWORD"));
        Connection con = DriverManager.getConnection(url, user, password);
        ResultSet rows = con.createStatement().executeQuery("select name from ia_script_test");
        assertTrue(rows.next());
        assertEquals("semi;colon", rows.getString(1));
        // Removes the table so the next walk, on the other server, starts from nothing.
        con.createStatement().execute("drop table ia_script_test");
        con.close();
    }
}
