package unnamed;

import java.util.EventListener;

/**
 *  Told when the state of a node of a check-box tree changes.
 */
public interface CheckBoxTreeModelListener extends EventListener {
    void nodeChanged(CheckBoxTreeModelEvent evt);
}
