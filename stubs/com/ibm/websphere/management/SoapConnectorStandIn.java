package com.ibm.websphere.management;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Base64;

/**
 * Stand-in for a WebSphere server's SOAP connector port, which cannot be had
 * here: it answers the stand-in admin client's request with 200 and a
 * default domain, or 401 when it was given a user and password and the
 * request does not carry them.
 *     java com.ibm.websphere.management.SoapConnectorStandIn PORT [USER PASSWORD]
 */
public class SoapConnectorStandIn implements HttpHandler {
    private HttpServer server;
    private String login;

    public SoapConnectorStandIn(int port, String user, String password) throws IOException {
        login = user == null ? null : "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes("UTF-8"));
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<SOAP-ENV:Body><ns1:getDefaultDomainResponse xmlns:ns1=\"urn:AdminService\"><return>WebSphere</return>"
                + "</ns1:getDefaultDomainResponse></SOAP-ENV:Body></SOAP-ENV:Envelope>").getBytes("UTF-8");
        int code = login == null || login.equals(exchange.getRequestHeaders().getFirst("Authorization")) ? 200 : 401;
        if (code == 401) {
            body = new byte[0];
        }
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        new SoapConnectorStandIn(Integer.parseInt(args[0]), args.length > 2 ? args[1] : null, args.length > 2 ? args[2] : null);
    }
}
