/*
 * Component that paints one image at its top-left corner over its background colour and takes the
 * image's size. getSize reports the image's width and height (zero without an image), and setSize
 * and the preferred, minimum and maximum sizes all follow it, so a layout cannot stretch the
 * panel. setImage flushes the replaced image, resyncs the bounds and repaints.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;

public class ImagePanel
   extends Component
   implements ImageDisplay
{
   public Image image = null;

   @Override
   public void paint(Graphics g)
   {
      if (image == null)
      {
         super.paint(g);
         return;
      }
      // These come from the overridden getSize, so they are the image's dimensions, which are
      // negative while the image is still loading.
      int w = this.getSize().width;
      int h = this.getSize().height;
      if (w <= 0 || h <= 0)
         return;
      Graphics g2 = null;
      Image buffer = this.createImage(w, h);
      Graphics2D g3 = (Graphics2D) buffer.getGraphics();

      g3.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g3.setColor(this.getBackground());
      g3.fillRect(0, 0, w, h);
      g3.drawImage(image, 0, 0, this);

      g.drawImage(buffer, 0, 0, null);

      g3.dispose();
   }

   @Override
   public void setImage(Image newImage)
   {
      if (newImage != null)
         if (newImage.equals(image))
            return;
      if (image != null)
      {
         image.flush();
         image = null;
      }
      image = newImage;
      // The argument is ignored; setSize resizes to the new image's size.
      this.setSize(new Dimension(0, 0));
      this.repaint();
   }

   public Dimension getNaturalSize()
   {
      return super.getSize();
   }

   @Override
   public Dimension getSize()
   {
      if (image == null)
         return new Dimension(0, 0);
      return new Dimension(image.getWidth(this), image.getHeight(this));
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
   public void setSize(Dimension dimension)
   {
      super.setSize(getSize());
   }
}
