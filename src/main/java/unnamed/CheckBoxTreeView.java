package unnamed;

import java.awt.ItemSelectable;

/**
 *  A tree of check boxes over a CheckBoxTreeModel.
 */
public interface CheckBoxTreeView extends ItemSelectable {
    CheckBoxTreeModel getModel();

    void setModel(CheckBoxTreeModel model);

    TriStateCheckBox getComponent(CheckBoxTreeNode node);
}
