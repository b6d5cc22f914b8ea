/*
 * A Swing button for installer panels that keeps its text, mnemonic, font, colours and size
 * consistent across runtime, design time and platform. Text goes through setText, which stores the
 * MnemonicString form in displayText and sets the mnemonic; size queries may show other text while
 * measuring and then restore displayText through refreshText. When alternative labels are given,
 * the preferred, minimum and maximum sizes become the largest size any of those labels needs, and
 * that size is cached until setUI. A change listener reapplies the InstallFrameConfigurator colour
 * behaviours on state changes, replacing its mouse listener each time. At design time under the
 * dark designer theme, fixed active, inactive and hover styles are used instead.
 */
package unnamed;

import com.zerog.ia.designer.gui.DesignerColorPalette;
import com.zerog.ia.installer.LifeCycleManager;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ia.installer.util.MnemonicString;
import com.zerog.util.ZGUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.Beans;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

public class InstallerButton extends JButton implements Normalizable, ButtonControl {
   /**
    * Text as shown, after MnemonicString processing; refreshText puts it back after a size
    * measurement has shown other text.
    */
   private String displayText;
   /**
    * Built once when mnemonicLabels exist, and then also returned by getMinimumSize and
    * getMaximumSize; setUI clears it so the next query measures again.
    */
   private Dimension preferredSizeCache;
   /**
    * Reused holder for the widened Unix sizes; each size call overwrites it with the Dimension
    * returned by super.
    */
   private Dimension scratchSize;
   /**
    * Background read at the end of construction, after the text, labels and icon are applied;
    * restored whenever no configurator colour applies.
    */
   private final Color defaultBackground;
   /**
    * At design time, state changes apply the stored configurator only while this is true.
    */
   private boolean runtimeEnabled;
   private InstallFrameConfigurator configurator;
   private MouseListener behaviorListener;
   /**
    * Taken only at runtime; applyButtonBehavior sets it back as the fixed preferred size after
    * swapping in BasicButtonUI.
    */
   private Dimension initialPreferredSize;
   /**
    * Alternative texts the button may show; sizing covers the widest and the tallest of them.
    */
   private String[] mnemonicLabels;
   private String extraValue;
   // Only used to obtain the look and feel's disabled foreground color.
   private static JButton sharedButton;
   /**
    * Created on the first enabling call and kept so the same instance can later be removed.
    */
   public FocusAdapter focusHandler;
   /**
    * When set, the minimum size is the preferred size this text would need; the result is kept in
    * minimumSizeCache, which has to be set back to null to measure again.
    */
   public String minimumText;
   public Dimension minimumSizeCache;
   /**
    * Set by setCustomFont so that normalize leaves the font alone.
    */
   private boolean fontSet;
   /**
    * Stores the inverse of setMarginAdjusted's argument; normalize changes margins only while this
    * is false.
    */
   private boolean marginSet;

   public InstallerButton() {
      // Every other constructor delegates to the Object[] form, which does all the setup.
      this((String)null, (Icon)null, (String[])((String[])null));
   }

   public InstallerButton(String text) {
      this(text, (Icon)null, (String[])((String[])null));
   }

   public InstallerButton(Icon icon) {
      this((String)null, icon, (String[])((String[])null));
   }

   public InstallerButton(String text, Icon icon) {
      this(text, icon, (String[])((String[])null));
   }

   public InstallerButton(String text, String[] labels) {
      this(text, (Icon)null, labels);
   }

   public InstallerButton(String text, Vector labels) {
      this(text, (Icon)null, labels);
   }

   public InstallerButton(String text, Icon icon, Vector labels) {
      // A null Vector stays null, so no alternative labels are recorded and sizing uses the
      // current text only.
      this(text, icon, labels == null ? null : labels.toArray());
   }

   public InstallerButton(String text, Icon icon, Object[] labels) {
      this.runtimeEnabled = false;
      // At runtime the theme colour and font are used; at design time, only the dark designer
      // theme gets its font, border and a hover listener.
      if (!Beans.isDesignTime()) {
         this.setForeground(ThemeColors.getTextColor());
         this.setFont(InstallerTheme.getTextFont());
      } else if (DesignerColorPalette.isDesignerThemeBlackAndNotPreview()) {
         this.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
         this.setBorder(new EmptyBorder(2, 5, 1, 5));
         this.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent event) {
               if (InstallerButton.this.isEnabled()) {
                  InstallerButton.this.applyDesignerHoverStyle();
               } else {
                  InstallerButton.this.applyDesignerInactiveStyle();
               }

            }

            @Override
            public void mouseExited(MouseEvent event) {
               if (InstallerButton.this.isEnabled()) {
                  InstallerButton.this.applyDesignerActiveStyle();
               } else {
                  InstallerButton.this.applyDesignerInactiveStyle();
               }

            }
         });
      }

      this.focusHandler = null;
      this.minimumText = null;
      this.minimumSizeCache = null;
      this.fontSet = false;
      this.marginSet = false;
      // setText comes before applyIcon because applyIcon's refreshText republishes displayText,
      // and before the size read below so measurements see the real text.
      this.setText(text);
      this.buildMnemonicLabels(labels);
      this.applyIcon(icon);
      this.defaultBackground = this.getBackground();
      if (!Beans.isDesignTime()) {
         // Labels are built by now, so with labels this call also fills preferredSizeCache.
         this.initialPreferredSize = this.getPreferredSize();
      } else if (DesignerColorPalette.isDesignerThemeBlackAndNotPreview()) {
         this.applyFlatStyle();
         this.applyDesignerActiveStyle();
      }

      // Fires on rollover, press and similar model changes, so the configurator colours are
      // rebuilt on each of them.
      this.addChangeListener(new ChangeListener() {
         @Override
         public void stateChanged(ChangeEvent event) {
            if (!Beans.isDesignTime()) {
               InstallerButton.this.applyInstallFrameConfig();
            } else if (InstallerButton.this.runtimeEnabled && Beans.isDesignTime()) {
               InstallerButton.this.applyConfigurator(InstallerButton.this.configurator);
            }

         }
      });
   }

   /**
    * Each label is stored in MnemonicString form; a null element makes toString throw a
    * NullPointerException.
    */
   private void buildMnemonicLabels(Object[] labels) {
      if (labels != null) {
         this.mnemonicLabels = new String[labels.length];
         for(int i = 0; i < this.mnemonicLabels.length; ++i) {
            this.mnemonicLabels[i] = (new MnemonicString(labels[i].toString())).toString();
         }

      }
   }

   /**
    * On macOS X focus painting is turned off and, at runtime, focus makes this the default button.
    * A null icon leaves any earlier icon in place, and the font is always reset from the current
    * context.
    */
   public void applyIcon(Icon icon) {
      if (ZGUtil.MACOSX) {
         this.setFocusPainted(false);
         if (!Beans.isDesignTime()) {
            this.setDefaultButtonOnFocus(true);
         }
      }

      if (icon != null) {
         this.setIcon(icon);
      }

      this.refreshText();
      if (ZGUtil.MACOS || SwingSupport.nativeLookAndFeel) {
         this.setOpaque(false);
      }

      if (!Beans.isDesignTime()) {
         this.setFont(InstallerTheme.getTextFont());
      } else if (DesignerColorPalette.isDesignerThemeBlackAndNotPreview()) {
         this.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
      } else {
         this.setFont(InstallerTheme.getDefaultFont());
      }

   }

   /**
    * Calls super.setText so no mnemonic is parsed or set again while restoring the shown text.
    */
   private void refreshText() {
      super.setText(this.displayText);
   }

   /**
    * Has no effect outside macOS X; passing false removes the handler only if it was created
    * before.
    */
   public void setDefaultButtonOnFocus(boolean enable) {
      if (ZGUtil.MACOSX) {
         if (enable) {
            if (this.focusHandler == null) {
               this.focusHandler = new FocusAdapter() {
                  @Override
                  public void focusGained(FocusEvent event) {
                     try {
                        // getRootPane returns null before the button is in a root pane; the
                        // resulting exception is ignored.
                        InstallerButton.this.getRootPane().setDefaultButton(InstallerButton.this);
                     } catch (Exception ignored) {
                        ;
                     }

                  }
               };
            }

            this.addFocusListener(this.focusHandler);
         } else if (this.focusHandler != null) {
            this.removeFocusListener(this.focusHandler);
         }

      }
   }

   // On Unix (other than macOS) the reported sizes are widened by 10 pixels.
   @Override
   public Dimension getPreferredSize() {
      if (this.mnemonicLabels == null) {
         if (!ZGUtil.UNIX || ZGUtil.MACOSX) {
            return super.getPreferredSize();
         } else {
            // Example: a super preferred size of 80x24 is returned as 90x24 on Unix other than
            // macOS.
            this.scratchSize = super.getPreferredSize();
            ++this.scratchSize.width;
            ++this.scratchSize.width;
            ++this.scratchSize.width;
            ++this.scratchSize.width;
            ++this.scratchSize.width;
            ++this.scratchSize.width;
            ++this.scratchSize.width;
            ++this.scratchSize.width;
            ++this.scratchSize.width;
            ++this.scratchSize.width;
            return this.scratchSize;
         }
      } else {
         if (this.preferredSizeCache != null) {
            return this.preferredSizeCache;
         } else {
            // Starts from the current text's size and takes the widest and tallest label. Example:
            // text 80x24 and labels 95x24 and 70x26 give 95x26, then 105x26 on Unix other than
            // macOS.
            this.preferredSizeCache = super.getPreferredSize();

            for(int i = 0; i < this.mnemonicLabels.length; ++i) {
               super.setText(this.mnemonicLabels[i]);
               this.preferredSizeCache.width = Math.max(this.preferredSizeCache.width, super.getPreferredSize().width);
               this.preferredSizeCache.height = Math.max(this.preferredSizeCache.height, super.getPreferredSize().height);
            }

            // Without this the button would keep showing the last label measured.
            this.refreshText();
            if (ZGUtil.UNIX && !ZGUtil.MACOSX) {
               ++this.preferredSizeCache.width;
               ++this.preferredSizeCache.width;
               ++this.preferredSizeCache.width;
               ++this.preferredSizeCache.width;
               ++this.preferredSizeCache.width;
               ++this.preferredSizeCache.width;
               ++this.preferredSizeCache.width;
               ++this.preferredSizeCache.width;
               ++this.preferredSizeCache.width;
               ++this.preferredSizeCache.width;
            }

            return this.preferredSizeCache;
         }
      }
   }

   @Override
   public Dimension getMaximumSize() {
      // With a built cache the maximum equals the preferred size, so layouts that honour maximum
      // sizes keep the button at the width of its widest label.
      if (this.mnemonicLabels != null && this.preferredSizeCache != null) {
         return this.preferredSizeCache;
      } else if (!ZGUtil.UNIX || ZGUtil.MACOSX) {
         return super.getMaximumSize();
      } else {
         this.scratchSize = super.getMaximumSize();
         ++this.scratchSize.width;
         ++this.scratchSize.width;
         ++this.scratchSize.width;
         ++this.scratchSize.width;
         ++this.scratchSize.width;
         ++this.scratchSize.width;
         ++this.scratchSize.width;
         ++this.scratchSize.width;
         ++this.scratchSize.width;
         ++this.scratchSize.width;
         return this.scratchSize;
      }
   }

   @Override
   public Dimension getMinimumSize() {
      // Cases are tried in order: label cache, minimumText, macOS X native look and feel, plain
      // platform size, widened Unix size.
      if (this.mnemonicLabels != null && this.preferredSizeCache != null) {
         return this.preferredSizeCache;
      } else if (this.minimumText != null) {
         if (this.minimumSizeCache == null) {
            super.setText(this.minimumText);
            this.minimumSizeCache = super.getPreferredSize();
            this.refreshText();
         }

         return this.minimumSizeCache;
      } else if (ZGUtil.MACOSX && SwingSupport.nativeLookAndFeel) {
         // Under the macOS X native look and feel the button is never reported smaller than its
         // preferred size.
         return super.getPreferredSize();
      } else if (!ZGUtil.UNIX || ZGUtil.MACOSX) {
         return super.getMinimumSize();
      } else {
         this.scratchSize = super.getMinimumSize();
         ++this.scratchSize.width;
         ++this.scratchSize.width;
         ++this.scratchSize.width;
         ++this.scratchSize.width;
         ++this.scratchSize.width;
         ++this.scratchSize.width;
         ++this.scratchSize.width;
         ++this.scratchSize.width;
         ++this.scratchSize.width;
         ++this.scratchSize.width;
         return this.scratchSize;
      }
   }

   @Override
   public Dimension getSize() {
      if (ZGUtil.UNIX && !ZGUtil.MACOSX) {
         this.scratchSize = super.getSize();
         ++this.scratchSize.width;
         ++this.scratchSize.width;
         ++this.scratchSize.width;
         ++this.scratchSize.width;
         ++this.scratchSize.width;
         ++this.scratchSize.width;
         ++this.scratchSize.width;
         ++this.scratchSize.width;
         ++this.scratchSize.width;
         ++this.scratchSize.width;
         return this.scratchSize;
      } else {
         return super.getSize();
      }
   }

   @Override
   public void setText(String text) {
      if (text == null) {
         // Example: setText(null) shows a single space and clears the mnemonic.
         text = " ";
      }

      MnemonicString mnemonicString = new MnemonicString(text);
      this.displayText = mnemonicString.toString();
      this.refreshText();
      if (mnemonicString.isMnemonicSpecified()) {
         this.setMnemonic(mnemonicString.getMnemonicChar());
      } else {
         // The int literal selects AbstractButton's setMnemonic(int), not the char override below,
         // so clearing happens on every platform.
         this.setMnemonic(0);
      }

   }

   @Override
   public void setUI(ComponentUI ui) {
      // A new UI can measure text differently, so the label cache is dropped first.
      this.preferredSizeCache = null;
      super.setUI(ui);
   }

   public void setMarginAdjusted(boolean adjusted) {
      this.marginSet = !adjusted;
   }

   /**
    * The given font is applied and fontSet marked, but at runtime it is replaced right away by the
    * theme text font, and under the dark designer theme by the designer font.
    */
   public void setCustomFont(Font font) {
      this.fontSet = true;
      super.setFont(font);
      if (!Beans.isDesignTime()) {
         super.setFont(InstallerTheme.getTextFont());
      } else if (DesignerColorPalette.isDesignerThemeBlackAndNotPreview()) {
         this.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
      }

   }

   @Override
   public void normalize() {
      if (!this.fontSet) {
         if (!Beans.isDesignTime()) {
            super.setFont(InstallerTheme.getTextFont());
         } else {
            super.setFont(this.getParent().getFont());
            if (DesignerColorPalette.isDesignerThemeBlackAndNotPreview()) {
               this.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
            }
         }
      }

      if (!this.marginSet) {
         // Non-Mac platforms get 2,3,2,3 insets, classic Mac OS gets zero insets, and macOS X
         // keeps its margins.
         if (!ZGUtil.MACOS && !ZGUtil.MACOSX) {
            this.setMargin(new Insets(2, 3, 2, 3));
         } else if (!ZGUtil.MACOSX) {
            this.setMargin(new Insets(0, 0, 0, 0));
         }
      }

   }

   @Override
   public void setMnemonic(char mnemonic) {
      // On Mac platforms mnemonics set as characters are ignored.
      if (!ZGUtil.MACOS && !ZGUtil.MACOSX) {
         super.setMnemonic(mnemonic);
      }

   }

   @Override
   public void setEnabled(boolean enabled) {
      if (!Beans.isDesignTime()) {
         if (enabled) {
            this.setForeground(ThemeColors.getTextColor());
         } else {
            // The plain shared button is disabled so its foreground reports the disabled text
            // colour of the look and feel.
            sharedButton.setEnabled(false);
            this.setForeground(sharedButton.getForeground());
         }
      } else if (!enabled) {
         sharedButton.setEnabled(false);
         if (DesignerColorPalette.isDesignerThemeBlackAndNotPreview()) {
            this.applyDesignerInactiveStyle();
         } else {
            this.setForeground(sharedButton.getForeground());
         }
      } else if (DesignerColorPalette.isDesignerThemeBlackAndNotPreview()) {
         this.applyDesignerActiveStyle();
      }

      // The foreground is settled before the enabled state changes, so the state change repaints
      // with the new colour.
      super.setEnabled(enabled);
   }

   @Override
   public void paintComponent(Graphics graphics) {
      // The theme background is painted first so the UI's text and icon are drawn over it.
      ThemeColors.paintBackground(this, this.getForeground(), this.getBackground(), graphics);
      super.paintComponent(graphics);
   }

   public void applyInstallFrameConfig() {
      InstallerButton button = this;
      // Does nothing until the installer has an inner installer to supply the configurator.
      if (LifeCycleManager.getInstaller().getInstaller() != null) {
         this.applyButtonBehavior(button, LifeCycleManager.getInstaller().getInstaller().getInstallFrameConfigurator());
      }

   }

   public void applyConfigurator(InstallFrameConfigurator frameConfigurator) {
      InstallerButton button = this;
      if (frameConfigurator != null) {
         this.applyButtonBehavior(button, frameConfigurator);
      }

   }

   private void applyButtonBehavior(final InstallerButton button, final InstallFrameConfigurator frameConfigurator) {
      // A behaviour value of 1 turns on the colour from the matching getter; when none of the four
      // is 1, the plain background and raised look are restored.
      if (frameConfigurator.getRuntimePanelDisplayButtonBehavior() != 1 && frameConfigurator.getRuntimePanelHoverButtonBehavior() != 1 && frameConfigurator.getRuntimePanelDisabledButtonBehavior() != 1 && frameConfigurator.getRuntimePanelSelectedButtonBehavior() != 1) {
         this.setBackground(this.defaultBackground);
         this.applyRaisedStyle();
      } else {
         if (button.isEnabled() && frameConfigurator.getRuntimePanelDisplayButtonBehavior() == 1) {
            this.applyFlatStyle();
            this.setBackground(new Color(frameConfigurator.getRuntimePanelDisplayButtonColor()));
         } else if (!button.isEnabled() && frameConfigurator.getRuntimePanelDisabledButtonBehavior() == 1) {
            this.applyFlatStyle();
            this.setBackground(new Color(frameConfigurator.getRuntimePanelDisabledButtonColor()));
         } else {
            this.setBackground(this.defaultBackground);
            this.applyRaisedStyle();
         }

         if (!ZGUtil.MACOS && !SwingSupport.nativeLookAndFeel && !ZGUtil.WIN32) {
            // setUI clears the label cache, and the fixed preferred size taken at construction
            // keeps the button from changing size with the new UI.
            this.setUI((ButtonUI)BasicButtonUI.createUI(this));
            this.setPreferredSize(this.initialPreferredSize);
         }

         // one listener for the colours: the one of the last change replaces the one before
         this.removeMouseListener(this.behaviorListener);
         // Entering uses the hover colour, exiting and releasing use the display colour, and
         // pressing or clicking uses the selected colour, each only while its behaviour is 1; a
         // disabled button takes the disabled colour when that behaviour is 1.
         this.behaviorListener = new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent event) {
               if (button.isEnabled() && frameConfigurator.getRuntimePanelHoverButtonBehavior() == 1) {
                  InstallerButton.this.applyFlatStyle();
                  InstallerButton.this.setBackground(new Color(frameConfigurator.getRuntimePanelHoverButtonColor()));
               } else if (!button.isEnabled() && frameConfigurator.getRuntimePanelDisabledButtonBehavior() == 1) {
                  InstallerButton.this.applyFlatStyle();
                  InstallerButton.this.setBackground(new Color(frameConfigurator.getRuntimePanelDisabledButtonColor()));
               }

               super.mouseEntered(event);
            }

            @Override
            public void mouseExited(MouseEvent event) {
               if (button.isEnabled() && frameConfigurator.getRuntimePanelDisplayButtonBehavior() == 1) {
                  InstallerButton.this.applyFlatStyle();
                  InstallerButton.this.setBackground(new Color(frameConfigurator.getRuntimePanelDisplayButtonColor()));
               } else if (!button.isEnabled() && frameConfigurator.getRuntimePanelDisabledButtonBehavior() == 1) {
                  InstallerButton.this.applyFlatStyle();
                  InstallerButton.this.setBackground(new Color(frameConfigurator.getRuntimePanelDisabledButtonColor()));
               } else {
                  InstallerButton.this.setBackground(InstallerButton.this.defaultBackground);
                  InstallerButton.this.applyRaisedStyle();
               }

               super.mouseExited(event);
            }

            @Override
            public void mousePressed(MouseEvent event) {
               if (button.isEnabled() && frameConfigurator.getRuntimePanelSelectedButtonBehavior() == 1) {
                  InstallerButton.this.applyFlatStyle();
                  InstallerButton.this.setBackground(new Color(frameConfigurator.getRuntimePanelSelectedButtonColor()));
                  super.mousePressed(event);
               }
            }

            @Override
            public void mouseClicked(MouseEvent event) {
               if (button.isEnabled() && frameConfigurator.getRuntimePanelSelectedButtonBehavior() == 1) {
                  InstallerButton.this.applyFlatStyle();
                  InstallerButton.this.setBackground(new Color(frameConfigurator.getRuntimePanelSelectedButtonColor()));
                  super.mousePressed(event);
                  super.mouseClicked(event);
               }
            }

            @Override
            public void mouseReleased(MouseEvent event) {
               if (button.isEnabled() && frameConfigurator.getRuntimePanelDisplayButtonBehavior() == 1) {
                  InstallerButton.this.applyFlatStyle();
                  InstallerButton.this.setBackground(new Color(frameConfigurator.getRuntimePanelDisplayButtonColor()));
               } else if (!button.isEnabled() && frameConfigurator.getRuntimePanelDisabledButtonBehavior() == 1) {
                  InstallerButton.this.applyFlatStyle();
                  InstallerButton.this.setBackground(new Color(frameConfigurator.getRuntimePanelDisabledButtonColor()));
               } else {
                  InstallerButton.this.setBackground(InstallerButton.this.defaultBackground);
                  InstallerButton.this.applyRaisedStyle();
               }

               super.mouseReleased(event);
            }
         };
         this.addMouseListener(this.behaviorListener);
      }

   }

   public void applyFlatStyle() {
      // The button is made opaque and its fill is left off, so the background set next is what
      // shows; focus painting stays only on Windows.
      this.setContentAreaFilled(false);
      this.setFocusPainted(ZGUtil.WIN32);
      this.setBorderPainted(false);
      this.setOpaque(true);
   }

   public void applyRaisedStyle() {
      // Only fill and border are restored; opacity and focus painting stay as applyFlatStyle left
      // them.
      this.setContentAreaFilled(true);
      this.setBorderPainted(true);
   }

   public boolean isRuntimeEnabled() {
      return this.runtimeEnabled;
   }

   /**
    * At design time a true flag applies the configurator at once; later state changes reapply it
    * through the change listener.
    */
   public void setRuntimeConfig(boolean runtimeEnabled, InstallFrameConfigurator configurator) {
      this.runtimeEnabled = runtimeEnabled;
      this.configurator = configurator;
      if (Beans.isDesignTime() && this.isRuntimeEnabled()) {
         this.applyConfigurator(configurator);
      }

   }

   public String getExtraValue() {
      // Plain holder; nothing else in this class reads or changes it.
      return this.extraValue;
   }

   public void setExtraValue(String extraValue) {
      this.extraValue = extraValue;
   }

   private void applyDesignerActiveStyle() {
      // All three designer styles share the designer font and the 2,5,1,5 border, and differ only
      // in their colours.
      this.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
      this.setBackground(DesignerColorPalette.DESIGNER_BUTTON_ACTIVE_BGCOLOR);
      this.setForeground(DesignerColorPalette.DESIGNER_BUTTON_ACTIVE_TEXT_COLOR);
      this.setBorder(new EmptyBorder(2, 5, 1, 5));
   }

   private void applyDesignerInactiveStyle() {
      this.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
      this.setBackground(DesignerColorPalette.DESIGNER_BUTTON_INACTIVE_BGCOLOR);
      this.setForeground(DesignerColorPalette.DESIGNER_BUTTON_INACTIVE_TEXT_COLOR);
      this.setBorder(new EmptyBorder(2, 5, 1, 5));
   }

   private void applyDesignerHoverStyle() {
      this.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
      this.setBackground(DesignerColorPalette.DESIGNER_BUTTON_HOVER_BGCOLOR);
      // Hover keeps the active text colour and changes only the background.
      this.setForeground(DesignerColorPalette.DESIGNER_BUTTON_ACTIVE_TEXT_COLOR);
      this.setBorder(new EmptyBorder(2, 5, 1, 5));
   }

   static {
      // Created once when the class loads and used only by setEnabled to read the disabled
      // foreground.
      sharedButton = new JButton();
   }
}
