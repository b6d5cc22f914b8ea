/*
 * Extends a Swing password field with its own text-change notification, theme-dependent colours
 * and, on older macOS when running authenticated, a native secure-entry dialog. The field
 * registers itself as its own key and mouse listener. Typed and released keys, and any text the
 * dialog returns, all go through fireTextChanged, which notifies each TextActionListener added
 * with setDocumentFilter. Colours come from the Windows high-contrast setting or black at run
 * time, or from the designer palette at design time, and setEnabled and setEditable swap
 * backgrounds. The font set by the run-time high-DPI step is not treated as chosen, so normalize
 * replaces it with the parent's font, while a later setFont call keeps its font.
 */
package unnamed;

import com.zerog.ia.designer.gui.DesignerColorPalette;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.Beans;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public class SecurePasswordField extends JPasswordField implements KeyListener, TextActionSource, Normalizable, MouseListener {
   /**
    * When true, getPreferredSize measures the field as if it were empty; only the boolean
    * constructor can set it.
    */
   private boolean clearTextForSizing;
   /**
    * Created on the first setDocumentFilter call; null means no listeners, which fireTextChanged
    * checks before looping.
    */
   private Vector textListeners;
   private String fallbackText;
   private String displayText;
   /**
    * Set by every setFont call, but each constructor clears it after its own DPI and theme font
    * steps; while true, normalize leaves the font alone.
    */
   private boolean fontOverridden;

   public SecurePasswordField() {
      this.clearTextForSizing = false;
      this.fallbackText = null;
      if (!Beans.isDesignTime()) {
         if (ZGUtil.WIN32 && ZGUtil.isWinHighContrastSet()) {
            this.setForeground(ThemeColors.getHighContrastForeground());
         } else {
            this.setForeground(Color.BLACK);
         }

         if (ZGUtil.isHighDPIWithJava9AndAbove()) {
            this.setFont(InstallerTheme.getDefaultFont());
         }
      } else {
         this.setForeground(ThemeColors.designerTextColor);
         this.applyDesignerTheme();
      }

      // setFont above, or inside applyDesignerTheme, has just set the flag; clearing it keeps
      // those defaults replaceable by normalize. At design time with the black theme, the
      // applyDesignerTheme call inside initAppearance sets it back to true.
      this.fontOverridden = false;
      this.initAppearance();
   }

   /**
    * Same steps as the no-argument constructor, except that clearTextForSizing takes the argument
    * before initAppearance runs.
    */
   public SecurePasswordField(boolean clearTextForSizing) {
      this.clearTextForSizing = false;
      this.fallbackText = null;
      if (!Beans.isDesignTime()) {
         if (ZGUtil.WIN32 && ZGUtil.isWinHighContrastSet()) {
            this.setForeground(ThemeColors.getHighContrastForeground());
         } else {
            this.setForeground(Color.BLACK);
         }

         if (ZGUtil.isHighDPIWithJava9AndAbove()) {
            this.setFont(InstallerTheme.getDefaultFont());
         }
      } else {
         this.setForeground(ThemeColors.designerTextColor);
         this.applyDesignerTheme();
      }

      this.fontOverridden = false;
      this.clearTextForSizing = clearTextForSizing;
      this.initAppearance();
   }

   @Override
   public Dimension getPreferredSize() {
      // optionally measure the field without its current text
      String savedText = null;
      // The saved text is put back right after measuring; both setText calls go through the
      // document, so document listeners see the text cleared and refilled.
      if (this.clearTextForSizing) {
         savedText = this.getText();
         this.setText("");
      }

      Dimension preferredSize = super.getPreferredSize();
      if (this.clearTextForSizing) {
         this.setText(savedText);
      }

      return preferredSize;
   }

   /**
    * Appends the listener to textListeners, creating the list on first use; a listener added twice
    * is notified twice per change.
    */
   @Override
   public void setDocumentFilter(TextActionListener listener) {
      if (this.textListeners == null) {
         this.textListeners = new Vector();
      }

      this.textListeners.addElement(listener);
   }

   /**
    * Each listener gets its own new TextActionEvent with this field as source, in the order they
    * were added. It signals that a change may have happened and does not compare old and new text.
    */
   public void fireTextChanged() {
      if (this.textListeners != null) {
         for(int index = 0; index < this.textListeners.size(); ++index) {
            ((TextActionListener)this.textListeners.elementAt(index)).textActionPerformed(new TextActionEvent(this));
         }
      }

   }

   /**
    * Because keyReleased also fires, one ordinary keystroke notifies listeners twice; keys that
    * type no character, such as arrows, fire only on release.
    */
   @Override
   public void keyTyped(KeyEvent event) {
      this.fireTextChanged();
   }

   @Override
   public void keyPressed(KeyEvent event) {
   }

   @Override
   public void keyReleased(KeyEvent event) {
      this.fireTextChanged();
   }

   /**
    * setEnabled and setEditable share updateColorsForState, so the later call decides the colours:
    * setEnabled(true) then setEditable(false) leaves the inactive background on an enabled field.
    */
   @Override
   public void setEnabled(boolean enabled) {
      super.setEnabled(enabled);
      this.updateColorsForState(enabled);
   }

   @Override
   public void setEditable(boolean editable) {
      super.setEditable(editable);
      this.updateColorsForState(editable);
   }

   /**
    * Outside the black designer theme only the background changes, so whatever foreground was set
    * earlier stays.
    */
   private void updateColorsForState(boolean active) {
      if (active) {
         if (DesignerColorPalette.isDesignerThemeBlackAndNotPreview()) {
            this.setBackground(DesignerColorPalette.DESIGNER_COMPONENT_ACTIVE_BGCOLOR);
            this.setForeground(DesignerColorPalette.DESIGNER_COMPONENT_ACTIVE_TEXT_COLOR);
         } else {
            this.setBackground(ThemeColors.getEnabledBackground());
         }
      } else if (DesignerColorPalette.isDesignerThemeBlackAndNotPreview()) {
         this.setBackground(DesignerColorPalette.DESIGNER_COMPONENT_INACTIVE_BGCOLOR);
         this.setForeground(DesignerColorPalette.DESIGNER_COMPONENT_INACTIVE_TEXT_COLOR);
      } else {
         this.setBackground(ThemeColors.getDisabledBackground());
      }

   }

   /**
    * Each call registers the field as its own key and mouse listener again, so a second call
    * doubles every notification.
    */
   public void initAppearance() {
      this.setMargin(new Insets(2, 3, 2, 3));
      this.setBackground(ThemeColors.getEnabledBackground());
      if (!Beans.isDesignTime()) {
         if (ZGUtil.WIN32 && ZGUtil.isWinHighContrastSet()) {
            this.setForeground(ThemeColors.getHighContrastForeground());
         } else {
            this.setForeground(Color.BLACK);
         }
      } else {
         this.setForeground(ThemeColors.designerTextColor);
         this.applyDesignerTheme();
      }

      this.addKeyListener(this);
      this.addMouseListener(this);
   }

   @Override
   public void setFont(Font font) {
      this.fontOverridden = true;
      super.setFont(font);
   }

   /**
    * Reads getParent(), so the field must already be inside a container. super.setFont is used so
    * the copied font does not set fontOverridden, and a later normalize can replace it again.
    */
   @Override
   public void normalize() {
      if (!this.fontOverridden) {
         super.setFont(this.getParent().getFont());
      }

   }

   /**
    * True only on macOS, for a left, middle or right button event with neither Ctrl nor Alt held.
    */
   private boolean isSecureClickEvent(MouseEvent event) {
      boolean buttonPressed = SwingUtilities.isLeftMouseButton(event) || SwingUtilities.isMiddleMouseButton(event) || SwingUtilities.isRightMouseButton(event);
      boolean controlDown = event.isControlDown();
      boolean altDown = event.isAltDown();
      return ZGUtil.MACOSX && buttonPressed && !controlDown && !altDown;
   }

   @Override
   public void mouseClicked(MouseEvent event) {
   }

   @Override
   public void mousePressed(MouseEvent event) {
   }

   /**
    * Any such release on macOS reaches showSecureInputDialog, which applies its own further
    * checks.
    */
   @Override
   public void mouseReleased(MouseEvent event) {
      if (this.isSecureClickEvent(event)) {
         this.showSecureInputDialog();
      }

   }

   @Override
   public void mouseEntered(MouseEvent event) {
   }

   @Override
   public void mouseExited(MouseEvent event) {
   }

   /**
    * Does nothing unless every guard holds: run time, macOS, running authenticated, a release
    * before High Sierra, and a field that is both editable and enabled.
    */
   private void showSecureInputDialog() {
      if (!Beans.isDesignTime()) {
         if (ZGUtil.MACOSX && ZGUtil.isRunningAuthenticated() && !ZGUtil.isOSXHighSierraAndAbove()) {
            if (this.isEditable()) {
               if (this.isEnabled()) {
                  try {
                     // the native secure input service is loaded reflectively
                     Class servicesClass = Class.forName("com.zerog.ui.gui.swing.OSXSecureTextInputServices");
                     if (servicesClass != null) {
                        Object services = servicesClass.newInstance();
                        // The call passes the title, prompt, OK and cancel strings from the
                        // resource bundle, the current password as initial text, and true.
                        Method showMethod = servicesClass.getMethod("showTextFieldAndGetInput", String.class, String.class, String.class, String.class, String.class, Boolean.TYPE);
                        if (showMethod != null && services != null) {
                           Object result = showMethod.invoke(services, IAResourceBundle.getValue("Installer.JZGTextComponentUtil.secureText.title"), IAResourceBundle.getValue("Installer.JZGTextComponentUtil.secureText.messagePrompt"), IAResourceBundle.getValue("Installer.Customizer.ok"), IAResourceBundle.getValue("Installer.Customizer.cancel"), new String(this.getPassword()), true);
                           // Only a String result replaces the text; null or any other type leaves
                           // the field unchanged. fireTextChanged is needed because setText raises
                           // no key event for the listeners.
                           if (result != null && result instanceof String) {
                              this.setText((String)result);
                              this.fireTextChanged();
                           }

                           showMethod = null;
                           services = null;
                        } else {
                           DebugLog.logInfoMessage("Could not get access to the secure text services method...");
                        }
                     }
                  } catch (ClassNotFoundException e) {
                     // Each reflective failure is only logged; the field keeps its text and no
                     // exception reaches the caller.
                     DebugLog.logInfoMessage("Secure text services exception: " + e.getMessage());
                  } catch (NoSuchMethodException e) {
                     DebugLog.logInfoMessage("Secure text services exception: " + e.getMessage());
                  } catch (SecurityException e) {
                     DebugLog.logInfoMessage("Secure text services exception: " + e.getMessage());
                  } catch (IllegalAccessException e) {
                     DebugLog.logInfoMessage("Secure text services exception: " + e.getMessage());
                  } catch (IllegalArgumentException e) {
                     DebugLog.logInfoMessage("Secure text services exception: " + e.getMessage());
                  } catch (InvocationTargetException e) {
                     DebugLog.logInfoMessage("Secure text services exception: " + e.getMessage());
                  } catch (InstantiationException e) {
                     DebugLog.logInfoMessage("Secure text services exception: " + e.getMessage());
                  }

               }
            }
         }
      }
   }

   /**
    * displayText is only stored and returned; nothing else in this class reads it.
    */
   public String getDisplayText() {
      return this.displayText;
   }

   public void setDisplayText(String displayText) {
      this.displayText = displayText;
   }

   /**
    * Acts only in the black designer theme outside preview: picks active or inactive colours by
    * isEnabled, sets the designer font, and wraps the text in a one-pixel line border with 1, 3,
    * 1, 0 padding.
    */
   public void applyDesignerTheme() {
      if (DesignerColorPalette.isDesignerThemeBlackAndNotPreview()) {
         if (this.isEnabled()) {
            this.setBackground(DesignerColorPalette.DESIGNER_COMPONENT_ACTIVE_BGCOLOR);
            this.setForeground(DesignerColorPalette.DESIGNER_COMPONENT_ACTIVE_TEXT_COLOR);
         } else {
            this.setBackground(DesignerColorPalette.DESIGNER_COMPONENT_INACTIVE_BGCOLOR);
            this.setForeground(DesignerColorPalette.DESIGNER_COMPONENT_INACTIVE_TEXT_COLOR);
         }

         this.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
         Border lineBorder = BorderFactory.createLineBorder(DesignerColorPalette.DESIGNER_COMPONENT_ACTIVE_BGCOLOR);
         EmptyBorder paddingBorder = new EmptyBorder(1, 3, 1, 0);
         CompoundBorder border = new CompoundBorder(lineBorder, paddingBorder);
         this.setBorder(border);
      }

   }
}
