package unnamed;

import java.util.Vector;

/**
 *  The model of a tree of tri-state check boxes: a node is checked, not
 *  checked, or partly checked when only some of its children are.  Toggling
 *  a node sets it and all below it; the nodes above follow (one that was
 *  checked stays partly checked).
 */
public class CheckBoxTreeModel {
    private CheckBoxTreeNode root = new CheckBoxTreeNode("", "", null);
    private Vector listeners = new Vector();

    public CheckBoxTreeNode getRootNode() {
        return root;
    }

    public int getChildNodeCount(CheckBoxTreeNode node) {
        return node.children.size();
    }

    public CheckBoxTreeNode getChildNode(CheckBoxTreeNode node, int index) {
        return index < node.children.size() ? (CheckBoxTreeNode) node.children.elementAt(index) : null;
    }

    public boolean isLeaf(CheckBoxTreeNode node) {
        return node.children.isEmpty();
    }

    public void addModelListener(NodeChangeListener l) {
        listeners.addElement(l);
    }

    /**
     *  Checks a node that is not (fully) checked, clears one that is.
     */
    public void toggleNode(CheckBoxTreeNode node) {
        setChecked(node, node.getSelectedValue() != CheckState.CHECKED);
    }

    /**
     *  Sets a node and the nodes below it; the nodes above become checked,
     *  partly checked or not checked as their children are.
     */
    public void setChecked(CheckBoxTreeNode node, boolean checked) {
        setDown(node, checked ? CheckState.CHECKED : CheckState.UNCHECKED);
        for (CheckBoxTreeNode p = node.parent; p != null && p != root; p = p.parent) {
            int checkedCount = 0;
            boolean partial = false;
            for (int i = 0; i < p.children.size(); i++) {
                CheckState s = ((CheckBoxTreeNode) p.children.elementAt(i)).getSelectedValue();
                checkedCount += s == CheckState.CHECKED ? 1 : 0;
                partial |= s == CheckState.PARTIAL;
            }
            CheckState state = checkedCount == p.children.size() ? CheckState.CHECKED : (checkedCount > 0 || partial || p.getSelectedValue().isSelected() ? CheckState.PARTIAL : CheckState.UNCHECKED);
            change(p, state);
        }
    }

    private void setDown(CheckBoxTreeNode node, CheckState state) {
        change(node, state);
        for (int i = 0; i < node.children.size(); i++) {
            setDown((CheckBoxTreeNode) node.children.elementAt(i), state);
        }
    }

    private void change(CheckBoxTreeNode node, CheckState state) {
        if (node.getSelectedValue() != state) {
            node.setSelectedValue(state);
            NodeChangeEvent e = new NodeChangeEvent(this, node);
            for (int i = 0; i < listeners.size(); i++) {
                ((NodeChangeListener) listeners.elementAt(i)).nodeChanged(e);
            }
        }
    }

    /**
     *  Every node below the root, depth first.
     */
    public Vector getAllNodes() {
        Vector all = new Vector();
        collect(root, all);
        return all;
    }

    private static void collect(CheckBoxTreeNode node, Vector all) {
        for (int i = 0; i < node.children.size(); i++) {
            all.addElement(node.children.elementAt(i));
            collect((CheckBoxTreeNode) node.children.elementAt(i), all);
        }
    }
}
