/*
 * Paints one image into the panel through a reusable offscreen buffer, handling each axis on its
 * own: a dimension larger than the panel is set to the panel size, and a smaller one is
 * DPI-scaled, capped and centered. The draw rectangle, the last painted image and the panel size
 * are cached in fields and recomputed only when the image reference or the natural size changes.
 * The buffer is rebuilt only on a size change. getSize reports the same natural size that paint
 * lays out against.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.Installer;
import com.zerog.util.ZGUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;

import unnamed.ImagePanel;

public class BillboardImagePanel extends ImagePanel {
    /**
     * The image used for the last geometry computation; paint compares it by reference with the
     * current image to tell whether the cached rectangle is stale.
     */
    public Image image2 = null;
    private int imageOffsetX;
    private int imageOffsetY;
    private int imageDrawWidth;
    private int imageDrawHeight;
    /**
     * The size seen on the previous paint; both start at 0, so the first paint with a non-zero
     * size counts as a resize.
     */
    private int panelWidth;
    private int panelHeight;
    private boolean whiteBackground = false;
    private Image offscreenBuffer;

    public BillboardImagePanel(Installer calleeIA) {
        Installer ia = calleeIA;
        // The installer setting is read only when an installer is given; with null, paint fills
        // with the component background.
        if (ia != null && ia.getInstallFrameConfigurator().getInstallPanelBackgroundSettings().getBehavior() == 3) {
            this.whiteBackground = true;
        }
    }

    @Override
    public Dimension getSize() {
        return this.getNaturalSize();
    }

    @Override
    public void paint(Graphics g) {
        Image oldImage = this.image2;
        int oldWidth = this.panelWidth;
        int oldHeight = this.panelHeight;
        this.image2 = this.image;
        this.panelWidth = this.getNaturalSize().width;
        this.panelHeight = this.getNaturalSize().height;
        boolean resized = oldWidth == this.panelWidth && oldHeight == this.panelHeight ? false : true;
        // A null image falls back to the super paint, but the fields above are already updated, so
        // a later non-null image is seen as changed.
        if (this.image == null) {
            super.paint(g);
            return;
        }
        // Recompute the drawn size: clip to the panel, or scale for DPI and center
        if (this.image2 != oldImage || resized) {
            this.imageDrawWidth = this.image2.getWidth(this);
            this.imageDrawHeight = this.image2.getHeight(this);
            this.imageOffsetY = 0;
            this.imageOffsetX = 0;
            if (this.imageDrawWidth > this.panelWidth) {
                this.imageDrawWidth = this.panelWidth;
            } else {
                // With a 400-pixel panel, a 300 width that scales to 450 is capped to 400 at
                // offset 0, while one that stays 300 is drawn at offset (400 - 300) / 2 = 50.
                this.imageDrawWidth = ZGUtil.getDPIScaleSize(this.imageDrawWidth);
                if (this.imageDrawWidth > this.panelWidth) {
                    this.imageDrawWidth = this.panelWidth;
                }
                this.imageOffsetX = (this.panelWidth - this.imageDrawWidth) / 2;
            }
            if (this.imageDrawHeight > this.panelHeight) {
                this.imageDrawHeight = this.panelHeight;
            } else {
                this.imageDrawHeight = ZGUtil.getDPIScaleSize(this.imageDrawHeight);
                if (this.imageDrawHeight > this.panelHeight) {
                    this.imageDrawHeight = this.panelHeight;
                }
                this.imageOffsetY = (this.panelHeight - this.imageDrawHeight) / 2;
            }
        }
        if (this.offscreenBuffer == null || resized) {
            this.offscreenBuffer = this.createImage(this.panelWidth, this.panelHeight);
        }
        Graphics2D offscreenGraphics = (Graphics2D)this.offscreenBuffer.getGraphics();
        // The buffer is reused, so filling all of it first clears the previous frame.
        offscreenGraphics.setColor(this.whiteBackground ? Color.WHITE : this.getBackground());
        offscreenGraphics.fillRect(0, 0, this.panelWidth, this.panelHeight);
        offscreenGraphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        offscreenGraphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        offscreenGraphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        offscreenGraphics.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
        offscreenGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // drawImage with a width and height scales the image into the computed rectangle rather
        // than cropping it.
        offscreenGraphics.drawImage(this.image2, this.imageOffsetX, this.imageOffsetY, this.imageDrawWidth, this.imageDrawHeight, this);
        // The finished frame goes to the screen in one call. Only the buffer's graphics is
        // disposed; the buffer itself is kept.
        g.drawImage(this.offscreenBuffer, 0, 0, this);
        offscreenGraphics.dispose();
        offscreenGraphics = null;
    }
}
