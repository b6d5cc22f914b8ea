package unnamed;

import java.util.Observer;

/**
 * Tells whether something was changed, and who is to hear of changes.
 */
public abstract class AbstractChangeTracker {

    public abstract boolean isObserverSource(Object obj);

    public abstract boolean isChanged();

    public abstract void registerObserver(Observer o);
}
