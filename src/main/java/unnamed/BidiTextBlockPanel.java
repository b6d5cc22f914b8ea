/*
 * Shows a wrapped TextBlock inside a fixed-height, bordered grid-bag container. The text's
 * bidirectional orientation and justification come from the BidiUtil instance at construction. At
 * paint time the parent's width is pushed into the block so it rewraps to that width, then a
 * one-pixel frame is drawn. All four size queries keep the inherited width but replace the height
 * with InstallerLook.panelHeight, so the text never grows the panel.
 */
package unnamed;

import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.BidiUtilFactory;
import com.zerog.ui.gui.liteweight.ZGGridBagContainer;
import com.zerog.util.ZGUtil;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

public class BidiTextBlockPanel extends ZGGridBagContainer {
    public TextBlock textBlock;
    private BidiUtil bidi;

    public BidiTextBlockPanel() {
        this("");
    }

    public BidiTextBlockPanel(final String s) {
        this(s, new Insets(0, 0, 4, 0));
    }

    public BidiTextBlockPanel(final String text, final Insets insets) {
        this.bidi = BidiUtilFactory.getInstance();
        // Orientation and justification are resolved once, here. Vertical alignment 3 keeps the
        // text at the top, since TextBlock.paint only shifts lines for 4 and 5.
        this.textBlock = new TextBlock(this.bidi.applyTextOrientation(text), this.bidi.resolveJustification(0), 3, ThemeColors.getTextColor());
        this.setFont(InstallerTheme.getTextFont());
        this.add(this.textBlock, 0, 0, 0, 0, 1, insets, 18, 1.0, 1.0);
    }

    public void setText(final String s) {
        this.textBlock.setText(s);
    }

    @Override
    public boolean isFocusTraversable() {
        return false;
    }

    @Override
    public void paint(final Graphics graphics) {
        final int width = this.getParent().getSize().width;
        // The width comes from the parent, not this panel, so the block wraps to the full width
        // the parent offers. setWidth flags a rewrap only when the value changes.
        this.textBlock.setWidth(width);
        super.paint(graphics);
        // On macOS or layout style 2, one rectangle two shades darker is drawn one pixel in.
        // Otherwise a darker rectangle at the origin and a brighter one offset by a pixel give an
        // etched edge.
        if (ZGUtil.MACOSX || SwingSupport.getLayoutStyle() == 2) {
            graphics.setColor(ThemeColors.getPanelBackground().darker().darker());
            graphics.drawRect(1, 1, this.getSize().width - 2, this.getSize().height - 2);
        }
        else {
            graphics.setColor(ThemeColors.getPanelBackground().darker());
            graphics.drawRect(0, 0, this.getSize().width - 2, this.getSize().height - 2);
            graphics.setColor(ThemeColors.getPanelBackground().brighter());
            graphics.drawRect(1, 1, this.getSize().width - 2, this.getSize().height - 2);
        }
    }

    @Override
    public Dimension getSize() {
        final Dimension size = super.getSize();
        return new Dimension(size.width, InstallerLook.panelHeight);
    }

    @Override
    public Dimension getMaximumSize() {
        final Dimension maximumSize = super.getMaximumSize();
        return new Dimension(maximumSize.width, InstallerLook.panelHeight);
    }

    @Override
    public Dimension getMinimumSize() {
        final Dimension minimumSize = super.getMinimumSize();
        return new Dimension(minimumSize.width, InstallerLook.panelHeight);
    }

    @Override
    public Dimension getPreferredSize() {
        final Dimension preferredSize = super.getPreferredSize();
        return new Dimension(preferredSize.width, InstallerLook.panelHeight);
    }
}
