package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

public class ImageBackgroundPanel extends BasePanel{

    public Image image = null;

    public ImageBackgroundPanel() {
        super();
        setOpaque(false);
    }

    public Dimension getSize(){
        if (image == null)
            return super.getSize();
        return new Dimension(image.getWidth(this), image.getHeight(this));
    }

    public Dimension getPreferredSize(){
        return this.getSize();
    }

    public Dimension getMinimumSize(){
        return this.getSize();
    }

    public Dimension getMaximumSize(){
        return this.getSize();
    }

    /**
     * Overridden to draw the image that is set as background on this canvas.
     * If no image is set, then the canvas is painted from the super class 
     * only.
     */
    public void paint(Graphics graphics) {
        if ((graphics != null) && (image != null)) {
            graphics.drawImage(image,0,0, null);
        }
        super.paint(graphics);
    }

    /**
     * Sets the background image
     * @param image The background image.
     */
    public void setImage(Image image) {
        this.image = image;
        if (this.image != null)
            prepareImage(this.image, image.getWidth(this), image.getHeight(this), this);
    }

    /**
     * Retrieves the background image
     * @return The background image.
     */
    public Image getImage() {
        return this.image;
    }
}
