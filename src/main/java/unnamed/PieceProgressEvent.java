package unnamed;

import java.util.EventObject;

/**
 *  Sent while a piece installs: the fraction of the piece done since the
 *  last event.
 */
public class PieceProgressEvent extends EventObject {
    private float progressFraction;

    public PieceProgressEvent(Object source, float progressFraction) {
        super(source);
        this.progressFraction = progressFraction;
    }

    public float getProgressFraction() {
        return progressFraction;
    }
}
