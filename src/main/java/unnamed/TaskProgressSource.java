package unnamed;

import com.zerog.ia.installer.events.EndEvent;

import java.util.Enumeration;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Vector;

/**
 *  Progress of the install's own tasks, those that are no piece of the
 *  project (writing the uninstall record): each task has an estimated time
 *  that counts in the install's total, and sends start and end events
 *  naming itself.
 */
public class TaskProgressSource {
    private static TaskProgressSource instance = new TaskProgressSource();

    private Vector listeners = new Vector();
    private Hashtable times = new Hashtable();

    public static TaskProgressSource getInstance() {
        return instance;
    }

    public void addListener(PieceListenerAdapter listener) {
        listeners.addElement(listener);
    }

    public void setEstimatedTime(String task, long time) {
        times.put(task, Long.valueOf(time));
    }

    public long getEstimatedTime(String task) {
        Long time = (Long) times.get(task);
        return time == null ? 0L : time.longValue();
    }

    /**
     *  The estimated time of every task.
     */
    public long getTotalEstimatedTime() {
        long total = 0;
        for (Enumeration e = times.elements(); e.hasMoreElements(); ) {
            total += ((Long) e.nextElement()).longValue();
        }
        return total;
    }

    public void taskStarted(String task) {
        fire(new PieceStartEvent(this, task));
    }

    public void taskEnded(String task) {
        fire(new EndEvent(this));
    }

    private void fire(EventObject e) {
        for (int i = 0; i < listeners.size(); i++) {
            ((PieceListenerAdapter) listeners.elementAt(i)).processEvent(e);
        }
    }
}
