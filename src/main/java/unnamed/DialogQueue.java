/*
 * Keeps one shared record of the designer and alert dialogs that are open, and brings up the
 * oldest dialog in the pending list when the last open one closes. show only records a dialog,
 * while close removes it and then checks the pending list.
 */
package unnamed;

import java.util.Vector;

import javax.swing.JDialog;

public final class DialogQueue {
    private static final DialogQueue instance = new DialogQueue();
    private Vector openDialogs = new Vector();
    private Vector pendingDialogs = new Vector();
    
    public static DialogQueue getInstance() {
        return instance;
    }
    
    public void show(DesignerDialog dialog) {
        addOpenDialog(dialog);
    }
    
    public void show(StandardAlertDialog dialog) {
        addOpenDialog(dialog);
    }
    
    private void addOpenDialog(JDialog dialog) {
        // A dialog already in the list is not added again, so a single close removes it
        // completely.
        if (openDialogs.contains(dialog))
            return;
        openDialogs.addElement(dialog);
    }

    public void close(DesignerDialog dialog) {
        removeOpenDialog(dialog);
    }
    
    public void close(StandardAlertDialog dialog) {
        removeOpenDialog(dialog);
    }
    
    private void removeOpenDialog(JDialog dialog) {
        openDialogs.removeElement(dialog);
        showNextPending();
    }
    
    private void showNextPending() {
        // A pending dialog appears only when no tracked dialog is still open, and at most one is
        // shown for each close.
        if (openDialogs.isEmpty() && pendingDialogs.size() > 0) {
            JDialog d = (JDialog)pendingDialogs.firstElement();
            pendingDialogs.removeElement(d);
            d.toFront();
            d.show();
        }
    }
}
