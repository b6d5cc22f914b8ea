package unnamed;

import com.zerog.util.ZGUtil;

/**
 *  What the look and feel of the platform does to the installer's widgets:
 *  on Unix desktops other than Mac OS X it may reset a button's colours,
 *  so the buttons apply the installer's look again when painted.
 */
public class PlatformState {
    public static boolean refreshButtonsOnPaint = ZGUtil.UNIX && !ZGUtil.MACOSX;
}
