/*
 * Holds the values WebsphereConnectionTester turns into SOAP connector properties. Host and port
 * are always sent, while username, password and the two trust-store values are read only when
 * securityEnabled is true. A new object has null strings, port 0 and security off, and no setter
 * checks what it stores.
 */
package unnamed;

/**
 *  Where and how the installer connects to a WebSphere server's SOAP
 *  connector: host, port and, with security enabled, user, password and the
 *  trust store of the server's certificate.
 */
public class WebsphereConnectionSettings {
    private String host;
    private int port;
    /**
     * Starting false means that settings whose caller never enables security give a
     * host-and-port-only connection, and the four credential fields stay unread.
     */
    private boolean securityEnabled = false;
    private String username;
    private String password;
    private String truststorePath;
    private String truststorePassword;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public boolean isSecurityEnabled() {
        return securityEnabled;
    }

    public void setSecurityEnabled(boolean securityEnabled) {
        this.securityEnabled = securityEnabled;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTruststorePath() {
        return truststorePath;
    }

    public void setTruststorePath(String truststorePath) {
        this.truststorePath = truststorePath;
    }

    public String getTruststorePassword() {
        return truststorePassword;
    }

    public void setTruststorePassword(String truststorePassword) {
        this.truststorePassword = truststorePassword;
    }
}
