package unnamed;

import java.net.InetAddress;

/**
 * Who asks a licence server for a licence: the user and the machine.
 */
public class LicenseRequestContext {

    public String getUserName() {
        return System.getProperty("user.name");
    }

    public String getHostName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (Exception e) {
            return "localhost";
        }
    }
}
