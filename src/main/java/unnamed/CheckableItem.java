package unnamed;

/**
 * A control that is checked or not.
 */
public interface CheckableItem {

    public boolean isSelected();

    public void setSelected(boolean selected);
}
