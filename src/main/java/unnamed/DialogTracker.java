package unnamed;

import java.awt.Window;
import java.util.Vector;

/**
 * Keeps the dialogs that are on screen, in the order they were shown.
 */
public class DialogTracker {

    private static DialogTracker instance = null;

    private Vector dialogs = new Vector();

    public static synchronized DialogTracker getInstance() {
        if (instance == null) {
            instance = new DialogTracker();
        }
        return instance;
    }

    public synchronized void show(Window dialog) {
        if (!dialogs.contains(dialog)) {
            dialogs.addElement(dialog);
        }
    }

    public synchronized void close(Window dialog) {
        dialogs.removeElement(dialog);
    }
}
