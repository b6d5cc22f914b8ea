package com.zerog.ia.installer.util;

import com.zerog.ia.script.AbstractScriptObject;

import java.awt.Color;

/**
 *  How a part of the installer frame is coloured: behavior 0 keeps the
 *  system colour, 2 uses colorRGB, 3 makes it transparent.
 */
public class BackgroundColorConfigurator extends AbstractScriptObject {
    private int behavior = 0;
    private int colorRGB = Color.white.getRGB();

    public static String[] getSerializableProperties() {
        return new String[]{"behavior", "colorRGB"};
    }

    public int getBehavior() {
        return behavior;
    }

    public void setBehavior(int behavior) {
        this.behavior = behavior;
    }

    public int getColorRGB() {
        return colorRGB;
    }

    public void setColorRGB(int colorRGB) {
        this.colorRGB = colorRGB;
    }

    /**
     *  The colour to paint with, or null where the system colour applies.
     */
    public Color getRuntimeColor() {
        if (behavior == 2) {
            return new Color(colorRGB);
        }
        if (behavior == 3) {
            return new Color(0, 0, 0, 0);
        }
        return null;
    }
}
