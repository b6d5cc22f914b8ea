package unnamed;

/**
 * The work a DialogCloser runs before it hides its dialog.
 */
public interface DialogTask {
    void execute(boolean uninstall);
}
