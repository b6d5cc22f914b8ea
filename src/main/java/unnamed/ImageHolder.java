package unnamed;

import java.awt.Image;

/**
 *  A component that shows an image it is given.
 */
public interface ImageHolder {
    void setImage(Image image);
}
