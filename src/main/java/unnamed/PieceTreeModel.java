/*
 * Provides a Swing tree model over install pieces whose traversal methods all find children by
 * calling getChild with rising indices until it returns null, so the tree's shape comes entirely
 * from getChild. A node's path is built upward through each InstallPiece's visual parent, with the
 * fixed root node prepended. With auto-expand on, reload re-expands each piece that reports itself
 * expanded through the InstallPieceTree listener, then tells the ReloadListener. A null source
 * makes the row count 0, leaves descendant collection empty and skips auto-expansion.
 */
package unnamed;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.actions.ActionGroup;
import com.zerog.ia.installer.util.VariableManager;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class PieceTreeModel extends DefaultTreeModel
{
	/**
	 * Only ever tested for null here; its contents are never read.
	 */
	private Object source;

	/**
	 * Set once from the superclass root in each constructor; getRoot returns it and getPathToRoot
	 * puts it first in every path.
	 */
	public TreeNode rootNode;

	/**
	 * Auto-expansion in reload needs both this flag and pathListener; setAutoExpand sets the two
	 * together.
	 */
	public boolean autoExpand = false;

	public InstallPieceTree pathListener = null;

	public ReloadListener reloadListener = null;

	public PieceTreeModel(Object source)
	{
		super(new DefaultMutableTreeNode(new String("Root")));
		this.source = source;
		this.rootNode = (TreeNode)super.getRoot();
	}

	public PieceTreeModel(Object source, Object rootObject)
	{
		super(new DefaultMutableTreeNode(rootObject));
		this.source = source;
		this.rootNode = (TreeNode)super.getRoot();
	}

	public Object getRoot()
	{
		return this.rootNode;
	}

	/**
	 * Every node except the root is reported as a leaf.
	 */
	public boolean isLeaf(Object node)
	{
		return node == this.rootNode ? false : true;
	}

	public int getIndexOfChild(Object parent, Object child)
	{
		return 0;
	}

	/**
	 * Every node counts as expanded, so row counting always descends the whole tree.
	 */
	public boolean isNodeExpanded(Object node)
	{
		return true;
	}

	public void setAutoExpand(boolean autoExpand, InstallPieceTree pathListener)
	{
		this.autoExpand = autoExpand;
		this.pathListener = pathListener;
	}

	public boolean isAutoExpand()
	{
		return this.autoExpand;
	}

	/**
	 * The root is not counted. Example: two top-level children, the first with one child of its
	 * own, gives 2 + 1 = 3 rows.
	 */
	public int getRowCount()
	{
		if (this.source != null)
		{
			int rowCount = 0;
			int index;
			Object child;
			for (index = 0, child = this.getChild(this.rootNode, index); child != null;)
			{
				if (this.isNodeExpanded(child))
				{
					rowCount += this.countVisibleRows(child);
				}
				child = this.getChild(this.rootNode, ++index);
			}
			return rowCount;
		}
		else
		{
			return 0;
		}
	}

	/**
	 * Counts the node's own row, then adds each child's count recursively.
	 */
	private int countVisibleRows(Object node)
	{
		int rowCount = 1;
		if (this.isNodeExpanded(node))
		{
			int index = 0;
			for (Object child = this.getChild(node, index); child != null; child = this.getChild(node, ++index))
			{
				if (this.isNodeExpanded(node))
				{
					rowCount += this.countVisibleRows(child);
				}
			}
		}
		return rowCount;
	}

	public Enumeration getDescendants()
	{
		Vector descendants = new Vector();
		this.collectDescendants(descendants);
		return descendants.elements();
	}

	/**
	 * Fills the vector in pre-order, each top-level child followed by its whole subtree; the root
	 * is left out, and a null vector or null source adds nothing.
	 */
	public void collectDescendants(Vector descendants) {
		if (descendants != null && this.source != null)
		{
			int index = 0;
			Object child = this.getChild(this.rootNode, index);
			while (child != null)
			{
				descendants.addElement(child);
				this.collectSubtree(child, descendants);
				child = this.getChild(this.rootNode, ++index);
			}
		}
	}

	/**
	 * Adds the node's descendants but not the node itself.
	 */
	public void collectSubtree(Object node, Vector descendants)
	{
		if (descendants != null && node != null)
		{
			int index = 0;
			Object child = this.getChild(node, index);
			while (child != null)
			{
				descendants.addElement(child);
				this.collectSubtree(child, descendants);
				child = this.getChild(node, ++index);
			}
		}
	}

	public Object getNodeAtRow(int row)
	{
		return null;
	}

	public TreePath getTreePath(Object node)
	{
		return new TreePath(this.getPathToRoot(node));
	}

	/**
	 * The node must be an InstallPiece, or the cast throws. A parent that has no visual parent of
	 * its own and is not an ActionGroup is treated as no parent, so its child hangs off the root:
	 * for piece P under such a group G the path is [root, P], but if G is an ActionGroup it is
	 * [root, G, P].
	 */
	public Object getParentOfNode(Object node)
	{
		InstallPiece parent = ((InstallPiece) node).getVisualParent();
		if (parent != null && ((InstallPiece) parent).getVisualParent() == null && !(parent instanceof ActionGroup))
		{
			parent = null;
		}
		return parent;
	}

	public Object[] getPathToRoot(Object node)
	{
		Vector path = new Vector();
		Object current = node;
		do
		{
			// Inserting at index 0 while walking upward leaves the path ordered from top to
			// bottom.
			path.insertElementAt(current, 0);
		}
		while ((current = this.getParentOfNode(current)) != null);
		path.insertElementAt(this.rootNode, 0);
		path.trimToSize();
		Object[] pathArray = new Object[path.size()];
		path.copyInto(pathArray);
		return pathArray;
	}

	public int getChildCount(Object parent)
	{
		return 0;
	}

	public Object getFirstChild()
	{
		return this.getChild(this.getRoot(), 0);
	}

	public Object getChild(Object parent, int index)
	{
		return null;
	}

	public String getNodeName(Object node)
	{
		// the piece's name as it was written, its variables unsubstituted
		VariableManager.getInstance().setSubstitutionEnabled(false);
		// The finally block turns substitution back on even if toString throws, so it is left
		// enabled afterwards whatever it was before.
		try {
			return node.toString();
		} finally {
			VariableManager.getInstance().setSubstitutionEnabled(true);
		}
	}

	public void selectionChanged(TreeSelectionEvent event)
	{
	}

	/**
	 * Does nothing without a pathListener. After expanding the node's own path it recurses into
	 * each InstallPiece child that reports itself expanded, so whole expanded branches reopen.
	 */
	public void expandNode(Object node)
	{
		if (node == null)
		{
			return;
		}
		TreePath path = this.getTreePath(node);
		if (path != null && this.pathListener != null)
		{
			this.pathListener.expandPathDirect(path);
			if (node != null) {
				int index = 0;
				Object child;
				// The loop stops at the first null child; a child that is not an InstallPiece is
				// skipped without ending it.
				do
				{
					if ((child = this.getChild(node, index++)) instanceof InstallPiece && ((InstallPiece) child).isNodeExpanded())
					{
						this.expandNode(child);
					}
				}
				while (child != null);
			}
		}
	}

	public void reload()
	{
		// The superclass reload runs first so the view is rebuilt before the paths are
		// re-expanded.
		super.reload();
		if (this.autoExpand && this.pathListener != null && this.source != null)
		{
			int index = 0;
			Object child = null;
			do
			{
				if ((child = this.getChild(this.rootNode, index++)) instanceof InstallPiece && ((InstallPiece) child).isNodeExpanded())
				{
					this.expandNode(child);
				}
			}
			while (child != null);
		}
		if (this.reloadListener != null)
		{
			this.reloadListener.treeReloaded();
		}
	}

	public void fireNodeStructureChanged(Object node)
	{
		if (node != null)
		{
			// Null children arguments mark the whole subtree under the node as changed; listeners
			// are then told as after a full reload.
			this.fireTreeStructureChanged(this, this.getPathToRoot(node), null, null);
			if (this.reloadListener != null)
			{
				this.reloadListener.treeReloaded();
			}
		}
	}

	public void setReloadListener(ReloadListener reloadListener)
	{
		this.reloadListener = reloadListener;
	}

	public ReloadListener getReloadListener()
	{
		return this.reloadListener;
	}
}
