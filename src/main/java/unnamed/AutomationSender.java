/*
 * Base for automation event senders: each event is formatted as prefix.event:subject(detail) and
 * delivered on its own short-lived thread over a new localhost TCP connection to the configured
 * port. Subclasses fix the prefix and call send or sendAsync from their listener callbacks, so the
 * caller never waits on the network.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import java.net.Socket;

public abstract class AutomationSender {

    public AutomationSender(int port, String eventPrefix) {
        this.port = port;
        this.eventPrefix = eventPrefix;
    }

    public void send(String eventName, String subject) {
        sendAsync(eventName, subject, "");   // load off the main thread
    }

    public void sendAsync(final String eventName, final String subject, final String detail) {
        // A null event name or subject drops the event silently and no thread is started.
        if (eventName == null) {
            return;
        }

        if (subject == null) {
            return;
        }

        new Thread() {
            public void run() {

                try {
                    // Wait a little before connecting and sending the event.

                    sleep(500);

                    // Each event opens and closes its own connection; connection and write
                    // failures are only logged, not rethrown.
                    Socket socket = new Socket("localhost", port);

                    try {
                        socket.setSoTimeout(5000);

                        BufferedWriter out = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"));

                        try {
                            out.write(buildMessage(eventName, subject, detail));

                        } finally {
                            out.close();        // calls flush()
                        }


                    } finally {
                        socket.close();
                    }

                } catch (Exception e) {
                    logError("Error sending event notification to port " + port + ": " + e.getMessage());
                }
            }
        }.start();
    }

    private String buildMessage(String eventName, String subject, String detail) {
        // For prefix "window", event "activated", subject "Setup" and detail "10,20" this yields
        // window.activated:Setup(10,20).
        return eventPrefix + "." + eventName + ":" + subject + "(" + detail + ")";
    }

    private static void logError(String reason) {
        DebugLog.logInfoMessage("GUIAutomation: " + reason);
    }

    private int port;

    private String eventPrefix;
}
