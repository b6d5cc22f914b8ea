/*
 * Serves as the base for group containers whose choices can carry nested sub-groups. A subclass
 * supplies buildContainer, and layoutComponents places that container across row y.
 * createComponentContainer gives each choice a grid container that passes enable and visibility
 * calls to its children. It trims the reported width in left-to-right layouts and fills the
 * container with sub-group containers made by GUIGroupContainerFactory. The list of containers
 * created for each choice is stored in groupContainerCache, keyed by that choice's
 * GUIComponentData.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.util.BidiUtilFactory;
import com.zerog.ia.installer.util.GUIComponentData;
import com.zerog.ia.installer.util.GUIGroupData;
import com.zerog.ui.gui.liteweight.ZGGridBagContainer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.WindowUtil;
import unnamed.GridBagContainer;

public abstract class ChoiceGroup extends GUIGroupContainer
{
    /**
     * Public and replaceable, so the getters below recreate either table on demand if it has been
     * set to null.
     */
    public Hashtable subGroupContainers;
    public Hashtable groupContainerCache;

    /**
     * Constructor
     *
     * @param parent a <code>Frame</code>
     * @param panel a <code>GetUserInputPanel</code>
     * @param gd a <code>GUIGroupData</code>
     */
    public ChoiceGroup(Frame parent, GetUserInputPanel panel, GUIGroupData gd)
    {
        super(parent, panel, gd);
        subGroupContainers = new Hashtable();
        groupContainerCache = new Hashtable();
    }

    /**
     * Creates a layout depending on the type of group
     *
     * @param parent a <code>Frame</code>
     * @param gd a <code>GUIGroupData</code>
     * @param y an <code>int</code> row
     */
    @Override
    public void layoutComponents(Frame parent, GUIGroupData gd, int y)
    {
        Container gbc = buildContainer(gd);
        // A width of 0 equals GridBagConstraints.REMAINDER, so the group spans the rest of row y
        // and stretches horizontally only.
        add(gbc, 0, y, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), GridBagConstraints.WEST, 1d, 0d);
    }

    public Hashtable getSubGroupContainers()
    {
        if (subGroupContainers == null)
        {
            subGroupContainers = new Hashtable();
        }
        return subGroupContainers;
    }

    public Hashtable getGroupContainerCache()
    {
        if (groupContainerCache == null)
        {
            groupContainerCache = new Hashtable();
        }
        return groupContainerCache;
    }

    abstract public Container buildContainer(GUIGroupData gd);

    /**
     * Create a container to house components and any
     * subgroups of an individual choice
     *
     * @param gcd a <code>GUIComponentData</code>
     * @return a <code>Container</code> to house components
     */
    public Container createComponentContainer(GUIComponentData gcd)
    {
        ZGGridBagContainer componentContainer = new ZGGridBagContainer()
        {
            // Overrides without calling super; each child is enabled or disabled, and the
            // container's own state is left as it is.
            public void setEnabled(boolean e)
            {
                for(int i = 0; i < getComponentCount(); i++)
                {
                    getComponent(i).setEnabled(e);
                }
            }
            
            // Likewise hides or shows only the children, so the container itself keeps its
            // visibility.
            public void setVisible(boolean b)
            {
                for(int i = 0; i < getComponentCount(); i++)
                {
                    getComponent(i).setVisible(b);
                }
            }
 
            // Reports 300 pixels less width when the preferred orientation is left to right, e.g.
            // 800 becomes 500; right-to-left sizes are unchanged.
            public Dimension getPreferredSize()
            {
                Dimension set = super.getPreferredSize();
                if(BidiUtilFactory.getInstance().getPreferredOrientation().isLeftToRight())
                {
                    set.width = set.width - 300;
                }
                return set;
            }

            public Dimension getSize()
            {
                Dimension set = super.getSize();
                if(BidiUtilFactory.getInstance().getPreferredOrientation().isLeftToRight())
                {
                    set.width = set.width - 300;
                }
                return set;
            }
        };

        addSubGroups(componentContainer, gcd, 0);
        return componentContainer;
    }
    
    public void addSubGroups(GridBagContainer panel, GUIComponentData component, int position)
    {
        // Expects a non-null vector; each entry is read as a GUIGroupData.
        Vector subGroups = component.getSubGroups();
        Vector myGroupContainers = new Vector();
        for(int i = 0; i < subGroups.size(); i++)
        {
            GUIGroupData subGroup = (GUIGroupData)subGroups.elementAt(i);
            // Each sub-group container is parented to the frame that holds the owning input panel.
            GUIGroupContainer myGroup = GUIGroupContainerFactory.createGUIGroupContainer(WindowUtil.getParentFrame((Component)this.panel.getPanel()),this.panel,subGroup);
            myGroupContainers.add(myGroup);
            // Spacing rule: the first sub-group has no top gap and later ones get 10 pixels. Only
            // the last gets a 10-pixel bottom gap and weightY 1. With three sub-groups, tops are
            // 0/10/10, bottoms 0/0/10, and weights 0/0/1.
            int top = i == 0 ? 0 : 10;
            int bottom = (i+1) == subGroups.size() ? 10 : 0;
            double weightY = (i+1) == subGroups.size() ? 1 : 0; 
            // Do we need a filler column? No, don't think so.
            if(BidiUtilFactory.getInstance().getPreferredOrientation().isLeftToRight())
            {
                panel.add(myGroup, 0, position++, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(top,0,bottom,  5), GridBagConstraints.NORTHWEST , 1d, weightY);
            }
            else
            {
                panel.add(myGroup, 0, position++, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(top,5, bottom, 0), GridBagConstraints.NORTHEAST , 1d, weightY);
            }
        }
        // Calling again for the same choice replaces its cached list with the newly created
        // containers.
        getGroupContainerCache().put(component, myGroupContainers);
    }    
}
