/*
 * Wraps a ScrollingTextArea in a grid-bag container so installer panels can show themed text,
 * either as a fixed-height single line or as a multi-row area whose height follows its row count.
 * Both constructors style the inner area from the installer theme. They right-align it when the
 * bidi utility reports a right-to-left orientation, and add it as the only cell filling the
 * container. All four size getters share one rule: a fixed height when singleLine is set,
 * otherwise fitToRows. paint stretches the panel to its parent's width before drawing, so it needs
 * the panel to have a parent.
 */
package unnamed;

import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.BidiUtilFactory;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ui.gui.liteweight.ZGGridBagContainer;
import com.zerog.util.ZGUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.Beans;

import javax.swing.ScrollPaneConstants;
import javax.swing.text.Caret;

/**
 * This is a lightweight component housing the text that is displayed in either
 * the auto panels or the manual panels
 **/
public class InstallTextPanel extends ZGGridBagContainer {

    /**
     * Optional; paint falls back to the theme's panel background colour when it is null.
     */
    private InstallFrameConfigurator configurator;

    private final ScrollingTextArea textArea = new ScrollingTextArea();
    /**
     * The constructor's font is kept only to derive lineHeight; the text area itself always takes
     * the theme's text font.
     */
    private final Font font;
    /**
     * Pixel height of one line in the constructor's font; it sets the top inset of the single-line
     * layout and every height fitToRows computes.
     */
    private final int lineHeight;
    private BidiUtil bidi;
    /**
     * Value stored by setText and returned by getText; setOrientedText changes what is displayed
     * without touching it.
     */
    private String text;
    /**
     * Defaults to true, so the two-argument constructor always produces the fixed-height
     * single-line layout.
     */
    private boolean singleLine = true;

    /**
     * Behaves like the three-argument form with singleLine true: the area gets a top inset of
     * lineHeight + 4 (20 for a 16-pixel line) and a bottom inset of 4.
     */
    public InstallTextPanel(InstallFrameConfigurator configurator, Font font) {
        if (!Beans.isDesignTime()) {
            textArea.setForeground(ThemeColors.getTextColor());
            textArea.setFont(InstallerTheme.getTextFont());
        }
        this.configurator = configurator;
        this.font = font;
        lineHeight = getFontMetrics(font).getHeight();

        // Applied again outside the design-time check, so the themed font and colour end up set
        // both at runtime and in a designer.
        textArea.setFont(InstallerTheme.getTextFont());
        textArea.setForeground(ThemeColors.getTextColor());

        bidi = BidiUtilFactory.getInstance();
        if (!bidi.getPreferredOrientation().isLeftToRight()) {
            textArea.setAlignmentX(Component.RIGHT_ALIGNMENT);
        }

        add(textArea, 0, 0, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH,
                new Insets(lineHeight + 4, 0, 4, 0), GridBagConstraints.NORTHWEST, 1.0, 1.0);
    }

    /**
     * Creates the component as either a single line or a multi-line text field.
     */
    public InstallTextPanel(InstallFrameConfigurator configurator, Font font, boolean singleLine) {
        if (!Beans.isDesignTime()) {
            textArea.setForeground(ThemeColors.getTextColor());
            textArea.setFont(InstallerTheme.getTextFont());
        }
        this.configurator = configurator;
        this.font = font;
        this.lineHeight = getFontMetrics(font).getHeight();
        this.singleLine = singleLine;
        textArea.setFont(InstallerTheme.getTextFont());
        textArea.setForeground(ThemeColors.getTextColor());

        bidi = BidiUtilFactory.getInstance();
        if (!bidi.getPreferredOrientation().isLeftToRight()) {
            textArea.setAlignmentX(Component.RIGHT_ALIGNMENT);
        }

        // Multi-line panels use a 2-pixel inset top and bottom instead of reserving a line of
        // space above the text.
        if (singleLine) {
            add(textArea, 0, 0, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH,
                    new Insets(lineHeight + 4, 0, 4, 0), GridBagConstraints.NORTHWEST, 1.0, 1.0);
        } else {
            add(textArea, 0, 0, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH,
                    new Insets(2, 0, 2, 0), GridBagConstraints.NORTHWEST, 1.0, 1.0);
        }

    }

    /**
     * Runs the text through the bidi utility before display and then makes the text area
     * transparent; the text field is not updated, so getText keeps returning what setText stored.
     */
    public void setOrientedText(String text) {
        textArea.setText(bidi.applyTextOrientation(text));
        ZGUtil.makePanelTransparent(textArea);
    }

    public void setEditable(boolean flag) {
        textArea.setEditable(flag);
    }

    public Caret getCaret() {
        return textArea.getCaret();
    }

    public ScrollingTextArea getTextArea() {
        return textArea;
    }

    /**
     * Return a size for the text field. If determined to be a single line text
     * field the height is the text field height plus 10.
     */
    @Override
    public Dimension getSize() {
        // Only the width comes from the superclass; the height is always replaced, either by the
        // fixed single-line value or by what fitToRows derives from the row count.
        Dimension size = super.getSize();
        if (singleLine) {
            return new Dimension(size.width, InstallerLook.textFieldHeight + 10);
        }

        return fitToRows(size);
    }

    @Override
    public Dimension getMaximumSize() {
        // Same height rule as getSize, so minimum, preferred and maximum heights are equal and a
        // layout manager cannot stretch the panel vertically.
        Dimension size = super.getMaximumSize();
        if (singleLine) {
            return new Dimension(size.width, InstallerLook.textFieldHeight + 10);
        }

        return fitToRows(size);
    }

    @Override
    public Dimension getMinimumSize() {
        Dimension size = super.getMinimumSize();
        if (singleLine) {
            return new Dimension(size.width, InstallerLook.textFieldHeight + 10);
        }

        return fitToRows(size);
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        if (singleLine) {
            return new Dimension(size.width, InstallerLook.textFieldHeight + 10);
        }

        return fitToRows(size);
    }

    @Override
    public void paint(Graphics graphics) {

        // Set the font based on whether this is design time or runtime.
        if (!Beans.isDesignTime()) {
            graphics.setFont(InstallerTheme.getTextFont());
        } else {
            graphics.setFont(DesignerFonts.defaultFont);
        }

        // Make sure to draw every pixel
        setSize(getParent().getSize().width, getSize().height);

        super.paint(graphics);

        if (ZGUtil.MACOSX || SwingSupport.nativeLookAndFeel) {
            Color lineColor = configurator != null ? configurator.getInstallPanelBackgroundColor() : ThemeColors.getPanelBackground();
            graphics.setColor(ThemeColors.getPanelBackground().darker().darker());
            graphics.setColor(lineColor);
        } else {
            Color darkLineColor = ThemeColors.getPanelBackground().darker();
            Color lightLineColor = ThemeColors.getPanelBackground().brighter();
            Color backgroundColor;
            if (configurator != null) {
                backgroundColor = configurator.getInstallPanelBackgroundColor();
            } else {
                backgroundColor = ThemeColors.getPanelBackground();
            }
            graphics.setColor(darkLineColor);
        }
        graphics.setColor(Color.black);

        int offset = 0;
        if (ZGUtil.MACOSX || ZGUtil.WIN32) {
            offset = 2;
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        // Handed to the text area as user data rather than as its displayed text.
        textArea.setUserData(text);
    }

    public void setToolTipText(String text) {
        textArea.setToolTipText(text);
    }

    public String getToolTipText() {
        return textArea.getToolTipText();
    }

    /**
     * Set height constraints based on text size and font.
     */
    private Dimension fitToRows(Dimension size) {
        // Each row of the inner text component takes lineHeight and half a line is added, so 3
        // rows at a 16-pixel line give 48 + 8 = 56.
        int rows = textArea.getTextArea().getRows();
        int height = lineHeight * rows + (lineHeight / 2);

        int maxHeight = InstallerLook.panelHeight - 25;
        int windowSize = 100;

        // Adjust for Mac's different size.
        if (ZGUtil.MACOS || ZGUtil.MACOSX) {
            windowSize = 105;
        }
        // Fewer than breakHeight rows, 5 normally or 8 when the area's font is under 12 points,
        // counts as short text that needs no scrolling.
        int breakHeight = 5;

        if (textArea.getFont().getSize() < 12) {
            breakHeight = 8;
        }
        // Short text turns the vertical scroll bar off and grows from a base of panelHeight minus
        // windowSize; with a panelHeight of 400 and 56 pixels of rows that is 300 + 56 = 356,
        // under the 375 cap. This method never turns the scroll bar back on.
        if ((rows < breakHeight) && (height < maxHeight)) {
            textArea.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
            return new Dimension(size.width, InstallerLook.panelHeight - windowSize + height);
        }

        // Longer or taller text is capped at panelHeight - 25 and keeps whatever scroll bar policy
        // it already has.
        return new Dimension(size.width, maxHeight);
    }

}
