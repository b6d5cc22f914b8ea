/*
 * Draws a single line of text whose size is measured from the current font. It uses the theme's
 * foreground colour when enabled and engraved, shadowed text when disabled.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class ShadowLabel
   extends Component
{
   private String text = "";
   private boolean enabled = true;

   public ShadowLabel(String newText)
   {
      text = newText;
   }

   // Overridden methods from the Component class

   @Override
   public Dimension getSize()
   {
      FontMetrics fm = getFontMetrics(getFont());

      // Three pixels of padding on each side, matching the x of 3 used in paint; the height covers
      // the tallest ascent and descent, so the baseline at maxAscent fits.
      return new Dimension(fm.stringWidth(text) + 6, fm.getMaxAscent() + fm.getMaxDescent());
   }

   @Override
   public Dimension getPreferredSize()
   {
      return getSize();
   }

   @Override
   public Dimension getMaximumSize()
   {
      return getSize();
   }

   @Override
   public Dimension getMinimumSize()
   {
      return getSize();
   }

   @Override
   public void setEnabled(boolean b)
   {
      // Skipping an unchanged value avoids a needless repaint.
      if (enabled != b)
      {
         enabled = b;
         super.setEnabled(b);
         repaint();
      }
   }

   @Override
   public void paint(Graphics g)
   {
      FontMetrics fm = getFontMetrics(getFont());

      if (isEnabled())
         drawText(g, 3, fm.getMaxAscent());
      else
         drawShadowedText(g, 3, fm.getMaxAscent());
   }

   public void drawShadowedText(Graphics g, int x, int y)
   {
      Color color = getBackground();
      g.setColor(color.brighter());
      // A lighter copy one pixel down and right, overdrawn by a darker copy, gives the engraved
      // look.
      g.drawString(text, x + 1, y + 1);
      g.setColor(color.darker());
      g.drawString(text, x, y);
   }

   public void drawText(Graphics g, int x, int y)
   {
      g.setColor(ThemeColors.getForegroundFor(getBackground()));
      g.drawString(text, x, y);
   }
}
