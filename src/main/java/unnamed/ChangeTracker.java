/*
 * Tracks project changes by passing every query and observer registration to the static state held
 * in ChangeState.
 */
package unnamed;

import java.util.Observer;

public class ChangeTracker extends AbstractChangeTracker {
   @Override
   public boolean isObserverSource(Object obj) {
      // Only ChangeState instances count as a source of change notifications.
      return obj instanceof ChangeState;
   }

   @Override
   public boolean isChanged() {
      return ChangeState.isChanged();
   }

   @Override
   public void registerObserver(Observer o) {
      ChangeState.registerObserver(o);
   }
}
