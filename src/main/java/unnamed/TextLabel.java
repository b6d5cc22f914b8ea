/*
 * A multi-line text label that draws its own text on an AWT Container and adds a Swing TooltipPane
 * child to carry the tooltip, mnemonic and label-for target. Sizing takes two passes. Before a
 * width is known, getPreferredSize reports the unwrapped height from measureText. Once setBounds
 * receives a real width, wrapping turns on, computeWrappedHeight and wrapLines split the text into
 * lines, and the height is refit. The results are cached in textWidth, textHeight and lines,
 * guarded by measureDirty and wrapDirty, and paint places each cached line by the vertical and
 * horizontal alignment codes.
 */
package unnamed;

import com.zerog.ia.designer.gui.DesignerColorPalette;
import com.zerog.util.ZGUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.SystemColor;
import java.beans.Beans;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * Width flows from the layout into setBounds and then back out through getPreferredSize, so the
 * label grows in height to fit whatever width it is given.
 */
public class TextLabel extends Container implements LabelComponent {
    /**
     * Set when setBounds has refit the size to the text. While it is set, getPreferredSize reports
     * textWidth by textHeight, and the next paint clears it after revalidating the parent.
     */
    private boolean ignoredFlag = false;
    /**
     * True when lines may not match the current width, so paint rewraps before drawing.
     */
    private boolean wrapDirty = true;
    /**
     * True when text or font changed since the last measureText, so the unwrapped cache must be
     * rebuilt.
     */
    private boolean measureDirty = true;
    public String text;
    /**
     * Lines ready to draw: filled by wrapLines when wrapping, or holding the whole text as one
     * entry when not.
     */
    public Vector lines;
    public Font font;
    /**
     * Left inset added to every line's x in paint, and slack used by wrapLines when splitting long
     * tokens.
     */
    public int margin = 3;
    /**
     * Starts at twice the default margin (6). It is added to measured widths and subtracted when
     * aligning; setMargin does not change it.
     */
    public int paddingWidth;
    public int lineSpacing;
    /**
     * Horizontal code read by paint: 0 left, 1 centre, 2 right.
     */
    private int hAlignment;
    /**
     * Internal vertical code read by paint: 4 centre, 5 bottom, any other value top.
     */
    public int vAlignment;
    public Color foreground;
    public Color background;
    public boolean enabled;
    /**
     * Set by every size query, so that a later setBounds can record its width as
     * preferredWidthHint.
     */
    private boolean preferredSizeRequested;
    /**
     * Turned on once preferredWidthHint is positive; until then computeWrappedHeight does not
     * wrap.
     */
    private boolean wrapEnabled;
    /**
     * Last positive width from setBounds after a size query, or -1 before that.
     */
    private int preferredWidthHint;
    /**
     * Width in use: either the measured unwrapped width plus padding, or the width last given to
     * setBounds.
     */
    private int textWidth;
    private int textHeight;
    /**
     * Cached result of measureText, reused while measureDirty is false.
     */
    private int unwrappedWidth;
    private int unwrappedHeight;
    private static final Font DEFAULT_FONT;
    private static Color defaultForeground;
    private String helpText;
    /**
     * Swing child created in the constructor. It stays null if creating it failed, and then the
     * three delegating setters do nothing.
     */
    public Component label;
    /**
     * Set by the first width change or remeasure in setBounds and never cleared in this class, so
     * the root is revalidated at most once per label.
     */
    private boolean layoutRequested;
    private boolean opaque = false;

    /**
     * Passes the tooltip to the TooltipPane child, so it is shown by Swing rather than by this AWT
     * container.
     */
    public void setToolTipText2(final String toolTipText) {
        if (this.label != null) {
            ((TooltipPane)this.label).setToolTipText(toolTipText);
        }
    }

    public void setLabelTarget(final Component target) {
        if (this.label != null) {
            ((TooltipPane)this.label).setLabelFor(target);
        }
    }

    public void setDisplayedMnemonic(final char mnemonic) {
        if (this.label != null) {
            ((TooltipPane)this.label).setDisplayedMnemonic(mnemonic);
        }
    }

    /** Vertical place of the text, given as a SwingConstants value (CENTER, TOP or BOTTOM). */
    public void setVerticalAlignment(final int alignment) {
        // Maps a SwingConstants value to the internal code paint reads: CENTER (0) gives 4, BOTTOM
        // (3) gives 5, and TOP or anything else gives 3.
        this.vAlignment = alignment == 0 ? 4 : (alignment == 3 ? 5 : 3);
        this.repaint();
    }

    /** An opaque label fills its background before drawing the text. */
    public void setOpaque(final boolean opaque) {
        this.opaque = opaque;
        this.repaint();
    }

    public TextLabel() {
        this("");
    }

    public TextLabel(final String text) {
        this(text, 0, 3, TextLabel.defaultForeground);
    }

    public TextLabel(final String text, final int hAlignment) {
        this(text, hAlignment, 3, TextLabel.defaultForeground);
    }

    public TextLabel(final String text, final int hAlignment, final int vAlignment) {
        this(text, hAlignment, vAlignment, TextLabel.defaultForeground);
    }

    /**
     * vAlignment here is stored as given, so it must already be an internal code (3, 4 or 5), not
     * a SwingConstants value. hAlignment is not range-checked as it is in setHAlignment.
     */
    public TextLabel(final String text, final int hAlignment, final int vAlignment, final Color color) {
        this.paddingWidth = 3 * 2;
        this.lineSpacing = 0;
        this.hAlignment = 0;
        this.vAlignment = 3;
        this.foreground = ThemeColors.getTextColor();
        this.background = SystemColor.control;
        this.enabled = true;
        this.preferredSizeRequested = false;
        this.wrapEnabled = false;
        this.preferredWidthHint = -1;
        this.textWidth = 0;
        this.textHeight = 0;
        this.unwrappedWidth = 0;
        this.unwrappedHeight = 0;
        this.label = null;
        this.layoutRequested = false;
        // These theme values are set first and then overridden by the color argument and
        // DEFAULT_FONT below.
        if (!Beans.isDesignTime()) {
            this.setForeground(ThemeColors.getTextColor());
            this.setFont(InstallerTheme.getTextFont());
        }
        else {
            this.setForeground(ThemeColors.designerTextColor);
        }
        this.text = text;
        this.hAlignment = hAlignment;
        this.vAlignment = vAlignment;
        // A null color is ignored by setForeground, so the theme color set above remains.
        this.setForeground(color);
        this.setFont(TextLabel.DEFAULT_FONT);
        this.setEnabled(true);
        // The child fills the container through BorderLayout's default centre slot and is made
        // non-opaque so it does not cover the text drawn in paint.
        try {
            this.label = new TooltipPane();
            ((TooltipPane)this.label).setOpaque(false);
            this.setLayout(new BorderLayout());
            this.add(this.label);
        }
        catch (Throwable t) {
            // Without the child the label still draws its text; only tooltip, mnemonic and
            // label-for are lost.
            this.label = null;
        }
    }

    @Override
    public synchronized void setForeground(final Color foreground) {
        if (foreground != null) {
            // The color is stored in the field as well, so the Component's own foreground and
            // this.foreground stay in step.
            super.setForeground(this.foreground = foreground);
            this.repaint();
        }
    }

    @Override
    public synchronized void setBackground(final Color background) {
        if (background != null && !background.equals(this.background)) {
            super.setBackground(this.background = background);
            this.repaint();
        }
    }

    @Override
    public synchronized void setEnabled(final boolean b) {
        if (b != this.enabled) {
            super.setEnabled(this.enabled = b);
            this.repaint();
        }
    }

    public String getText() {
        return this.text;
    }

    public synchronized void setText(final String s) {
        // Null or unchanged text is ignored. The wrap is redone now, but the returned height is
        // discarded; only lines and wrapDirty are refreshed.
        if (s != null && !s.equals(this.text)) {
            this.text = s;
            this.measureDirty = true;
            this.computeWrappedHeight();
            this.repaint();
        }
    }

    @Override
    public void setFont(final Font font) {
        if (font != null && !font.equals(this.font)) {
            super.setFont(this.font = font);
            this.measureDirty = true;
            this.computeWrappedHeight();
            this.repaint();
        }
    }

    /**
     * Rewraps because the margin is part of the fit test for split tokens.
     */
    public void setMargin(final int margin) {
        if (margin != this.margin) {
            this.margin = margin;
            this.computeWrappedHeight();
            this.repaint();
        }
    }

    public void setLineSpacing(final int lineSpacing) {
        if (lineSpacing != this.lineSpacing) {
            this.lineSpacing = lineSpacing;
            this.computeWrappedHeight();
            this.repaint();
        }
    }

    public int getHAlignment() {
        return this.hAlignment;
    }

    public synchronized void setHAlignment(final int hAlignment) {
        // Only 0, 1 and 2 are accepted; any other value throws and leaves the alignment unchanged.
        switch (hAlignment) {
            case 0:
            case 1:
            case 2: {
                if (hAlignment != this.hAlignment) {
                    this.hAlignment = hAlignment;
                    this.repaint();
                    break;
                }
                break;
            }
            default: {
                throw new IllegalArgumentException("improper hAlignment: " + hAlignment);
            }
        }
    }

    /**
     * Returns the unwrapped text height and sets textWidth to the unwrapped width, measuring again
     * only when measureDirty is set.
     */
    private int measureText() {
        if (!this.measureDirty) {
            this.textWidth = this.unwrappedWidth;
            return this.unwrappedHeight;
        }
        if (this.text != null) {
            // Delimiters come back as tokens, so "ab\ncd" yields "ab", "\n" and "cd". That is
            // three tokens, and the height becomes three font heights.
            final StringTokenizer stringTokenizer = new StringTokenizer(this.text, "\n\r", true);
            final FontMetrics fontMetrics = this.getFontMetrics(this.getFont());
            int maxWidth = 0;
            int lineCount = 0;
            while (stringTokenizer.hasMoreTokens()) {
                ++lineCount;
                maxWidth = Math.max(maxWidth, this.measureString(stringTokenizer.nextToken(), fontMetrics));
            }
            // With the widest token 40 pixels and the default padding of 6, textWidth becomes 46;
            // all-zero widths give 0 with no padding.
            this.textWidth = ((maxWidth > 0) ? (maxWidth + this.paddingWidth) : 0);
            this.unwrappedWidth = this.textWidth;
            this.unwrappedHeight = lineCount * fontMetrics.getHeight();
            this.measureDirty = false;
            return this.unwrappedHeight;
        }
        this.unwrappedWidth = 0;
        this.unwrappedHeight = 0;
        this.measureDirty = false;
        return this.textWidth = 0;
    }

    @Override
    public void setBounds(final Rectangle rectangle) {
        // A new width invalidates the wrap. Component's setBounds(Rectangle) then routes to the
        // four-argument override below.
        if (rectangle != null && rectangle.width != this.textWidth) {
            this.wrapDirty = true;
        }
        super.setBounds(rectangle);
    }

    @Override
    public void setBounds(int x, int y, int width, int height) {
        // Records the width the layout hands out after a size query; a positive hint is what later
        // enables wrapping.
        if (this.preferredSizeRequested && !this.wrapEnabled && width > 0) {
            this.preferredWidthHint = width;
        }
        boolean widthChanged = false;
        boolean remeasured = false;
        // A zero-sized box for non-empty text that has not been measured is replaced by the
        // unwrapped measure, so the label never collapses to nothing.
        if (width == 0 || height == 0) {
            if ((this.textHeight == 0 || this.textWidth == 0) && this.text != null && !this.text.equals("")) {
                remeasured = true;
                widthChanged = false;
                this.ignoredFlag = true;
                this.textHeight = this.measureText();
                height = this.textHeight;
            }
        }
        else {
            // Any nonzero width is adopted as textWidth, and a difference from the old value is
            // remembered for the revalidation below.
            widthChanged = (this.textWidth != width);
            this.textWidth = width;
        }
        // Negative positions are clamped to 0, and the flag is set so the parent relays out with
        // the clamped position.
        if (x < 0 || y < 0) {
            this.ignoredFlag = true;
            x = ((x < 0) ? 0 : x);
            y = ((y < 0) ? 0 : y);
        }
        if (!remeasured) {
            // The first real width turns wrapping on, and any width change rewraps; the height
            // passed in is replaced by the wrapped height.
            if (!this.wrapEnabled || widthChanged) {
                this.wrapEnabled = (this.preferredWidthHint > 0);
                this.textHeight = this.computeWrappedHeight();
                height = this.textHeight;
                this.ignoredFlag = true;
            }
        }
        // The width is always textWidth, which may differ from the requested width after a
        // remeasure.
        super.setBounds(x, y, this.textWidth, height);
        // The root has to relayout because this label's preferred height now depends on the width
        // it was given.
        if ((widthChanged || remeasured) && !this.layoutRequested) {
            this.layoutRequested = true;
            WindowUtil.getRoot(this).invalidate();
            WindowUtil.getRoot(this).validate();
        }
    }

    @Override
    public Dimension getPreferredSize() {
        // Three cases: right after a refit, the fitted size; before wrapping, width 1 with the
        // unwrapped height; once wrapping, the larger of the hint and the current width.
        this.preferredSizeRequested = true;
        Dimension dimension;
        if (this.ignoredFlag) {
            dimension = new Dimension(this.textWidth, this.textHeight);
        }
        else if (!this.wrapEnabled) {
            // Width 1 keeps the layout from reserving width for the unwrapped text, so the layout
            // decides the width.
            dimension = new Dimension(1, this.measureText());
        }
        else {
            dimension = new Dimension(Math.max(this.preferredWidthHint, this.textWidth), this.textHeight);
        }
        return dimension;
    }

    @Override
    public Dimension getMinimumSize() {
        // Minimum and maximum both equal the preferred size, so the layout can neither shrink nor
        // stretch the label.
        this.preferredSizeRequested = true;
        return this.getPreferredSize();
    }

    @Override
    public Dimension getSize() {
        this.preferredSizeRequested = true;
        return super.getSize();
    }

    @Override
    public Dimension getMaximumSize() {
        this.preferredSizeRequested = true;
        return this.getPreferredSize();
    }

    public synchronized int computeWrappedHeight() {
        int height = 0;
        // Wraps only when enabled and wider than 1 pixel; otherwise it returns the cached
        // textHeight and leaves wrapDirty set so paint tries again.
        if (this.wrapEnabled && this.textWidth > 1) {
            if (this.text != null && this.text.length() != 0) {
                final FontMetrics fontMetrics = this.getFontMetrics(this.getFont());
                this.lines = new Vector();
                this.wrapLines(fontMetrics);
                // For example, 3 lines with a font height of 16 and lineSpacing 2 give 3 × 18 =
                // 54.
                height = this.lines.size() * (fontMetrics.getHeight() + this.lineSpacing);
                this.wrapDirty = false;
            }
            else {
                this.wrapDirty = false;
                // Empty text gets a width of 0 and leaves lines as they were.
                this.textWidth = 0;
            }
        }
        else {
            height = this.textHeight;
            this.wrapDirty = true;
        }
        return height;
    }

    @Override
    public void update(final Graphics graphics) {
        // Goes straight to paint; the background is only filled when the label is opaque.
        this.paint(graphics);
    }

    @Override
    public void paint(final Graphics graphics) {
        final Graphics2D graphics2D = (Graphics2D)graphics;
        final RenderingHints renderingHints = graphics2D.getRenderingHints();
        // These quality hints are added to a copy of the current hints, which is used unless the
        // black designer theme supplies its own set.
        renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        renderingHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        renderingHints.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
        renderingHints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            graphics2D.setRenderingHints(ZGUtil.getRenderingHints());
        }
        else {
            graphics2D.setRenderingHints(renderingHints);
        }
        if (this.opaque) {
            graphics2D.setColor(this.getBackground());
            graphics2D.fillRect(0, 0, this.getWidth(), this.getHeight());
        }
        if (this.text != null && !"".equals(this.text)) {
            if (this.wrapDirty) {
                this.textHeight = this.computeWrappedHeight();
            }
            // The first paint after a refit revalidates the parent so it picks up the fitted
            // preferred size.
            if (this.ignoredFlag) {
                this.ignoredFlag = false;
                this.getParent().invalidate();
                this.getParent().validate();
            }
            if (this.lines == null || !this.wrapEnabled) {
                // text not (yet) wrapped to a width is drawn on one line
                this.lines = new Vector();
                this.lines.addElement(this.applyOrientation(this.text));
            }
            final FontMetrics fontMetrics = this.getFontMetrics(this.getFont());
            int y = fontMetrics.getAscent();
            final int lineHeight = fontMetrics.getHeight() + this.lineSpacing;
            final Rectangle bounds = this.getBounds();
            // The baseline starts at the ascent. For centring with a bounds height of 60,
            // lineHeight 18 and 2 lines, (60 − 36) / 2 = 12 is added.
            switch (this.vAlignment) {
                case 4: {
                    y += (bounds.height - lineHeight * this.lines.size()) / 2;
                    break;
                }
                case 5: {
                    // Bottom alignment pushes the block to the lower edge; text taller than the
                    // bounds gives a negative offset and is clipped at the top.
                    y += bounds.height - this.lines.size() * lineHeight;
                    break;
                }
            }
            graphics2D.setFont(this.getFont());
            if (this.lines != null) {
                final Enumeration<?> elements = this.lines.elements();
                while (elements.hasMoreElements()) {
                    final String s = (String)elements.nextElement();
                    int x = this.margin;
                    switch (this.hAlignment) {
                        case 1: {
                            x += (this.textWidth - this.paddingWidth - this.measureString(s, fontMetrics)) / 2;
                            break;
                        }
                        case 2: {
                            x += this.textWidth - this.paddingWidth - this.measureString(s, fontMetrics);
                            break;
                        }
                    }
                    if (this.isEnabled()) {
                        this.drawEnabledString(s, graphics2D, x, y);
                    }
                    else {
                        this.drawDisabledString(s, graphics2D, x, y);
                    }
                    y += lineHeight;
                }
            }
        }
        renderingHints.clear();
        graphics2D.dispose();
    }

    /**
     * Draws an embossed look taken only from the background: a brighter copy one pixel down and
     * right, then a darker copy on top.
     */
    public void drawDisabledString(final String s, final Graphics graphics, final int x, final int y) {
        final Color background = this.getBackground();
        graphics.setColor(background.brighter());
        graphics.drawString(s, x + 1, y + 1);
        graphics.setColor(background.darker());
        graphics.drawString(s, x, y);
    }

    public void drawEnabledString(final String s, final Graphics graphics, final int x, final int y) {
        graphics.setColor(this.getForeground());
        graphics.drawString(s, x, y);
    }

    @Override
    public boolean isFocusTraversable() {
        return false;
    }

    private void wrapLines(final FontMetrics fontMetrics) {
        // Not even one 'a' fits, so no lines are added. paint then draws nothing, because lines is
        // non-null and wrapping is on.
        if (this.textWidth <= this.measureChar('a', fontMetrics)) {
            return;
        }
        // Spaces and tabs come back as their own tokens, so separators are measured and kept along
        // with words.
        final StringTokenizer stringTokenizer = new StringTokenizer(this.text, " \t\n\r", true);
        String currentLine = "";
        boolean afterCarriageReturn = false;
        while (stringTokenizer.hasMoreTokens()) {
            String nextToken = stringTokenizer.nextToken();
            final boolean isCarriageReturn = nextToken.equals("\r");
            final boolean isLineFeed = nextToken.equals("\n");
            if (isLineFeed || isCarriageReturn) {
                // a "\n" directly after "\r" ends no extra line
                if (isLineFeed && afterCarriageReturn && currentLine.equals("")) {
                    afterCarriageReturn = false;
                    continue;
                }
                afterCarriageReturn = isCarriageReturn;
                this.lines.addElement(this.applyOrientation(currentLine.toString()));
                currentLine = "";
            }
            else {
                int lineWidth = this.measureString(currentLine, fontMetrics);
                final int tokenWidth = this.measureString(nextToken, fontMetrics);
                if (lineWidth + tokenWidth + this.paddingWidth <= this.textWidth) {
                    currentLine += nextToken;
                }
                else {
                    // A token that fits on a line of its own starts a new line; only wider tokens
                    // fall through to being split.
                    if (tokenWidth + this.margin < this.textWidth) {
                        this.lines.addElement(this.applyOrientation(currentLine.toString()));
                        currentLine = "" + nextToken;
                        continue;
                    }
                    // the token alone is too wide: split it character by character
                    while (nextToken != null && nextToken.length() > 0) {
                        char c = nextToken.charAt(0);
                        int charWidth = this.measureChar(c, fontMetrics);
                        // Characters are added while the line plus the next character plus margin
                        // still fits.
                        while (lineWidth + charWidth + this.margin <= this.textWidth) {
                            currentLine += c;
                            lineWidth = this.measureString(currentLine, fontMetrics);
                            // When the token ran out on the previous pass, the loop test still
                            // used the last character, so this append repeats it and it is taken
                            // off again.
                            if (nextToken == null || nextToken.length() <= 0) {
                                currentLine = currentLine.substring(0, currentLine.length() - 1);
                                lineWidth = this.measureString(currentLine, fontMetrics);
                                break;
                            }
                            try {
                                nextToken = nextToken.substring(1);
                                this.measureString(nextToken, fontMetrics);
                            }
                            catch (Exception ex) {
                                ex.printStackTrace();
                                break;
                            }
                            if (nextToken != null && nextToken.length() > 0) {
                                c = nextToken.charAt(0);
                                charWidth = this.measureChar(c, fontMetrics);
                            }
                        }
                        if (currentLine.length() == 0) {
                            // a single character wider than the line still takes a line of its own
                            currentLine += c;
                            nextToken = nextToken.substring(1);
                            lineWidth = this.measureString(currentLine, fontMetrics);
                        }
                        // The line is emitted as soon as the next character would not fit. A
                        // partial line is kept, and the following tokens continue it.
                        if (currentLine != null && currentLine.length() > 0 && lineWidth + charWidth + this.margin > this.textWidth) {
                            this.lines.addElement(this.applyOrientation(currentLine.toString()));
                            currentLine = "";
                            lineWidth = this.measureString(currentLine, fontMetrics);
                        }
                    }
                }
            }
        }
        // The remainder is always added, so "a\n" wraps to two lines: "a" and an empty line.
        this.lines.addElement(this.applyOrientation(currentLine));
    }

    public String getHelpText() {
        return this.helpText;
    }

    public void setHelpText(final String helpText) {
        this.helpText = helpText;
    }

    public int measureString(final String s, final FontMetrics fontMetrics) {
        // On Java 9 and above, width comes from a fresh JLabel's metrics for the same font instead
        // of the metrics passed in; a null string measures as empty there.
        if (!ZGUtil.isJava9AndAbove()) {
            return fontMetrics.stringWidth(s);
        }
        final JLabel label = new JLabel((s != null) ? s : "");
        label.setFont(fontMetrics.getFont());
        return label.getFontMetrics(label.getFont()).stringWidth(label.getText());
    }

    public int measureChar(final char c, final FontMetrics fontMetrics) {
        // On Java 9 and above, a single character goes through the same JLabel path as whole
        // strings, so widths stay consistent with measureString.
        if (!ZGUtil.isJava9AndAbove()) {
            return fontMetrics.charWidth(c);
        }
        return this.measureString(String.valueOf(c), fontMetrics);
    }

    /**
     * Right-aligned text goes through trimTrailing and every other alignment through trimLeading,
     * applied to each line as it is stored.
     */
    public String applyOrientation(final String value) {
        if (this.getHAlignment() == 2) {
            return MirebexStringUtil.trimTrailing(value);
        }
        return MirebexStringUtil.trimLeading(value);
    }

    static {
        // Both branches below choose the same theme color.
        DEFAULT_FONT = InstallerTheme.getTextFont();
        if (!Beans.isDesignTime()) {
            TextLabel.defaultForeground = ThemeColors.getTextColor();
        }
        else {
            TextLabel.defaultForeground = ThemeColors.getTextColor();
        }
    }
}
