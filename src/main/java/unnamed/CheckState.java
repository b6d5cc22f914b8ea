package unnamed;

/**
 * State of a tri-state check box: checked, unchecked, or partly checked (some
 * of what it stands for is chosen).
 */
public final class CheckState {

    public static final CheckState UNCHECKED = new CheckState("unchecked");
    public static final CheckState CHECKED = new CheckState("checked");
    public static final CheckState PARTIAL = new CheckState("partial");

    private final String name;

    private CheckState(String name) {
        this.name = name;
    }

    /** The state a click leads to: a checked box clears, any other becomes checked. */
    public static CheckState next(CheckState state) {
        return state == CHECKED ? UNCHECKED : CHECKED;
    }

    /** True when all or part of it is chosen. */
    public boolean isSelected() {
        return this != UNCHECKED;
    }

    public String toString() {
        return name;
    }
}
