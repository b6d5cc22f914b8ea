package com.zerog.lax;

import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *  The launcher: java com.zerog.lax.LAX LAX_FILE [ARGS...]. It reads the LAX
 *  properties of LAX_FILE (as MacOSXRelauncher writes relauncher.properties),
 *  makes them system properties of this VM (lax.dir, lax.debug.all,
 *  OSX_AUTH_RC...) and starts the main class lax.main.class names with the
 *  arguments of lax.command.line.args, then its own ARGS.
 */
public class LAX {

    public static final String MAIN_CLASS = "lax.main.class";

    public static final String COMMAND_LINE_ARGS = "lax.command.line.args";

    public static void main(String[] args) throws Exception {
        Properties lax = new Properties();
        FileInputStream in = new FileInputStream(args[0]);
        lax.load(in);
        in.close();
        for (Enumeration e = lax.propertyNames(); e.hasMoreElements(); ) {
            String name = (String) e.nextElement();
            if (System.getProperty(name) == null) {
                System.setProperty(name, lax.getProperty(name));
            }
        }

        Vector appArgs = new Vector();
        StringTokenizer st = new StringTokenizer(lax.getProperty(COMMAND_LINE_ARGS, ""));
        while (st.hasMoreTokens()) {
            appArgs.addElement(st.nextToken());
        }
        for (int i = 1; i < args.length; i++) {
            appArgs.addElement(args[i]);
        }
        String[] mainArgs = new String[appArgs.size()];
        appArgs.copyInto(mainArgs);
        Class.forName(lax.getProperty(MAIN_CLASS)).getMethod("main", new Class[]{String[].class}).invoke(null, new Object[]{mainArgs});
    }
}
