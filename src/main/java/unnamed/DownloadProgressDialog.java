/*
 * A progress dialog driven by download events. Start sets it to 1, progress only moves it forward,
 * and the end sets 100, pauses, then disposes. Failures are only printed to standard error.
 */
package unnamed;

import com.zerog.ia.installer.events.DownloadProgressListener;

import java.awt.Frame;

public class DownloadProgressDialog extends ProgressDialog implements DownloadProgressListener {

    /**
     * Creates a new download progress dialog.
     */
    public DownloadProgressDialog(Frame parentFrame, String title, String message) {
        super(parentFrame, title, message);
    }

    public void downloadStarted() {
        super.setValue(1);
    }
    
    public void downloadProgressed(int pct) {
        // Lower or equal reports are ignored; for example, 40 arriving after 55 leaves 55.
        if (pct > super.getValue()) {
            super.setValue(pct);
        }
    }    
    
    public void downloadEnded() {
        super.setValue(100);
        // Briefly show 100% before closing.
        try {
          // This blocks whichever thread calls downloadEnded for half a second.
          Thread.currentThread().sleep(500);
        } catch (InterruptedException e) {
        }
        super.dispose();
    }
    
    public void downloadFailed(String message) {
       System.err.println(message); 
    }
}
