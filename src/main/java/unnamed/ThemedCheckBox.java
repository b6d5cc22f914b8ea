/*
 * Builds a Swing check box that styles itself from the installer theme at run time or from the
 * designer palette at design time, and that reports clicks to its item listeners as item events.
 * Each constructor sets colour and font, then clears the override flags and calls applyTheme.
 * Later, normalize copies the parent's font and background unless a caller has set its own with
 * setFont or setBackground. applyState and setEnabled recolour the text to match the enabled
 * state.
 */
package unnamed;

import com.zerog.ia.designer.gui.DesignerColorPalette;
import com.zerog.util.ZGUtil;

import java.awt.Color;
import java.awt.Font;

import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class ThemedCheckBox extends javax.swing.JCheckBox implements Normalizable,
        CheckableItem, java.awt.event.ActionListener, ChoiceControl {
  /**
   * Set only through setItemLabel and kept apart from the button text, so the label passed to a
   * constructor does not appear here.
   */
  private String label;
  private String componentId = null;
  /**
   * Listeners added through addItemListener are chained into this multicaster, which starts null
   * and is fed only from actionPerformed.
   */
  public java.awt.event.ItemListener itemListener = null;
  private boolean fontOverridden;
  private boolean backgroundOverridden;

  public ThemedCheckBox() {
    if (!java.beans.Beans.isDesignTime()) {
      setForeground(ThemeColors.getTextColor());
      setFont(InstallerTheme.getTextFont());
    } else if (DesignerColorPalette.isDesignerThemeBlackAndNotPreview()) {
      if (!isEnabled()) {
        setForeground(DesignerColorPalette.
                DESIGNER_COMPONENT_INACTIVE_TEXT_COLOR);
      } else {
        setForeground(DesignerColorPalette.
                DESIGNER_COMPONENT_ACTIVE_TEXT_COLOR);
      }
      setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
    }
    // The setFont calls above set fontOverridden to true through the override below, so both flags
    // are cleared here to let normalize still inherit from the parent.
    fontOverridden = false;
    backgroundOverridden = false;
    applyTheme();
  }

  public ThemedCheckBox(String label) {
    super(label);
    if (!java.beans.Beans.isDesignTime()) {
      setForeground(ThemeColors.getTextColor());
      setFont(InstallerTheme.getTextFont());
    } else if (DesignerColorPalette.isDesignerThemeBlackAndNotPreview()) {
      if (!isEnabled()) {
        setForeground(DesignerColorPalette.
                DESIGNER_COMPONENT_INACTIVE_TEXT_COLOR);
      } else {
        setForeground(DesignerColorPalette.
                DESIGNER_COMPONENT_ACTIVE_TEXT_COLOR);
      }
      setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
    }
    fontOverridden = false;
    backgroundOverridden = false;
    applyTheme();
  }

  public ThemedCheckBox(String label, boolean selected) {
    super(label, selected);
    if (!java.beans.Beans.isDesignTime()) {
      setForeground(ThemeColors.getTextColor());
      setFont(InstallerTheme.getTextFont());
    } else if (DesignerColorPalette.isDesignerThemeBlackAndNotPreview()) {
      if (!isEnabled()) {
        setForeground(DesignerColorPalette.
                DESIGNER_COMPONENT_INACTIVE_TEXT_COLOR);
      } else {
        setForeground(DesignerColorPalette.
                DESIGNER_COMPONENT_ACTIVE_TEXT_COLOR);
      }
      setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
    }
    fontOverridden = false;
    backgroundOverridden = false;
    applyTheme();
  }

  public void applyTheme() {
    getAccessibleContext().setAccessibleName(getText());
    // Registers this box as its own action listener so each user click turns into an item event in
    // actionPerformed.
    addActionListener(this);
    setOpaque(false);
    // Client property asking look-and-feels that support it for the smaller size variant.
    putClientProperty("JComponent.sizeVariant", "small");
    if (DesignerColorPalette.isDesignerThemeBlackAndNotPreview()) {
      if (!isEnabled()) {
        setForeground(DesignerColorPalette.
                DESIGNER_COMPONENT_INACTIVE_TEXT_COLOR);
      } else {
        setForeground(DesignerColorPalette.
                DESIGNER_COMPONENT_ACTIVE_TEXT_COLOR);
      }
      setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
    }
  }

  @Override
  public void actionPerformed(java.awt.event.ActionEvent event) {
    if (itemListener != null) {
      itemListener.itemStateChanged
              (new java.awt.event.ItemEvent
                      (this, java.awt.event.ItemEvent.ITEM_STATE_CHANGED,
                              this, isSelected() ? java.awt.event.ItemEvent.SELECTED : java.awt.event.ItemEvent.DESELECTED));
    }
  }

  @Override
  public void addItemListener(java.awt.event.ItemListener listener) {
    // AWTEventMulticaster.add returns the other argument when one is null, so the first listener
    // is stored as it is and later ones are chained.
    itemListener = java.awt.AWTEventMulticaster.add(itemListener, listener);
  }

  @Override
  public void setBackground(Color color) {
    super.setBackground(color);
    backgroundOverridden = true;
  }

  @Override
  public void setFont(Font font) {
    super.setFont(font);
    fontOverridden = true;
  }

  @Override
  public void normalize() {
    if (!fontOverridden) {
      super.setFont(getParent().getFont());
    }
    if (!backgroundOverridden) {
      super.setBackground(getParent().getBackground());
    }
    if (DesignerColorPalette.isDesignerThemeBlackAndNotPreview()) {
      setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
      setVerticalTextPosition(SwingConstants.TOP);
    }
  }

  // Mnemonics are not set on Mac
  @Override
  public void setMnemonic(char mnemonic) {
    if (!ZGUtil.MACOS && !ZGUtil.MACOSX) {
      super.setMnemonic(mnemonic);
    }
  }

  @Override
  public void paintComponent(java.awt.Graphics g) {
    // The theme paints the background first, so the opaque flag set in applyTheme leaves the rest
    // to this call.
    ThemeColors.paintBackground(this, this.getForeground(),
            this.getBackground(), g);
    if (ZGUtil.isHighDPIWithJava9AndAbove()) {
      // On high-DPI displays the default check box icon is rescaled for this component before each
      // paint.
      setIcon(ZGUtil.getScaledComponentIcon(UIManager.getIcon("CheckBox.icon"), this));
    }


    super.paintComponent(g);
  }

  @Override
  public void setEnabled(boolean enable) {
    if (!java.beans.Beans.isDesignTime()) {
      if (enable) {
        setForeground(ThemeColors.getTextColor());
      } else {
        setForeground(UIManager.getColor("Checkbox.disabledText"));
      }
    } else {
      if (DesignerColorPalette.isDesignerThemeBlackAndNotPreview()) {
        if (!enable) {
          setForeground(DesignerColorPalette.
                  DESIGNER_COMPONENT_INACTIVE_TEXT_COLOR);
        } else {
          setForeground(DesignerColorPalette.
                  DESIGNER_COMPONENT_ACTIVE_TEXT_COLOR);
        }
      } else {
        // At design time outside the black theme, a disabled box clears its foreground, so it
        // falls back to the inherited colour; enabling it leaves the colour as it is.
        if (!enable) {
          this.setForeground(null);
        }
      }
    }

    super.setEnabled(enable);
  }

  /**
   * In the black designer theme only the text colour changes and the enabled state stays the same;
   * otherwise an enabled box takes the given colour and the state is applied.
   */
  public void applyState(boolean enable, Color color) {
    if (DesignerColorPalette.isDesignerThemeBlackAndNotPreview()) {
      if (!enable) {
        setForeground(DesignerColorPalette.
                DESIGNER_COMPONENT_INACTIVE_TEXT_COLOR);
      } else {
        setForeground(DesignerColorPalette.
                DESIGNER_COMPONENT_ACTIVE_TEXT_COLOR);
      }
    } else {
      if (!enable) {
        this.setForeground(null);
        this.setForeground(DesignerColorPalette.
                DESIGNER_COMPONENT_ACTIVE_TEXT_COLOR);
      } else {
        this.setForeground(color);
      }
      super.setEnabled(enable);
    }
  }

  public String getItemLabel() {
    return label;
  }

  public void setItemLabel(String label) {
    this.label = label;
  }

  public String getComponentId() {
    return componentId;
  }

  public void setComponentId(String componentId) {
    this.componentId = componentId;
  }
}
