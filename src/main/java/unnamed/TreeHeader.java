/*
 * Swing header strip for a task customizer: in the light theme it hand-draws a tab holding the
 * title, with pixel-level borders, while in both themes it prints a subtitle and optional
 * right-aligned trailing text with a small triangle, or hosts an "assign to" combo box row. The
 * mode picks which installer data, if any, feeds a TreeHeaderRenderer. The inner HeaderPanel and
 * BorderPanel children read the outer mode, renderer, customizer and offsetX directly to paint the
 * image strip and the left, middle and right border pieces. Height is fixed per theme, at 35 in
 * the dark theme and 55 in the light one, through the getSize overrides. Changing mode goes
 * through updateMode, which rebuilds the renderer and then reloads its model.
 */
package unnamed;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.DesignerColorPalette;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * Layout goes through the GridBagPanel add overload, and the fixed height is enforced by
 * overriding getSize and its minimum, maximum and preferred variants.
 */
public class TreeHeader extends GridBagPanel {
  // Refs the customizer that this panel is embedded in
  private TaskCustomizer customizer;
  // Mode of the Panel
  private int mode;
  //Renderer
  private TreeHeaderRenderer renderer = null;
  // Title of panel
  private String title;
  //Sub title
  private String subtitle;
  //Trailing text
  private String trailingText;
  /**
   * Set only by the combo-box constructor; null in every other header.
   */
  private SeparatorComboBox comboBox;
  private String[] items;
  // Width of panel
  private final int panelWidth = 405;
  // Number of slot display on panel
  private final int slotCount = 3;

  // Subcomponents
  private HeaderPanel imageHeader;
  /**
   * Position 0 is the left piece, 1 the middle and 2 the right; BorderPanel.paintComponent
   * branches on this value.
   */
  private BorderPanel borderLeft;
  private BorderPanel borderMiddle;
  private BorderPanel borderRight;

  /**
   * Extra horizontal shift that HeaderPanel adds to the x position of the image it draws.
   */
  public int offsetX = 0;

  public void setOffsetX(int offsetX) {
    this.offsetX = offsetX;
  }

  /**
   * The children are created before customizer is assigned; they read owner.customizer only while
   * painting, so this order holds. initTable must run after mode is stored, because it picks the
   * renderer from the mode.
   */
  public TreeHeader(TaskCustomizer customizer, int mode, String title, String subtitle) {
    // Set size and set background color
    setSize(customizer.getSize().width, getHeaderHeight());
    setBackground(getHeaderBackground());
    setFont(DesignerFonts.defaultFont);

    imageHeader = new HeaderPanel(this);
    borderLeft = new BorderPanel(this, 0);
    borderMiddle = new BorderPanel(this, 1);
    borderRight = new BorderPanel(this, 2);

    this.customizer = customizer;
    this.mode = mode;
    this.title = title;
    this.subtitle = subtitle;

    initTable();
  }

  /**
   * Constructor for assign panel
   */
  public TreeHeader(TaskCustomizer customizer, int mode, String title, String subtitle, String trailingText) {
	  // The trailing text is drawn right-aligned by drawLabels, followed by a filled triangle.
	  this(customizer, mode, title, subtitle);
	  this.trailingText = trailingText;
  }

  /**
   * Constructor for assignPanel with ComboBox
   * @param customizer
   * @param mode
   * @param title
   * @param subtitle
   * @param items
   * @param listener
   */
  public TreeHeader(TaskCustomizer customizer, int mode, String title, String subtitle, String[] items, ActionListener listener) {
    // trailingText stays null so drawLabels draws no right-side text; the combo box and its
    // TriangleIcon take that role instead.
    this(customizer, mode, title, subtitle);
    trailingText = null;
    this.items = items;
    comboBox = new SeparatorComboBox(this.items);
	comboBox.setFont(DesignerFonts.defaultFont);
    comboBox.addActionListener(listener);
    DesignerLabel label = new DesignerLabel(IAResourceBundle.getValue("Designer.Gui.TreeHeader.assignTo"));
    // The dark theme swaps in the palette fonts and also sets the font on the combo's editor
    // component when an editor exists.
    if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
      comboBox.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
      label.setForeground(java.awt.Color.white);
      label.setFont(DesignerColorPalette.getHeaderTwoFont()); 
      if (comboBox.getEditor() != null && comboBox.getEditor().getEditorComponent() != null) {
        comboBox.getEditor().getEditorComponent().setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
      }
    }
	
    // In the dark theme the row holds only the combo box and the triangle; the light theme also
    // places the label in column 0. The two themes use different insets.
    GridBagPanel flowPanel = new GridBagPanel();
    if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
      flowPanel.add(comboBox, 1, 0, 1, 0, 0, new Insets(8, 3, 1, 0), 15, 0, 1);
      TriangleIcon icon = new TriangleIcon();
      flowPanel.add(icon, 2, 0, 1, 0, 0, new Insets(10, 5, 4, 0), 10, 0, 1);
      flowPanel.setFont(DesignerColorPalette.getHeaderTwoFont());
      WindowUtil.applyStyle(flowPanel);
      add(flowPanel, 0, 0, 0, 0, 0, new Insets(0, 0, 11, 3), 14, 1, 1);
    } else {
      flowPanel.add(label, 0, 0, 1, 0, 0, new Insets(0, 0, 0, 0), 15, 0, 1);
      flowPanel.add(comboBox, 1, 0, 1, 0, 0, new Insets(0, 3, 1, 0), 17, 0, 1);
      TriangleIcon icon = new TriangleIcon();
      flowPanel.add(icon, 2, 0, 1, 0, 0, new Insets(0, 3, 4, 3), 15, 0, 1);
      flowPanel.setFont(DesignerFonts.defaultFont);
      WindowUtil.applyStyle(flowPanel);
      add(flowPanel, 0, 0, 0, 0, 0, new Insets(0, 0, 2, 3), 14, 1, 1);
    }
  }

  /**
   * Does nothing when the mode is unchanged. The dark theme puts the text in the subtitle, while
   * the light theme replaces the title drawn in the tab. initTable must come before refreshTable,
   * so the new renderer exists before it gets a model.
   */
  public void updateMode(int mode, String subtitle) {
    if (this.mode != mode) {
      if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
        this.subtitle = subtitle;
      } else {
        this.title = subtitle;
      }
      this.mode = mode;
      initTable();
      refreshTable();
      invalidate();
      validate();
      repaint();
    }
  }

  /**
   * Modes 1, 2, 3, 7, 8 and 9 load data, and these are exactly the modes for which initTable
   * creates a renderer, so setModel is never reached with a null renderer. Modes -1 and 0 leave
   * any current model untouched. For example, mode 2 copies the unfiltered component enumeration
   * into a Vector.
   */
  public void refreshTable() {
    Vector data = null;

    switch (mode) {
    case -1:
      break;
    case 0:
      // Nothing to be done, just the default message
      break;
    case 1:
      data = new Vector(Collections.list(customizer.getInstaller().getInstallSetsUnfiltered()));
      break;
    case 2:
      data = new Vector(Collections.list(customizer.getInstaller().getInstallComponentsUnfiltered()));
      break;
    case 3:
    case 7:
    case 8:
    case 9:
      data = customizer.getInstaller().getBundleListFlattened();
      break;
    default:
      break;
    }

    if (data != null) {
      renderer.setModel(new PieceNavigator(data));
    }
  }

  private void initTable() {
    // Any other mode drops the renderer and clears HeaderPanel's cached default image, so mode 0
    // rebuilds its default-text image on the next paint.
    if (mode == 1 || mode == 2 || mode == 3 || mode == 7 || mode == 8 || mode == 9) {
      renderer = new TreeHeaderRenderer(this);
      renderer.setFont(DesignerFonts.tableFont);
      renderer.setLineHeight(25);
    } else {
      renderer = null;
      imageHeader.defaultImage = null;
    }
  }

  public TreeHeaderRenderer getTable() {
    return renderer;
  }

  public HeaderPanel getImageHeader() {
    return imageHeader;
  }

  /**
   * Any position other than 0 or 1 returns the right piece.
   */
  public BorderPanel getBorder(int position) {
    switch (position) {
    case 0:
      return borderLeft;
    case 1:
      return borderMiddle;
    default:
      return borderRight;
    }
  }

  /**
   * The tab width follows the title. For a title 60 pixels wide, newLeftWidth is 60 + 10 + 20 =
   * 90, the tab's right side falls at x 93–94, and the top line starts at x 96.
   */
  public void paintComponent(Graphics g) {
    int bottom = 20;
    int textLeft = 10;
    int titleBottom = 15;

    FontMetrics fm = getFontMetrics(getFont());
    String someTitle = title;
    int pTextWidth = fm.stringWidth(someTitle);

    int iLineBegin = 4;
    int iLineEnd = bottom;
    int topLineEnd = bottom + 2;
    int roundEdge = 2;

    //// constants for the top line and small vertical lines on top
    int smallWidth = 3;
    int spaceWidth = 20;

    int newLeftWidth = pTextWidth + textLeft + spaceWidth;

    int borderTop = 25;

    int borderLeft = 0;
    int borderRight = 5;

    int pWidth = getSize().width;
    int pHeight = getSize().height;

    // The panel background is painted first, so every line below is drawn over it.
    super.paintComponent(g);

    // Only the light theme draws the title tab and the left border; the dark theme shows the
    // subtitle alone.
    if (!DesignerColorPalette.DESIGNER_THEME_BLACK) {
	    drawHeaderBackground(g, pTextWidth, textLeft, borderTop);
	
	    // Draw title and left edge
	    g.drawString(someTitle, textLeft, titleBottom);
	    g.drawLine(borderLeft, borderTop, borderLeft, pHeight);
	    g.drawLine(borderLeft + 1, borderTop, borderLeft + 1, pHeight);
	    //left rounded corner
	    drawCorner(g, borderLeft, borderTop, 2, 22);
	    // To the right
	    g.drawLine(borderLeft + 3, topLineEnd, newLeftWidth + 1, topLineEnd);
	    // Most edges are drawn as two adjacent one-pixel lines to get a 2-pixel stroke.
	    g.drawLine(borderLeft + 3, topLineEnd + 1, newLeftWidth + 1, topLineEnd + 1);
	    // Bottom right corner
	    drawCorner(g, newLeftWidth + roundEdge + 2, iLineEnd, newLeftWidth, topLineEnd + roundEdge - 1);
	    // Right side
	    g.drawLine(newLeftWidth + smallWidth, iLineBegin, newLeftWidth + smallWidth, iLineEnd);
	    g.drawLine(newLeftWidth + smallWidth + 1, iLineBegin, newLeftWidth + smallWidth + 1, iLineEnd);
	    // clear the column right of the title tab
	    g.setColor(getBackground());
	    // Repaints the column just right of the tab in the background colour, then restores black
	    // for the rest of the drawing.
	    g.drawLine(newLeftWidth + smallWidth + 2, iLineBegin, newLeftWidth + smallWidth + 2, iLineEnd);
	    g.setColor(Color.black);
	    // Top right corner
	    drawCorner(g, newLeftWidth + smallWidth, iLineBegin, newLeftWidth + (2 * smallWidth), 1);
    }
	
    // Draw Right edge

    g.setColor(new Color(57, 148, 197));
    // With topLineEnd 22 this colours the two pixels at rows 2–3 of the last column; the same dot
    // is drawn again after the bottom lines.
    g.drawLine(pWidth - 1, topLineEnd - 20, pWidth - 1, topLineEnd - 19);
    g.setColor(Color.black);

    // horizontal top line

    // In mode -1 the top line stops before the right border, which is drawn as well; otherwise it runs to the right edge of the panel.
    if (mode == -1) {
      // Stops at pWidth - 4, so the corner drawn below can join it to the right border.
      g.drawLine(newLeftWidth + (2 * smallWidth), borderLeft + 1, pWidth - borderRight + 1, borderLeft + 1);
      g.drawLine(newLeftWidth + (2 * smallWidth), borderLeft + 2, pWidth - borderRight + 1, borderLeft + 2);

      // right border for mode -1
      g.drawLine(pWidth - 1, iLineBegin, pWidth - 1, pHeight);
      g.drawLine(pWidth - 2, iLineBegin, pWidth - 2, pHeight);
      // top right rounded corner for mode -1
      drawCorner(g, pWidth - borderRight + 1, borderLeft + 1, pWidth - 1, iLineBegin);
    } else if (!DesignerColorPalette.DESIGNER_THEME_BLACK) {
      // In the dark theme no top line is drawn outside mode -1.
      g.drawLine(newLeftWidth + (2 * smallWidth), borderLeft + 1, pWidth, borderLeft + 1);
      g.drawLine(newLeftWidth + (2 * smallWidth), borderLeft + 2, pWidth, borderLeft + 2);
    }

    // bottom
    g.drawLine(borderLeft, pHeight, pWidth, pHeight);
    g.drawLine(borderLeft + 1, pHeight - 1, pWidth - 1, pHeight - 1);
    g.setColor(new Color(57, 148, 197));
    g.drawLine(pWidth - 1, topLineEnd - 20, pWidth - 1, topLineEnd - 19);
    g.setColor(Color.black);
    // Labels are drawn last so they sit on top of every line.
    drawLabels(g, pHeight);
  }

  /**
   * Fills a 2x2 square just inside the corner, on the side from begin toward end. If the points
   * are equal on either axis, nothing is drawn. Example: (0,25) to (2,22) has x rising and y
   * falling, so it fills at (1,23).
   */
  private void drawCorner(Graphics g, int beginX, int beginY, int endX, int endY) {
    if (beginX < endX && beginY > endY) {
      g.fillRect(beginX + 1, beginY - 2, 2, 2);
    } else if (beginX < endX && beginY < endY) {
      g.fillRect(beginX + 1, beginY + 1, 2, 2);
    } else if (beginX > endX && beginY < endY) {
      g.fillRect(beginX - 2, beginY + 1, 2, 2);
    } else if (beginX > endX && beginY > endY) {
      g.fillRect(beginX - 2, beginY - 1, 2, 2);
    }

    return;
  }

  /**
   * The subtitle sits at x 10: at pHeight - 15 in white header font in the dark theme, or at
   * pHeight - 5 in the current font otherwise.
   */
  private void drawLabels(Graphics g, int pHeight) {
	int x = 0;
	int y = pHeight - 5;
    int marginForDropDown = 20;
    Graphics2D g2  = (Graphics2D) g;
    if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
      g2.setRenderingHints(ZGUtil.getRenderingHints());
      g2.setColor(java.awt.Color.white);
      g2.setFont(DesignerColorPalette.getHeaderTwoFont());
      g2.drawString(subtitle, 10, pHeight - 15);
    } else {
      g.drawString(subtitle, (10 + 0), pHeight - 5);
    }
	
    // draw trailing text
    if (trailingText != null) {
      FontMetrics fm = getFontMetrics(getFont());
      int pTextWidth = fm.stringWidth(trailingText);
      // Right-aligns the text 10 pixels from the edge. With width 400 and text 80 pixels wide, x
      // is 310; the dark theme moves it 14 further left on non-mac Unix, or 18 otherwise.
      x = getSize().width - pTextWidth - 10;
      y = pHeight - 5;
      if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
        if(ZGUtil.UNIX && !ZGUtil.MACOSX) {
          x = x - 14;
        } else {
          x = x - 18;
        }
        y = pHeight - 16;
        g2.drawString(trailingText, x, y);
        // Sets the colour for the triangle below: white in the dark theme, black in the light one.
        g.setColor(java.awt.Color.white);
      } else {
        g.drawString(trailingText, x, y);
        g.setColor(Color.black);
      }

      // Draw triangles
      int rightMargin = 8;
      // A right-pointing triangle 5 wide and 6 tall, 8 pixels from the right edge. In the light
      // theme with height 55, y is 50, giving points (392,42), (392,48) and (397,45) for width
      // 400.
      int[] xPoints = {getSize().width - rightMargin, getSize().width - rightMargin, getSize().width - rightMargin + 5};
      int[] yPoints = {y - 8, y - 8 + 6, y - 8 + 3};
      int pointCount = 3;
      g.drawPolygon(xPoints, yPoints, pointCount);
      g.fillPolygon(xPoints, yPoints, pointCount);
    }
  }

/*This method will give BG color for the header*/
  private Color getHeaderBackground() {
    if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
      return DesignerColorPalette.getTreeHeaderBGColor();
    } else {
      return Color.WHITE;
    }
  }
/*This method will get the header size based on the theme*/
  private int getHeaderHeight() {
    if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
      return 35;
    } else {
      return 55;
    }
  }
/*This method will paint the header and background*/
  private void drawHeaderBackground(Graphics g, int pTextWidth, int textLeft, int borderTop) {
    // The extra 3 is smallWidth, so this width lines up with the tab's right side drawn in
    // paintComponent.
    int pWidth = getSize().width;
    int newLeftWidth = pTextWidth + textLeft + 20 + 3;
    // Draw top left section --> background and small hanging lines
    g.setColor(customizer.getBackground());
    // Paints the area outside the tab in the customizer's colour, so the header appears to hang
    // off the customizer background.
    g.fillRect(0, 0, newLeftWidth, 22);
    g.drawLine(newLeftWidth, 0, getSize().width, 0);
    //fill for left rounded corner
    g.drawLine(0, borderTop - 3, 0, borderTop - 3);
    g.drawLine(1, borderTop - 3, 1, borderTop - 3);
    g.drawLine(2, borderTop - 3, 2, borderTop - 3);
    g.drawLine(0, borderTop - 2, 0, borderTop - 2);
    g.drawLine(0, borderTop - 1, 0, borderTop - 1);
    //fill for right rounded corner
    g.drawLine(newLeftWidth, 3, newLeftWidth, 3);
    g.drawLine(newLeftWidth, 2, newLeftWidth, 2);
    g.drawLine(newLeftWidth, 1, newLeftWidth, 1);
    //smooth the fill
    g.drawLine(newLeftWidth + 1, 1, newLeftWidth + 1, 1);
    g.drawLine(newLeftWidth + 2, 1, newLeftWidth + 2, 1);
    g.setColor(Color.black);
  }

  /**
   * Width comes from the real component; height is always the theme height.
   */
  public Dimension getSize() {
    return new Dimension(super.getSize().width, getHeaderHeight());
  }

  public Dimension getMinimumSize() {
    return getSize();
  }

  public Dimension getMaximumSize() {
    return getSize();
  }

  public Dimension getPreferredSize() {
    return getSize();
  }

  /**
   * A fixed 6x7 right-pointing triangle shown next to the combo box, white in the dark theme and
   * black in the light one.
   */
  private class TriangleIcon extends JComponent {

    @Override
    public Dimension getSize() {
      return new Dimension(6, 7);
    }

    @Override
    public Dimension getPreferredSize() {
      return getSize();
    }

    @Override
    public Dimension getMinimumSize() {
      return getSize();
    }

    public void paintComponent(Graphics g) {
      int[] xPoints = {0, 0, 5};
      int[] yPoints = {0, 6, 3};
      int pointCount = 3;
      if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
        g.setColor(java.awt.Color.white);
      } else {
        g.setColor(Color.black);
      }
      g.drawPolygon(xPoints, yPoints, pointCount);
      g.fillPolygon(xPoints, yPoints, pointCount);
    }
  }

  /**
   * Paints the strip under the header: either a cached image of the default text in mode 0, or the
   * renderer's header image. Width is stored only through setSize(Dimension), and getSize reports
   * that stored width.
   */
  public class HeaderPanel extends JComponent {
    private TreeHeader owner;
    private int width;
    private Image defaultImage;
    private Image image = null;

    public HeaderPanel(TreeHeader owner) {
      this.owner = owner;
    }

    public void paintComponent(Graphics g) {
      int width = getSize().width;
      int height = getSize().height;
      int xOffset = 0;


      // Set background color
      g.setColor(getHeaderBackground());
      // Paint background
      g.fillRect(0, 0, width, height);

      // Fill the top with the customizer's background
      g.setColor(owner.customizer.getBackground());
      // Only the light theme draws the two black top lines over the customizer-coloured band.
      if (!DesignerColorPalette.DESIGNER_THEME_BLACK) {
		g.fillRect(0, 0, width, 2);
      	// Draw two black lines on top
      	g.setColor(Color.black);
      	g.drawLine(0, 1, width, 1);
      	g.drawLine(0, 2, width, 2);
      } else {
      	g.fillRect(0, 0, width, 0);
      }

      // Draw default icon
      if (mode == 0) {
        String defaultText = IAResourceBundle.getValue("Designer.Customizer.defaultText");

        // Setup image
        if (defaultImage == null) {
          Image buffer;
          Font font = DesignerFonts.tableFont;
          int widthImage = 0;
          int heightImage = 10;
          if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            // The dark theme sizes the image to the header-font text width plus 20, and to the
            // panel height plus 20. The light theme uses the table-font width plus 1 and a height
            // of 10.
            widthImage = getFontMetrics(DesignerColorPalette.getHeaderTwoFont()).stringWidth(defaultText) + 20; // 20 is added to avoid cutting the text
            heightImage = height + 20;
          } else {
            widthImage = getFontMetrics(font).stringWidth(defaultText) + 1;
          }

          buffer = createImage(widthImage, heightImage);

          Graphics bufferGraphics = buffer.getGraphics();
          ((Graphics2D)bufferGraphics).setFont(font);
          bufferGraphics.setColor(getHeaderBackground());
          bufferGraphics.fillRect(0, 0, widthImage, heightImage);
          bufferGraphics.setColor(Color.black);
          if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            bufferGraphics.setColor(Color.white);
            //to render the description font based on the retina or nonretina mode which set globally
            bufferGraphics.setFont(DesignerColorPalette.getHeaderTwoFont());
            ((Graphics2D)bufferGraphics).setRenderingHints(ZGUtil.getRenderingHints());
            bufferGraphics.drawString(defaultText, 20, 15);
          } else {
            bufferGraphics.drawString(defaultText, 0, 10);
          }

          // The image returned by ImageLoader.waitForImage becomes the cached image, and only
          // afterwards is the buffer's Graphics disposed.
          defaultImage = ImageLoader.waitForImage(buffer, this);
          bufferGraphics.dispose();
        }

        xOffset = 5;
      }

      // Whenever a renderer exists its image replaces the cached one on every paint and is drawn
      // 10 pixels left of the origin.
      if(renderer != null) {
        defaultImage = renderer.getHeaderImage(this);
        xOffset = -10;
      }
      // Draw Image
      if (defaultImage != null) {
        // Aims to bottom-align the image at row 54, falling back to y 4 when out of range.
        // Example: in the dark theme the default image is 35 + 20 = 55 tall, so y = -1, which is
        // below 5, and becomes 4.
        int y = 54 - defaultImage.getHeight(this);
        if (y < 5 || y > getHeaderHeight()) {
          y = 4;
        }

        g.drawImage(defaultImage, xOffset + offsetX, y, getHeaderBackground(), this);
      }

      if (!DesignerColorPalette.DESIGNER_THEME_BLACK) {
      	// Draw black line on bottom
      	g.drawLine(0, height, width, height);
      	g.drawLine(0, height - 1, width, height - 1);
      }
      super.paintComponent(g);
    }

    public void setSize(Dimension d) {
      width = d.width;
      if(renderer != null) {
        // The renderer's header is told to use height 50, not the panel height.
        renderer.setHeaderSize(new Dimension(width, 50)); // 50 = 16 * 3 + 2
      }
      super.setSize(new Dimension(width, getHeaderHeight()));
    }

    public Dimension getSize() {
      return new Dimension(width, getHeaderHeight());
    }

    public Dimension getMinimumSize() {
      return getSize();
    }

    public Dimension getMaximumSize() {
      return getSize();
    }

    public Dimension getPreferredSize() {
      return getSize();
    }
  }

  /**
   * Draws one of three border pieces, chosen by position, in the header and customizer colours,
   * adding the default text on the left piece in mode 0.
   */
  public class BorderPanel extends JComponent {
    private TreeHeader owner;
    private int position;

    public BorderPanel(TreeHeader owner, int position) {
      this.owner = owner;
      this.position = position;
    }

    public void paintComponent(Graphics g) {
      int width = getSize().width;
      int height = getSize().height;

      // The left piece draws its right vertical edge only when it sits directly inside a
      // TreeHeader.
      boolean parentIsGroup = (getParent() instanceof TreeHeader);

      // Set background
      g.setColor(getHeaderBackground());
      // Paint background
      g.fillRect(0, 0, width, height);

      // Fill with the customizer's background
      g.setColor(owner.customizer.getBackground());
      // In the light theme the left piece gets the customizer colour on its top 2 rows and right 2
      // columns. The middle piece is filled entirely with it, and the right piece below its top 2
      // rows.
      if (position == 0 && !DesignerColorPalette.DESIGNER_THEME_BLACK) {
        g.fillRect(0, 0, width, 2);
        g.fillRect(width - 2, 0, 2, height);
      } else if (position == 1) {
        g.fillRect(0, 0, width, height);
      } else if (position == 2) {
        g.fillRect(0, 2, width, height);
      }

      // Draw two black lines on top
      g.setColor(Color.black);
      if (position == 0 && !DesignerColorPalette.DESIGNER_THEME_BLACK) {
        g.drawLine(0, 1, width - 4, 1);
        g.drawLine(0, 2, width - 4, 2);
        //set margin to bottom
        g.drawLine(0, height, width, height);
        g.drawLine(0, height - 1, width, height - 1);
        // draw corner
        if (parentIsGroup) {
          g.drawLine(width - 1, 4, width - 1, height);
          g.drawLine(width - 2, 4, width - 2, height);
        }
      } else if (position == 2) {
        g.drawLine(0, 0, width, 0);
        g.drawLine(0, 1, width, 1);
      }

      if (position == 0 && !DesignerColorPalette.DESIGNER_THEME_BLACK) {
        // Draw black corner
        drawCorner(g, width - 4, 1, width - 1, 4);
      }

      // In mode 0 the tree spans the header: the corner above it tells what to do
      if (position == 0 && mode == 0) {
        g.setColor(DesignerColorPalette.DESIGNER_THEME_BLACK ? Color.white : Color.black);
        g.setFont(DesignerColorPalette.getHeaderTwoFont());
        g.drawString(IAResourceBundle.getValue("Designer.Customizer.defaultText"), 10, 19);
      }

      setBackground(getHeaderBackground());
      setForeground(Color.black);

      super.paintComponent(g);
    }

    /**
     * The left piece always reports height 55 whatever the theme; the other pieces report their
     * real size.
     */
    public Dimension getSize() {
      if (position == 0) {
        return new Dimension(super.getSize().width, 55);
      } else {
        return super.getSize();
      }
    }

    public Dimension getMinimumSize() {
      return getSize();
    }

    public Dimension getMaximumSize() {
      return getSize();
    }

    public Dimension getPreferredSize() {
      return getSize();
    }
  }
}
