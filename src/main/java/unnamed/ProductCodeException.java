package unnamed;

/**
 * A registration product code could not be built from a serial number.
 */
public class ProductCodeException extends Exception {
    public ProductCodeException(String message) {
        super(message);
    }
}
