package com.zerog.ia.installer.util;

import java.io.File;

/**
 *  Checks of folders the end user names.
 */
public class InstallerUtil {

    /**
     *  Whether the folder is the base of a Tomcat server: its configuration
     *  (conf/server.xml) and the webapps folder archives are deployed to.
     */
    public static boolean isValidTomcatHome(String path) {
        return new File(path, "conf" + File.separator + "server.xml").isFile() && new File(path, "webapps").isDirectory();
    }
}
