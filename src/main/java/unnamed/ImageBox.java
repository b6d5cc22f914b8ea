/*
 * Draws an image as the background of a component whose size is fixed by the InstallerLook
 * steps-panel dimensions, optionally framed by a two-pixel bevel in theme-derived colors. Each
 * size query returns that same dimension, so layouts cannot stretch or shrink it. setImage waits
 * for the image through ImageLoader before repainting, and paintComponent draws it at a two-pixel
 * offset, either directly or through an ARGB copy depending on the platform.
 */
package unnamed;

import com.zerog.util.ZGUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;

import javax.swing.JComponent;

public class ImageBox extends JComponent {

    public Image image = null;
    private boolean bevel = false;

    /**
     * @param useBevel whether to draw a bevel around the image
     */
    public ImageBox(boolean useBevel) {
        super();
        // Non-opaque, so whatever lies behind the component shows through areas the image and
        // bevel do not cover.
        setOpaque(false);
        bevel = useBevel;
    }

    /* (non-Javadoc)
     * @see javax.swing.JComponent#getSize()
     */
    public Dimension getSize() {
        // Builds a new Dimension from InstallerLook.stepsPanelWidth and stepsPanelHeight on every
        // call and ignores the actual bounds; the preferred, maximum and minimum sizes all
        // delegate here.
        return new Dimension(InstallerLook.stepsPanelWidth, InstallerLook.stepsPanelHeight);
    }
    
    /* (non-Javadoc)
     * @see javax.swing.JComponent#getPreferredSize()
     */
    public Dimension getPreferredSize() {
        return this.getSize();
    }

    /* (non-Javadoc)
     * @see javax.swing.JComponent#getMaximumSize()
     */
    public Dimension getMaximumSize() {
        return this.getSize();
    }

    /* (non-Javadoc)
     * @see javax.swing.JComponent#getMinimumSize()
     */
    public Dimension getMinimumSize() {
        return this.getSize();
    }

   /**
     * Overridden to draw the image that is set as background on this canvas.
     * If no image is set, then the canvas is painted from the super class
     * only.
     */
    public void paintComponent(Graphics g1) {
        Graphics2D g = null;
        // Custom drawing is skipped when there is no graphics context, no image, or the component
        // is not on screen.
        if ((g1 != null) && (image != null) && this.isShowing()) {
            g = (Graphics2D)g1;
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            g.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            // On macOS, on Windows, or when ImageLoader.directImageDrawing is set, the image is
            // scaled while drawing; otherwise ZGUtil.getARGBImage first makes a copy at the target
            // size. Either way the target is backgroundImageWidth wide, the current height tall,
            // at origin (2,2).
            if (ZGUtil.MACOS || ImageLoader.directImageDrawing ||
                ZGUtil.WIN32) {
                // these platforms draw the image as it is
                g.drawImage(image, 2, 2, InstallerLook.backgroundImageWidth, this.getHeight(), this);
            } else {
                g.drawImage(
                    ZGUtil.getARGBImage(image, InstallerLook.backgroundImageWidth, this.getHeight()), 
                    2, 
                    2, 
                    InstallerLook.backgroundImageWidth, 
                    this.getHeight(), 
                    this);
            }
            // Outer edges use the shadow color on the top and left and the brighter color on the
            // right and bottom; inner edges use the darkest color on the top and left and the
            // plain panel color on the right and bottom. With stepsPanelWidth 200 and height 300,
            // the outer right line runs at x=199 from y=0 to 298, and the inner one at x=198 from
            // y=1 to 297.
            if (bevel) {
                Color shadow = ThemeColors.getPanelBackground().darker();
                Color darkestShadow = ThemeColors.getPanelBackground().darker().darker().darker().darker();
                Color bevel0 = ThemeColors.getPanelBackground();    
                g.setColor(ThemeColors.getPanelBackground().brighter());	    
                g.drawLine(InstallerLook.stepsPanelWidth -1, 0, InstallerLook.stepsPanelWidth -1, this.getHeight() - 2);	    
                g.drawLine(0, (this.getHeight() -2), (InstallerLook.stepsPanelWidth -1), (this.getHeight() - 2));	    
                g.setColor(bevel0);
                g.drawLine(InstallerLook.stepsPanelWidth -2, 1, InstallerLook.stepsPanelWidth -2, this.getHeight() - 3);	    
                g.drawLine(1, (this.getHeight() -3), (InstallerLook.stepsPanelWidth - 3), (this.getHeight() - 3));	    
                g.setColor(shadow);	    
                g.drawLine(0, 0, (InstallerLook.stepsPanelWidth -1), 0);	    
                g.drawLine(0, 0, 0, (this.getHeight() - 2));	    
                g.setColor(darkestShadow);
                g.drawLine(1, 1, (InstallerLook.stepsPanelWidth -2), 1);	    
                g.drawLine(1, 1, 1, (this.getHeight() - 3));	    
            }
        }
        super.paintComponent(g);
    }

    /**
     * Sets the background image
     * @param image The background image.
     */
    public void setImage(Image image) {
        this.image = image;
        // A null image skips the wait, and the repaint then draws nothing of its own.
        if (this.image != null)
            ImageLoader.waitForImage(this.image, this);
        repaint();
    }
}
