package unnamed;

import com.zerog.util.ZGUtil;

/**
 *  How text fields get their font: the installer's own font overrides the
 *  look and feel's on Unix desktops other than Mac OS X.
 */
public class RenderMode {
    public static final String fontOverrideMode = "fontOverride";
    public static final String lookAndFeelMode = "lookAndFeel";

    public static String getCurrentMode() {
        return ZGUtil.UNIX && !ZGUtil.MACOSX ? fontOverrideMode : lookAndFeelMode;
    }
}
