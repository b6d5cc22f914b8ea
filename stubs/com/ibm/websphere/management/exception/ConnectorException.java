package com.ibm.websphere.management.exception;

/**
 * Stand-in for WebSphere's ConnectorException: the admin client could not
 * reach or log in to the server.
 */
public class ConnectorException extends Exception {
    public ConnectorException(String message) {
        super(message);
    }
}
