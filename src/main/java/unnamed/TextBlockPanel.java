/*
 * Hosts a TextBlock in a grid-bag container and reports a height derived from the block's wrapped
 * line count. getPreferredSize sets the block's width to the parent's width, or 400 with no
 * parent, and rewraps. The other size queries reuse the line count from the last wrap, so before
 * any wrap they report height 0. paint also passes the parent's width to the block before painting
 * children.
 */
package unnamed;

import com.zerog.ui.gui.liteweight.ZGGridBagContainer;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.beans.Beans;

public class TextBlockPanel extends ZGGridBagContainer {
    public TextBlock textBlock;
    private int cachedWidth;

    public TextBlockPanel() {
        this("");
    }

    public TextBlockPanel(final String s) {
        this(s, new Insets(0, 0, 4, 0));
    }

    public TextBlockPanel(final String text, final Insets insets) {
        if (!Beans.isDesignTime()) {
            this.setForeground(ThemeColors.getTextColor());
            this.setFont(InstallerTheme.getTextFont());
        }
        this.cachedWidth = -1;
        this.textBlock = new TextBlock(text);
        if (!Beans.isDesignTime()) {
            this.setFont(InstallerTheme.getTextFont());
        }
        this.add(this.textBlock, 0, 0, 0, 0, 1, insets, 18, 1.0, 1.0);
    }

    @Override
    public boolean isFocusTraversable() {
        return false;
    }

    @Override
    public void paint(final Graphics graphics) {
        final int width = this.getParent().getSize().width;
        // Setting the width before super.paint lets the block's own paint see the change and
        // rewrap.
        this.textBlock.setWidth(width);
        if (!Beans.isDesignTime()) {
            graphics.setFont(InstallerTheme.getTextFont());
        }
        super.paint(graphics);
    }

    @Override
    public Dimension getSize() {
        final Dimension size = super.getSize();
        return new Dimension(size.width, this.computeTotalHeight());
    }

    @Override
    public Dimension getMaximumSize() {
        final Dimension maximumSize = super.getMaximumSize();
        return new Dimension(maximumSize.width, this.computeTotalHeight());
    }

    @Override
    public Dimension getMinimumSize() {
        final Dimension minimumSize = super.getMinimumSize();
        return new Dimension(minimumSize.width, this.computeTotalHeight());
    }

    @Override
    public Dimension getPreferredSize() {
        final Dimension preferredSize = super.getPreferredSize();
        if (this.getParent() != null) {
            this.textBlock.setWidth(this.getParent().getBounds().width);
        }
        else {
            this.textBlock.setWidth(400);
        }
        this.textBlock.wrapLines();
        return new Dimension(preferredSize.width, this.computeTotalHeight());
    }

    private int computeTotalHeight() {
        // Each line takes its line height plus 15; three lines at font height 16 give 3 × (18 +
        // 15) = 99.
        return this.textBlock.getLineCount() * (this.textBlock.getLineHeight() + 15);
    }
}
