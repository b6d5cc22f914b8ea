package unnamed;

/**
 *  A persistent resource (ResourceAccessor) that cannot be had.
 */
public class ResourceException extends Exception {

    public ResourceException(String message) {
        super(message);
    }
}
