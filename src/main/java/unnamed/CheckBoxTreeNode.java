/*
 * Holds one node of a check-box tree. The add method links child and parent in both directions.
 * The parent and children fields and the state setter are package-private, so CheckBoxTreeModel
 * can walk the tree and change states directly.
 */
package unnamed;

import java.util.Vector;

/**
 *  A node of a check-box tree: its text, description, state and children.
 */
public class CheckBoxTreeNode {
    private String text;
    private String description;
    /**
     * New nodes start unchecked.
     */
    private CheckState selectedValue = CheckState.UNCHECKED;
    private Object userObject;
    CheckBoxTreeNode parent = null;
    Vector children = new Vector();

    public CheckBoxTreeNode(String text, String description, Object userObject) {
        this.text = text;
        this.description = description;
        this.userObject = userObject;
    }

    public String getText() {
        return text;
    }

    public String getDescription() {
        return description;
    }

    public CheckState getSelectedValue() {
        return selectedValue;
    }

    /**
     * Changes only this node: listeners are not told, and parents and children are left as they
     * are.
     */
    void setSelectedValue(CheckState value) {
        selectedValue = value;
    }

    /** What the node stands for (a feature). */
    public Object getUserObject() {
        return userObject;
    }

    public CheckBoxTreeNode getParent() {
        return parent;
    }

    /**
     * Children keep the order they were added in, which is the index order the model's
     * getChildNode uses.
     */
    public void add(CheckBoxTreeNode child) {
        child.parent = this;
        children.addElement(child);
    }

    public String toString() {
        return text;
    }
}
