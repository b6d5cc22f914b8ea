package unnamed;

/**
 *  An entry of the product registry: a product, a feature, a component, a
 *  resource or an uninstaller, over its VPD record (its delegate).
 */
public class RegistryEntry {
    private VpdSoftwareObject record;

    public RegistryEntry(VpdSoftwareObject record) {
        this.record = record;
    }

    public String getName() {
        return record.getName();
    }

    public VpdSoftwareObject getDelegate() {
        return record;
    }

    /** The same record: the same id, version and instance. */
    public boolean equals(Object o) {
        if (!(o instanceof RegistryEntry)) {
            return false;
        }
        VpdSoftwareObject other = ((RegistryEntry) o).record;
        return record.getUUID().equals(other.getUUID()) && record.getVersion().equals(other.getVersion()) && record.getInstanceNumber() == other.getInstanceNumber();
    }

    public int hashCode() {
        return record.getUUID().hashCode();
    }

    public String toString() {
        return record.toString();
    }
}
