package unnamed;

import com.zerog.common.ui.nativeutil.macos.MacProgressBarColor;
import com.zerog.util.ZGUtil;

import java.awt.Color;
import java.awt.Graphics;

public class MacOSProgressBar extends CustomProgressBar {

   private Color lastBarColor = null;
   private Color lastBackgroundColor = null;
   private Color[] barShades = new Color[10];
   private Color[] backgroundShades = new Color[10];

   public MacOSProgressBar() {
      super();
      setForeground(MacProgressBarColor.getDefaultColor());
   }

   @Override
   public void setMinimum(int i) {}

   @Override
   public int getMinimum() {
      return -1;
   }

   @Override
   public int getMaximum() {
      return -1;
   }

   @Override
   public int getValue() {
      return -1;
   }

   @Override
   public void setStep(int i) {}

   @Override
   public void setMaximum(int i) {}

   @Override
   public void setValue(int i) {}

   @Override
   public int getPreferredHeight() {
      return ZGUtil.getDPIScaleSize(14.0F);
   }

   @Override
   public void paintBar(Graphics graphics, Color backgroundColor) {
      // If the bar is disabled or flagged for default painting,
      // revert to usual rules for progress bar.
      if (isEnabled() && !paintDefault) {
         // Each stripe is twice the stripe size wide.
         int stripeWidth = stripeSize * 2;

         // Building the color shades for the stripes.
         buildShades(backgroundColor, getBackground());

         // initialize x to be -stripeWidth/2 because we will be
         // drawing line of length stripeWidth in drawStripes
         // and by doing this the first line will start drawing
         // at point -stripeWidth / 2 and passes (0,0).
         int x = -stripeWidth / 2;
         double shadeNumberMultiple = 10.0 / barHeight;

         // loop through each row of the progress bar
         for (int n = 0; n < barHeight; ++n) {
            // determine which shade to use.
            int stripeShadeIndex = (int)(n * shadeNumberMultiple);
            // draw the stripes starting from (x + n, n) over stripeWidth.
            drawStripes(
               graphics, barShades[stripeShadeIndex],
               backgroundShades[stripeShadeIndex], x + n,
               n, stripeWidth, stripeUnit);
         }
      } else {
         super.paintBar(graphics, backgroundColor);
      }
   }

   /*
    * Index 2 holds the base color, 3 and 4 are brighter, 5 to 9 step
    * darker again, 1 and 0 are darker than the base color.
    * The shades are only rebuilt when one of the colors changes.
    */
   private void buildShades(Color barColor, Color backgroundColor) {
      boolean needToUpdateColorsSchemes = false;

      if (lastBarColor == null) {
         lastBarColor = barColor;
         needToUpdateColorsSchemes = true;
      }
      if (lastBackgroundColor == null) {
         lastBackgroundColor = backgroundColor;
         needToUpdateColorsSchemes = true;
      }
      if (!lastBarColor.equals(barColor) ||
         !lastBackgroundColor.equals(backgroundColor)) {
         needToUpdateColorsSchemes = true;
      }

      if (needToUpdateColorsSchemes) {

         //Bar color
         barShades[2] = barColor;

         barShades[3] = barShades[2].brighter();
         barShades[4] = barShades[3].brighter();
         barShades[5] = barShades[4].darker();
         barShades[6] = barShades[5].darker();
         barShades[7] = barShades[6].darker();
         barShades[8] = barShades[7].darker();
         barShades[9] = barShades[8].darker();

         barShades[1] = barShades[2].darker();
         barShades[0] = barShades[1].darker();

         // Background color
         backgroundShades[2] = backgroundColor;

         backgroundShades[3] = backgroundShades[2].brighter();
         backgroundShades[4] = backgroundShades[3].brighter();
         backgroundShades[5] = backgroundShades[4].darker();
         backgroundShades[6] = backgroundShades[5].darker();
         backgroundShades[7] = backgroundShades[6].darker();
         backgroundShades[8] = backgroundShades[7].darker();
         backgroundShades[9] = backgroundShades[8].darker();

         backgroundShades[1] = backgroundShades[2].darker();
         backgroundShades[0] = backgroundShades[1].darker();

         lastBarColor = barColor;
         lastBackgroundColor = backgroundColor;
      }
   }

   private void drawStripes(Graphics graphics, Color barColor,
      Color backgroundColor, int startX, int startY, int width,
      int dpiAdjustedUnit) {
      int x = startX;
      int y = startY;
      int end = x + width;
      boolean isBarColor = true;

      // Alternate the two colors every dpiAdjustedUnit pixels.
      while (x < end) {
         if (isBarColor) {
            graphics.setColor(barColor);
         } else {
            graphics.setColor(backgroundColor);
         }
         isBarColor = !isBarColor;
         graphics.drawLine(x, y, x + dpiAdjustedUnit, y);
         x += dpiAdjustedUnit;
      }
   }
}
