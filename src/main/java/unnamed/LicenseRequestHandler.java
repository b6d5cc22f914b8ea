package unnamed;

/**
 * Receives what a licence server says while it handles a request.
 */
public class LicenseRequestHandler {

    public void serverMessage(String message) {
        DebugLog.logInfoMessage("License server: " + message);
    }
}
