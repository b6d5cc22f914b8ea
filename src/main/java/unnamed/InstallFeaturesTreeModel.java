/*
 * Builds a check-box tree of a project's features when constructed: addFeatures walks the
 * installer's install children recursively and adds a node, carrying the bundle as its user
 * object, for each InstallBundle whose own rules pass. updateFromInstallSet then sets the check
 * states from an install set, and getSelectedBundles reads them back as the bundles they carry.
 */
package unnamed;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;

import java.util.Enumeration;
import java.util.Vector;

/**
 *  The features of a project as a check-box tree (sub-features below their
 *  feature), checked as an install set holds them.
 */
public class InstallFeaturesTreeModel extends CheckBoxTreeModel {
    protected Installer installer;

    public InstallFeaturesTreeModel(Installer installer) {
        this.installer = installer;
        addFeatures(getRootNode(), installer);
    }

    private void addFeatures(CheckBoxTreeNode node, InstallPiece parent) {
        for (Enumeration e = parent.getInstallChildren(); e.hasMoreElements(); ) {
            Object o = e.nextElement();
            // A bundle whose own rules fail is left out together with everything under it;
            // children that are not bundles are skipped and not descended into.
            if (o instanceof InstallBundle && ((InstallBundle) o).checkRulesSelf(null)) {
                InstallBundle feature = (InstallBundle) o;
                CheckBoxTreeNode child = new CheckBoxTreeNode(feature.getVisualName(), feature.getDescription(), feature);
                node.add(child);
                addFeatures(child, feature);
            }
        }
    }

    /**
     *  Checks the features the install set holds and those below them.
     */
    public void updateFromInstallSet(InstallSet set) {
        Vector nodes = getAllNodes();
        for (int i = 0; i < nodes.size(); i++) {
            CheckBoxTreeNode node = (CheckBoxTreeNode) nodes.elementAt(i);
            // With a null set nothing counts as held, so every top-level feature is unchecked.
            boolean held = set != null && set.getInstallChildrenVector().contains(node.getUserObject());
            // Held nodes are checked at any depth, but only top-level nodes are unchecked; a
            // deeper node the set doesn't hold keeps whatever state it already has.
            if (held || node.getParent() == getRootNode()) {
                setChecked(node, held);
            }
        }
    }

    public void setInstallSet(InstallSet set) {
        updateFromInstallSet(set);
    }

    public InstallPiece getPiece(CheckBoxTreeNode node) {
        return (InstallPiece) node.getUserObject();
    }

    /**
     *  The features checked or partly checked.
     */
    public Vector getSelectedBundles() {
        Vector selected = new Vector();
        Vector nodes = getAllNodes();
        for (int i = 0; i < nodes.size(); i++) {
            CheckBoxTreeNode node = (CheckBoxTreeNode) nodes.elementAt(i);
            // Collects the user object of each node whose selected value reports selected, in the
            // order getAllNodes gives.
            if (node.getSelectedValue().isSelected()) {
                selected.addElement(node.getUserObject());
            }
        }
        return selected;
    }
}
