/*
 * Shows a hierarchy of install pieces as a single-selection Swing tree that can also take drops
 * from drag-and-drop. initializeTree builds a MirebexPieceTreeModel from a root piece and a
 * filter, installs it, sets up selection and row layout, and then applies the root and filter to
 * the model. convertValueToText gives each row its label and also points the shared renderer's
 * icons at that row. Drops are turned on with enableTreeDrop. Its inner listener switches a
 * highlight frame on and off around the visible area and passes accepted drops to a
 * ZGTreeDropTargetListener.
 */
package com.zerog.ia.designer.gui;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.util.IAResourceBundle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeSelectionModel;

import unnamed.MirebexPieceTreeModel;
import unnamed.ImageLoader;
import unnamed.PieceFilter;

public class ActionJTree extends JTree {
   public MirebexPieceTreeModel treeModel;
   public Image emptyIcon = ImageLoader.loadImage("com/zerog/ia/designer/images/emptyIcon16.png");
   private boolean useAlternateModel = false;
   private boolean dropHighlighted = false;
   /**
    * This is read once from the look and feel when the class loads, so a later change of look and
    * feel does not update it.
    */
   private static final Color selectionColor = UIManager.getColor("List.selectionBackground");

   public ActionJTree() {
      this.setCellRenderer(new ZGDefaultTreeCellRenderer());
      if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
         DesignerColorPalette.setDesignerTreeStyle(this, true);
      }

   }

   public ActionJTree(boolean useAltModel) {
      this();
      this.useAlternateModel = useAltModel;
   }

   public void initializeTree(InstallPiece pieceRoot, PieceFilter context) {
      this.initializeTree(pieceRoot, context, (String)null);
   }

   public void initializeTree(InstallPiece pieceRoot, PieceFilter context, String leafFilterTag) {
      this.treeModel = this.useAlternateModel ? new MirebexPieceTreeModel(pieceRoot, context, leafFilterTag) : new MirebexPieceTreeModel(pieceRoot, context, leafFilterTag);
      this.setModel(this.treeModel);
      this.configureTree();
      this.treeModel.setRootAndFilter(pieceRoot, context);
   }

   private void configureTree() {
      DefaultTreeSelectionModel dtsm = new DefaultTreeSelectionModel();
      // Mode 1 is TreeSelectionModel.SINGLE_TREE_SELECTION. The large-model setting goes with the
      // fixed 24-pixel row height, because Swing needs a positive row height before large-model
      // mode takes effect.
      dtsm.setSelectionMode(1);
      this.setLargeModel(true);
      this.setShowsRootHandles(true);
      this.setRowHeight(24);
      this.setSelectionModel(dtsm);
   }

   /**
    * Besides returning the row label, this sets the shared renderer's open, closed and leaf icons
    * for the row. Placeholder pieces whose visual name matches the no-files or no-jump-labels
    * resource text get emptyIcon. A value that is not an InstallPiece gets an empty label and
    * leaves the icons unchanged.
    */
   public String convertValueToText(Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
      if (value != null && value instanceof InstallPiece) {
         ZGDefaultTreeCellRenderer renderer = (ZGDefaultTreeCellRenderer)this.getCellRenderer();
         String value2 = ((InstallPiece)value).getVisualName();
         TreeIcon iconSet;
         if (!IAResourceBundle.getValue("Designer.customizer.noFiles").equals(value2) && !IAResourceBundle.getValue("Designer.customizer.noJumpLabels").equals(value2)) {
            iconSet = new TreeIcon(this, value);
         } else {
            iconSet = new TreeIcon(this, this.emptyIcon);
         }

         renderer.setOpenIcon(iconSet);
         renderer.setClosedIcon(iconSet);
         renderer.setLeafIcon(iconSet);
         return value2;
      } else {
         return "";
      }
   }

   /**
    * Repaints only when the state actually changes, so repeated calls with the same value cost
    * nothing.
    */
   private void setDropHighlight(boolean highlight) {
      if (this.dropHighlighted != highlight) {
         this.dropHighlighted = highlight;
         this.repaint();
      }
   }

   /**
    * Gives the distance from each tree edge to the viewport's visible rectangle. Top and left are
    * the scroll position; bottom and right are the hidden remainder, or 0 when the tree is smaller
    * than the viewport. Example: tree height 500 and viewport height 200 scrolled to y 100 give
    * top 100 and bottom 200. Any exception, such as a parent that is not a JViewport, gives zero
    * insets.
    */
   public Insets getVisibleBounds() {
      try {
         Insets scrBounds = null;
         JViewport vp = (JViewport)this.getParent();
         Dimension vpSize = vp.getExtentSize();
         Point vpLoc = vp.getViewPosition();
         Dimension treeSize = this.getSize();
         scrBounds = new Insets(vpLoc.y, vpLoc.x, treeSize.height >= vpSize.height ? treeSize.height - (vpLoc.y + vpSize.height) : 0, treeSize.width >= vpSize.width ? treeSize.width - (vpLoc.x + vpSize.width) : 0);
         return scrBounds;
      } catch (Exception e) {
         System.err.println("ActionJTree.getVisibleBounds: " + e);
         return new Insets(0, 0, 0, 0);
      }
   }

   /**
    * Draws two nested one-pixel rectangles inside the visible area, so the frame stays on screen
    * while the tree is scrolled. The -1 and -3 keep both lines within that area.
    */
   public void paintComponent(Graphics g) {
      super.paintComponent(g);
      if (this.dropHighlighted) {
         Insets vb = this.getVisibleBounds();
         Dimension size = this.getSize();
         g.setColor(selectionColor);
         g.drawRect(vb.left, vb.top, size.width - (vb.right + vb.left) - 1, size.height - (vb.bottom + vb.top) - 1);
         g.drawRect(vb.left + 1, vb.top + 1, size.width - (vb.right + vb.left) - 3, size.height - (vb.bottom + vb.top) - 3);
      }
   }

   public void enableTreeDrop(ZGTreeDropTargetListener ztdtl) {
      SimpleDropTargetListener sdtl = new SimpleDropTargetListener(ztdtl);
      DropTarget target = new DropTarget(this, sdtl);
      // 3 is DnDConstants.ACTION_COPY_OR_MOVE.
      target.setDefaultActions(3);
   }

   public interface ZGTreeDropTargetListener {
      boolean handleDrop(Point location, Transferable transferable);

      boolean areDataFlavorsAcceptable(DataFlavor[] flavors);
   }

   /**
    * A drag is accepted only when its action includes copy or move (bit mask 3) and the wrapped
    * listener accepts its data flavors. A null listener rejects every drag and drop.
    */
   public class SimpleDropTargetListener implements DropTargetListener {
      private ActionJTree.ZGTreeDropTargetListener listener = null;

      public SimpleDropTargetListener(ActionJTree.ZGTreeDropTargetListener listener) {
         this.listener = listener;
      }

      /**
       * Only entry turns the highlight on; dragOver and dropActionChanged just accept or reject
       * again.
       */
      public void dragEnter(DropTargetDragEvent e) {
         if ((e.getDropAction() & 3) != 0 && this.listener != null && this.listener.areDataFlavorsAcceptable(e.getCurrentDataFlavors())) {
            ActionJTree.this.setDropHighlight(true);
            e.acceptDrag(3);
         } else {
            e.rejectDrag();
         }

      }

      public void dragOver(DropTargetDragEvent e) {
         if ((e.getDropAction() & 3) != 0 && this.listener != null && this.listener.areDataFlavorsAcceptable(e.getCurrentDataFlavors())) {
            e.acceptDrag(3);
         } else {
            e.rejectDrag();
         }

      }

      public void dropActionChanged(DropTargetDragEvent e) {
         if ((e.getDropAction() & 3) != 0 && this.listener != null && this.listener.areDataFlavorsAcceptable(e.getCurrentDataFlavors())) {
            e.acceptDrag(3);
         } else {
            e.rejectDrag();
         }

      }

      public void dragExit(DropTargetEvent e) {
         ActionJTree.this.setDropHighlight(false);
      }

      /**
       * Unlike the drag callbacks, this does not test the action bits. It accepts the reported
       * action as it is and reports success with whatever handleDrop returns.
       */
      public void drop(DropTargetDropEvent e) {
         if (this.listener != null) {
            if (this.listener.areDataFlavorsAcceptable(e.getCurrentDataFlavors())) {
               e.acceptDrop(e.getDropAction());
               e.dropComplete(this.listener.handleDrop(e.getLocation(), e.getTransferable()));
            } else {
               e.rejectDrop();
            }
         } else {
            e.rejectDrop();
         }

      }
   }
}
