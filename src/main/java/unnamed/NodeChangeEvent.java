package unnamed;

import java.util.EventObject;

/**
 * Encapsulates information describing changes to a tree node.
 */
public class NodeChangeEvent extends EventObject
{

    // Instance Variables

    private final CheckBoxTreeNode node;

    // Constructor

    public NodeChangeEvent(CheckBoxTreeModel source, CheckBoxTreeNode node)
    {
        super(source);

        this.node = node;
    }

    // Public Methods

    /**
     * Returns the node that changed.
     */
    public CheckBoxTreeNode getNode()
    {
        return node;
    }

}
