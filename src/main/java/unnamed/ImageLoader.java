package unnamed;

import com.zerog.util.ZGUtil;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads the images of the screens: from a file, or from the class path.
 */
public class ImageLoader {

    /** Draw images as they are loaded, without copying them to an ARGB image first. */
    public static boolean directImageDrawing = false;

    private static final Component observer = new Component() {
    };

    public static URL getResourceUrl(String path) {
        return ImageLoader.class.getClassLoader().getResource(path.replace('\\', '/'));
    }

    /** The image at the path, fully loaded, or null if there is none. */
    public static Image loadImage(String path) {
        if (path == null) {
            return null;
        }
        InputStream in = ZGUtil.getInputStream(path, false);
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return waitForImage(Toolkit.getDefaultToolkit().createImage(bytes.toByteArray()), observer);
        } catch (Exception e) {
            System.err.println("ImageLoader: unable to load " + path + ": " + e);
            return null;
        }
    }

    /** The image at the path scaled to the given size, or null if there is none. */
    public static Image loadImage(String path, int width, int height) {
        Image image = loadImage(path);
        if (image == null) {
            return null;
        }
        return waitForImage(image.getScaledInstance(width, height, Image.SCALE_SMOOTH), observer);
    }

    /** Waits until the image is loaded, for drawing on the component. */
    public static Image waitForImage(Image image, Component component) {
        if (image == null) {
            return null;
        }
        MediaTracker tracker = new MediaTracker(component);
        tracker.addImage(image, 0);
        try {
            tracker.waitForID(0);
        } catch (InterruptedException e) {
        }
        return image;
    }
}
