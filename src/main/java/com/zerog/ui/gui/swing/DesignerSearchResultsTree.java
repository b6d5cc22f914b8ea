/*
 * Draws a tree whose rows have alternating background stripes, unless the black designer theme is
 * on. paintComponent computes two stripe colors, fills the stripes itself and then lets JTree
 * paint with opacity switched off for the moment. It records whether the tree was opaque in a
 * field that the cell wrapper reads. getCellRenderer and getCellEditor return one shared wrapper
 * that forwards to the current renderer or editor and gives each unselected cell the stripe color
 * for its row.
 */
package com.zerog.ui.gui.swing;

import com.zerog.ia.designer.gui.DesignerColorPalette;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.SystemColor;
import java.util.EventObject;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

/**
 * Same as JTree except this supports alternating row colors
 */
public class DesignerSearchResultsTree extends JTree {
    /**
     * Index 0 holds the plain background and index 1 the derived stripe color; each row picks one
     * by row & 1, so even rows get index 0.
     */
    public Color[] rowColors = new Color[2];
    private boolean opaqueBackground = false;
    private TreeCellWrapper cellWrapper = null;

    public DesignerSearchResultsTree(TreeModel in)
    {
        super(in);
        // In the black theme the designer font and tree style are applied, and paintComponent
        // skips the stripes.
        if (DesignerColorPalette.DESIGNER_THEME_BLACK)
        {
            setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
            DesignerColorPalette.setDesignerTreeStyle(this, true);
        }
    }

    public DesignerSearchResultsTree(TreeNode in)
    {
        super(in);
        if (DesignerColorPalette.DESIGNER_THEME_BLACK)
        {
            setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
            DesignerColorPalette.setDesignerTreeStyle(this, true);
        }
    }

    public void paintComponent(Graphics g)
    {
        // The assignment runs on every paint, before the theme check, so opaqueBackground always
        // follows isOpaque.
        if ((opaqueBackground = isOpaque()) && !DesignerColorPalette.DESIGNER_THEME_BLACK)
        {
            computeRowColors();
            int x;
            int y;
            Insets i = getInsets();
            int w = getWidth()-i.left-i.right;
            int h = getHeight()-i.top-i.bottom;
            x = i.left;
            y = i.top;
            int start=0;
            int end=0;
            int rowHeight = getRowHeight();
            // For example, h = 100 and rowHeight = 16 give end = 6: six stripes cover 96 pixels,
            // and the 4 left over are filled as a partial row below.
            if (rowHeight>0)
            {
                // With a fixed row height, paint from the first row
                // down to the last full row that fits.
                end = h/rowHeight;
            }
            else
            {
                // When the row height is variable, have to check
                // each row to know which row is the
                // top, and which is the bottom.
                int rCount = getRowCount();
                start = 0;
                // 17 is only kept when the tree has no rows, so the division for end never divides
                // by zero; otherwise rowHeight ends as the last row's height.
                rowHeight = 17;
                for (int i1 = 0; i1 < rCount; i1++)
                {
                    rowHeight = getRowBounds(i1).height;
                    g.setColor(rowColors[i1&0x1]);
                    g.fillRect(x, y, w, rowHeight);
                    y += rowHeight;
                }
                // Now make sure end is calculated correctly
                end = rCount + ((i.top + h - y)/rowHeight);
                // For example, three 20-pixel rows with 100 pixels and a zero top inset leave y at
                // 60, so end = 3 + 40/20 = 5 and the loop below adds rows 3 and 4; starting at
                // rCount keeps the real rows from being painted twice.
                start = rCount;
            }
            // Fill the remaining full rows below the existing ones.
            for (int row = start; row < end; row++)
            {
                g.setColor(rowColors[row&0x1]);
                g.fillRect(x, y, w, rowHeight);
                y += rowHeight;
            }
            // Need to draw partial cell if necessary
            int h2 = (i.top + h - y);
            if (h2 > 0)
            {
                g.setColor(rowColors[end&0x1]);
                g.fillRect(x, y, w, h2);
            }
            // With opacity off, the superclass does not fill the whole background over the
            // stripes; opacity is turned back on afterwards so isOpaque reports the real setting
            // again.
            setOpaque(false);
            super.paintComponent(g);
            setOpaque(true);
        }
        else
        {
            super.paintComponent(g);
        }
    }

    public TreeCellRenderer getCellRenderer()
    {
        TreeCellRenderer retValue = super.getCellRenderer();
        if (retValue == null)
            return null;
        // A single wrapper serves as both renderer and editor; each call stores the current
        // delegate in it, and a null delegate yields null instead of the wrapper.
        if(cellWrapper == null)
            cellWrapper = new TreeCellWrapper();
        cellWrapper.renderer = retValue;
        return cellWrapper;
    }

    public TreeCellEditor getCellEditor()
    {
        TreeCellEditor retValue = super.getCellEditor();
        if (retValue == null)
            return null;
        if(cellWrapper == null)
            cellWrapper = new TreeCellWrapper();
        cellWrapper.editor = retValue;
        return cellWrapper;
    }

    private void computeRowColors(){
        // A null background falls back to white for both stripes, so the rows then look uniform.
        rowColors[0] = getBackground();
        if (rowColors[0] == null)
        {
            rowColors[0] = rowColors[1] = Color.white;
            return;
        }
        // Compute alternate color by tweaking selectionColor.
        Color sColor = UIManager.getColor("Tree.selectionBackground");
        if (sColor == null) {
            sColor = SystemColor.textHighlight;
        }
        if (sColor == null)
        {
            rowColors[1] = rowColors[0];
            return;
        }

        float[] bgHSV = Color.RGBtoHSB(rowColors[0].getRed(),
                rowColors[0].getGreen(),
                rowColors[0].getBlue(), null);
        float[] sHSV = Color.RGBtoHSB(sColor.getRed(), sColor.getGreen(),
                sColor.getBlue(), null);
        float[] rHSV = new float[3];

        // If the selection color has no saturation or no brightness
        // (common with grayscale), keep the background hue.
        if (sHSV[1] == 0.0 || sHSV[2] == 0.0)
        {
            rHSV[0] = bgHSV[0];
        }
        else
        {
            rHSV[0] = sHSV[0];
        }
        // Saturation is mostly the background's, and brightness moves 0.05 toward the middle; a
        // white background (saturation 0, brightness 1) with a selection of saturation 0.6 gives a
        // stripe with saturation 0.06 and brightness 0.95.
        rHSV[1] = bgHSV[1] * 0.9f + sHSV[1] * 0.1f;
        rHSV[2] = bgHSV[2] + (bgHSV[2]<0.5f ? 0.05f : -0.05f);
        rowColors[1] = Color.getHSBColor(rHSV[0], rHSV[1], rHSV[2]);
    }

    private class TreeCellWrapper implements TreeCellRenderer, TreeCellEditor {
        public TreeCellRenderer renderer = null;
        public TreeCellEditor editor = null;

        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int line, boolean focus)
        {
            Component c = renderer.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, line, focus);
            // Selected cells keep the renderer's own selection colors, and stripes are applied
            // only when the last paint found the tree opaque.
            if (!sel && DesignerSearchResultsTree.this.opaqueBackground)
            {
                // DefaultTreeCellRenderer fills unselected cells with its non-selection color
                // rather than its plain background, so that property is set for it.
                if(!(c instanceof DefaultTreeCellRenderer))
                {
                    c.setBackground(DesignerSearchResultsTree.this.rowColors[line&0x1]);
                }
                else
                {
                    ((DefaultTreeCellRenderer)c).setBackgroundNonSelectionColor(DesignerSearchResultsTree.this.rowColors[line&0x1]);
                }
            }
            return c;
        }

        public Component getTreeCellEditorComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int line)
        {
            Component c = editor.getTreeCellEditorComponent(tree, value, sel, expanded, leaf, line);
            if (!sel && DesignerSearchResultsTree.this.opaqueBackground)
                c.setBackground(DesignerSearchResultsTree.this.rowColors[line&0x1]);
            return c;
        }

        /**
         * These forwarding methods need getCellEditor to have been called first, since editor is
         * only assigned there.
         */
        public void addCellEditorListener(CellEditorListener arg0)
        {
            editor.addCellEditorListener(arg0);
        }

        public void cancelCellEditing()
        {
            editor.cancelCellEditing();
        }

        public Object getCellEditorValue()
        {
            return editor.getCellEditorValue();
        }

        public boolean isCellEditable(EventObject arg0)
        {
            return editor.isCellEditable(arg0);
        }

        public void removeCellEditorListener(CellEditorListener arg0)
        {
            editor.removeCellEditorListener(arg0);
        }

        public boolean shouldSelectCell(EventObject arg0)
        {
            return editor.shouldSelectCell(arg0);
        }

        public boolean stopCellEditing()
        {
            return editor.stopCellEditing();
        }
    }
}
