/*
 * Draws a header image for a tree from an ObjectWrapper model and caches it until the next render.
 * The model is walked as a chain: newInstance gives the first item, describe its text, wrap its
 * first child and unwrap its next sibling. Under the black designer theme the names are shortened,
 * centered and drawn in a row spaced by column width; otherwise they are drawn as an indented tree
 * with gray connector lines. A null model, or no image to draw on, leaves the header image unset.
 */
package unnamed;

import com.zerog.ia.designer.InstallTreeCustomizer;
import com.zerog.ia.designer.gui.DesignerColorPalette;
import com.zerog.util.ZGUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Toolkit;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class TreeHeaderRenderer {
    public ObjectWrapper model;
    /**
     * Cached result; getHeaderImage renders only while this is null, and renderHeader clears it
     * first so a failed render leaves it null.
     */
    public Image headerImage;
    /**
     * -1 means take the height from the font metrics on the next render; once set, it is kept
     * across renders.
     */
    public int lineHeight = -1;
    /**
     * Half the font ascent, used to put horizontal connectors at the middle of a row's text.
     */
    public int halfAscent;
    /**
     * Next row to draw; reset at each render and advanced by drawTree.
     */
    public int rowIndex;
    public Font font;
    private Component component;
    /**
     * setHeaderSize stores the caller's Dimension itself, so setHeaderWidth then changes that
     * object too.
     */
    public Dimension headerSize = new Dimension(200, 50);
    public ArrayList headerNames = new ArrayList();



    public TreeHeaderRenderer(Component component) {
        super();
        this.component = component;
    }

    public void setModel(ObjectWrapper model) {
        this.model = model;
    }

    public Image getHeaderImage(Component component) {
        if (headerImage == null) {
            renderHeader(component);
        }
        return headerImage;
    }

    public synchronized void renderHeader(Component component) {

        if (model == null) {
            return;
        }
        headerImage = null;

        // Component.createImage returns null when the component is not displayable; on non-Mac
        // Unix a compatible image replaces it, and if that creation throws the first image is
        // kept.
        Image compatibleTreeHeaderImage = component.createImage(headerSize.width, headerSize.height);
        if (ZGUtil.UNIX && !ZGUtil.MACOSX) {
            final GraphicsEnvironment localGraphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
            if (!GraphicsEnvironment.isHeadless()) {
                try {
                    compatibleTreeHeaderImage = localGraphicsEnvironment.getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(headerSize.width, headerSize.height, 2);
                } catch (Exception e) {
                    DebugLog.logErrorMessage("Compatible tree header image could not be created.");
                }
            }
        }
        if (compatibleTreeHeaderImage == null) {
            return;
        }
        rowIndex = 0;
        final Graphics graphics = compatibleTreeHeaderImage.getGraphics();
        final FontMetrics fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(this.getFont());
        if (lineHeight == -1) {
            lineHeight = fontMetrics.getHeight();
        }
        halfAscent = fontMetrics.getAscent() / 2;
        graphics.setFont(this.getFont());
        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            graphics.setColor(DesignerColorPalette.getTreeHeaderBGColor());
            graphics.fillRect(0, 0, headerSize.width, headerSize.height);
            graphics.setFont(DesignerColorPalette.getHeaderTwoFont());
            headerNames = new ArrayList();
            collectNames(model.newInstance());
            drawHeaderNames(graphics, 10);
        } else {
            graphics.setColor(Color.white);
            graphics.fillRect(0, 0, headerSize.width, headerSize.height);
            graphics.setColor(Color.black);
            drawTree(graphics, 0, this.model.newInstance());
        }
        graphics.dispose();
        // The stored header is whatever ImageLoader.waitForImage returns for the drawn image.
        headerImage = ImageLoader.waitForImage(compatibleTreeHeaderImage, this.component);
    }

    /**
     * Each item gets its own row at x = depth * 5 with its baseline at (rowIndex + 1) *
     * lineHeight; past depth 4 children are drawn at the same indent. Example: depth 2, row 3,
     * lineHeight 16 draws at x 10, y 64.
     */
    public void drawTree(Graphics g, int n, Object o) {
        while (o != null) {
            final Object unwrap = model.unwrap(o);
            final String describe = this.model.describe(o);
            g.setColor(Color.black);
            if (describe != null) {
                g.drawString(describe, n * 5, (rowIndex + 1) * lineHeight);
            }
            // The row is captured before the children advance rowIndex, so the vertical connector
            // can span this item's whole subtree.
            final int n2 = rowIndex++;
            final Object wrap = this.model.wrap(o);
            if (wrap != null) {
                if (n < 4) {
                    this.drawTree(g, n + 1, wrap);
                } else {
                    this.drawTree(g, n, wrap);
                }
            }
            if (n > 0) {
                g.setColor(Color.gray);
                // With a next sibling the vertical line runs down to where that sibling's row
                // starts; for the last sibling it stops at mid-text, forming a corner. Example:
                // depth 1, row 0, lineHeight 16, halfAscent 6 gives a tick at y 10 from x 2 to x
                // 4.
                if (unwrap != null) {
                    g.drawLine(n * 5 - 3, n2 * lineHeight + 2, n * 5 - 3, rowIndex * lineHeight + 2);
                    g.drawLine(n * 5 - 3, (n2 + 1) * lineHeight - halfAscent, n * 5 - 1, (n2 + 1) * lineHeight - halfAscent);
                } else {
                    g.drawLine(n * 5 - 3, n2 * lineHeight + 2, n * 5 - 3, (n2 + 1) * lineHeight - halfAscent);
                    g.drawLine(n * 5 - 3, (n2 + 1) * lineHeight - halfAscent, n * 5 - 1, (n2 + 1) * lineHeight - halfAscent);
                }
            }
            o = unwrap;
        }
    }

    public void collectNames(Object o) {
        while (o != null) {
            final Object unwrap = model.unwrap(o);
            String describe = this.model.describe(o);
            if (describe != null) {
                // A name over 12 characters after trimming becomes its first 12 trimmed characters
                // plus "..", 14 in all, so centering to width 14 adds no padding; shorter names
                // are kept untrimmed.
                if (describe.trim().length() > 12) {
                    describe = describe.trim().substring(0, 12);
                    describe += "..";
                }
                final String centerLabel = centerLabel(describe, 14);
                headerNames.add(centerLabel);
            }
            final Object wrap = this.model.wrap(o);
            if (wrap != null) {
                this.collectNames(wrap);
            }
            o = unwrap;
        }
    }

    public void drawHeaderNames(Graphics g, int n) {
        // The first name starts at x 22 with its baseline at y 15; each next one is shifted right
        // by one column width.
        int n2 = 22;
        final Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHints(ZGUtil.getRenderingHints());
        for (final Object next : headerNames) {
            final String string = next.toString();
            g2.setColor(Color.WHITE);
            g2.setFont(DesignerColorPalette.getHeaderTwoFont());
            g2.drawString(string, n2, 15);
            n2 += InstallTreeCustomizer.getColumnWidth();
        }
    }

    public void setHeaderSize(Dimension headerSize) {
        this.headerSize = headerSize;
    }

    public void setHeaderWidth(int n) {
        // A width of 0 becomes 1; any other value, negative included, is stored as given.
        if (n == 0) {
            headerSize.width = 1;
        } else {
            headerSize.width = n;
        }
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public Font getFont() {
        return this.font;
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    /**
     * StringUtils.center pads both sides with spaces up to the width and leaves longer strings
     * unchanged. Shorter labels get a wider target: with i = 14, "A" pads to 20, an empty or 2–3
     * character label to 18, "Setup" to 15, and 8 or more characters to 14.
     */
    public static String centerLabel(String s, final int i) {
        if (s.length() == 1) {
            s = StringUtils.center(s, i + 6);
        } else if (s.length() <= 3) {
            s = StringUtils.center(s, i + 4);
        } else if (s.length() <= 7) {
            s = StringUtils.center(s, i + 1);
        } else {
            s = StringUtils.center(s, i);
        }
        return s;
    }
}
