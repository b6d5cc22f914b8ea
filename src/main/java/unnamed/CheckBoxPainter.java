package unnamed;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * This is a simple helper class that holds graphics routines
 * used in the respective types of checkboxes
 **/
public final class CheckBoxPainter {
    private final int x;
    private final int y;
    private final int size;
    private final int thickness;
    private final int inset;
    private final int diagStart;
    private final int arrowStart;
    private final Rectangle bounds;

    public CheckBoxPainter(int x, int y, int size, int thickness) {
        this.x = x;
        this.y = y;
        this.size = size;
        this.thickness = thickness;
        this.inset = (int) (size * .45);
        this.diagStart = thickness + 1;
        this.arrowStart = thickness + 2;
        this.bounds = new Rectangle(x, y, size, size);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getSize() {
        return size;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public void drawOutline(Graphics g) {
        // Each pass draws the next rectangle one pixel further inside,
        // shrinking width and height by two pixels.
        for (int i = 0; i < thickness; ++i) {
            g.drawRect(x + i, y + i, size - (2 * i), size - (2 * i));
        }
    }

    public void fillBox(Graphics g) {
        g.fillRect(x, y, size, size);
    }

    public void drawDiagonalArrow(Graphics g) {
        // Two connected line segments form the mark; each pass draws
        // them one pixel higher to give the mark its thickness.
        for (int i = 0; i < (thickness + 1); ++i) {
            g.drawLine(x + diagStart, y + size - inset - i, x + inset, y + size - diagStart - i);
            g.drawLine(x + inset, y + size - diagStart - i, x + size - diagStart, y + inset - i);
        }

    }

    public void drawHorizontalBars(Graphics g) {
        int x1 = x + arrowStart;
        int x2 = x + size - arrowStart;

        for (int i = 0; i < (thickness + 1); ++i) {
            int y1 = y + inset + i;
            g.drawLine(x1, y1, x2, y1);
        }
    }
}
