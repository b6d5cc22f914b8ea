package unnamed;

/**
 * The nodes of a {@link ComponentTree}.
 */
public interface ComponentTreeModel {

    ComponentTreeNode getRootNode();

    int getChildNodeCount(ComponentTreeNode node);

    ComponentTreeNode getChildNode(ComponentTreeNode node, int index);

    boolean isLeafNode(ComponentTreeNode node);
}
