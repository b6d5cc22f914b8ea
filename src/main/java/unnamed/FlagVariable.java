package unnamed;

/**
 *  The value of a variable that is a flag rather than text: set as
 *  SKIP_UNINSTALL (by custom code of the pre-uninstall steps) it makes the
 *  uninstaller remove nothing.
 */
public class FlagVariable {
    private boolean skipped;

    public FlagVariable(boolean skipped) {
        this.skipped = skipped;
    }

    public boolean isSkipped() {
        return skipped;
    }

    public String toString() {
        return String.valueOf(skipped);
    }
}
