package unnamed;

import com.zerog.ia.designer.gui.DesignerColorPalette;
import com.zerog.util.IAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;

/**
 * The designer's splash: its picture (or its name) and the build it is.
 */
public class SplashWindow extends JWindow {

    private static final String IMAGE = "com/zerog/ia/designer/images/splash.png";

    public SplashWindow() {
        setContentPane(createContent(ImageLoader.loadImage(IMAGE)));
        setAlwaysOnTop(true);
        pack();
        WindowUtil.centerWindow(this);
    }

    /** The picture, or the product's name when there is none, over the version and build. */
    public static JPanel createContent(Image image) {
        JPanel content = new JPanel(new BorderLayout());
        content.setBackground(DesignerColorPalette.getDesignerColorOne());
        content.setBorder(BorderFactory.createLineBorder(DesignerColorPalette.getDesignerColorTwo()));
        JLabel picture = image != null ? new JLabel(new ImageIcon(image)) : new JLabel(IAResourceBundle.getValue("Designer.Splash.productName"), JLabel.CENTER);
        picture.setFont(DesignerColorPalette.DESIGNER_DEFAULT_HEADER_FONT.deriveFont(28f));
        picture.setForeground(DesignerColorPalette.getDarkThemeTextColor_Light());
        picture.setBorder(BorderFactory.createEmptyBorder(40, 40, 20, 40));
        JLabel build = new JLabel(ProductInfo.getReadableVersion() + "  -  " + Launcher.getBuildLabel(false), JLabel.CENTER);
        build.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
        build.setForeground(DesignerColorPalette.getDarkThemeTextColor_Light());
        build.setBorder(BorderFactory.createEmptyBorder(0, 20, 20, 20));
        content.add(picture, BorderLayout.CENTER);
        content.add(build, BorderLayout.SOUTH);
        return content;
    }

    /**
     * Shows the splash.  When it closes by itself it stays for the given time,
     * then goes; otherwise it stays until the caller hides it.
     */
    public void showSplash(boolean closeByItself, int millis) {
        setVisible(true);
        toFront();
        if (closeByItself) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
            }
            setVisible(false);
            dispose();
        }
    }
}
