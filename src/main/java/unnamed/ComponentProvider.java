package unnamed;

/**
 *  Makes the widgets of the installer's panels.
 */
public interface ComponentProvider {
}
