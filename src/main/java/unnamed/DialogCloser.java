/*
 * Runs a DialogTask off the calling thread with the uninstall flag, sets a finished flag that
 * isFinished lets others poll, then hides the given dialog.
 */
package unnamed;

import java.awt.Dialog;

public class DialogCloser extends Thread {
    public DialogTask task;
    public Dialog dialog;
    public boolean uninstall;
    public boolean finished = false;

    public DialogCloser(DialogTask task, Dialog dialog, boolean uninstall) {
        this.task = task;
        this.dialog = dialog;
        this.uninstall = uninstall;
    }

    @Override
    public void run() {
        finished = false;
        Thread.yield();
        task.execute(uninstall);
        finished = true;
        try {
            Thread.sleep(100);
        } catch (InterruptedException ie) {
        }
        // Hiding is retried every 100 ms for as long as the dialog still reports itself visible
        // after setVisible(false).
        while (dialog.isVisible()) {
            dialog.setVisible(false);
            if (!dialog.isVisible()) {
                break;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException ie) {
            }
        }
    }

    public boolean isFinished() {
        return finished;
    }
}
