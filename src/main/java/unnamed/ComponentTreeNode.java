package unnamed;

/**
 * A node of a {@link ComponentTreeModel}.
 */
public interface ComponentTreeNode {
}
