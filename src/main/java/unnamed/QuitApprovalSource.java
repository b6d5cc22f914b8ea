package unnamed;

/**
 * A window that asks its listeners before it lets the program quit.
 */
public interface QuitApprovalSource {

    public void addZGQuitApprovalListener(QuitApprovalListener listener);

    public void removeZGQuitApprovalListener(QuitApprovalListener listener);
}
