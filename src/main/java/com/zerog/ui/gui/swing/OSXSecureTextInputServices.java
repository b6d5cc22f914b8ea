package com.zerog.ui.gui.swing;

import com.zerog.util.ZGUtil;

/**
 *  Mac OS X's secure text input for password fields: available on Mac OS X
 *  only.
 */
public class OSXSecureTextInputServices {
    public boolean isAvailable() {
        return ZGUtil.MACOSX;
    }
}
