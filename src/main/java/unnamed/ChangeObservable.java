package unnamed;

import java.util.Observable;

/**
 * An Observable whose changed state its owner sets (Observable's own
 * setChanged is protected).
 */
public class ChangeObservable extends Observable {

    public void setChangedState(boolean changed) {
        if (changed) {
            setChanged();
        } else {
            clearChanged();
        }
    }
}
