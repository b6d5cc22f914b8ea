/*
 * A Swing radio button that takes its text colour and font from the installer theme at run time,
 * or from the dark designer palette at design time, then finishes setup through initAppearance.
 * Each click is routed to actionPerformed, which reports it to the listeners held in this class's
 * own multicaster as a SELECTED item event. setText can turn plain single-line text into HTML with
 * line breaks, and normalize fills in the parent's font when none was set explicitly.
 * paintComponent paints a themed background and, on high-DPI displays, swaps in a rescaled radio
 * icon before the normal painting runs.
 */
package unnamed;

import com.zerog.ia.designer.gui.DesignerColorPalette;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.beans.Beans;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * This class is a custom radio button.
 */
public class CustomRadioButton extends JRadioButton implements Normalizable, ActionListener, ThemedComponent, CheckableItem, GroupableComponent, ChoiceControl {

  /**
   * Listeners added through addItemListener are kept here, not in the button's own listener list.
   * They are told only of action events, so every event they receive reports SELECTED.
   */
  public ItemListener itemListener = null;
  private boolean wrapEnabled = false;
  /**
   * Line length, in characters, that wrapText aims for.
   */
  private int wrapWidth = 50;

  private int mnemonicIndex = -1;

  public void addItemListener(ItemListener _itemListener) {
    itemListener = AWTEventMulticaster.add(itemListener, _itemListener);
  }
  /**
   * At run time the theme's text colour and font apply. At design time they apply only under the
   * dark designer theme, in the enabled or disabled text colour.
   */
  public CustomRadioButton() {
    super();
    if(!Beans.isDesignTime()) {
      setForeground(ThemeColors.getTextColor());
      setFont(InstallerTheme.getDefaultFont());
    } else if (DesignerColorPalette.isDesignerThemeBlackAndNotPreview()) {
      if (!isEnabled()) {
        setForeground(DesignerColorPalette.DESIGNER_COMPONENT_INACTIVE_TEXT_COLOR);
      } else {
        setForeground(DesignerColorPalette.DESIGNER_COMPONENT_ACTIVE_TEXT_COLOR);
      }
      setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
    }
    // setFont above sets fontSet, so it is cleared again here. As a result normalize still
    // replaces the theme font with the parent's font.
    fontSet = false;
    backgroundSet = false;
    initAppearance();
  }

  public CustomRadioButton(String s) {
    super(s);
    if(!Beans.isDesignTime()) {
      setForeground(ThemeColors.getTextColor());
      setFont(InstallerTheme.getDefaultFont());
    } else if (DesignerColorPalette.isDesignerThemeBlackAndNotPreview()) {
      if (!isEnabled()) {
        setForeground(DesignerColorPalette.DESIGNER_COMPONENT_INACTIVE_TEXT_COLOR);
      } else {
        setForeground(DesignerColorPalette.DESIGNER_COMPONENT_ACTIVE_TEXT_COLOR);
      }
      setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
    }
    fontSet = false;
    backgroundSet = false;
    initAppearance();
  }

  public CustomRadioButton(String s, boolean flag) {
    super(s, flag);
    if(!Beans.isDesignTime()) {
      setForeground(ThemeColors.getTextColor());
      setFont(InstallerTheme.getDefaultFont());
    } else if (DesignerColorPalette.isDesignerThemeBlackAndNotPreview()) {
      if (!isEnabled()) {
        setForeground(DesignerColorPalette.DESIGNER_COMPONENT_INACTIVE_TEXT_COLOR);
      } else {
        setForeground(DesignerColorPalette.DESIGNER_COMPONENT_ACTIVE_TEXT_COLOR);
      }
      setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
    }
    fontSet = false;
    backgroundSet = false;
    initAppearance();
  }

  /**
   * HTML text, multi-line text, or text set while wrapping is off or the width is not positive is
   * stored trimmed but otherwise unchanged. Anything else goes through wrapText.
   */
  public void setText(String s) {
    boolean flag = false;

    String s1 = s.trim();
    String s2 = s1.toLowerCase();
    if (s2.startsWith("<html>")) {
      flag = true;
    }

    int i = s2.indexOf('\n');
    if (i >= 0) { // Leave all multiline text alone
      flag = true;
    }

    if (!wrapEnabled || wrapWidth <= 0) {
      flag = true;
    }

    if (flag) {
      super.setText(s1);
    } else {
      super.setText(wrapText(s1, wrapWidth));
    }
  }
  
  public int getMnemonicIndex(){
	  return mnemonicIndex;
  }

  /**
   * First wraps the character at the mnemonic index in <u> tags. For Hebrew and Arabic locales it
   * underlines the character one position later instead.
   */
  private String wrapText(String s, int i) {
    StringBuffer stringbuffer = new StringBuffer();
    StringBuffer stringbuffer1 = new StringBuffer(s);
    if(!IAResourceBundle.getDesiredLocale().toString().equalsIgnoreCase("iw") && !IAResourceBundle.getDesiredLocale().toString().equalsIgnoreCase("ar")){
    	stringbuffer1.replace(getMnemonicIndex(), getMnemonicIndex()+1, "<u>"+s.charAt(getMnemonicIndex())+"</u>");
    }else{
    stringbuffer1.replace(getMnemonicIndex()+1, getMnemonicIndex()+2, "<u>"+s.charAt(getMnemonicIndex()+1)+"</u>");
    }
    s = stringbuffer1.toString();
    // Delimiters are returned as tokens too, so runs of whitespace also take up room on the line.
    StringTokenizer stringtokenizer = new StringTokenizer(s, " \t\n\r", true);
    String s1 = "";
    stringbuffer.append("<html>");
    while (stringtokenizer.hasMoreTokens()) {
      String s2 = stringtokenizer.nextToken();
      int j = i - s1.length();
      // Each token is added with a leading space while it is shorter than the room left. A token
      // that exactly fills the room closes the line with <br/>. A longer token ends the current
      // line and starts the next. For example, with width 10 and a line of 8 characters, a
      // 2-character token closes the line, while a 3-character token starts a new one.
      if (s2.length() < j)
      {
        s1 = s1 + " " + s2;
      } else if (s2.length() == j) {
        stringbuffer.append(s1 + " " + s2 + "<br/>");
        s1 = "";
      } else {
          stringbuffer.append(s1 + "<br/>");
          s1 = s2;
      }
    }
    if(!s1.isEmpty())
    stringbuffer.append(s1);
    stringbuffer.append("</html>");
    return stringbuffer.toString();
  }

  @Override
  public void actionPerformed(ActionEvent actionevent) {
    if (itemListener != null) {
      itemListener.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, this, ItemEvent.SELECTED));
    }
  }

  /**
   * Registering this object as its own action listener is what makes actionPerformed forward
   * clicks to itemListener.
   */
  public void initAppearance() {
    setOpaque(false);
    getAccessibleContext().setAccessibleName(getText());
    addActionListener(this);

    putClientProperty("JComponent.sizeVariant", "small");

    if (DesignerColorPalette.isDesignerThemeBlackAndNotPreview()) {
      if (!isEnabled()) {
        setForeground(DesignerColorPalette.DESIGNER_COMPONENT_INACTIVE_TEXT_COLOR);
      } else {
        setForeground(DesignerColorPalette.DESIGNER_COMPONENT_ACTIVE_TEXT_COLOR);
      }
      setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
    }
  }
  private boolean fontSet;
  @Override
  public void setBackground(Color c) {
    boolean b = true;
    super.setBackground(c);
  }

  private boolean backgroundSet;
  @Override
  public void setFont(Font f) {
    fontSet = true;
    super.setFont(f);
  }

  /**
   * Needs a parent. Without an explicitly set font, the parent's font is copied through
   * super.setFont, so fontSet stays false.
   */
  public void normalize() {
    if (!fontSet) {
      super.setFont(getParent().getFont());
    }
    if (!backgroundSet) {
      super.setBackground(getParent().getBackground());
    }
    if (DesignerColorPalette.isDesignerThemeBlackAndNotPreview()) {
      setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
      setVerticalTextPosition(SwingConstants.TOP);
    }
  }

  /**
   * Mnemonics are not applied at all on macOS.
   */
  public void setMnemonic(char ch) {
    if(!ZGUtil.MACOS && !ZGUtil.MACOSX){
      super.setMnemonic(ch);
    }
  }
  
  @Override   
  // Method to fix the radio buttons in Java 9
  public void paintComponent(Graphics graphics) {

        // The theme background is painted first, because initAppearance makes the button
        // non-opaque.
        ThemeColors.paintBackground(this, getForeground(), getBackground(), graphics);  // paint our own background
        if(ZGUtil.isHighDPIWithJava9AndAbove()) {
        Icon icon = UIManager.getIcon("RadioButton.icon");
   	Icon scaleddefaultradiobuttonicon = new ImageIcon();
   	// Windows scales from 150% up to, but not including, 200% use the local scaleIcon. Every other
   	// high-DPI case uses the utility's component scaling.
   	if(ZGUtil.WIN32 && ZGUtil.getDPIScalePercentage() >=150 && ZGUtil.getDPIScalePercentage() < 200) { 
   	      scaleddefaultradiobuttonicon = scaleIcon(icon);
   	}else {
   	      scaleddefaultradiobuttonicon = ZGUtil.getScaledComponentIcon(icon,this);
   	}
        setIcon(scaleddefaultradiobuttonicon);
        }
        super.paintComponent(graphics);
  }
  
  public void setWrapWidth(int wrapWidth){
    this.wrapWidth = wrapWidth;
  }

  public String getLabel2() {
    return label;
  }

  public void setLabel2(String label) {
    this.label = label;
  }

  private String label;

  /**
   * Under the dark designer theme the text colour is switched before the state changes, so it
   * always matches the new enabled state.
   */
  public void setEnabled(boolean enabled) {
    if (DesignerColorPalette.isDesignerThemeBlackAndNotPreview()) {
      if (!enabled) {
        setForeground(DesignerColorPalette.DESIGNER_COMPONENT_INACTIVE_TEXT_COLOR);
      } else {
        setForeground(DesignerColorPalette.DESIGNER_COMPONENT_ACTIVE_TEXT_COLOR);
      }
    }
    super.setEnabled(enabled);
  } 
  /**
   * Returns null when no icon is given.
   */
  public ImageIcon scaleIcon(Icon iconMain)
  {
  	Image scaledImage = null;
	ImageIcon scaledIcon = null;
	int icon_height = 20;
	int icon_width = 20;
	if(iconMain != null) {
        int scaled_icon_width = ZGUtil.getDPIScaleSize(iconMain.getIconWidth() );
        int scaled_icon_height = ZGUtil.getDPIScaleSize(iconMain.getIconHeight() );
		// The icon is painted onto a fixed 20 by 20 transparent canvas, scaled by the current DPI
		// divided by 100; for example, at 150 the factor is 1.5. The canvas is then smoothly
		// resampled to the icon's DPI-scaled width and height.
		BufferedImage bi = new BufferedImage(icon_width, icon_height,BufferedImage.TYPE_INT_ARGB);
		Graphics2D ig2 = bi.createGraphics();
		float scalingFactor = (float) (ZGUtil.getSysCurrentDPI() / 100.0);
		ig2.scale(scalingFactor, scalingFactor);
		iconMain.paintIcon(this, ig2, 0,0);
		scaledImage = bi.getScaledInstance(scaled_icon_width, scaled_icon_height, Image.SCALE_SMOOTH);
		scaledIcon = new ImageIcon(scaledImage);
	}
  	return scaledIcon;
  }
}
