package com.zerog.ia.designer.gui;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * The renderer of the designer's trees: the designer's font and, in the dark
 * theme, its text colour on a clear background.
 */
public class ZGDefaultTreeCellRenderer extends DefaultTreeCellRenderer {
  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
    super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
    if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
      setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
      setBackgroundNonSelectionColor(null);
    }
    return this;
  }
}
