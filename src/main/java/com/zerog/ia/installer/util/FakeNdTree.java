/*
 * Shows a tree of install pieces as a column of checkbox rows, one row per node, in the
 * depth-first order of the provider's child and sibling links. bind() builds the rows once,
 * keeping the checkboxes and nodes vectors aligned by row index, and then copies the provider's
 * selection state into the checkboxes. paint() walks the same order again to draw the selection
 * highlight and the connector lines. Mouse presses map y / lineHeight to a row, and Up, Down and
 * Enter move or re-fire the selection. A checkbox change goes to item listeners first, then
 * triggers a rebind and selects that node, and a selection change notifies action listeners.
 */
package com.zerog.ia.installer.util;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ui.gui.liteweight.ZGGridBagContainer;
import com.zerog.util.ZGUtil;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import unnamed.InstallerState;
import unnamed.ThemeColors;
import unnamed.ComponentFactory;
import unnamed.AwtTriStateCheckbox;
import unnamed.AwtLabel;

public class FakeNdTree extends Container implements ItemListener, MouseListener, MouseMotionListener, ItemSelectable, KeyListener
{
    /**
     * Supplies the tree structure and each node's state. bind() does nothing while this is null,
     * but paint() uses it directly, so it must be set before the tree is shown.
     */
    public FakeNdTreeProvider provider;
    /**
     * Width grows to fit the widest row label, starting at 200. Height is the row count times
     * lineHeight. getSize() and the size hints report this.
     */
    public Dimension nodesSize;
    /**
     * Holds the row checkboxes, aligned with nodes: element i of each belongs to row i.
     */
    public Vector checkboxes;
    /**
     * Holds the nodes in depth-first row order. While it is null, bind() still has to build the
     * rows, and the mouse and key handlers expect it to be built.
     */
    public Vector nodes;
    /**
     * Running row counter shared by addNodes and paintNodes. It is reset to 0 before each walk
     * and, once a walk ends, equals the number of rows.
     */
    public int rowIndex;
    /**
     * Half the font ascent, set in bind(). It shifts the horizontal connector line up from the
     * bottom of a row.
     */
    public int textOffset;
    /**
     * Row height in pixels. The value -1, set through setLineHeight before the first bind, means
     * "use the font height".
     */
    public int lineHeight;
    public int indentWidth;
    /**
     * The highlighted node, compared by identity. It is null until the first selection.
     */
    public Object selectedNode;
    private static final Color selectionColor;
    /**
     * Listener chains built with AWTEventMulticaster; each is null when it has no listeners.
     */
    public transient ActionListener actionListener;
    public transient ItemListener itemListener;
    public Font customFont;
    
    /**
     * Starts with a 200 x 50 size and no listeners, and registers itself for its own mouse, motion
     * and key events.
     */
    public FakeNdTree() {
        this.lineHeight = (InstallerState.getUiMode() == 1) ? 23 : 20;
        this.indentWidth = 20;
        this.nodesSize = new Dimension(200, 50);
        this.nodes = null;
        this.actionListener = null;
        this.itemListener = null;
        this.customFont = null;
        // A null layout is required because addNodes places each row component with explicit
        // setSize/setLocation calls.
        this.setLayout(null);
        this.addMouseListener(this);
        this.addMouseMotionListener(this);
        this.addKeyListener(this);
    }
    
    public void setProvider(final FakeNdTreeProvider provider) {
        this.provider = provider;
    }
    
    public FakeNdTreeProvider getProvider() {
        return this.provider;
    }
    
    /**
     * Builds the row components only on the first call with a provider. Later calls, such as the
     * one from itemStateChanged, skip straight to syncCheckboxes. The tree's font and lineHeight
     * must therefore be final before the first call.
     */
    public synchronized void bind() {
        if (this.provider == null) {
            return;
        }
        if (this.nodes == null) {
            final Toolkit toolkit = Toolkit.getDefaultToolkit();
            this.checkboxes = new Vector();
            this.nodes = new Vector();
            this.rowIndex = 0;
            final FontMetrics fontMetrics = toolkit.getFontMetrics(this.getFont());
            if (this.lineHeight == -1) {
                this.lineHeight = fontMetrics.getHeight();
            }
            this.textOffset = fontMetrics.getAscent() / 2;
            // Starts at depth 0 with row 0; addNodes advances rowIndex once per node.
            this.addNodes(0, this.provider.getFirstRootNode());
            for (int i = this.provider.getColCount() - 1, n = 0; i >= 0; --i) {
                n += this.provider.getColWidth(i);
            }
            // For example, 5 rows at 20 px give a height of 100.
            this.nodesSize.height = this.rowIndex * this.lineHeight;
            this.setSize(this.nodesSize);
        }
        this.syncCheckboxes();
    }
    
    @Override
    public void paint(final Graphics graphics) {
        // paintNodes uses rowIndex to compute each row's y, so it must restart at 0 before every
        // paint.
        this.rowIndex = 0;
        this.paintNodes(graphics, 0, this.provider.getFirstRootNode());
        // Keeps the width at least 200; a reported width of 150 becomes 200.
        this.nodesSize = new Dimension(Math.max(200, this.getSize().width), this.nodesSize.height);
        this.setSize(this.nodesSize);
        super.paint(graphics);
    }
    
    /**
     * Draws the rows at depth n starting from the given node. It recurses into each node's
     * children before moving on to the next sibling, so the painted rows match the row order that
     * addNodes built.
     */
    public void paintNodes(final Graphics graphics, final int n, Object nextSiblingOfNode) {
        while (nextSiblingOfNode != null) {
            // The next sibling is fetched first because whether it exists decides the connector
            // shape drawn below.
            final Object nextSiblingOfNode2 = this.provider.getNextSiblingOfNode(nextSiblingOfNode);
            if (nextSiblingOfNode == this.selectedNode) {
                graphics.setColor(FakeNdTree.selectionColor);
                // Fills from the node's indent to the parent's full width, so the highlight spans
                // the visible row.
                graphics.fillRect(n * this.indentWidth, this.rowIndex * this.lineHeight, this.getParent().getSize().width - n * this.indentWidth, this.lineHeight);
                graphics.setColor(ThemeColors.getForegroundFor(ThemeColors.getAccentColor()));
            }
            else {
                graphics.setColor(this.getBackground());
                graphics.fillRect(n * this.indentWidth, this.rowIndex * this.lineHeight, this.getParent().getSize().width - n * this.indentWidth, this.lineHeight);
                graphics.setColor(Color.black);
            }
            // Each column sets its own clip, so the caller's clip is saved here and restored after
            // the loop.
            final Rectangle clipBounds = graphics.getClipBounds();
            // Column 0 starts 20 px past the indent. Each later column starts at the sum of the
            // widths of the columns before it.
            int i = n * this.indentWidth + 20;
            int n2;
            for (n2 = 0; n2 < this.provider.getColCount(); ++n2) {
                this.provider.getNodeText(nextSiblingOfNode, n2);
                graphics.setClip(i, this.rowIndex * this.lineHeight, this.provider.getColWidth(n2), this.lineHeight);
                if (n2 == 0) {
                    i = this.provider.getColWidth(0);
                }
                else {
                    i += this.provider.getColWidth(n2);
                }
            }
            graphics.setClip(clipBounds);
            // Keeps this node's own row, because painting its children advances rowIndex past the
            // whole subtree.
            final int rowIndex = this.rowIndex;
            ++this.rowIndex;
            final Object firstChildOfNode;
            if ((firstChildOfNode = this.provider.getFirstChildOfNode(nextSiblingOfNode)) != null) {
                this.paintNodes(graphics, n + 1, firstChildOfNode);
            }
            // Depth-0 nodes have no parent, so no connector is drawn for them.
            if (n > 0) {
                // connector lines from the parent to this node
                graphics.setColor(ThemeColors.getPanelBackground().darker().darker());
                // When a sibling follows, the vertical line runs from just above this row to just
                // above the row after this node's subtree, joining the next sibling. With indent
                // 20 at depth 1, x is 8; with lineHeight 20, row 2 and one child, y runs from 35
                // to 75.
                if (nextSiblingOfNode2 != null) {
                    graphics.drawLine(n * this.indentWidth - 12, rowIndex * this.lineHeight - 5, n * this.indentWidth - 12, this.rowIndex * this.lineHeight - 5);
                    graphics.drawLine(n * this.indentWidth - 12, (rowIndex + 1) * this.lineHeight - this.textOffset - 5, n * this.indentWidth - 1, (rowIndex + 1) * this.lineHeight - this.textOffset - 5);
                }
                else {
                    graphics.drawLine(n * this.indentWidth - 12, rowIndex * this.lineHeight - 5, n * this.indentWidth - 12, (rowIndex + 1) * this.lineHeight - this.textOffset - 5);
                    graphics.drawLine(n * this.indentWidth - 12, (rowIndex + 1) * this.lineHeight - this.textOffset - 5, n * this.indentWidth - 1, (rowIndex + 1) * this.lineHeight - this.textOffset - 5);
                }
            }
            nextSiblingOfNode = nextSiblingOfNode2;
        }
    }
    
    /**
     * Creates one CheckboxNode per node in depth-first order at x = depth * indentWidth + 3 and y
     * = row * lineHeight. Every node must be an InstallPiece because its visual name is read
     * through that cast.
     */
    public void addNodes(final int n, Object nextSiblingOfNode) {
        while (nextSiblingOfNode != null) {
            final Object nextSiblingOfNode2 = this.provider.getNextSiblingOfNode(nextSiblingOfNode);
            final String visualName = ((InstallPiece)nextSiblingOfNode).getVisualName();
            final CheckboxNode component = new CheckboxNode(visualName);
            final AwtTriStateCheckbox checkbox = component.getCheckbox();
            // The tree listens to every checkbox; itemStateChanged finds the row by looking the
            // checkbox up in the checkboxes vector.
            checkbox.addItemListener(this);
            this.add(component);
            // Checkbox and node are appended together so their indexes stay aligned.
            this.checkboxes.addElement(checkbox);
            this.nodes.addElement(nextSiblingOfNode);
            final int stringWidth = this.getFontMetrics(((Component)checkbox).getFont()).stringWidth(visualName);
            component.setSize(50 + stringWidth, this.lineHeight);
            component.setLocation(n * this.indentWidth + 3, this.rowIndex * this.lineHeight);
            // For depth 2 with a 100 px label, this needs 40 + 3 + 20 + 100 = 163, which stays
            // under the 200 default.
            this.nodesSize.width = Math.max(this.nodesSize.width, n * this.indentWidth + 3 + 20 + stringWidth);
            ++this.rowIndex;
            final Object firstChildOfNode;
            if ((firstChildOfNode = this.provider.getFirstChildOfNode(nextSiblingOfNode)) != null) {
                this.addNodes(n + 1, firstChildOfNode);
            }
            nextSiblingOfNode = nextSiblingOfNode2;
        }
    }
    
    /**
     * Copies each node's selection state from the provider into the checkbox of the same row. It
     * requires bind() to have built both vectors.
     */
    public void syncCheckboxes() {
        for (int i = 0; i < this.nodes.size(); ++i) {
            ((AwtTriStateCheckbox)this.checkboxes.elementAt(i)).setSelectedValue(this.provider.getNodeSelected(this.nodes.elementAt(i)));
        }
    }
    
    @Override
    public Object[] getSelectedObjects() {
        // Always holds one element, which is null when nothing is selected.
        return new Object[] { this.selectedNode };
    }
    
    /**
     * Ignores null, as with a click below the last row, and re-selecting the current node. This
     * way, listeners get id 1001 (ACTION_PERFORMED) with the node as source only on a real change.
     */
    public void selectNode(final Object selectedNode) {
        if (selectedNode == null) {
            return;
        }
        if (selectedNode != this.selectedNode) {
            this.selectedNode = selectedNode;
            this.repaint();
            if (this.actionListener != null) {
                this.actionListener.actionPerformed(new ActionEvent(selectedNode, 1001, "Node selected"));
            }
        }
    }
    
    @Override
    public void itemStateChanged(final ItemEvent itemEvent) {
        // Maps the firing checkbox to its node through the shared row index.
        final Object element = this.nodes.elementAt(this.checkboxes.indexOf(itemEvent.getSource()));
        if (this.itemListener != null) {
            // Re-fires as ITEM_STATE_CHANGED (701) with the tree as source and the node as item.
            // This runs before bind() so that provider changes made by listeners show up in the
            // resync.
            this.itemListener.itemStateChanged(new ItemEvent(this, 701, element, 0));
        }
        this.bind();
        this.selectNode(element);
    }
    
    /**
     * Selects the row under the pointer: with lineHeight 20, y = 45 gives row 2. Rows outside the
     * node list give null, which selectNode ignores. Focus is requested so the arrow keys work
     * afterward.
     */
    @Override
    public void mousePressed(final MouseEvent mouseEvent) {
        final int n = mouseEvent.getY() / this.lineHeight;
        Object element = null;
        if (n >= 0 && n < this.nodes.size()) {
            element = this.nodes.elementAt(n);
        }
        this.selectNode(element);
        this.requestFocus();
    }
    
    /**
     * Release and drag repeat the press logic, so the selection follows the pointer.
     */
    @Override
    public void mouseReleased(final MouseEvent mouseEvent) {
        this.mousePressed(mouseEvent);
    }
    
    @Override
    public void mouseDragged(final MouseEvent mouseEvent) {
        this.mousePressed(mouseEvent);
    }
    
    @Override
    public void mouseMoved(final MouseEvent mouseEvent) {
    }
    
    @Override
    public void mouseClicked(final MouseEvent mouseEvent) {
    }
    
    @Override
    public void mouseEntered(final MouseEvent mouseEvent) {
    }
    
    @Override
    public void mouseExited(final MouseEvent mouseEvent) {
    }
    
    @Override
    public void keyPressed(final KeyEvent keyEvent) {
    }
    
    /**
     * The key codes are VK_ENTER (10), VK_UP (38) and VK_DOWN (40). With nothing selected the
     * index is -1: Up does nothing, and Down selects row 0 because -1 is below size - 1.
     */
    @Override
    public void keyReleased(final KeyEvent keyEvent) {
        final int index = this.nodes.indexOf(this.selectedNode);
        switch (keyEvent.getKeyCode()) {
            case 10: {
                if (index >= 0) {
                    // Enter re-runs the checkbox handler for the selected row, which notifies item
                    // listeners and resyncs the checkboxes.
                    this.itemStateChanged(new ItemEvent((ItemSelectable)this.checkboxes.elementAt(index), 701, this.selectedNode, 0));
                }
                break;
            }
            case 38: {
                if (index > 0) {
                    this.selectNode(this.nodes.elementAt(index - 1));
                    break;
                }
                break;
            }
            case 40: {
                if (index < this.nodes.size() - 1) {
                    this.selectNode(this.nodes.elementAt(index + 1));
                    break;
                }
                break;
            }
        }
    }
    
    @Override
    public void keyTyped(final KeyEvent keyEvent) {
    }
    
    public synchronized void addActionListener(final ActionListener actionListener) {
        this.actionListener = AWTEventMulticaster.add(this.actionListener, actionListener);
    }
    
    public synchronized void removeActionListener(final ActionListener actionListener) {
        this.actionListener = AWTEventMulticaster.remove(this.actionListener, actionListener);
    }
    
    @Override
    public synchronized void addItemListener(final ItemListener itemListener) {
        this.itemListener = AWTEventMulticaster.add(this.itemListener, itemListener);
    }
    
    @Override
    public synchronized void removeItemListener(final ItemListener itemListener) {
        this.itemListener = AWTEventMulticaster.remove(this.itemListener, itemListener);
    }
    
    @Override
    public Dimension getSize() {
        // Width is at least the parent's width, so this needs a parent. The minimum, maximum and
        // preferred sizes all return this same value, so layouts cannot resize the tree.
        return new Dimension(Math.max(this.nodesSize.width, this.getParent().getSize().width), this.nodesSize.height);
    }
    
    @Override
    public Dimension getMinimumSize() {
        return this.getSize();
    }
    
    @Override
    public Dimension getMaximumSize() {
        return this.getSize();
    }
    
    @Override
    public Dimension getPreferredSize() {
        return this.getSize();
    }
    
    /**
     * Only records the font, and getFont returns it. bind() measures row metrics through getFont,
     * so set the font before the first bind.
     */
    @Override
    public void setFont(final Font customFont) {
        this.customFont = customFont;
    }
    
    @Override
    public Font getFont() {
        if (this.customFont != null) {
            return this.customFont;
        }
        return super.getFont();
    }
    
    /**
     * Affects rows only when called before the first bind(); -1 makes bind() use the font height.
     */
    public void setLineHeight(final int lineHeight) {
        this.lineHeight = lineHeight;
    }
    
    static {
        // lighten the selection colour except on Mac; fall back if it turns white or stays too dark on Unix
        Color color = ThemeColors.getAccentColor();
        if (!ZGUtil.MACOSX && !ZGUtil.MACOS) {
            color = color.brighter();
            // A getRGB value of -1 is opaque white, so brightening has saturated; the original
            // accent is used instead.
            if (color.getRGB() == -1) {
                color = ThemeColors.getAccentColor();
            }
            // A channel sum under 225 counts as too dark on Unix, and a fixed color replaces it.
            if (ZGUtil.UNIX && color.getRed() + color.getGreen() + color.getBlue() < 225) {
                color = new Color(153, 153, 204);
            }
        }
        selectionColor = color;
        Object o = null;
    }
    
    /**
     * A single row component with the checkbox in grid column 0 and the label in column 1.
     */
    class CheckboxNode extends ZGGridBagContainer
    {
        private AwtTriStateCheckbox checkbox;
        private AwtLabel label;
        public String nodeText;
        
        public CheckboxNode(final String text) {
            this.checkbox = ComponentFactory.createCheckbox();
            this.label = new AwtLabel(text);
            // The label uses the checkbox's font, which matches the font addNodes measures to size
            // the row.
            this.label.setFont(this.checkbox.getFont());
            this.add((Component)this.checkbox, 0, 0, 1, 0, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
            this.add(this.label, 1, 0, 0, 0, 0, new Insets(0, 0, 0, 0), 17, 1.0, 0.0);
            this.nodeText = text;
        }
        
        public AwtTriStateCheckbox getCheckbox() {
            return this.checkbox;
        }
    }
}
