package unnamed;

/**
 *  The uninstaller of an earlier install could not be made part of the
 *  running installer.
 */
public class UninstallCreationException extends Exception {
    public UninstallCreationException(String message) {
        super(message);
    }
}
