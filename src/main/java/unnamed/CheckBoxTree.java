/*
 * Shows the nodes of a CheckBoxTreeModel in a Swing JTree, with a TriStateCheckBox on every row. A
 * private TreeModel adapter reads the hierarchy straight from the model. The renderer and the
 * editor both get a row's checkbox from createComponent, which keeps one checkbox per node in two
 * mirrored tables. Clicking a checkbox toggles its node in the model, and the model's change
 * events come back through onNodeChanged to update that checkbox and repaint its row. Arrow keys,
 * focus and mouse releases move the selection and start editing, and item listeners registered
 * here hear both toggles and selections.
 */
package unnamed;

import com.zerog.ia.designer.gui.DesignerColorPalette;
import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.BidiUtilFactory;
import com.zerog.util.ZGUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.EventObject;
import java.util.Hashtable;

import javax.swing.JTree;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class CheckBoxTree extends BasePanel implements CheckBoxTreeView, FocusListener {
  private JTree tree = new JTree();
  private CheckBoxTreeModel model;
  /**
   * Filled by createComponent so each node keeps one checkbox across repaints and edits;
   * nodeByComponent is its inverse and lets onItemStateChanged map an event's source back to its
   * node. Nothing here removes entries.
   */
  private Hashtable componentByNode = new Hashtable();
  private Hashtable nodeByComponent = new Hashtable();
  /**
   * Left at its default false by the code here, so the constructor hides the root row and shows
   * handles for the top-level children, and isVisibleNode treats only the root as hidden.
   */
  private boolean rootVisible;
  private java.awt.event.ItemListener itemListener;
  /**
   * Records whether selectRow has already re-selected the current row once; cleared when another
   * row is chosen or focus is lost.
   */
  private boolean editStarted = false;
  private Color cellColor;
  private boolean highlighted = false;

  public CheckBoxTree() {
    this.setLayout(new BorderLayout());
    tree.setRootVisible(rootVisible);
    tree.setShowsRootHandles(!rootVisible);
    tree.setEditable(true);
    if(!java.beans.Beans.isDesignTime())
    {
    	tree.setForeground(Color.BLACK);
    	tree.setFont(InstallerTheme.getTextFont());
    }
    tree.setFont(InstallerTheme.getTextFont());
    this.add(tree);
    tree.addFocusListener(this);

    if (DesignerColorPalette.isDesignerThemeBlackAndNotPreview()) {
      DesignerColorPalette.setDesignerTreeStyle(tree, true);
      tree.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
    }

    // Both the panel and the inner tree report focus here, so focus arriving at either one selects
    // a row and starts editing it.
    this.addFocusListener(this);
  }

  public void setCellColor(Color cellColor) {
    this.cellColor = cellColor;
  }

  public boolean getHighlighted() {
    return this.highlighted;
  }

  public void setHighlighted(boolean highlighted) {
    this.highlighted = highlighted;
  }

  @Override
  public CheckBoxTreeModel getModel() {
    return model;
  }

  @Override
  public void setModel(CheckBoxTreeModel model) {
    this.model = model;
    if (model == null) {
      tree.setModel(null);
      tree.setCellRenderer(null);
    } else if (!(tree.getModel() instanceof NodeTreeModel)) {
      // Installed only when the tree does not already hold the adapter, so repeated calls do not
      // stack renderers, editors or listeners; the adapter reads the model field on each call.
      tree.setModel(new NodeTreeModel());
      tree.setCellRenderer(new NodeCellRenderer());
      tree.setCellEditor(new NodeCellEditor());
      // A row height of 0 makes JTree ask the renderer for each row's height, so every row fits
      // its checkbox.
      tree.setRowHeight(0);
      tree.addMouseListener(new java.awt.event.MouseAdapter() {
        @Override
        public void mouseReleased(java.awt.event.MouseEvent evt) {
          onMouseReleased(evt);
        }
      });

      model.addModelListener(new NodeChangeListener() {
        @Override
        public void nodeChanged(NodeChangeEvent evt) {
          CheckBoxTree.this.onNodeChanged(evt);
        }
      });

      expandAll();
    }
  }

  // Expand all the nodes in the tree
  private void expandAll() {
    // getRowCount is read again on each pass, so rows revealed by expanding row i are reached
    // later in the loop; with a hidden root holding A (child A1) and B, the rows start as A, B,
    // expanding A gives A, A1, B, and the loop then expands A1 and B.
    for (int i = 0; i < tree.getRowCount(); i++)
      tree.expandRow(i);
  }

  private void onNodeChanged(NodeChangeEvent evt) {
    CheckBoxTreeNode node = evt.getNode();
    // The hidden root has no row, so its changes are ignored; a node that was never rendered has
    // no cached checkbox and is passed over by the null check.
    if (isVisibleNode(node)) {
      TriStateCheckBox comp = getComponent(node);
      if (comp != null) {
        comp.setSelectedValue(node.getSelectedValue());
        repaintNode(node);
        if (ZGUtil.isHighDPIWithJava9AndAbove() &&
            comp instanceof TriStateCheckBox)
          ((TriStateCheckBox) comp).getButton().setMargin(new java.awt.Insets(0, 0, 0, 0));
      }
    }
  }

  private void repaintNode(CheckBoxTreeNode node) {
    // Only this one row's bounds are repainted; a node under a collapsed parent has no path, so
    // nothing is repainted.
    TreePath path = findPath(node);
    if (path != null)
      tree.repaint(tree.getPathBounds(path));
  }

  @Override
  public TriStateCheckBox getComponent(CheckBoxTreeNode node) {
    return (TriStateCheckBox) componentByNode.get(node);
  }

  public boolean isVisibleNode(CheckBoxTreeNode node) {
    return rootVisible || node != model.getRootNode();
  }

  @Override
  public Object[] getSelectedObjects() {
    // Exactly one selected row gives a one-element array holding its node; no selection or several
    // give an empty array.
    if (tree.getSelectionCount() == 1)
      return new Object[]{getNode(tree.getSelectionPath())};
    else
      return new Object[0];
  }

  private CheckBoxTreeNode getNode(TreePath path) {
    if (path == null)
      return null;
    else
      return (CheckBoxTreeNode) path.getLastPathComponent();
  }

  private TreePath findPath(CheckBoxTreeNode node) {
    // Linear scan of the visible rows that compares nodes by identity, so a node under a collapsed
    // parent gives null.
    for (int i = 0; i < tree.getRowCount(); i++) {
      TreePath path = tree.getPathForRow(i);
      if (path.getLastPathComponent() == node)
        return path;
    }
    return null;
  }

  @Override
  public void addItemListener(java.awt.event.ItemListener listener) {
    itemListener = java.awt.AWTEventMulticaster.add(itemListener, listener);
  }

  @Override
  public void removeItemListener(java.awt.event.ItemListener listener) {
    itemListener = java.awt.AWTEventMulticaster.remove(itemListener, listener);
  }

  private static void checkNodeType(Object value, String argName) {
    if (!(value instanceof CheckBoxTreeNode))
      throw new IllegalArgumentException(
              "The " + argName + " must be of type iCheckBoxTreeNode. Actual type: " +
                      ((value == null) ? null : value.getClass().getName()));
  }

  /**
   * Called by the renderer and the editor on every paint and edit; a cached node gets its existing
   * checkbox back, so the label and accessible text are set only on first creation.
   */
  public TriStateCheckBox createComponent(CheckBoxTreeNode node) {
    BidiUtil bidiUtil = BidiUtilFactory.getInstance();
    // Is the component already created?
    if (componentByNode.containsKey(node))
      return (TriStateCheckBox)
              componentByNode.get(node);
    // Create the component (a LabeledCheckBox)
    TriStateCheckBox comp = new TriStateCheckBox();

    // Set its properties
    comp.setLabelText(
            bidiUtil.applyTextOrientation(
                    node.getText()));
    comp.setSelectedValue(node.getSelectedValue());
    comp.setAccessibleLabel(node.getText() + " " + node.getDescription());

    // Add the listeners
    // ...for clicking the icon
    comp.addItemListener(new java.awt.event.ItemListener() {
      @Override
      public void itemStateChanged(java.awt.event.ItemEvent evt) {
        onItemStateChanged(evt);
      }
    });
    // ...for the space bar and the arrow keys
    comp.addKeyListener(new java.awt.event.KeyAdapter() {
      @Override
      public void keyPressed(java.awt.event.KeyEvent evt) {
        onKeyPressed(evt);
      }
    });

    // add Orientation to component
    bidiUtil.applyComponentOrientation(comp);

    // Save the component and its node
    this.componentByNode.
            put(node, comp);
    this.nodeByComponent.
            put(comp, node);

    return comp;
  }

  private void onItemStateChanged(java.awt.event.ItemEvent evt) {
    CheckBoxTreeNode node = (CheckBoxTreeNode) nodeByComponent.
            get(evt.getSource());
    model.toggleNode(node);

    // The forwarded event names this panel as its source and the node as its item, with a
    // state-change value of 0 rather than the SELECTED value that fireSelection sends.
    if (itemListener != null)
      itemListener.itemStateChanged(new java.awt.event.ItemEvent(this, java.awt.event.ItemEvent.ITEM_STATE_CHANGED, node, 0));
  }

  private void onKeyPressed(java.awt.event.KeyEvent evt) {
    // With no selection getRowForPath returns -1, so Up asks for row -2 and is ignored, while Down
    // selects row 0.
    int curRow = tree.getRowForPath(tree.getSelectionPath());

    switch (evt.getKeyCode()) {
      // Space key
      case KeyEvent.VK_SPACE:
        // Consumed so the checkbox's own key bindings, which run after key listeners, do not
        // handle the space key.
        evt.consume();
        break;

      // Up key
      case KeyEvent.VK_UP:
        selectRow(curRow - 1);
        break;

      // Down key
      case KeyEvent.VK_DOWN:
        selectRow(curRow + 1);
        break;
    }

    // Runs for every key, not only the three above, and reports whichever node is selected after
    // the move.
    fireSelection(tree.getSelectionPath());
  }

  // Select a new node/row
  private boolean selectRow(int newRow) {
    if (newRow < 0 || newRow >= tree.getRowCount())
      return false;

    TreePath oldPath = tree.getSelectionPath();
    TreePath newPath = tree.getPathForRow(newRow);

    // A new row, or a first selection, restarts editing and clears editStarted; asking again for
    // the current row re-selects it once and sets the flag, and a further request returns false
    // until another row or a focus loss resets it. For example, focus arriving with row 2 selected
    // re-selects row 2.
    if (oldPath == null) {
      selectPath(newPath);
      editStarted = false;
      return true;
    } else if (!oldPath.equals(newPath)) {
      selectPath(newPath);
      editStarted = false;
      return true;
    } else if (!editStarted) {
      selectPath(newPath);
      editStarted = true;
      return true;
    } else
      return false;
  }

  // Select a new path and start editing
  private void selectPath(TreePath path) {
    tree.setSelectionPath(path);
    // Starting an edit places the row's checkbox in the tree as a live editor, so it can take
    // focus and receive the listeners added in createComponent.
    tree.startEditingAtPath(path);
  }

  public void onMouseReleased(java.awt.event.MouseEvent evt) {
    // A release outside every row gives a null path, which fireSelection reports with a null node.
    TreePath path = tree.getPathForLocation(evt.
            getX(), evt.getY());
    fireSelection(path);
  }

  private void fireSelection(TreePath path) {
    if (itemListener != null) {
      CheckBoxTreeNode node = getNode(path);
      itemListener.itemStateChanged(new java.awt.event.ItemEvent(this, java.awt.event.ItemEvent.ITEM_STATE_CHANGED, node, java.awt.event.ItemEvent.SELECTED));
    }
  }

  @Override
  public void focusGained(java.awt.event.FocusEvent evt) {
    int[] rows = tree.getSelectionRows();

    // With nothing selected the first row is chosen; on an empty tree, row 0 is out of range and
    // nothing happens.
    if (rows == null || rows.length < 1)
      selectRow(0);
    else
      selectRow(tree.getSelectionRows()[0]);
  }

  @Override
  public void focusLost(java.awt.event.FocusEvent evt) {
    editStarted = false;
  }

  public JTree getTree() {

    return tree;
  }

  /**
   * Keeps no TreeModel listeners, so the tree learns of node changes only through the repaints in
   * onNodeChanged.
   */
  private class NodeTreeModel implements TreeModel {
    @Override
    public Object getRoot() {
      return model.getRootNode();
    }

    @Override
    public int getChildCount(Object parent) {
      CheckBoxTree.checkNodeType(parent, "parent");
      return model.getChildNodeCount((CheckBoxTreeNode) parent);
    }

    @Override
    public Object getChild(Object parent, int index) {
      CheckBoxTree.checkNodeType(parent, "parent");
      return model.getChildNode((CheckBoxTreeNode) parent, index);
    }

    @Override
    public boolean isLeaf(Object node) {
      return (getChildCount(node) == 0);
    }

    @Override
    public int getIndexOfChild(Object parent, Object child) {
      int count = getChildCount(parent);
      // Children are compared by identity; a child not found under the parent raises
      // IllegalArgumentException instead of returning -1.
      for (int i = 0; i < count; i++)
        if (child == getChild(parent, i))
          return i;

      throw new IllegalArgumentException(
              "The specified parameter is not a child of the specified parent." +
                      "\nParent: " + parent + "\nChild:  " + child);
    }

    @Override
    public void addTreeModelListener(TreeModelListener l) {
    }

    @Override
    public void removeTreeModelListener(TreeModelListener l) {
    }

    @Override
    public void valueForPathChanged(TreePath path, Object newValue) {
    }
  }

  private class NodeCellRenderer implements TreeCellRenderer {
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                  boolean isSelected, boolean expanded, boolean leaf, int row,
                                                  boolean hasFocus) {
      CheckBoxTree.checkNodeType(value, "node");
      TriStateCheckBox comp = createComponent((CheckBoxTreeNode) value);
          // Only the following if/else depends on this test: a highlighted tree on macOS keeps the
          // checkbox's current background, non-Mac Unix gets white and other platforms get
          // cellColor, while the font and text color below are set in every case.
          if (!ZGUtil.MACOSX || !getHighlighted())
          if (ZGUtil.UNIX && !ZGUtil.MACOSX) {
              comp.setBackgroundColor(Color.WHITE);
          } else {
              comp.setBackgroundColor(cellColor);
          }
          comp.setFont(InstallerTheme.getTextFont());
          if (!java.beans.Beans.isDesignTime()) {
            comp.setTextColor(Color.BLACK);
          } else {
            // getForeground resolves to the enclosing CheckBoxTree, since this renderer is not a
            // component.
            comp.setTextColor(getForeground());
          }
      comp.repaint();
      tree.repaint();
      return (Component) comp;
    }
  }

  private class NodeCellEditor extends AbstractCellEditorSupport implements TreeCellEditor {
    private CheckBoxTreeNode selectedNode;

    @Override
    public Object getCellEditorValue() {
      return selectedNode;
    }

    @Override
    public Component getTreeCellEditorComponent(JTree tree,
                                                Object value, boolean isSelected, boolean expanded,
                                                boolean leaf, int row) {
      CheckBoxTree.checkNodeType(value, "node");
      selectedNode = (CheckBoxTreeNode) value;
      TriStateCheckBox comp = CheckBoxTree.this.createComponent((CheckBoxTreeNode) value);
          // Because the editor and the renderer share one checkbox, this grey stays until the
          // renderer next sets the background.
          if (!ZGUtil.MACOSX || !CheckBoxTree.this.getHighlighted())
          comp.setBackgroundColor(new Color(0xBD, 0xBD, 0xBD));
          if (!java.beans.Beans.isDesignTime()) {
            comp.setTextColor(Color.BLACK);
          } else {
            comp.setTextColor(ThemeColors.designerTextColor);
          }
      return (Component) comp;
    }

    @Override
    public boolean shouldSelectCell(EventObject evt) {
      // Gives the edited checkbox keyboard focus so that its key listener handles the arrow and
      // space keys.
      CheckBoxTree.this.getComponent(selectedNode).requestFocus();
      return super.shouldSelectCell(evt);
    }
  }
}
