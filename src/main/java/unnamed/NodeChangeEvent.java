package unnamed;

import java.util.EventObject;

/**
 * Encapsulates information describing changes to a tree node.
 */
public class NodeChangeEvent extends EventObject
{

    // Instance Variables

    private final TreeNodeItem node;

    // Constructor

    public NodeChangeEvent(NodeTree source, TreeNodeItem node)
    {
        super(source);

        this.node = node;
    }

    // Public Methods

    /**
     * Returns the node that changed.
     */
    public TreeNodeItem getNode()
    {
        return node;
    }

}
