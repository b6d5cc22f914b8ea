/*
 * A menu bar painted in one background colour chosen once per class load, which also pushes its
 * font to each menu it holds.
 */
package unnamed;

import com.zerog.ia.designer.gui.DesignerColorPalette;
import com.zerog.util.ZGUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JMenuBar;

public class ThemedMenuBar extends JMenuBar {
   private boolean fontApplied;
   /**
    * Shared by all instances: the first designer colour under the black theme off Windows Server
    * 2008 or when NEW_COLOR_SCHEME is 2, else white.
    */
   private static Color backgroundColor;

   static {
      backgroundColor = null;
      if (backgroundColor == null) {
         if (DesignerColorPalette.DESIGNER_THEME_BLACK && !ZGUtil.isWin2008Server()) {
            backgroundColor = DesignerColorPalette.getDesignerColorOne();
         } else if (DesignerColorPalette.NEW_COLOR_SCHEME == 2) {
            backgroundColor = DesignerColorPalette.getDesignerColorOne();
         } else {
            backgroundColor = Color.white;
         }
      }
   }

   public ThemedMenuBar() {
      // Clears any flag a setFont call made while the superclass constructor ran.
      this.fontApplied = false;
   }

   @Override
   public void setFont(Font font) {
      this.fontApplied = true;
      super.setFont(font);

      // keep every menu in step with the bar's font
      for(int index = 0; index < this.getMenuCount(); ++index) {
         this.getMenu(index).setFont(font);
      }

   }

   @Override
   public void paintComponent(Graphics graphics) {
      super.paintComponent(graphics);
      // Filling the whole bar after super paints covers its background; menus are painted
      // afterwards as children, so they stay visible.
      Graphics2D graphics2D = (Graphics2D)graphics;
      graphics2D.setColor(backgroundColor);
      graphics2D.fillRect(0, 0, this.getWidth(), this.getHeight());
   }
}
