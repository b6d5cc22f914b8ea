package unnamed;

/**
 *  A product the product registry holds (a record with its uninstaller).
 */
public class RegisteredProduct extends RegistryEntry {

    public RegisteredProduct(VpdSoftwareObject record) {
        super(record);
    }
}
