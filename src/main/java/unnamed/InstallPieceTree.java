/*
 * A JTree over a PieceTreeModel that lets install pieces be dragged out and accepts drops, handing
 * each drop to a DropHandler. A drag starts in dragGestureRecognized, which renders the picked
 * cell into a half-transparent image and offers the piece through PieceTransferable.
 * TreeDropListener validates incoming drags and moves an insertion line under the nearest row.
 * Where the platform cannot show drag images, it also paints that image itself. The dragImage and
 * dragOffset fields are shared by the outer tree and the listener, and dragDropEnd clears the
 * image when a drag from this tree ends.
 */
package unnamed;

import com.zerog.ia.designer.gui.DesignerColorPalette;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.dim.DIMReference;
import com.zerog.util.ZGUtil;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.Autoscroll;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.tree.TreePath;

public class InstallPieceTree extends JTree implements DragSourceListener, DragGestureListener, Autoscroll
{
    public int rowIndex;
    private TreePath dragPath;
    private BufferedImage dragImage;
    private Point dragOffset;
    public static final DataFlavor INSTALL_PIECE_FLAVOR;
    private static final DataFlavor[] FLAVORS;
    
    /**
     * Forces the angled connecting lines and, under the dark designer theme, applies the designer
     * tree styling; rowIndex keeps the caller's value.
     */
    public InstallPieceTree(final PieceTreeModel model, final int rowIndex) {
        super(model);
        this.rowIndex = -1;
        this.dragOffset = new Point();
        this.rowIndex = rowIndex;
        this.putClientProperty("JTree.lineStyle", "Angled");
        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            DesignerColorPalette.setDesignerTreeStyle(this, true);
        }
    }
    
    /**
     * Dragging out is enabled only when b is true, with copy-or-move (action value 3) as the
     * allowed gestures; a drop target is installed in every case, so the tree can always receive
     * drops.
     */
    public void enableDrop(final DropHandler dropHandler, final boolean b) {
        if (b) {
            final DragSource defaultDragSource = DragSource.getDefaultDragSource();
            defaultDragSource.createDefaultDragGestureRecognizer(this, 3, this);
        }
        final DropTarget dropTarget = new DropTarget(this, new TreeDropListener(dropHandler));
        dropTarget.setDefaultActions(3);
    }
    
    public void deselectAll() {
        this.clearSelection();
    }
    
    /**
     * The model translates the object into its tree path; the selection is replaced, not extended.
     */
    public void selectObject(final Object o) {
        this.setSelectionPath(((PieceTreeModel)this.getModel()).getTreePath(o));
    }
    
    /**
     * Uses the lead selection, so with several rows selected only the most recently chosen one is
     * returned; null when nothing is selected.
     */
    public Object getSelectedObject() {
        final TreePath leadSelectionPath = this.getLeadSelectionPath();
        return (leadSelectionPath != null) ? leadSelectionPath.getLastPathComponent() : null;
    }
    
    public int getSelectedRow() {
        return (this.getSelectionCount() > 0) ? this.getLeadSelectionRow() : -1;
    }
    
    // expansion of install pieces is delegated to the model
    @Override
    public void expandPath(final TreePath treePath) {
        // Non-InstallPiece nodes are silently left collapsed; expandPathDirect is the way to
        // expand through JTree itself.
        final Object lastPathComponent = treePath.getLastPathComponent();
        if (lastPathComponent instanceof InstallPiece) {
            ((PieceTreeModel)this.getModel()).expandNode(lastPathComponent);
        }
    }
    
    /**
     * Every row is 24 pixels high whatever value is passed, including values set by look-and-feel
     * code.
     */
    @Override
    public void setRowHeight(final int n) {
        super.setRowHeight(24);
    }
    
    public void expandPathDirect(final TreePath treePath) {
        super.expandPath(treePath);
    }
    
    /**
     * On macOS this hook does nothing; dragOver scrolls there by calling scrollToPoint itself.
     */
    public void autoscroll(final Point p) {
        if (!ZGUtil.MACOSX) {
            this.scrollToPoint(p);
        }
    }
    
    /**
     * Scrolls one row beyond the pointer in the direction it is heading. p.y plus bounds.y is the
     * pointer's distance from the viewport top, since bounds.y turns negative as the tree scrolls.
     * For example, with the nearest row 5 and the pointer within 12 pixels of that top, row 4 is
     * made visible. Otherwise row 6 is made visible, unless row 5 is the last row.
     */
    private void scrollToPoint(final Point p) {
        final int closestRowForLocation = this.getClosestRowForLocation(p.x, p.y);
        if (closestRowForLocation < 0) {
            return;
        }
        int n = closestRowForLocation;
        final Rectangle bounds = this.getBounds();
        if (p.y + bounds.y <= 12) {
            n = ((closestRowForLocation <= 0) ? 0 : (closestRowForLocation - 1));
        }
        else if (closestRowForLocation < this.getRowCount() - 1) {
            ++n;
        }
        this.scrollRowToVisible(n);
    }
    
    /**
     * The insets are measured from the tree's own edges, so they mark a 15-pixel band just inside
     * the visible part. For example, a 1000-pixel tree in a 300-pixel viewport scrolled to y 200
     * gets top 215 and bottom 1000 - 500 + 15 = 515. Autoscrolling then triggers for y below 215
     * or above 485. If the parent is not a viewport, the cast fails and a plain 15-pixel border is
     * used.
     */
    public Insets getAutoscrollInsets() {
        Insets insets = null;
        try {
            final JViewport viewport = (JViewport)this.getParent();
            final Dimension extentSize = viewport.getExtentSize();
            final Point viewPosition = viewport.getViewPosition();
            final Dimension size = this.getSize();
            insets = new Insets(viewPosition.y + 15, viewPosition.x + 15, (size.height >= extentSize.height) ? (size.height - (viewPosition.y + extentSize.height) + 15) : 0, (size.width >= extentSize.width) ? (size.width - (viewPosition.x + extentSize.width) + 15) : 0);
        }
        catch (Exception ex) {
            System.err.println("TTTree.getAutoScrollInsets: " + ex);
            insets = new Insets(15, 15, 15, 15);
        }
        return insets;
    }
    
    /**
     * Only plain install pieces can be dragged: clicks on empty space, non-piece nodes, ghost
     * directories and DIM references start nothing.
     */
    public void dragGestureRecognized(final DragGestureEvent dragGestureEvent) {
        final Point dragOrigin = dragGestureEvent.getDragOrigin();
        final TreePath pathForLocation = this.getPathForLocation(dragOrigin.x, dragOrigin.y);
        if (pathForLocation == null) {
            return;
        }
        if (!(pathForLocation.getLastPathComponent() instanceof InstallPiece)) {
            return;
        }
        if (pathForLocation.getLastPathComponent() instanceof GhostDirectory) {
            return;
        }
        if (pathForLocation.getLastPathComponent() instanceof DIMReference) {
            return;
        }
        this.setSelectionPath(pathForLocation);
        final Rectangle pathBounds = this.getPathBounds(pathForLocation);
        // The click position inside the cell is kept so the manually painted drag image stays in
        // the same place under the pointer.
        this.dragOffset.setLocation(dragOrigin.x - pathBounds.x, dragOrigin.y - pathBounds.y);
        // The renderer is drawn as selected into an ARGB image at the row's size; the cast assumes
        // the renderer component is a JLabel.
        final JLabel label = (JLabel)this.getCellRenderer().getTreeCellRendererComponent(this, pathForLocation.getLastPathComponent(), true, this.isExpanded(pathForLocation), this.getModel().isLeaf(pathForLocation.getLastPathComponent()), 0, false);
        label.setSize((int)pathBounds.getWidth(), (int)pathBounds.getHeight());
        this.dragImage = new BufferedImage((int)pathBounds.getWidth(), (int)pathBounds.getHeight(), 3);
        final Graphics2D graphics = this.dragImage.createGraphics();
        // On macOS a barely visible white fill is laid down first, so the image is not left fully
        // transparent where the label paints nothing.
        if (ZGUtil.MACOSX) {
            graphics.setColor(new Color(255, 255, 255, 10));
            graphics.fillRect(0, 0, (int)pathBounds.getWidth(), (int)pathBounds.getHeight());
        }
        // The SRC rule at 0.5 alpha writes the label's pixels at half opacity instead of blending
        // them over the background.
        graphics.setComposite(AlphaComposite.getInstance(2, 0.5f));
        label.paint(graphics);
        graphics.dispose();
        final PieceTransferable pieceTransferable = new PieceTransferable((InstallPiece)pathForLocation.getLastPathComponent());
        this.dragPath = pathForLocation;
        // Starts the drag with the default cursor and the image offset by 5 pixels from the
        // pointer; this tree also receives the drag-source callbacks.
        dragGestureEvent.startDrag(null, this.dragImage, new Point(5, 5), pieceTransferable, this);
    }
    
    public void dragEnter(final DragSourceDragEvent dragSourceDragEvent) {
    }
    
    public void dragOver(final DragSourceDragEvent dragSourceDragEvent) {
    }
    
    public void dragExit(final DragSourceEvent dragSourceEvent) {
    }
    
    public void dropActionChanged(final DragSourceDragEvent dragSourceDragEvent) {
    }
    
    /**
     * Dropping the image lets dragOver build a fresh one for a later file drag, and the repaint
     * wipes anything painted directly during the drag.
     */
    public void dragDropEnd(final DragSourceDropEvent dragSourceDropEvent) {
        this.dragImage = null;
        this.repaint();
    }
    
    static {
        // The JVM-local object reference MIME type means the piece travels as the same object, so
        // transfers work only within this JVM.
        INSTALL_PIECE_FLAVOR = new DataFlavor("application/x-java-jvm-local-objectref", "InstallPiece");
        FLAVORS = new DataFlavor[] { InstallPieceTree.INSTALL_PIECE_FLAVOR };
    }
    
    /**
     * Implemented by the tree's owner. areDataFlavorsAcceptable gates every drag event and drop,
     * and handleDrop performs the drop at the tree-relative point, returning whether it succeeded.
     */
    public interface DropHandler
    {
        boolean handleDrop(final Point p0, final Transferable p1);
        
        boolean areDataFlavorsAcceptable(final DataFlavor[] p0);
    }
    
    class PieceTransferable implements Transferable
    {
        private InstallPiece piece;
        
        public PieceTransferable(final InstallPiece piece) {
            this.piece = piece;
        }
        
        public DataFlavor[] getTransferDataFlavors() {
            return InstallPieceTree.FLAVORS;
        }
        
        public boolean isDataFlavorSupported(final DataFlavor dataFlavor) {
            return InstallPieceTree.INSTALL_PIECE_FLAVOR.match(dataFlavor);
        }
        
        /**
         * Hands back the original piece, not a copy; any other flavor raises
         * UnsupportedFlavorException.
         */
        public synchronized Object getTransferData(final DataFlavor dataFlavor) throws UnsupportedFlavorException {
            if (InstallPieceTree.INSTALL_PIECE_FLAVOR.match(dataFlavor)) {
                return this.piece;
            }
            throw new UnsupportedFlavorException(dataFlavor);
        }
    }
    
    /**
     * Tracks the pointer during a drop-side drag. autoExpandPath is the row the pointer is closest
     * to, and dropPath is the row directly under it. indicatorRect and dragImageRect remember what
     * was last painted so it can be erased. expandTimer opens a collapsed row after a hover.
     */
    public class TreeDropListener implements DropTargetListener
    {
        private TreePath autoExpandPath;
        private TreePath dropPath;
        private Rectangle indicatorRect;
        private Rectangle dragImageRect;
        private Color indicatorColor;
        private Point lastLocation;
        private Timer expandTimer;
        private DropHandler dropHandler;
        
        public TreeDropListener(final DropHandler dropHandler) {
            this.autoExpandPath = null;
            this.dropPath = null;
            this.indicatorRect = new Rectangle();
            this.dragImageRect = new Rectangle();
            this.lastLocation = new Point();
            this.dropHandler = null;
            this.dropHandler = dropHandler;
            this.indicatorColor = DesignerColorPalette.getTreeTextColor();
            // expands a collapsed node after hovering over it during a drag
            (this.expandTimer = new Timer(1500, new ActionListener() {
                public void actionPerformed(final ActionEvent actionEvent) {
                    if (InstallPieceTree.this.isCollapsed(TreeDropListener.this.autoExpandPath)) {
                        InstallPieceTree.this.expandPath(TreeDropListener.this.autoExpandPath);
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                TreeDropListener.this.updateIndicator(TreeDropListener.this.lastLocation);
                            }
                        });
                    }
                }
            })).setRepeats(false);
        }
        
        /**
         * Rejects drags that are neither copy nor move, and drags arriving when there is no
         * handler or the handler refuses the offered flavors.
         */
        public void dragEnter(final DropTargetDragEvent dropTargetDragEvent) {
            if ((dropTargetDragEvent.getDropAction() & 0x3) == 0x0 || this.dropHandler == null || !this.dropHandler.areDataFlavorsAcceptable(dropTargetDragEvent.getCurrentDataFlavors())) {
                dropTargetDragEvent.rejectDrag();
                return;
            }
            dropTargetDragEvent.acceptDrag(3);
        }
        
        /**
         * Only where the platform cannot draw drag images do the manually painted image and
         * indicator need erasing on exit.
         */
        public void dragExit(final DropTargetEvent dropTargetEvent) {
            if (!DragSource.isDragImageSupported()) {
                InstallPieceTree.this.repaint(this.dragImageRect.getBounds());
                InstallPieceTree.this.repaint(this.indicatorRect.getBounds());
            }
        }
        
        /**
         * Acceptance is rechecked on every move because the user can change the action mid-drag.
         * Painting is skipped when the pointer has not moved.
         */
        public void dragOver(final DropTargetDragEvent dropTargetDragEvent) {
            if ((dropTargetDragEvent.getDropAction() & 0x3) == 0x0 || this.dropHandler == null || !this.dropHandler.areDataFlavorsAcceptable(dropTargetDragEvent.getCurrentDataFlavors())) {
                dropTargetDragEvent.rejectDrag();
            }
            else {
                dropTargetDragEvent.acceptDrag(3);
            }
            final Point location = dropTargetDragEvent.getLocation();
            if (location.equals(this.lastLocation)) {
                return;
            }
            // macOS gets no autoscroll callback, so scrolling is done here once the pointer enters
            // the inset band.
            if (ZGUtil.MACOSX) {
                final Insets autoscrollInsets = InstallPieceTree.this.getAutoscrollInsets();
                if (location.y < autoscrollInsets.top || location.y + autoscrollInsets.bottom > InstallPieceTree.this.getSize().height) {
                    InstallPieceTree.this.scrollToPoint(location);
                }
            }
            this.lastLocation = new Point(location);
            // A file list dragged in from outside has no image of its own, so where the platform
            // cannot show one, an "Add Files/Folders" label is rendered once at half opacity.
            if (InstallPieceTree.this.dragImage == null && !DragSource.isDragImageSupported() && dropTargetDragEvent.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                final JLabel label = new JLabel();
                label.setText("Add Files/Folders");
                label.setIcon(new ImageIcon(ImageLoader.loadImage("com/zerog/ia/installer/images/file.gif")));
                label.setForeground(DesignerColorPalette.getTreeTextColor());
                label.setFont(DesignerFonts.LABEL_FONT);
                label.setSize(label.getPreferredSize().width, label.getPreferredSize().height);
                InstallPieceTree.this.dragImage = new BufferedImage(label.getPreferredSize().width, label.getPreferredSize().height, 3);
                final Graphics2D graphics = InstallPieceTree.this.dragImage.createGraphics();
                graphics.setComposite(AlphaComposite.getInstance(2, 0.5f));
                label.paint(graphics);
                graphics.dispose();
            }
            this.updateIndicator(location);
        }
        
        /**
         * Moves the drop indicator and the manual drag image to point p. Moving to another nearest
         * row, or having no row under the pointer yet, re-targets and restarts the hover timer.
         * The timer is stopped when the pointer is between or below rows.
         */
        private void updateIndicator(final Point p) {
            final TreePath closestPathForLocation = InstallPieceTree.this.getClosestPathForLocation(p.x, p.y);
            final boolean b = closestPathForLocation != this.autoExpandPath;
            if (b || this.dropPath == null) {
                this.autoExpandPath = closestPathForLocation;
                this.dropPath = InstallPieceTree.this.getPathForLocation(p.x, p.y);
                if (this.dropPath != null) {
                    this.expandTimer.restart();
                }
                else {
                    this.expandTimer.stop();
                }
            }
            final Graphics2D graphics2D = (Graphics2D)InstallPieceTree.this.getGraphics();
            Rectangle bounds = null;
            // The old image area is repainted first to erase it, then the image is drawn at the
            // pointer minus the click offset.
            if (InstallPieceTree.this.dragImage != null && !DragSource.isDragImageSupported()) {
                bounds = new Rectangle(this.dragImageRect);
                this.dragImageRect.setRect(p.x - InstallPieceTree.this.dragOffset.x, p.y - InstallPieceTree.this.dragOffset.y, InstallPieceTree.this.dragImage.getWidth(), InstallPieceTree.this.dragImage.getHeight());
                InstallPieceTree.this.paintImmediately(bounds.getBounds());
                graphics2D.drawImage(InstallPieceTree.this.dragImage, AffineTransform.getTranslateInstance(this.dragImageRect.getX(), this.dragImageRect.getY()), null);
            }
            if (b) {
                bounds = new Rectangle(this.indicatorRect);
            }
            // The indicator is a 75 by 2 pixel bar along the bottom edge of the nearest row. The
            // old bar is erased only when the row changes, since otherwise it is redrawn in the
            // same place.
            final Rectangle pathBounds = InstallPieceTree.this.getPathBounds(closestPathForLocation);
            this.indicatorRect.setRect(pathBounds.x, pathBounds.y + (int)pathBounds.getHeight() - 1, 75.0, 2.0);
            if (b) {
                InstallPieceTree.this.paintImmediately(bounds.getBounds());
            }
            graphics2D.setColor(this.indicatorColor);
            graphics2D.fill(this.indicatorRect);
        }
        
        public void dropActionChanged(final DropTargetDragEvent dropTargetDragEvent) {
            if ((dropTargetDragEvent.getDropAction() & 0x3) == 0x0 || this.dropHandler == null || !this.dropHandler.areDataFlavorsAcceptable(dropTargetDragEvent.getCurrentDataFlavors())) {
                dropTargetDragEvent.rejectDrag();
            }
            else {
                dropTargetDragEvent.acceptDrag(3);
            }
        }
        
        /**
         * The timer is stopped first so no row expands after the drop. The drop is accepted with
         * whatever action the user chose, and dropComplete reports the handler's own success
         * result.
         */
        public void drop(final DropTargetDropEvent dropTargetDropEvent) {
            this.expandTimer.stop();
            if (this.dropHandler == null) {
                dropTargetDropEvent.rejectDrop();
                return;
            }
            if (!this.dropHandler.areDataFlavorsAcceptable(dropTargetDropEvent.getCurrentDataFlavors())) {
                dropTargetDropEvent.rejectDrop();
                return;
            }
            dropTargetDropEvent.acceptDrop(dropTargetDropEvent.getDropAction());
            final Point location = dropTargetDropEvent.getLocation();
            final Transferable transferable = dropTargetDropEvent.getTransferable();
            final boolean handleDrop = this.dropHandler.handleDrop(location, transferable);
            dropTargetDropEvent.dropComplete(handleDrop);
        }
    }
}
