package unnamed;

import com.zerog.ia.designer.gui.DesignerColorPalette;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * 
 * <p>This component paints a box that is marked according to its state.  Optionally, 
 * a short textual description may be associated with each component.</p>
 * 
 * <p>All checkboxes in the same group must agree on the size and style of box painting.</p>
 * 
 *
 */
public class AwtTriStateCheckbox extends Component implements SelectableChoice, ItemSelectable {
    /**
     * Cached instance of the box painter.
     */
    public static final CheckBoxPainter painter = createPainter();

    /**
     * The color to paint all major parts of this component.
     */
    private Color foreground = Color.black;
    /**
     * the label text.
     */
    private String text;

    /**
     * The mode of the checkbox.
     */
    private CheckState state;

    /**
     * If true, the whole component is hovering, otherwise only points inside the box are.  Small boxes melt together if
     * this is true.
     */
    private boolean wholeAreaHover;
    /**
     * Item listener.
     */
    private ItemListener itemListener;
    /**
     * Selection listener.
     */
    private ActionListener actionListener;
    /**
     * If true, the mouse is currently down.
     */
    private boolean pressed;
    /**
     * If true, the mouse currently hovers over this component.
     */
    private boolean hovered;
    /**
     * Color of the label text.
     */
    private Color selectedColor;
    /**
     * Color of the rectangle drawn around the label.
     */
    private Color borderColor;

    public AwtTriStateCheckbox() {
        this("");
    }

    /**
     * Creates a new checkbox with the provided label.
     * 
     * @param text the textual label, may be null
     */
    public AwtTriStateCheckbox(String text) {
        state = CheckState.UNCHECKED;
        wholeAreaHover = true;

        this.text = text;

        addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
                updateHover(e);
            }

            public void mousePressed(MouseEvent e) {
                onMousePressed(e);
            }

            public void mouseReleased(MouseEvent e) {
                onMouseReleased(e);
            }

            public void mouseExited(MouseEvent e) {
                onMouseExited(e);
            }
        });
        addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                onKeyReleased(e);
            }
        });

    }

    public Dimension getPreferredSize() {

        int textWidth;
        if (getFont() == null) {
            textWidth = 50;
        }
        else {
            textWidth = (text == null ? 0 : getFontMetrics(getFont()).stringWidth(text));
        }

        int gap;
        if (textWidth == 0) {
            gap = 0;
        }
        else {
            gap = 5;
        }

        int width = painter.getSize() + gap + textWidth;

        return new Dimension(width + 1, painter.getSize() + 1);
    }

    public Color getForeground() {
        return foreground;
    }

    public void setForeground(Color fg) {
        foreground = fg;
    }

    /**
     * Returns the label of this checkbox.  May be null.
     * 
     * @return may be null
     */
    public String getText() {
        return text;
    }

    /**
     * Returns the painted state of this checkbox.
     * 
     * @return the current state
     */
    @Override
    public CheckState getSelectedValue() {
        return state;
    }

    /**
     * Sets the new state of this checkbox.
     * 
     * @param state the new state, not null
     */
    @Override
    public void setSelectedValue(CheckState state) {
        this.state = state;
        repaint();
    }

    /**
     * Tells whether to react to hovers and clicks over the whole component or only over the box.
     * 
     * @param wholeAreaHover if true the whole component reacts to hover and clicks, otherwise only the box does
     */
    public void setWholeAreaHover(boolean wholeAreaHover) {
        this.wholeAreaHover = wholeAreaHover;
    }

    @Override
    public void setTextColor(Color textColor) {
        this.selectedColor = textColor;
    }

    @Override
    public void setBackgroundColor(Color backgroundColor) {
        this.borderColor = backgroundColor;
    }

    /**
     * Updates the hover state.
     * 
     * @param e mouse event
     */
    private void updateHover(MouseEvent e) {
        hovered = (wholeAreaHover ? true : painter.getBounds().contains(e.getPoint()));

        repaint();
    }

    /**
     * Updates hover and press state to true.
     * 
     * @param e mouse event
     */
    private void onMousePressed(MouseEvent e) {
        pressed = true;
        updateHover(e);
    }

    /**
     * Toggles the state if the mouse hovers, updates pressed state to false, and repaints.
     * 
     * @param e mouse event
     */
    private void onMouseReleased(MouseEvent e) {
        pressed = false;
        if (hovered) {
            toggle();
        }
        repaint();
    }

    /**
     * Sets the hover state to false and repaints.
     * 
     * @param e mouse event
     */
    private void onMouseExited(MouseEvent e) {
        hovered = false;
        repaint();
    }

    /**
     * Toggles the state if space gets released.
     * 
     * @param e key event
     */
    private void onKeyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_SPACE) {
            toggle();
        }
    }

    /**
     * Toggles the state and notifies registered {@link ItemListener} and {@link ActionListener}.
     */
    private void toggle() {
        setSelectedValue(CheckState.next(state));

        if (itemListener != null) {
            itemListener.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, this, ItemEvent.SELECTED));
        }
        if (actionListener != null) {
            actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Click"));
        }
    }

    public void addItemListener(ItemListener item) {
        itemListener = AWTEventMulticaster.add(itemListener, item);
    }

    public void removeItemListener(ItemListener item) {
        itemListener = AWTEventMulticaster.remove(itemListener, item);
    }

    @Override
    public void addChoiceActionListener(ActionListener action) {
        actionListener = AWTEventMulticaster.add(actionListener, action);
    }

    public Object[] getSelectedObjects() {
        return new Object[] { getText() };
    }


    public void paint(Graphics g) {

        g.setColor(foreground);

        if (pressed && hovered) {
            painter.fillBox(g);
        }
        else {
            painter.drawOutline(g);
            // mark the box according to the state
            if (state == CheckState.CHECKED) {
                painter.drawDiagonalArrow(g);
            }
            else if (state == CheckState.PARTIAL) {
                painter.drawHorizontalBars(g);
            }
        }

        if (text != null && !text.trim().equals("")) {
            drawLabel(g, text);
        }

    }

    /**
     * Draws the text at the right side of the checkbox.
     * 
     * @param g the graphics to paint upon, not null
     * @param text the text to draw
     */
    private void drawLabel(Graphics g, String text) {
        int x = painter.getX() + painter.getSize() + getGap();
        int y = painter.getY() + painter.getSize();

        if (borderColor != null) {
            // frame the label
            g.setColor(borderColor);
            FontMetrics fontMetrics = getFontMetrics(getFont());
            g.drawRect(x, y, fontMetrics.stringWidth(text), fontMetrics.getHeight());
        }
        if (selectedColor == null) {
            g.setColor(getForeground());
        }
        else {
            g.setColor(selectedColor);
        }
        g.drawString(text, x, y - getTextOffset());
        if (selectedColor != null) {
            g.setColor(getForeground());
        }
    }

    /**
     * Returns the size (width, height) of the checkbox box.  The box is a square, so width == height.  To properly
     * align boxes, all boxes in the same group must have the same size.
     * 
     * @return the width and height of a box
     */
    public int getBoxSize() {
        return painter.getSize();
    }

    /**
     * Returns the offset (on the vertical axis) of the checkbox text to paint it aligned to the center of the box.
     * 
     * @return the drawing offset
     */
    public int getTextOffset() {
        FontMetrics fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(getFont());
        return (painter.getSize() - fontMetrics.getAscent()) / 2;
    }

    /**
     * The gap between the box and the text.
     * 
     * @return the gap in pixel
     */
    public int getGap() {
        return 5;
    }

    /**
     * Creates a painter depending on the current design (dark or white).
     * 
     * @return never null
     */
    private static CheckBoxPainter createPainter() {
        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            return new CheckBoxPainter(0, 0, 12, 1);
        }
        else {
            return new CheckBoxPainter(0, 0, 12, 2);
        }
    }
}
