package com.zerog.ia.designer;

import com.zerog.ia.installer.Installer;

import java.beans.PropertyChangeEvent;

/**
 * Hears of each change the designer's customizers make to a project: the
 * project then has changes to save, which the designer's title shows.
 */
public class PropertyChangeManager {

    private Installer installer;
    private DesignerHost host;

    public PropertyChangeManager(Installer installer, DesignerHost host) {
        this.installer = installer;
        this.host = host;
    }

    public void propertyChange(PropertyChangeEvent event) {
        installer.setSaveDirty(true);
        host.updateTitle();
    }
}
