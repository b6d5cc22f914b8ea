/*
 * A clickable Swing component that draws a labelled task button for the designer's navigation bars
 * and reports clicks to action listeners. Mouse events drive the pressed and hovered flags, and a
 * release over the button toggles the selected state through an optional button group before
 * listeners are notified. paintComponent picks a plain or gradient painter from those flags and
 * the selected state. With colour scheme 3, these painters hand off to nav-bar painters that draw
 * an icon found from the label. Sizing is computed once and cached, so the orientation and
 * sub-nav-bar flags must be set before the first layout or paint.
 */
package com.zerog.ia.designer.gui.zgbutton;

import com.zerog.ia.designer.gui.DesignerColorPalette;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JComponent;

import unnamed.DesignerFonts;
import unnamed.ButtonImages;
import unnamed.ThemeColors;
import unnamed.ImageLoader;
import unnamed.TaskButtonGroup;

public class ZGTaskButton extends JComponent {

    private boolean pressed = false;
    private boolean hovered = false;
    private String label;
    private ActionListener actionListener;
    private ButtonImages images = null;
    public TaskButtonGroup group2;
    /**
     * One group instance is shared by every button built with the two-argument constructor.
     */
    private static final TaskButtonGroup defaultGroup = new TaskButtonGroup();

    /**
     * Copied from the current size at the start of each paintComponent call, and read by every
     * paint helper for fills and text baselines.
     */
    private int width = 0;
    private int height = 0;
    private int imageWidth;
    private int imageHeight;
    /**
     * Computed on the first getPreferredSize call that has images, then reused, so later changes
     * to the label, font or orientation do not resize the button.
     */
    private Dimension preferredSize = null;

    /**
     * Selection flag; the accessors are synchronized, but paintComponent also writes it directly
     * when the group reports this button as selected.
     */
    private boolean state = false;
    private Color activeBackgroundColor = Color.red;
    /**
     * Cached from the font's metrics in setFont and used in every baseline formula.
     */
    private int fontHeight = 0;
    private int fontDescent = 0;

    private boolean horizontal = false;
    /**
     * Selects the sub-navigation look: white active fill, black active text, tree-header inactive
     * fill and a narrower fixed width in the black theme.
     */
    private boolean subNavBar = false;

    public ZGTaskButton(String label, ButtonImages images) {
        this(label, images, defaultGroup);
    }

    /**
     * Mouse events are enabled here so processMouseEvent sees press, release, enter and exit
     * events even before any listener is added. The extra adapter takes keyboard focus on press.
     */
    public ZGTaskButton(String label, ButtonImages images, TaskButtonGroup group2) {
        this.label = label;
        this.group2 = group2;
        this.images = images;
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);

        this.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                requestFocus();
            }
        });

        setFont(new Font(DesignerFonts.baseFont.getFontName(), Font.BOLD, DesignerFonts.baseFontSize));
    }

    /**
     * Metrics are taken from the new font before it is installed so that the next repaint already
     * uses matching text offsets.
     */
    public void setFont(Font f) {
        FontMetrics fm = getFontMetrics(f);
        fontHeight = fm.getHeight();
        fontDescent = fm.getMaxDescent();
        super.setFont(f);
        repaint();
    }

    /**
     * The mouse event mask follows the enabled flag. processMouseEvent also returns early while
     * disabled, so hover and press state cannot change then.
     */
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        if (!enable) {
            disableEvents(AWTEvent.MOUSE_EVENT_MASK);
        } else {
            enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        }
        repaint();
    }

    public void setActiveBackgroundColor(Color activeBackgroundColor) {
        this.activeBackgroundColor = activeBackgroundColor;
    }

    /**
     * Has no effect; the inactive look comes from the palette and the component background
     * instead.
     */
    public void setInactiveBackgroundColor(Color inactiveBackgroundColor) {
    }

    private synchronized void updateState(boolean state) {
        this.state = state;
    }

    /**
     * With a group, a true request makes the group select this button. A false request is
     * overridden to true when the group still reports this button as selected, so a selected
     * grouped button cannot deselect itself. With a null group, the value is stored as given.
     */
    public synchronized void setState(boolean state) {
        if (group2 != null) {
            if (state) {
                group2.select(this);
            } else if (group2.getSelected() == this) {
                state = true;
            }
        }

        updateState(state);
        repaint();
    }

    public synchronized boolean getState() {
        return state;
    }

    public synchronized String getLabel() {
        return label;
    }

    public synchronized void setLabel(String label) {
        this.label = label;
        repaint();
    }

    /**
     * Paints by precedence: disabled, then pressed, then hovered, then idle. A pressed button
     * under the pointer always gets the hover gradient whatever its state. A pressed button the
     * pointer has left falls back to its selection look. getPreferredSize is called first so the
     * cached size and image dimensions exist before painting.
     */
    public void paintComponent(Graphics g) {
        getPreferredSize();
        height = getSize().height;
        width = getSize().width;
        // Disabled buttons show the normal image and the label in the task-button text colour,
        // with no hover or selection styling.
        if (!isEnabled()) {
            if (images != null)
                g.drawImage(images.getNormalImage(), 0, 0, this);
            g.setColor(DesignerColorPalette.getTaskButtonTextColor());
            g.drawString(label, 10, ((height / 2) + (fontHeight / 2) - (fontDescent / 2)) - 5);
        } else if (pressed) {
            if (hovered) {
                if (state) {
                    paintGradient(g, images == null ? null : images.getHoverImage(), true);
                } else {
                    paintGradient(g, images == null ? null : images.getHoverImage(), true);
                    // The group's choice is copied into the state here, so a button the group
                    // selected elsewhere paints as selected from the next frame on.
                    if (group2.getSelected() == this)
                        this.state = true;
                }
            } else {
                if (state) {
                    paintGradient(g, images == null ? null : images.getSelectedImage(), false);
                } else {
                    paintPlain(g, images == null ? null : images.getNormalImage(), false);
                }
            }
        } else if (hovered) {
            if (state) {
                paintGradient(g, images == null ? null : images.getSelectedImage(), true);
            } else {
                paintPlain(g, images == null ? null : images.getHoverImage(), true);
                if (group2.getSelected() == this) {
                    this.state = true;
                }
            }
        } else {
            if (state) {
                paintGradient(g, images == null ? null : images.getSelectedImage(), false);
            } else {
                paintPlain(g, images == null ? null : images.getNormalImage(), false);
            }
        }
    }

    /**
     * Draws an unselected button. Colour scheme 3 goes to the nav-bar painters. Otherwise a
     * hovered horizontal button gets a rounded grey or theme outline, a hovered vertical one gets
     * a white fill, and the label is drawn at x 10.
     */
    private void paintPlain(Graphics g, Image i, boolean hovered) {
        if (DesignerColorPalette.NEW_COLOR_SCHEME == 3) {
            if (horizontal) {
                paintHorizontalNavBar(g, i, hovered);
            } else {
                paintVerticalNavBar(g, i, hovered);
            }
            return;
        }
        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        Color bg = getBackground();

        if (hovered) {
            if (horizontal) {
                g2d.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
                g2d.setPaint(borderColor());
                g2d.draw(new RoundRectangle2D.Float(0, 0, width - 2, height - 1, 10, 10));
            } else {
                g2d.setPaint(Color.WHITE);
                g2d.fill(new Rectangle2D.Double(0, 0, width, height));
            }
        }

        if (bg != null) {
            if (ZGUtil.MACOSX && DesignerColorPalette.isSystemAdaptiveColorScheme())
                g.setColor(getBackground().brighter());
            else
                g.setColor(getBackground().brighter());
            if ((ZGUtil.MACOSX || ZGUtil.MACOS) && DesignerColorPalette.isSystemAdaptiveColorScheme())
                g.setColor(getBackground().darker().darker());
            else
                g.setColor(getBackground().darker());
        }

        // Horizontal baseline is height/2 + fontHeight/2 - fontDescent/2 - 5; for height 35,
        // fontHeight 16 and descent 4 that gives 17 + 8 - 2 - 5 = 18.
        if (horizontal) {
            if (hovered)
                g.setColor(ThemeColors.getForegroundFor(bg));
            else
                g.setColor(labelColor());

            g.drawString(label, 10, ((height / 2) + (fontHeight / 2) - (fontDescent / 2)) - 5);
        } else {
            // The hover text colour is chosen to contrast with the white hover fill painted above.
            if (hovered)
                g.setColor(ThemeColors.getForegroundFor(Color.WHITE));
            else
                g.setColor(labelColor());
            // Vertical baseline subtracts the full descent and 1 instead; with the same numbers,
            // 17 + 8 - 4 - 1 = 20.
            g.drawString(label, 10, ((height / 2) + (fontHeight / 2) - fontDescent) - 1);
        }
    }


    /**
     * Vertical nav-bar look for colour scheme 3: a flat fill that stops 2 pixels short of the
     * bottom edge, a 15 by 15 icon at x 10 and the label beside it.
     */
    private void paintVerticalNavBar(Graphics g, Image i, boolean hovered) {
        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHints(ZGUtil.getRenderingHints());
        Color bg = getBackground();

        if (hovered) {
            g2d.setPaint(DesignerColorPalette.getVerticalNavBarMouseHoverColor());
            // The hover fill and the inactive fill both cover height - 2, so the bottom two rows
            // keep whatever lies beneath the button.
            g2d.fill(new Rectangle2D.Double(0, 0, width, height - 2));
        } else {
            if (subNavBar)
                g2d.setPaint(DesignerColorPalette.getTreeHeaderBGColor());
            else
                g2d.setPaint(DesignerColorPalette.getVerticalNavBarInactiveBttnBGColor());
            g2d.fill(new Rectangle2D.Double(0, 0, width, height - 2));
        }

        if (bg != null) {
            if (ZGUtil.MACOSX && DesignerColorPalette.isSystemAdaptiveColorScheme())
                g2d.setColor(getBackground().brighter());
            else
                g2d.setColor(getBackground().brighter());
            if ((ZGUtil.MACOSX || ZGUtil.MACOS) && DesignerColorPalette.isSystemAdaptiveColorScheme())
                g2d.setColor(getBackground().darker().darker());
            else
                g2d.setColor(getBackground().darker());
        }

        if (hovered)
            g2d.setColor(ThemeColors.getForegroundFor(Color.BLACK));
        else
            g2d.setColor(DesignerColorPalette.getNavBarFGColor());

        g2d.setFont(DesignerColorPalette.getVerticalNavBarFont());

        // The icon path comes from the label with whitespace removed; the unselected variant is
        // used here.
        Image img = ImageLoader.loadImage(imagePath(false));

        g2d.drawImage(img, 10, (height / 2) + (fontHeight / 2) - (fontDescent) - 12, 15, 15, null);
        // Without an icon the label starts at x 10 where the icon would be; with one it starts at
        // 32, clearing the 15-pixel icon that ends at 25.
        if (img == null) {
            g2d.drawString(label, 10, ((height / 2) + (fontHeight / 2) - (fontDescent)) - 1);
        } else {
            g2d.drawString(label, 32, ((height / 2) + (fontHeight / 2) - (fontDescent)) - 1);
        }

    }

    /**
     * Horizontal nav-bar look for colour scheme 3: a full-size flat fill, then icon and label
     * centred as a unit from textX.
     */
    private void paintHorizontalNavBar(Graphics g, Image i, boolean hovered) {

        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHints(ZGUtil.getRenderingHints());
        Color bg = getBackground();

        if (hovered) {
            g2d.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g2d.setPaint(DesignerColorPalette.getHorzNavBarMouseHoverBGColor());
            g2d.fill(new Rectangle2D.Double(0, 0, width, height));

        } else {
            g2d.setPaint(DesignerColorPalette.getHorzNavBarInactiveBttnBGColor());
            g2d.fill(new Rectangle2D.Double(0, 0, width, height));
        }

        if (bg != null) {
            if (ZGUtil.MACOSX && DesignerColorPalette.isSystemAdaptiveColorScheme())
                g2d.setColor(getBackground().brighter());
            else
                g2d.setColor(getBackground().brighter());
            if ((ZGUtil.MACOSX || ZGUtil.MACOS) && DesignerColorPalette.isSystemAdaptiveColorScheme())
                g2d.setColor(getBackground().darker().darker());
            else
                g2d.setColor(getBackground().darker());
        }

        if (hovered)
            g2d.setColor(ThemeColors.getForegroundFor(bg));
        else
            g2d.setColor(DesignerColorPalette.getHorizNavBarFGColor());

        g2d.setFont(DesignerColorPalette.getHorizNavBarFont());

        Image img = ImageLoader.loadImage(imagePath(false));

        // textX centres the label alone, so 3 is taken off; the label is then pushed 20 right when
        // an icon is drawn in front of it.
        int x = textX(this.label) - 3;
        g2d.drawImage(img, x, (height / 2) + (fontHeight / 2) - (fontDescent) - 15, 15, 15, null);
        if (img == null) {
            g2d.drawString(label, x, ((height / 2) + (fontHeight / 2) - (fontDescent / 2)) - 5);
        } else {
            g2d.drawString(label, x + 20, ((height / 2) + (fontHeight / 2) - (fontDescent / 2)) - 5);
        }
    }


    /**
     * Draws a selected or pressed-and-hovered button. Colour scheme 3 goes to the nav-bar gradient
     * painters. Otherwise the fill uses the selection colour, rounded when horizontal.
     */
    private void paintGradient(Graphics g, Image i, boolean hovered) {
        if (DesignerColorPalette.NEW_COLOR_SCHEME == 3) {
            if (horizontal) {
                paintHorizontalGradient(g, i, hovered);
            } else {
                paintVerticalGradient(g, i, hovered);
            }
            return;
        }

        Color c = selectionColor();

        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Both gradient ends use the same colour, so the fill is solid.
        GradientPaint gp = new GradientPaint(0, 0, c, 0, height, c);
        g2d.setPaint(gp);
        if (horizontal) {
            g2d.fill(new RoundRectangle2D.Float(0, 0, width, height, 10, 10));
        } else {
            // The vertical fill runs 30 pixels past the width and 8 past the height, so it covers
            // the whole painted area.
            g2d.fill(new Rectangle2D.Double(0, 0, width + 30, height + 8));
        }
        // The hovered case repaints the top and bottom halves separately with the same selection
        // colour; horizontal buttons get only the rounded top fill.
        if (hovered) {
            c = selectionColor();
            gp = new GradientPaint(0, 0, c, 0, height / 2, c);
            g2d.setPaint(gp);
            if (horizontal)
                g2d.fill(new RoundRectangle2D.Float(0, 0, width, height, 10, 10));
            else
                g2d.fill(new Rectangle2D.Double(0, 0, width, height / 2));

            gp = new GradientPaint(0, height / 2, c, 0, height, c);
            g2d.setPaint(gp);
            if (!horizontal)
                g2d.fill(new Rectangle2D.Double(0, height / 2, width, height));
        }
        if ((ZGUtil.MACOSX || ZGUtil.MACOS) && DesignerColorPalette.isSystemAdaptiveColorScheme())
            g.setColor(activeBackgroundColor.darker().darker());
        else
            g.setColor(activeBackgroundColor.darker());
        if (ZGUtil.MACOSX && DesignerColorPalette.isSystemAdaptiveColorScheme())
            g.setColor(activeBackgroundColor.darker());
        else
            g.setColor(activeBackgroundColor.brighter());
        // Only this last colour reaches the text; the colours set just above are replaced before
        // anything is drawn with them.
        g.setColor(textColor());

        if (horizontal) {
            g.drawString(label, 10, ((height / 2) + (fontHeight / 2) - (fontDescent / 2)) - 5);
        } else {
            g.drawString(label, 10, ((height / 2) + (fontHeight / 2) - (fontDescent)) - 1);
        }
    }

    /**
     * Selected vertical nav-bar look: the palette's active colour, or white for sub-nav-bar
     * buttons, with the same icon and label layout as paintVerticalNavBar.
     */
    private void paintVerticalGradient(Graphics g, Image i, boolean hovered) {

        Color c = DesignerColorPalette.getVerticalNavBarActiveBttnBGColor();
        if (subNavBar)
            c = Color.white;

        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHints(ZGUtil.getRenderingHints());
        GradientPaint gp = new GradientPaint(0, 0, c, 0, height, c);
        g2d.setPaint(gp);
        g2d.fill(new Rectangle2D.Double(0, 0, width + 30, height - 2));

        if (hovered) {
            gp = new GradientPaint(0, 0, c, 0, height / 2, c);
            g2d.setPaint(gp);
            // When hovered, the lower half is filled again in the same colour.
            g2d.fill(new Rectangle2D.Double(0, height / 2, width, height - 2));
        }
        if ((ZGUtil.MACOSX || ZGUtil.MACOS) && DesignerColorPalette.isSystemAdaptiveColorScheme())
            g2d.setColor(activeBackgroundColor.darker().darker());
        else
            g2d.setColor(activeBackgroundColor.darker());
        if (ZGUtil.MACOSX && DesignerColorPalette.isSystemAdaptiveColorScheme())
            g2d.setColor(activeBackgroundColor.darker());
        else
            g2d.setColor(activeBackgroundColor.brighter());
        if (subNavBar)
            g2d.setColor(Color.black);
        else
            g2d.setColor(DesignerColorPalette.getNavBarFGColor());

        g2d.setFont(DesignerColorPalette.getVerticalNavBarFont());

        Image img = ImageLoader.loadImage(imagePath(false));

        g2d.drawImage(img, 10, (height / 2) + (fontHeight / 2) - (fontDescent) - 12, 15, 15, null);
        if (img == null) {
            g2d.drawString(label, 10, ((height / 2) + (fontHeight / 2) - (fontDescent)) - 1);
        } else {
            g2d.drawString(label, 32, ((height / 2) + (fontHeight / 2) - (fontDescent)) - 1);
        }
    }


    /**
     * Selected horizontal nav-bar look: active fill, white-contrast text and the "_on" icon
     * variant, laid out like paintHorizontalNavBar.
     */
    private void paintHorizontalGradient(Graphics g, Image i, boolean hovered) {
        Color c = DesignerColorPalette.getHorzNavBarActiveBttnBGColor();

        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHints(ZGUtil.getRenderingHints());
        GradientPaint gp = new GradientPaint(0, 0, c, 0, height, c);
        g2d.setPaint(gp);
        g2d.setPaint(DesignerColorPalette.getHorzNavBarActiveBttnBGColor());
        g2d.fill(new Rectangle2D.Double(0, 0, width, height));

        if (hovered) {
            gp = new GradientPaint(0, 0, c, 0, height / 2, c);
            g2d.setPaint(gp);
            g2d.fill(new RoundRectangle2D.Float(0, 0, width, height, 10, 10));
        }
        if ((ZGUtil.MACOSX || ZGUtil.MACOS) && DesignerColorPalette.isSystemAdaptiveColorScheme())
            g2d.setColor(activeBackgroundColor.darker().darker());
        else
            g2d.setColor(activeBackgroundColor.darker());
        if (ZGUtil.MACOSX && DesignerColorPalette.isSystemAdaptiveColorScheme())
            g2d.setColor(activeBackgroundColor.darker());
        else
            g2d.setColor(activeBackgroundColor.brighter());
        g2d.setFont(DesignerColorPalette.getHorizNavBarFont());
        g2d.setColor(ThemeColors.getForegroundFor(Color.WHITE));

        // true selects the "_on.png" icon, so the selected horizontal button shows a different
        // icon from the unselected one.
        Image img = ImageLoader.loadImage(imagePath(true));
        int x = textX(this.label) - 3;
        g2d.drawImage(img, x, (height / 2) + (fontHeight / 2) - (fontDescent) - 15, 15, 15, null);
        if (img == null) {
            g2d.drawString(label, x, ((height / 2) + (fontHeight / 2) - (fontDescent / 2)) - 5);
        } else {
            g2d.drawString(label, x + 20, ((height / 2) + (fontHeight / 2) - (fontDescent / 2)) - 5);
        }
    }


    /**
     * Listeners are chained through AWTEventMulticaster, so one field holds any number of them;
     * removing the last one returns it to null.
     */
    public void addActionListener(ActionListener actionListener) {
        this.actionListener = AWTEventMulticaster.add(this.actionListener, actionListener);
    }

    public void removeActionListener(ActionListener actionListener) {
        this.actionListener = AWTEventMulticaster.remove(this.actionListener, actionListener);
    }

    /**
     * A release counts as a click only while the pointer is still over the button. The state is
     * toggled through setState, so group rules apply, and then listeners get an ACTION_PERFORMED
     * event whose command is the label. super is called last so added mouse listeners, such as the
     * focus adapter, still run.
     */
    public void processMouseEvent(MouseEvent e) {
        if (!isEnabled())
            return;
        switch (e.getID()) {
            case MouseEvent.MOUSE_PRESSED:
                pressed = true;
                repaint();
                break;
            case MouseEvent.MOUSE_RELEASED:
                pressed = false;
                if (hovered) {
                    if (getState()) {
                        setState(false);
                    } else {
                        setState(true);
                    }
                    // The field is read once into a local so the null check and the call use the
                    // same listener chain.
                    ActionListener actionListener = this.actionListener;
                    if (actionListener != null) {
                        actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, label));
                    }
                }
                repaint();
                break;
            case MouseEvent.MOUSE_ENTERED:
                hovered = true;
                repaint();
                break;
            case MouseEvent.MOUSE_EXITED:
                hovered = false;
                repaint();
                break;
        }
        super.processMouseEvent(e);
    }


    public void setSize(int width, int height) {
        // Size changes through this method are ignored.
    }


    /**
     * Size depends on theme and orientation. Without images a fresh 200 by 35 is returned each
     * time and nothing is cached. Otherwise the selected image's size is measured and the result
     * is cached.
     */
    public Dimension getPreferredSize() {
        if (preferredSize == null) {
            if (images == null) {
                System.out.println("Returning static size");
                return new Dimension(200, 35);
            }
            imageHeight = images.getSelectedImage().getHeight(this);
            imageWidth = images.getSelectedImage().getWidth(this);
            FontMetrics fm = getFontMetrics(getFont());
            char[] cs = label.toCharArray();
            if (horizontal) {
                // In the black theme horizontal buttons are sized from the organization resource
                // string in the horizontal nav-bar font, not from the label, so they share one
                // width. For image width 20 and string width 90 that is 20 + 90 + 30 = 140, with
                // height image + 10 on Mac and image + 15 elsewhere.
                if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
                    String orgString = IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.organization");
                    char[] cs0 = orgString.toCharArray();
                    FontMetrics fm0 = getFontMetrics(DesignerColorPalette.getHorizNavBarFont());
                    if (ZGUtil.MACOS || ZGUtil.MACOSX) {
                        preferredSize = new Dimension(imageWidth + fm0.charsWidth(cs0, 0, cs0.length) + 30, imageHeight + 10);
                    } else {
                        preferredSize = new Dimension(imageWidth + fm0.charsWidth(cs0, 0, cs0.length) + 30, imageHeight + 15);
                    }
                } else {
                    // Otherwise the width is image width + label width + 5; for 20 and 60 that
                    // gives 85.
                    preferredSize = new Dimension(imageWidth + fm.charsWidth(cs, 0, cs.length) + 5, imageHeight);
                }
            } else {
                // Vertical black-theme buttons get fixed widths of 150 for sub-nav-bar buttons and
                // 180 otherwise, with 14 pixels added to the image height.
                if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
                    if (subNavBar)
                        preferredSize = new Dimension(150, imageHeight + 14);
                    else
                        preferredSize = new Dimension(180, imageHeight + 14);
                } else {
                    preferredSize = new Dimension(imageWidth + fm.charsWidth(cs, 0, cs.length) + 5, imageHeight + 14);
                }
            }
        }
        return preferredSize;
    }


    /**
     * Returning the preferred size keeps layouts from shrinking the button below it.
     */
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    public TaskButtonGroup getGroup() {
        return (group2);
    }

    public void setGroup(TaskButtonGroup g) {
        group2 = g;
    }

    // Layout validation and property change notifications are suppressed.
    public void validate() {
    }

    /**
     * Because these are empty, setLabel only repaints and never triggers a new layout; the cached
     * preferred size also stays as it was.
     */
    public void revalidate() {
    }

    public void invalidate() {
    }

    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
    }

    public void firePropertyChange(String propertyName, byte oldValue, byte newValue) {
    }

    public void firePropertyChange(String propertyName, char oldValue, char newValue) {
    }

    public void firePropertyChange(String propertyName, short oldValue, short newValue) {
    }

    public void firePropertyChange(String propertyName, int oldValue, int newValue) {
    }

    public void firePropertyChange(String propertyName, long oldValue, long newValue) {
    }

    public void firePropertyChange(String propertyName, float oldValue, float newValue) {
    }

    public void firePropertyChange(String propertyName, double oldValue, double newValue) {
    }

    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
    }


    /**
     * Read by getPreferredSize and by every painter; it must be set before the first size request,
     * since the size is cached then.
     */
    public void setHorizontalTaskButton(boolean horz) {
        this.horizontal = horz;
    }

    public boolean isSubNavBarTaskButton() {
        return subNavBar;
    }

    public void setSubNavBarTaskButton(boolean subNavBar) {
        this.subNavBar = subNavBar;
    }

    private Color selectionColor() {
        return DesignerColorPalette.getDarkTheme_SelectionBlueColor();
    }

    private Color textColor() {
        return DesignerColorPalette.getTaskButtonTextColor();
    }

    /**
     * Horizontal labels always use the selection blue; vertical labels are white under colour
     * scheme 2 and black otherwise.
     */
    private Color labelColor() {
        if (DesignerColorPalette.NEW_COLOR_SCHEME == 2) {
            if (horizontal) {
                return DesignerColorPalette.getDarkTheme_SelectionBlueColor();
            } else {
                return Color.WHITE;
            }
        }

        if (horizontal) {
            return DesignerColorPalette.getDarkTheme_SelectionBlueColor();
        } else {
            return Color.BLACK;
        }
    }

    /**
     * Colour for the rounded hover outline of horizontal buttons under the older schemes.
     */
    private Color borderColor() {
        if (DesignerColorPalette.NEW_COLOR_SCHEME == 2) {
            return ThemeColors.getForegroundFor(getBackground());
        }
        return Color.GRAY;
    }

    /**
     * Whitespace is stripped from the label, so "Build Installer" maps to
     * .../navbar/BuildInstaller.png, or BuildInstaller_on.png when selected.
     */
    private String imagePath(boolean selected) {
        String temp = label.replaceAll("\\s", "");
        if (selected) {
            return "com/zerog/ia/designer/images/navbar/" + temp + "_on.png";
        }
        return "com/zerog/ia/designer/images/navbar/" + temp + ".png";
    }

    /**
     * Centres the text within the preferred width and adds 10 off Windows; labels under 8
     * characters move 8 left. For width 120 and text width 60 on Windows, a 5-character label
     * gives (120 - 60) / 2 - 8 = 22.
     */
    private int textX(String text) {
        FontMetrics metrics = getFontMetrics(getFont());
        int textLength = metrics.stringWidth(text);
        int x = 0;
        if (ZGUtil.WIN32)
            x = (getPreferredSize().width - textLength) / 2;
        else
            x = (getPreferredSize().width - textLength) / 2 + 10;
        if (text.length() < 8)
            x -= 8;

        return x;
    }
}
