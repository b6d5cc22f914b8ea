package com.zerog.ia.installer;

import java.util.Enumeration;

import unnamed.ResourceDescriptor;
import unnamed.ResourceRegistryHandler;

/**
 *  A piece that does something when the installer reaches it.
 */
public abstract class Action extends InstallPiece {

    /**
     *  Performs the action; the status goes to the install log.
     */
    public abstract IAStatus installSelf() throws Exception;

    /**
     *  The component that installs this action: the nearest component whose
     *  install children hold it.
     */
    public InstallComponent getInstallComponent() {
        Installer i = getInstaller();
        if (i == null) {
            return null;
        }
        for (Enumeration e = i.getInstallComponentsUnfiltered(); e.hasMoreElements(); ) {
            InstallComponent c = (InstallComponent) e.nextElement();
            for (InstallPiece p = this; p != null; p = p.visualParent) {
                if (c.getInstallChildrenVector().contains(p)) {
                    return c;
                }
            }
        }
        return null;
    }

    public Action() {
    }

    /** An action of the given project. */
    public Action(Installer owner) {
        setInstaller(owner);
    }

    /**
     *  Records a resource the action installed in the product registry, under
     *  its component.
     */
    public void registerResource(ResourceDescriptor resource) {
        ResourceRegistryHandler.getInstance().registerResource(resource);
    }
}
