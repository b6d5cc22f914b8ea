package unnamed;

/**
 * Asked before the program quits; answers false to keep it running (e.g. while
 * a modal dialog is open).
 */
public interface QuitApprovalListener {

    public boolean quitApprovalRequested();
}
