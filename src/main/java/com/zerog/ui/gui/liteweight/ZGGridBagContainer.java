package com.zerog.ui.gui.liteweight;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;

import unnamed.GridBagContainer;
import unnamed.GridBagContainerBase;

public  class ZGGridBagContainer extends GridBagContainerBase implements GridBagContainer, Accessible{
    private AccessibleGridBagContext accessibleContext;

    public ZGGridBagContainer(){
        super();
        setLayout(new GridBagLayout());
    }

    /**
     * Adds the specified component with the specified layout constraints
     * to this container's display area.
     */
    public void add(Component comp, int gridx, int gridy, int gridwidth, int gridheight, int fill, Insets insets, int anchor, double weightx, double weighty) {
        constraints.gridx = gridx;
        constraints.gridy = gridy;
        constraints.gridwidth = gridwidth;
        constraints.gridheight = gridheight;
        constraints.fill = fill;
        constraints.insets = insets;
        constraints.anchor = anchor;
        constraints.weightx = weightx;
        constraints.weighty = weighty;
        this.add(comp,constraints);
    }

    /**
     * Gets the AccessibleContext for this component.
     * Creates a new AccessibleGridBagContext instance on first use.
     */
    public AccessibleContext getAccessibleContext() {
        if (accessibleContext == null) {
            accessibleContext = new AccessibleGridBagContext();
        }

        return accessibleContext;
    }

    /**
     * Accessible context that reports this container as a panel.
     */
    public class AccessibleGridBagContext extends AccessibleAWTComponent {

        /**
         * Returns the <code>AccessibleRole</code> for the object.
         */
        public AccessibleRole getAccessibleRole() {
            return AccessibleRole.PANEL;
        }
    }
}
