/*
 * A read-only, word-wrapping text area used as a label, drawn without a background and coloured
 * from the design-time or run-time theme. Explicit setFont and setBackground calls are recorded in
 * flags, so that normalize can later take the parent's font and background for whatever was never
 * set. setTextWidth fixes the width that layout reports, and the height follows from wrapping the
 * text at that width. On each paint, the foreground is picked again from the frame style or the
 * background.
 */
package unnamed;

import com.zerog.ia.designer.gui.DesignerColorPalette;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Label;
import java.beans.Beans;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class MultiLineLabel extends JTextArea implements Normalizable, ControlComponent
{

    public MultiLineLabel()
    {
        this("");
    }

    public MultiLineLabel(String s)
    {
        super(s);
        if(Beans.isDesignTime())
        {
            setForeground(ThemeColors.designerTextColor);
            if(DesignerColorPalette.isDesignerThemeBlackAndNotPreview())
                setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
        } else
        {
            setForeground(ThemeColors.getTextColor());
            setFont(InstallerTheme.getDefaultFont());
        }
        // The setFont calls above have already marked fontSet, so both flags are cleared here to
        // let normalize still inherit from the parent; configure may mark the font again in the
        // black designer theme.
        fontSet = false;
        backgroundSet = false;
        configure();
    }

    public MultiLineLabel(String s, Color color)
    {
        this(s);
        setCustomColor(color);
    }

    public MultiLineLabel(String s, int justification, Color color)
    {
        this(s, color);
        // Only Label.RIGHT changes orientation; any other justification keeps the default
        // orientation.
        if(justification == Label.RIGHT)
            setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    }

    /**
     * Wraps the text at the given width: the label then asks for that width and
     * the height of the wrapped lines.
     */
    public void setTextWidth(int width)
    {
        textWidth = width;
        // A JTextArea with line wrap computes its preferred height from its current width, so the
        // label is sized here to the wrap width with a very tall height; for example,
        // setTextWidth(300) yields a preferred size 300 wide and as tall as the wrapped lines.
        setSize(width, Short.MAX_VALUE);
    }

    public int getTextHeight()
    {
        return getPreferredSize().height;
    }

    public Dimension getPreferredSize()
    {
        Dimension d = super.getPreferredSize();
        // A textWidth of 0 means no wrap width was set, and the text area's own preferred width is
        // kept.
        if(textWidth > 0)
            d.width = textWidth;
        return d;
    }

    public void setCustomColor(Color color)
    {
        customColor = color;
        setForeground(color);
    }

    private void configure()
    {
        setEditable(false);
        setLineWrap(true);
        setWrapStyleWord(true);
        setMargin(new Insets(2, 0, 2, 0));
        setOpaque(false);
        if(DesignerColorPalette.isDesignerThemeBlackAndNotPreview())
            setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
    }

    public boolean isFocusTraversable()
    {
        return false;
    }

    public void setFont(Font font)
    {
        fontSet = true;
        super.setFont(font);
    }

    public void setBackground(Color color)
    {
        backgroundSet = true;
        super.setBackground(color);
    }

    @Override
    public void normalize()
    {
        // This needs the label to be inside a parent, because it reads the parent's font and
        // background.
        if(!fontSet)
            super.setFont(getParent().getFont());
        if(!backgroundSet)
            super.setBackground(getParent().getBackground());
        // The custom colour is applied again after inheriting so that it stays the label's
        // foreground.
        if(customColor != null)
            setForeground(customColor);
    }

    public void paintComponent(Graphics g)
    {
        // With no parent, the foreground is left as it is; otherwise it is replaced on every
        // paint.
        if(getParent() != null)
        {
            ((Graphics2D)g).setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
            // the installer's panels, and the designer's preview of them, in the frame's text colour
            if(!Beans.isDesignTime() || SwingUtilities.getAncestorOfClass(InstallFramePreviewPanel.class, this) != null)
                setForeground(InstallFrameStyle.textColor);
            else
                setForeground(ThemeColors.getForegroundFor(getBackground()));
        }
        super.paintComponent(g);
    }

    public String getTag()
    {
        return tag;
    }

    public void setTag(String s)
    {
        tag = s;
    }

    private String tag;
    private int textWidth = 0;
    /**
     * Null means that no custom colour was given.
     */
    public Color customColor = null;
    private boolean fontSet;
    private boolean backgroundSet;
}
