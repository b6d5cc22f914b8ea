package unnamed;

/**
 *  A group of choices of which one is chosen.
 */
public interface ComponentGroup {
    void addButton(GroupableComponent component);
}
