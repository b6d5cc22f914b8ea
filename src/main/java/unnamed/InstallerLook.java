package unnamed;

import com.zerog.util.ZGUtil;

import java.awt.Font;

/**
 *  Sizes and fonts of the installer's wizard frame: the list of steps on its
 *  left and the background image behind it.
 */
public class InstallerLook {
    public static int stepsPanelWidth = ZGUtil.getDPIScaleSize(180);
    public static int stepsPanelHeight = ZGUtil.getDPIScaleSize(330);
    public static int backgroundImageWidth = ZGUtil.getDPIScaleSize(176);
    /** The height of a one-line text field. */
    public static int textFieldHeight = ZGUtil.getDPIScaleSize(22);
    /** The window a wrapped text panel sizes itself in: a few lines take their own height, more at most this less 25. */
    public static int panelHeight = ZGUtil.getDPIScaleSize(100);
    /** Where the button bar's progress starts: right of the list of steps. */
    public static int buttonPanelOffset = stepsPanelWidth;
    public static Font defaultFont = InstallerTheme.getDefaultFont();

    /**
     *  The font, or the default font when the project names none.
     */
    public static Font checkFont(Font font) {
        return font == null ? defaultFont : font;
    }

    /**
     *  The font at the size the screen's resolution asks for.
     */
    public static Font displayFont(Font font) {
        Font f = checkFont(font);
        return f.deriveFont((float) ZGUtil.getDPIScaleSize(f.getSize()));
    }
}
