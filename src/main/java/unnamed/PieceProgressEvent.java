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

    private String statusText;
    private String title;
    private String description;

    /**
     *  An event that brings text for the progress display (custom code's
     *  ProgressAccess) and no progress.
     */
    public PieceProgressEvent(Object source) {
        this(source, 0f);
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
