package com.zerog.ia.designer.gui;

import com.zerog.ia.installer.util.PlugIn;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * A plug-in in the Add Action dialog: its name, with the icon of actions.
 */
public class PlugInCellRenderer extends DefaultListCellRenderer {

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus) {
        super.getListCellRendererComponent(list, ((PlugIn) value).getName(), index, selected, focus);
        setIcon(DialogCellRenderer.defaultIcon);
        setToolTipText(((PlugIn) value).getPath().getPath());
        return this;
    }
}
