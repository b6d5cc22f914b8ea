package unnamed;

import java.awt.Image;

/**
 *  A component that shows an image.
 */
public interface ImageDisplay {
    void setImage(Image image);
}
