package com.ibm.websphere.management;

import com.ibm.websphere.management.exception.ConnectorException;

/**
 * Stand-in for WebSphere's admin client (com.ibm.websphere.management.AdminClient),
 * which no public repository serves: only the connector settings and the one
 * call the installer makes. AdminClientFactory makes it.
 */
public interface AdminClient {
    String CONNECTOR_TYPE = "type";
    String CONNECTOR_TYPE_SOAP = "SOAP";
    String CONNECTOR_HOST = "host";
    String CONNECTOR_PORT = "port";
    String CONNECTOR_SECURITY_ENABLED = "securityEnabled";
    String USERNAME = "username";
    String PASSWORD = "password";

    String getDefaultDomain() throws ConnectorException;
}
