package com.ibm.websphere.management;

import com.ibm.websphere.management.exception.ConnectorException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.util.Base64;
import java.util.Properties;

/**
 * Stand-in for WebSphere's AdminClientFactory: a plain client of the SOAP
 * connector port. It posts an AdminService getDefaultDomain request to
 * http://host:port/; with security enabled it first opens the trust store
 * (javax.net.ssl.trustStore) with its password and sends the user and
 * password (basic authentication). A refused connection, a trust store that
 * does not open, or an answer other than 200 is a ConnectorException.
 * SoapConnectorStandIn is a server that answers it.
 */
public class AdminClientFactory {

    public static AdminClient createAdminClient(Properties props) throws ConnectorException {
        final String domain = post(props);
        return new AdminClient() {
            public String getDefaultDomain() {
                return domain;
            }
        };
    }

    private static String post(Properties props) throws ConnectorException {
        String url = "http://" + props.getProperty(AdminClient.CONNECTOR_HOST) + ":" + props.getProperty(AdminClient.CONNECTOR_PORT) + "/";
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            con.setConnectTimeout(10000);
            con.setReadTimeout(10000);
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            con.setRequestProperty("SOAPAction", "urn:AdminService");
            if ("true".equalsIgnoreCase(props.getProperty(AdminClient.CONNECTOR_SECURITY_ENABLED))) {
                openTrustStore(props);
                String login = props.getProperty(AdminClient.USERNAME) + ":" + props.getProperty(AdminClient.PASSWORD);
                con.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(login.getBytes("UTF-8")));
            }
            OutputStream out = con.getOutputStream();
            out.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?><SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                    + "<SOAP-ENV:Body><ns1:getDefaultDomain xmlns:ns1=\"urn:AdminService\"/></SOAP-ENV:Body></SOAP-ENV:Envelope>").getBytes("UTF-8"));
            out.close();
            int code = con.getResponseCode();
            if (code != 200) {
                throw new ConnectorException("The SOAP connector at " + url + " answered " + code + " " + con.getResponseMessage());
            }
            InputStream in = con.getInputStream();
            String answer = new String(in.readAllBytes(), "UTF-8");
            in.close();
            return answer;
        } catch (IOException e) {
            throw new ConnectorException("Cannot reach the SOAP connector at " + url + ": " + e);
        }
    }

    private static void openTrustStore(Properties props) throws ConnectorException {
        String path = props.getProperty("javax.net.ssl.trustStore");
        String password = props.getProperty("javax.net.ssl.trustStorePassword", "");
        try {
            KeyStore store = KeyStore.getInstance(path.toLowerCase().endsWith(".p12") ? "PKCS12" : "JKS");
            FileInputStream in = new FileInputStream(path);
            try {
                store.load(in, password.toCharArray());
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new ConnectorException("Cannot open the trust store " + path + ": " + e);
        }
    }
}
