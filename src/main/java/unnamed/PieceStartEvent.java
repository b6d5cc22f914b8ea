package unnamed;

import java.util.EventObject;

/**
 *  Sent when a piece starts installing; a task of TaskProgressSource names
 *  itself in the detail.
 */
public class PieceStartEvent extends EventObject {
    private Object detail;

    public PieceStartEvent(Object source, Object detail) {
        super(source);
        this.detail = detail;
    }

    public Object getDetail() {
        return detail;
    }
}
