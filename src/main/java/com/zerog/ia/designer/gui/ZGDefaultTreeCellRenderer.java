package com.zerog.ia.designer.gui;

import java.awt.Color;

import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * The designer's tree cells: its tree font and text colour, no background of
 * their own but the selection's.
 */
public class ZGDefaultTreeCellRenderer extends DefaultTreeCellRenderer {

    public ZGDefaultTreeCellRenderer() {
        setFont(DesignerColorPalette.DESIGNER_TREE_NODE_FONT);
        setTextNonSelectionColor(DesignerColorPalette.getTreeTextColor());
        setBackgroundNonSelectionColor(new Color(0, 0, 0, 0));
        setOpaque(false);
    }
}
