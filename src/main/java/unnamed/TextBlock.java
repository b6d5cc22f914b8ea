/*
 * Breaks a string into lines that fit its width field and draws them with the theme text font and
 * a chosen horizontal and vertical alignment. The width is set from outside through setWidth or
 * reshape. paint rewraps after a font change, a width change or a resize since the last paint,
 * while setText rewraps at once. wrapLines fills the lines vector and textHeight, and revalidates
 * and repaints when the line count changes.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.beans.Beans;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class TextBlock extends Component {
    public String text;
    public Vector lines;
    public boolean linesStale;
    private boolean widthChanged;
    public int horizontalMargin;
    public int lineSpacing;
    public int alignment;
    public int verticalAlignment;
    public Color textColor;
    public Dimension lastSize;
    private int lastLineCount;
    /**
     * Target wrap width in pixels; wrapLines fits text into this width minus horizontalMargin on
     * each side.
     */
    public int width;
    public int textHeight;
    private boolean preferredSizeStale;
    private Dimension cachedPreferredSize;

    public TextBlock() {
        this("", 0, 3, ThemeColors.getTextColor());
    }

    public TextBlock(final String s) {
        this(s, 0, 3, ThemeColors.getTextColor());
    }

    /**
     * Defaults are set first and then overwritten by the arguments. Alignment 1 centers and 2
     * right-aligns each line, while vertical alignment 4 centers and 5 bottom-aligns the block.
     * Other values leave text at the left or top.
     */
    public TextBlock(final String text, final int alignment, final int verticalAlignment, final Color textColor) {
        this.linesStale = true;
        this.widthChanged = false;
        this.horizontalMargin = 5;
        this.lineSpacing = 0;
        this.alignment = 0;
        this.verticalAlignment = 3;
        this.textColor = ThemeColors.getTextColor();
        this.lastLineCount = -1;
        this.width = 40;
        if (!Beans.isDesignTime()) {
            this.setForeground(ThemeColors.getTextColor());
            this.setFont(InstallerTheme.getTextFont());
        }
        else {
            this.setForeground(ThemeColors.designerTextColor);
        }
        this.preferredSizeStale = true;
        this.cachedPreferredSize = null;
        this.text = text;
        this.alignment = alignment;
        this.verticalAlignment = verticalAlignment;
        this.textColor = textColor;
    }

    public void setWidth(final int width) {
        if (this.width != width) {
            this.width = width;
            this.widthChanged = true;
        }
    }

    @Override
    public Dimension getPreferredSize() {
        // preferredSizeStale is private and set true only in the constructor, so the first call's
        // result is returned from then on. That result is the current size if both sides are
        // positive, otherwise at least 40 by 20 taken from width and textHeight.
        if (this.preferredSizeStale) {
            if (this.getSize().width > 0 && this.getSize().height > 0) {
                this.cachedPreferredSize = this.getSize();
            }
            else {
                this.cachedPreferredSize = new Dimension(Math.max(40, this.width), Math.max(20, this.textHeight));
            }
            this.preferredSizeStale = false;
        }
        return this.cachedPreferredSize;
    }

    public synchronized void setText(final String text) {
        this.text = text;
        this.wrapLines();
        this.repaint();
    }

    @Override
    public String paramString() {
        String s = super.paramString();
        final String text = this.text;
        if (text != null) {
            s = s + ",text=" + text;
        }
        return s;
    }

    @Override
    public boolean isFocusTraversable() {
        return false;
    }

    @Override
    public void setFont(final Font font) {
        super.setFont(font);
        this.linesStale = true;
    }

    public void wrapLines() {
        final FontMetrics fontMetrics = this.getFontMetrics(this.getFont());
        this.lines = new Vector();
        if (this.text != null && this.text.length() != 0) {
            // Delimiters come back as tokens, so spaces and tabs count toward line width, and each
            // \n or \r closes the current line. A \r\n pair therefore ends the line and then an
            // empty one.
            final StringTokenizer stringTokenizer = new StringTokenizer(this.text, " \t\n\r", true);
            String str = "";
            while (stringTokenizer.hasMoreTokens()) {
                String nextToken = stringTokenizer.nextToken();
                if (nextToken.equals("\n") || nextToken.equals("\r")) {
                    this.lines.addElement(str);
                    str = "";
                }
                else if (this.horizontalMargin + fontMetrics.stringWidth(str) + fontMetrics.stringWidth(nextToken) > this.width - this.horizontalMargin) {
                    if (this.horizontalMargin + fontMetrics.stringWidth(nextToken) > this.width - this.horizontalMargin) {
                        // the token alone is too wide: split it character by character
                        String firstChar = nextToken.substring(0, 1);
                        // each line takes at least one character, or a width narrower than one never ends
                        while (nextToken.length() > 0 && this.horizontalMargin + fontMetrics.stringWidth(nextToken) > this.width - this.horizontalMargin) {
                            // Characters move onto the line while they fit, but an empty line
                            // always takes one, so each pass shrinks the token. Once the last
                            // character is taken, substring(0, 1) on the empty rest throws and
                            // ends the loop.
                            while (str.length() == 0 || this.horizontalMargin + fontMetrics.stringWidth(str) + fontMetrics.stringWidth(firstChar) <= this.width - this.horizontalMargin) {
                                str += firstChar;
                                try {
                                    nextToken = nextToken.substring(1);
                                    firstChar = nextToken.substring(0, 1);
                                }
                                catch (StringIndexOutOfBoundsException ex) {
                                    break;
                                }
                            }
                            this.lines.addElement(str);
                            str = "";
                        }
                        str = nextToken;
                    }
                    else {
                        if (!str.equals("")) {
                            this.lines.addElement(str);
                        }
                        // A word that fits alone starts the next line; a lone space that caused
                        // the break is dropped instead of leading it.
                        if (nextToken.equals(" ")) {
                            str = "";
                        }
                        else {
                            str = nextToken;
                        }
                    }
                }
                else {
                    str += nextToken;
                }
            }
            this.lines.addElement(str);
            // Font height 16, ascent 12, descent 4 and three lines give 3 × 16 + 4 + 12 = 64.
            this.textHeight = fontMetrics.getHeight() * this.lines.size() + fontMetrics.getDescent() + fontMetrics.getAscent();
            // Layout is redone only when the line count differs from the last wrap.
            if (this.lastLineCount != this.lines.size()) {
                this.lastLineCount = this.lines.size();
                this.validate();
                this.invalidate();
                this.repaint();
            }
        }
    }

    @Override
    public void update(final Graphics graphics) {
        this.paint(graphics);
    }

    @Override
    public void paint(final Graphics graphics) {
        final Dimension size = this.getSize();
        final int width = size.width;
        final int height = size.height;
        // Wrapping waits for paint so it uses the font and width current at drawing time.
        if (this.linesStale || this.widthChanged || size.width != this.lastSize.width || size.height != this.lastSize.height) {
            this.lastSize = size;
            this.wrapLines();
            this.linesStale = false;
            this.widthChanged = false;
        }
        graphics.setColor(this.textColor);
        final FontMetrics fontMetrics = this.getFontMetrics(this.getFont());
        if (!Beans.isDesignTime()) {
            graphics.setFont(InstallerTheme.getTextFont());
        }
        else {
            graphics.setFont(this.getFont());
        }
        // First baseline is font height plus 2. Centering with height 16, a 100-pixel component
        // and three lines gives y = 18 + (100 − 54) / 2 = 41.
        int y = fontMetrics.getHeight() + 2;
        final Enumeration<?> elements = this.lines.elements();
        switch (this.verticalAlignment) {
            case 4: {
                y += (height - y * this.lines.size()) / 2;
                break;
            }
            case 5: {
                y += height - y * this.lines.size();
                break;
            }
        }
        // Drawing stops once the baseline passes the parent's height plus one line, skipping lines
        // below the visible area.
        for (int maxY = this.getParent().getSize().height + fontMetrics.getHeight() + this.lineSpacing; elements.hasMoreElements() && y < maxY; y += fontMetrics.getHeight() + this.lineSpacing) {
            final String s = (String)elements.nextElement();
            int x = this.horizontalMargin;
            switch (this.alignment) {
                case 1: {
                    // Width 200, margin 5 and a 50-pixel line give x = 5 + (190 − 50) / 2 = 75.
                    x += (width - this.horizontalMargin * 2 - fontMetrics.stringWidth(s)) / 2;
                    break;
                }
                case 2: {
                    x += width - this.horizontalMargin * 2 - fontMetrics.stringWidth(s);
                    break;
                }
            }
            graphics.drawString(s, x, y);
        }
    }

    @Override
    public void reshape(final int x, final int y, final int width, final int height) {
        super.reshape(x, y, width, height);
        this.width = width;
    }

    @Override
    public Dimension size() {
        // The width is floored at 20 and written back, so later wraps use at least 20 pixels.
        if (this.width < 20) {
            this.width = 20;
        }
        return new Dimension(this.width, super.size().height);
    }

    public int getLineCount() {
        // Before the first wrap, lines is null and the count is 0.
        if (this.lines == null) {
            return 0;
        }
        return this.lines.size();
    }

    public int getLineHeight() {
        return this.getFontMetrics(this.getFont()).getHeight() + 2;
    }
}
