/*
 * Tracks an AWT image load by recording an error, an abort or full completion from imageUpdate
 * callbacks. Callers then poll isComplete and isFailed to learn the outcome.
 */
package unnamed;

import java.awt.Image;
import java.awt.image.ImageObserver;

public class ImageLoadObserver implements ImageObserver{
    private boolean complete = false;
    private boolean aborted = false;
    private boolean errored;
    
    public ImageLoadObserver() {
        this.errored = false;
    }
    
    public boolean isComplete() {
        return this.complete;
    }
    
    public boolean isFailed() {
        return this.aborted || this.errored;
    }
    
    /**
     * Flags are tested in the order error, abort, all bits; the first match sets its state and
     * returns false so that AWT stops sending updates, while any other flags return true to keep
     * updates coming.
     */
    public boolean imageUpdate(Image img, int infoFlags, int x, int y,
                               int width, int height) {
        if ((infoFlags & ERROR) == ERROR) {
            this.errored = true;
            return false;
        }
        
        if ((infoFlags & ABORT) == ABORT) {
            this.aborted = true;
            return false;
        }
        
        if ((infoFlags & ALLBITS) == ALLBITS) {
            this.complete = true;
            return false;
        }
        
        return true;
    }
}
