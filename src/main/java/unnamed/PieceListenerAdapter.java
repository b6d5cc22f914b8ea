package unnamed;

import com.zerog.ia.installer.events.EndEvent;

import java.util.EventObject;

/**
 *  Receives the install events of a piece: start, progress, end.
 */
public class PieceListenerAdapter {
    public void start(PieceStartEvent se) {
    }

    public void during(PieceProgressEvent se) {
    }

    public void end(EndEvent se) {
    }

    /**
     *  Passes an event to the method for its kind.
     */
    public void processEvent(EventObject e) {
        if (e instanceof PieceStartEvent) {
            start((PieceStartEvent) e);
        } else if (e instanceof PieceProgressEvent) {
            during((PieceProgressEvent) e);
        } else if (e instanceof EndEvent) {
            end((EndEvent) e);
        }
    }
}
