package com.zerog.common.ui.nativeutil.macos;

import java.awt.Color;

/**
 *  The colour of classic Mac OS progress bars.
 */
public class MacProgressBarColor {
    public static Color getDefaultColor() {
        return new Color(102, 102, 204);
    }
}
