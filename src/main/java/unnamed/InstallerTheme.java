package unnamed;

import com.zerog.util.ZGUtil;

import java.awt.Font;

/**
 * The text styles of the installer's screens: the fonts of body text,
 * controls, labels and titles (their colours are in {@link ThemeColors}).
 */
public class InstallerTheme {

    public static Font labelFont = DesignerFonts.LABEL_FONT;
    public static Font boldFont = new Font(DesignerFonts.defaultFontName, Font.BOLD, DesignerFonts.defaultFontSize);
    public static Font smallFont = new Font(DesignerFonts.defaultFontName, Font.PLAIN, DesignerFonts.defaultFontSize - 2);
    public static int scaledFontSize = ZGUtil.getDPIScaleSize(DesignerFonts.defaultFontSize);

    /** Font of the body text of a panel. */
    public static Font getTextFont() {
        return DesignerFonts.textFont;
    }

    /** Font of the controls: fields, buttons, check boxes, lists. */
    public static Font getDefaultFont() {
        return DesignerFonts.defaultFont;
    }


    /** The height of the description box below a list of choices. */
    public static int descriptionHeight = 60;
}
