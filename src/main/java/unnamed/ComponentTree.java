package unnamed;

/**
 * A tree whose nodes are shown by components (the tri-state check boxes of
 * the features).
 */
public interface ComponentTree {

    ComponentTreeModel getTreeModel();

    Object getNodeComponent(ComponentTreeNode node);
}
