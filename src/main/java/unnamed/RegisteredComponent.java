package unnamed;

/**
 *  A component the product registry holds.
 */
public class RegisteredComponent extends RegistryEntry {

    public RegisteredComponent(VpdSoftwareObject record) {
        super(record);
    }

    public String getComponentId() {
        return getDelegate().getUUID();
    }
}
