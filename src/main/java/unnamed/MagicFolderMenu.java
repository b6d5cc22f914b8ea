/*
 * Builds a menu of magic folders with one submenu per platform bit in a mask, and relays the
 * user's choice to its own listeners. rebuildForPlatforms clears the menu, then for each
 * recognised bit filters the global folder list with supportsPlatform and adds a nested
 * MagicFolderMenu of the matches; a group with no matches gets no submenu. A click on an item
 * reaches the submenu, which records the folder mapped to that item and fires again with itself as
 * source; the parent copies that selection and fires in turn, so listeners on the top menu find
 * selectedFolder already set.
 */
package unnamed;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.util.IAResourceBundle;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 *
 * Menu of magic folders, grouped into one submenu per platform.
 *
 */
public class MagicFolderMenu extends JMenu
        implements ActionListener {
    /**
     * Listener chain built with AWTEventMulticaster; stays null until a listener is added, which
     * actionPerformed checks before firing.
     */
    public transient ActionListener listener;
    private Vector folders;
    /**
     * Maps each JMenuItem created here to its folder, so actionPerformed can turn the event source
     * back into a folder.
     */
    private Hashtable itemFolderMap;
    public MagicFolder selectedFolder = null;
    /**
     * Static, so it is shared by every instance: the last item added anywhere whose folder id
     * matches folder 1111 replaces any earlier one.
     */
    public static JMenuItem defaultItem = null;

    public MagicFolderMenu(String title) {
        super(title);
        folders = new Vector();
        itemFolderMap = new Hashtable();
    }

    public void rebuildForPlatforms(int availablePlatforms) {
        folders.removeAllElements();
        removeAll();

        // Bits are tested in a fixed order, which sets the submenu order; a mask of 0x20001 gives
        // the general submenu first, then the Windows one.
        if ((availablePlatforms & 0x20000) == 0x20000) {
            String labelGeneral = IAResourceBundle.getValue("Designer.Customizer.JZGMagicFolderPopupMenu.general");
            addSubmenu(labelGeneral, foldersForPlatform(0x20000));
        }

        if ((availablePlatforms & 1) == 1) {
            String labelWindows = IAResourceBundle.getValue("Designer.Customizer.windows");
            addSubmenu(labelWindows, foldersForPlatform(1));
        }

        if ((availablePlatforms & 8) == 8) {
            String labelMac = IAResourceBundle.getValue("Designer.Customizer.macOSX");
            addSubmenu(labelMac, foldersForPlatform(8));
        }

        if ((availablePlatforms & 4) == 4) {
            String labelUnixAndMac = IAResourceBundle.getValue("Designer.Customizer.JZGMagicFolderPopupMenu.unixAndMac");
            addSubmenu(labelUnixAndMac, foldersForPlatform(4));
        }

        if ((availablePlatforms & 0x200) == 0x200) {
            String labelOther = IAResourceBundle.getValue("Designer.Customizer.JZGMagicFolderPopupMenu.other");
            addSubmenu(labelOther, foldersForPlatform(0x200));
        }

        if ((availablePlatforms & 0x400) == 0x400) {
            String labelDevDef = IAResourceBundle.getValue("Designer.Customizer.JZGMagicFolderPopupMenu.developerDefined");
            addSubmenu(labelDevDef, foldersForPlatform(0x400));
        }
    }

    /**
     * The parameter names come from the Windows case but serve every group; the enumeration is
     * consumed once. The listener is registered after the items are filled in, so the parent hears
     * the submenu's relayed event.
     */
    private void addSubmenu(String labelWindows, Enumeration folders) {
        if (folders.hasMoreElements()) {
            MagicFolderMenu windowsMenu = new MagicFolderMenu(labelWindows);
            windowsMenu.setFont(getFont());
            while (folders.hasMoreElements()) {
                windowsMenu.addFolderItem((MagicFolder) folders.nextElement());
            }
            super.add(windowsMenu);
            windowsMenu.addActionListener(this);
        }
    }


    /**
     * Collects into a new Vector, in the order MagicFolder.folders() yields them, each folder that
     * reports support for the given bit.
     */
    private static Enumeration foldersForPlatform(int platform) {
        Vector v = new Vector();
        Enumeration e = MagicFolder.folders();
        while (e.hasMoreElements()) {
            MagicFolder mf = (MagicFolder) e.nextElement();
            if (mf.supportsPlatform(platform)) {
                v.addElement(mf);
            }
        }
        return v.elements();
    }

    public synchronized void addFolderItem(MagicFolder folder) {
        JMenuItem item = new JMenuItem(folder.getShortVisualName());
        item.setFont(getFont());
        item.addActionListener(this);
        // The comparison is by id, so any folder sharing folder 1111's id becomes the default
        // item.
        if (folder.getId() == MagicFolder.get(1111).getId()) {
            defaultItem = item;
        }
        folders.addElement(folder);
        itemFolderMap.put(item, folder);
        super.add(item);
    }

    /**
     * Acts on the static item, which may belong to a different menu instance.
     */
    public void setDefaultItemVisible(boolean value) {
        if (defaultItem != null) {
            defaultItem.setVisible(value);
        }
    }

    public MagicFolder getSelectedFolder() {
        return selectedFolder;
    }

    /**
     * Adds the specified action listener to receive
     * action events from this menu.
     *
     * @param l the action listener
     */
    public synchronized void addActionListener(ActionListener l) {
        listener = AWTEventMulticaster.add(listener, l);
    }

    /**
     * Removes the specified action listener so it no longer
     * receives action events from this menu.
     *
     * @param l the action listener
     */
    public synchronized void removeActionListener(ActionListener l) {
        listener = AWTEventMulticaster.remove(listener, l);
    }

    /**
     * Invoked when an action occurs.
     */
    public void actionPerformed(ActionEvent e) {
        // The source is either a submenu relaying its own selection or one of this menu's items; a
        // source missing from the map leaves selectedFolder null.
        Object source = e.getSource();
        if (source instanceof MagicFolderMenu) {
            this.selectedFolder = ((MagicFolderMenu) source).getSelectedFolder();
        } else {
            this.selectedFolder = (MagicFolder) itemFolderMap.get(source);
        }

        if (listener != null) {
            // The new event keeps the id, command and modifiers but names this menu as source, so
            // outer handlers can cast it and call getSelectedFolder.
            ActionEvent lse = new ActionEvent(this,
                    e.getID(),
                    e.getActionCommand(),
                    e.getModifiers());
            listener.actionPerformed(lse);
        }
    }
}
