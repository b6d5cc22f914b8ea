/*
 * A menu item that takes the designer font under the black theme and paints with antialiasing once
 * it sits in a container.
 */
package unnamed;

import com.zerog.ia.designer.gui.DesignerColorPalette;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JMenuItem;

public class ThemedMenuItem extends JMenuItem {
   private boolean fontApplied;

   public ThemedMenuItem(String text, int mnemonic) {
      super(text, mnemonic);
      // Reset after super(), so only the theme font below or later setFont calls set the flag.
      this.fontApplied = false;
      if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
         this.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
      }

   }

   public ThemedMenuItem(String text) {
      super(text);
      if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
         this.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
      }

   }

   @Override
   public void setFont(Font font) {
      this.fontApplied = true;
      super.setFont(font);
   }

   @Override
   public void paintComponent(Graphics graphics) {
      // The hint is set before super paints, so the item's text is drawn smoothed; with no parent
      // the default hints apply.
      if (this.getParent() != null) {
         ((Graphics2D)graphics).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      }

      super.paintComponent(graphics);
   }
}
