package unnamed;

/**
 *  A widget of the installer's screens.
 */
public interface UiComponent {
}
