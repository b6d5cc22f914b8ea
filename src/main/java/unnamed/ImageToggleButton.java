/*
 * A toggle button that shows an image or icon and never any text; setImage replaces the picture
 * only when given a non-null image, then repaints.
 */
package unnamed;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

public class ImageToggleButton extends JToggleButton implements ImageHolder
{

    public ImageToggleButton(Image image)
    {
        if(image != null)
            super.setIcon(new ImageIcon(image));
        super.setText("");
    }

    @Override
    public void setImage(Image image)
    {
        if(image != null)
        {
            setIcon(new ImageIcon(image));
            repaint();
        }
    }

    public boolean isFocusTraversable()
    {
        return true;
    }

    public boolean isFocusPainted()
    {
        return true;
    }

    /**
     * Unlike the Image constructor, a null icon is not skipped here but passed straight to
     * setIcon.
     */
    public ImageToggleButton(javax.swing.Icon icon)
    {
        super.setIcon(icon);
        super.setText("");
    }
}
