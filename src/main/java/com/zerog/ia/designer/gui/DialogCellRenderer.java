/*
 * Renders list entries that are install piece classes, using InstallPiece.getClassDescription for
 * the text and getClassIcon for the icon, or a shared default icon when a class has none.
 */
package com.zerog.ia.designer.gui;

import com.zerog.ia.installer.InstallPiece;

import java.awt.Component;
import java.awt.Image;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

import unnamed.ImageLoader;

public class DialogCellRenderer extends DefaultListCellRenderer
{
    public static ImageIcon defaultIcon;
    
    /**
     * Each list value is cast to Class, so the list must hold only Class objects.
     */
    public Component getListCellRendererComponent(final JList list, final Object o, final int n, final boolean b, final boolean b2) {
        final Component listCellRendererComponent = super.getListCellRendererComponent(list, InstallPiece.getClassDescription((Class)o), n, b, b2);
        final Image classIcon = InstallPiece.getClassIcon((Class)o);
        if (classIcon != null) {
            this.setIcon(new ImageIcon(classIcon));
        }
        else {
            this.setIcon(DialogCellRenderer.defaultIcon);
        }
        return listCellRendererComponent;
    }
    
    static {
        // If the image fails to load, defaultIcon stays null and entries without their own icon
        // show no icon.
        final Image image = ImageLoader.loadImage("com/zerog/ia/designer/images/actionIcon.png");
        if (image != null) {
            DialogCellRenderer.defaultIcon = new ImageIcon(image);
        }
    }
}
