package unnamed;

/**
 * Shared by the classes that make dialogs.
 */
public interface DialogConstants {
}
