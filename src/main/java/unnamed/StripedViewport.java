/*
 * Viewport that draws horizontal lines every rowHeight pixels across its visible area, offset by
 * the scroll position so the lines move with the rows. The background colour is chosen once per
 * platform in the static block, and the line colour is read from getStripeColor on each paint.
 */
package unnamed;

import com.zerog.ia.designer.gui.DesignerColorPalette;
import com.zerog.util.ZGUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.JViewport;
import javax.swing.UIManager;

public class StripedViewport extends JViewport {
    private Component target;
    private static Color stripeColor;
    /**
     * Default of 18 pixels; setRowHeight ignores zero or negative values, which keeps the modulo
     * in paintComponent from dividing by zero.
     */
    private int rowHeight = 18;
    private boolean painting = false;
    static {
        if (ZGUtil.MACOSX || ZGUtil.MACOS) {
            stripeColor = SystemColor.control;
        } else if (ZGUtil.WIN32 && UIManager.getLookAndFeel().getName().toLowerCase().indexOf("windows") != -1) {
            stripeColor = SystemColor.scrollbar;
        } else {
            stripeColor = UIManager.getColor("ScrollBar.background");
        }
    }

    public StripedViewport(Component component) {
        super();
        setBackground(stripeColor);
        setOpaque(true);
        target = component;
    }

    public void setRowHeight(int n) {
        if (n > 0) {
            rowHeight = n;
        }
    }

    @Override
    public void paintComponent(Graphics g) {
        // The flag makes any nested call during painting return at once.
        if (painting) {
            return;
        }
        painting = true;
        super.paintComponent(g);
        int height = getExtentSize().height;
        int width = getExtentSize().width;
        int n = -1;
        int n2;
        // Example: rowHeight 18, view y 40 gives remainder 4, so the first line is at 14, then 32,
        // 50 and on past the bottom; at y 36 the remainder is 0, n stays -1 and the first line
        // lands at 17.
        if ((n2 = getViewPosition().y % rowHeight) > 0) {
            n = rowHeight - n2;
            g.setColor(getStripeColor());
            g.drawLine(0, n, width, n);
        }
        while (n < height) {
            n += rowHeight;
            g.setColor(getStripeColor());
            g.drawLine(0, n, width, n);
        }
        painting = false;
    }

    public Color getStripeColor() {
        return (DesignerColorPalette.NEW_COLOR_SCHEME == 3) ? new Color(229, 229, 229) : Color.white;
    }

}
