/*
 * Builds SOAP connector properties from the stored settings, creates a WebSphere AdminClient from
 * them and asks it for its default domain; getting that answer is the whole test.
 * setConnectionSettings must be called first, because testConnection reads the settings without a
 * null check.
 */
package unnamed;

import com.ibm.websphere.management.AdminClient;
import com.ibm.websphere.management.AdminClientFactory;
import com.ibm.websphere.management.exception.ConnectorException;

import java.util.Properties;

/**
 *  Tests that a WebSphere server can be administered with the settings the
 *  end user typed: the admin client connects to its SOAP connector and asks
 *  for the default domain.
 */
public class WebsphereConnectionTester {
    private WebsphereConnectionSettings settings;

    public void setConnectionSettings(WebsphereConnectionSettings settings) {
        this.settings = settings;
    }

    public boolean testConnection() {
        Properties props = new Properties();
        props.setProperty(AdminClient.CONNECTOR_TYPE, AdminClient.CONNECTOR_TYPE_SOAP);
        props.setProperty(AdminClient.CONNECTOR_HOST, settings.getHost());
        // The int port becomes its decimal text, so 8880 is sent as "8880".
        props.setProperty(AdminClient.CONNECTOR_PORT, String.valueOf(settings.getPort()));
        if (settings.isSecurityEnabled()) {
            // Properties rejects a null value with a NullPointerException. With security on, each
            // of the four values below must therefore be set, and that exception is not turned
            // into false.
            props.setProperty(AdminClient.CONNECTOR_SECURITY_ENABLED, "true");
            props.setProperty(AdminClient.USERNAME, settings.getUsername());
            props.setProperty(AdminClient.PASSWORD, settings.getPassword());
            props.setProperty("javax.net.ssl.trustStore", settings.getTruststorePath());
            props.setProperty("javax.net.ssl.trustStorePassword", settings.getTruststorePassword());
        }
        try {
            AdminClientFactory.createAdminClient(props).getDefaultDomain();
            return true;
        } catch (ConnectorException e) {
            DebugLog.logInfo("WebSphere connection test: " + e.getMessage());
            return false;
        }
    }
}
