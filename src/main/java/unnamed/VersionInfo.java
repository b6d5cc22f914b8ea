package unnamed;

import com.zerog.ia.installer.Installer;

/**
 * The product's version as the user reads it.
 */
public class VersionInfo {

    public static String getReadableVersion() {
        return Installer.getVersionString();
    }
}
