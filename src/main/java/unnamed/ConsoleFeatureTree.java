package unnamed;

import java.util.Vector;

/**
 *  A feature tree as console mode lists it: one numbered line a feature,
 *  indented below its parent, "[X]" checked, "[-]" partly, "[ ]" not.
 */
public class ConsoleFeatureTree {
    private CheckBoxTreeModel model;
    private Vector nodes;

    public ConsoleFeatureTree(CheckBoxTreeModel model) {
        this.model = model;
        this.nodes = model.getAllNodes();
    }

    public CheckBoxTreeModel getModel() {
        return model;
    }

    public Vector getTitles() {
        Vector titles = new Vector();
        for (int i = 0; i < nodes.size(); i++) {
            CheckBoxTreeNode node = getNode(i);
            StringBuffer line = new StringBuffer();
            for (CheckBoxTreeNode p = node.getParent(); p != model.getRootNode(); p = p.getParent()) {
                line.append("    ");
            }
            CheckState s = node.getSelectedValue();
            line.append(s == CheckState.CHECKED ? "[X] " : s == CheckState.PARTIAL ? "[-] " : "[ ] ");
            line.append(node.getText());
            titles.addElement(line.toString());
        }
        return titles;
    }

    /**
     *  The numbers (from 1) of the features checked now.
     */
    public Vector getDefaultSelections() {
        Vector defaults = new Vector();
        for (int i = 0; i < nodes.size(); i++) {
            if (getNode(i).getSelectedValue().isSelected()) {
                defaults.addElement(Integer.valueOf(i + 1));
            }
        }
        return defaults;
    }

    public CheckBoxTreeNode getNode(int index) {
        return (CheckBoxTreeNode) nodes.elementAt(index);
    }

    /**
     *  Toggles the feature of the line (and those below it).
     */
    public void toggleNode(int index, boolean quiet) {
        model.toggleNode(getNode(index));
    }

    /** The feature above, or null for a top feature. */
    public CheckBoxTreeNode getParent(CheckBoxTreeNode node) {
        return node == null || node.getParent() == model.getRootNode() ? null : node.getParent();
    }
}
