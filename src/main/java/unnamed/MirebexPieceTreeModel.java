/*
 * Serves a tree of install pieces to Swing through TreeModel. computeChildren derives a node's
 * children from the piece's visual children and the optional PieceFilter, and getCachedChildren
 * keeps the result per parent in childCache; every TreeModel query goes through that cache.
 * setRootAndFilter and fireStructureChanged clear the cache and tell listeners the structure
 * changed, so changing root or filter through the public fields directly leaves cached children in
 * place. A placeholder FileAction becomes the only child when the root is null, or when the root
 * or a GhostDirectory has no acceptable children.
 */
package unnamed;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.ActionGroup;
import com.zerog.ia.installer.actions.BuildTimeMergeModule;
import com.zerog.util.IAResourceBundle;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * @see TreeModel
 */

public class MirebexPieceTreeModel implements TreeModel {
    public InstallPiece root;
    public PieceFilter filter;
    public Vector placeholderList = null;
    /**
     * Static, so one placeholder is shared by every model, and each constructor renames it; the
     * text set by the latest constructor shows in all of them.
     */
    public static FileAction placeholder;

    /**
     * Keyed by the parent piece; entries live until fireStructureChanged replaces the whole table.
     */
    public Hashtable childCache = new Hashtable();
    public Vector listeners = new Vector();

    private static final String noFilesLabel = IAResourceBundle.getValue("Designer.customizer.noFiles");

    public MirebexPieceTreeModel() {
        this(null, null, null);
    }

    public MirebexPieceTreeModel(InstallPiece seedRoot, PieceFilter seedFilter, String noFilesText) {
        root = seedRoot;
        filter = seedFilter;

        if (placeholder == null)
            placeholder = new FileAction();

        // A null text falls back to the resource bundle's noFiles label.
        if (noFilesText == null)
            placeholder.setDestinationName(noFilesLabel);
        else
            placeholder.setDestinationName(noFilesText);

        placeholderList = new Vector();
        placeholderList.addElement(placeholder);
    }

    public void setRootAndFilter(InstallPiece newRoot, PieceFilter newFilter) {
        root = newRoot;
        filter = newFilter;
        fireStructureChanged();
    }

    @Override
    public Object getRoot() {
        return root;
    }

    public Vector filterAcceptable(Vector v) {
        Vector retVal;
        // Without a filter, the vector passed in is returned itself, not a copy.
        if (filter != null) {
            retVal = new Vector();

            Enumeration e = v.elements();
            Object next;
            while (e.hasMoreElements()) {
                next = e.nextElement();
                if (filter.isObjectAcceptable(next)) {
                    retVal.addElement(next);
                }
            }
        } else {
            retVal = v;
        }

        return retVal;
    }

    public Vector computeChildren(Object parent) {
        Vector retVal = null;
        Vector theList;

        if (parent == null) {
            theList = null;
        } else if ((parent == root) && (root instanceof Installer)) {
            Installer i = (Installer) root;
            theList = i.getVisualChildrenVector();
        } else {
            if (((InstallPiece) parent).getVisualChildrenVector() == null)
                theList = null;
            else {
                theList = new Vector();

                // Groups rejected by the filter contribute their children instead.
                Enumeration enumeration = ((InstallPiece) parent).getVisualChildren();

                while (enumeration.hasMoreElements()) {
                    InstallPiece nextPiece = (InstallPiece) enumeration.nextElement();
                    theList.addElement(nextPiece);

                    // Example: children [G, F], where G is an ActionGroup the filter rejects and
                    // holds X and Y, give [G, X, Y, F]; filterAcceptable then drops G, so X and Y
                    // show at G's level. Nested rejected groups flatten through the recursion,
                    // while a BuildTimeMergeModule is never opened this way.
                    if ((nextPiece instanceof ActionGroup) &&
                            (filter != null && !filter.isObjectAcceptable(nextPiece)) &&
                            !(nextPiece instanceof BuildTimeMergeModule)) {
                        theList.addAll(computeChildren(nextPiece));
                    }
                }
            }
        }

        if (theList == null)
            theList = new Vector();

        retVal = filterAcceptable(theList);
        // With no root, every parent gets the placeholder list, whatever it holds.
        if (root == null) {
            retVal = placeholderList;
        } else if (
                ((parent == root) || (parent instanceof GhostDirectory)) &&
                        retVal.size() == 0) {

            //If the parent is the root or a GhostDirectory and has no acceptable children
            //then turn retVal into a vector containing only the placeholder item
            retVal = placeholderList;
        }

        return retVal;
    }

    public Vector getCachedChildren(Object parent) {
        Vector retVal = null;

        // The null parent is computed each time and never cached.
        if (parent == null) {
            retVal = computeChildren(null);
        } else {
            retVal = (Vector) childCache.get(parent);

            if (retVal == null) {
                retVal = computeChildren(parent);
                for (int i = 0; i < retVal.size(); i++) {
                    Object next = retVal.elementAt(i);

                    if (next instanceof GhostDirectory) {
                        GhostDirectory gd = (GhostDirectory) next;

                        // A GhostDirectory with no visual children is removed; i-- makes the loop
                        // revisit the index now holding the next element.
                        if (gd.getNumberVisualChildren() == 0) {
                            //empty folders should not be visible
                            retVal.removeElement(gd);
                            i--;
                        }
                    }
                }
                childCache.put(parent, retVal);
            }
        }

        return retVal;
    }

    @Override
    public Object getChild(Object parent, int index) {
        return getCachedChildren(parent).elementAt(index);
    }

    @Override
    public int getChildCount(Object parent) {
        return getCachedChildren(parent).size();
    }

    @Override
    public boolean isLeaf(Object node) {
        // With no root every node is a leaf, so the placeholder can't be expanded.
        if (root == null) {
            return true;
        } else {
            return getChildCount(node) == 0;
        }
    }


    @Override
    public int getIndexOfChild(Object parent, Object child) {
        return getCachedChildren(parent).indexOf(child);
    }


    public void fireStructureChanged() {
        // A fresh table makes every later query recompute its children; the event's path is the
        // root alone, or null when there is no root.
        childCache = new Hashtable();
        TreeModelEvent tme = new TreeModelEvent(this, root == null ? (TreePath) null : new TreePath(root));

        Enumeration e = listeners.elements();
        while (e.hasMoreElements()) {
            ((TreeModelListener) e.nextElement()).treeStructureChanged(tme);
        }
    }

    /**
     * Messaged when the user has altered the value for the item identified
     * by path to newValue.  This method does nothing.
     *
     * @param path     the path that has changed
     * @param newValue the new value of the item
     */
    @Override
    public void valueForPathChanged(TreePath path, Object newValue) { /* noop */ }


    @Override
    public void addTreeModelListener(TreeModelListener l) {
        listeners.addElement(l);
    }


    @Override
    public void removeTreeModelListener(TreeModelListener l) {
        listeners.removeElement(l);
    }
}
