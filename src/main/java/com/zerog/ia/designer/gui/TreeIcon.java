package com.zerog.ia.designer.gui;

import com.zerog.ia.installer.InstallPiece;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Icon;
import javax.swing.JTree;

/**
 * The icon of a tree node: an image given, or the icon of the piece's kind
 * (the designer's action icon when its kind has none), 16 by 16.
 */
public class TreeIcon implements Icon {
    private static final int SIZE = 16;
    private JTree tree;
    private Image image;

    public TreeIcon(JTree tree, Object node) {
        this.tree = tree;
        if (node instanceof Image) {
            image = (Image) node;
        } else if (node instanceof InstallPiece) {
            image = InstallPiece.getClassIcon(node.getClass());
            if (image == null && DialogCellRenderer.defaultIcon != null) {
                image = DialogCellRenderer.defaultIcon.getImage();
            }
        }
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        if (image != null) {
            g.drawImage(image, x, y, SIZE, SIZE, tree);
        }
    }

    public int getIconWidth() {
        return SIZE;
    }

    public int getIconHeight() {
        return SIZE;
    }
}
