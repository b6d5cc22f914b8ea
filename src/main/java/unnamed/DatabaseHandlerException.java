package unnamed;

/**
 * A database could not be reached or a script or statement failed.
 */
public class DatabaseHandlerException extends Exception {

    public DatabaseHandlerException(String message) {
        super(message);
    }
}
