package unnamed;

/**
 * Told which property of a property sheet the user chose.
 */
public interface PropertySelectionListener {

    public void onPropertySelected(PropertyField property);
}
