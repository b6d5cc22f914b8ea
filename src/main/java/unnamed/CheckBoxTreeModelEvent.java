package unnamed;

import java.util.EventObject;

/**
 *  The state of a node of a check-box tree changed.
 */
public class CheckBoxTreeModelEvent extends EventObject {
    private CheckBoxTreeNode node;

    public CheckBoxTreeModelEvent(Object source, CheckBoxTreeNode node) {
        super(source);
        this.node = node;
    }

    public CheckBoxTreeNode getNode() {
        return node;
    }
}
