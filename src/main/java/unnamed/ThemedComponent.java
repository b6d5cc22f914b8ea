package unnamed;

/**
 *  A widget that takes the installer frame's look.
 */
public interface ThemedComponent {
}
