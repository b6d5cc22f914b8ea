package unnamed;

/**
 *  A choice that belongs to a group of which one is chosen (a radio button).
 */
public interface GroupableComponent {
    void setSelected(boolean selected);

    boolean isSelected();
}
