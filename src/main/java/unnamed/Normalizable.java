package unnamed;

/**
 * A component that takes up its parent's font and colours unless they were
 * set on it.
 */
public interface Normalizable {

    public void normalize();
}
