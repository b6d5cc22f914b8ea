package com.zerog.ui.gui.swing;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.util.Enumeration;

import javax.swing.JComboBox;

/**
 * A list to choose a magic folder from: every registered magic folder.
 */
public class JZGMagicFolderComboBox extends JComboBox {

    public JZGMagicFolderComboBox() {
        for (Enumeration e = MagicFolder.folders(); e.hasMoreElements(); ) {
            addItem(e.nextElement());
        }
    }
}
