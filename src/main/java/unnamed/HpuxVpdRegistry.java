package unnamed;

import java.io.File;

/**
 *  The VPD registry of the root user on HP-UX: the system's registry file
 *  under /var/adm/sw when there is one, else the one in root's home.
 */
public class HpuxVpdRegistry extends VpdRegistry {
    public static final String systemVpdFile = "/var/adm/sw/vpd.properties";

    public HpuxVpdRegistry() {
        super();
        if (new File(systemVpdFile).canWrite()) {
            objects.removeAllElements();
            dependencies.clear();
            parents.clear();
            setVpdLocation(systemVpdFile);
        }
    }
}
