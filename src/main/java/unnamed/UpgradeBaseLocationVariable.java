package unnamed;

/**
 *  A variable the upgrade sets (the version and folder of the install it
 *  upgrades, the folder of the install it modifies): the project and its
 *  custom code read it, but it takes a new value only while the upgrade
 *  makes it modifiable.
 */
public class UpgradeBaseLocationVariable implements UpdatableVariable {
    private String value;
    private boolean modifiable = false;

    public UpgradeBaseLocationVariable(String value) {
        this.value = value;
    }

    public void setModifiable(boolean modifiable) {
        this.modifiable = modifiable;
    }

    public void update(Object newValue) {
        if (modifiable) {
            value = String.valueOf(newValue);
        }
    }

    public String toString() {
        return value;
    }
}
