/*
 * Holds the shared fonts as constants built once when the class loads. Every font uses
 * defaultFontName except fallbackFont, which is Dialog on every platform. defaultFontName is
 * Lucida Grande when ZGUtil.MACOSX is set and Dialog otherwise. Several constants are the very
 * same Font instance as defaultFont rather than copies, so comparing them with == gives true.
 */
package unnamed;

import com.zerog.util.ZGUtil;

import java.awt.Font;

/**
 *  The fonts of the designer's and the installer's screens.
 */
public class DesignerFonts
{
    /**
     * Fixed when the class is initialised, so changing ZGUtil.MACOSX later changes neither this
     * name nor any font built from it.
     */
    public static final String defaultFontName = ZGUtil.MACOSX ? "Lucida Grande" : "Dialog";
    public static final int defaultFontSize = 12;
    public static final int macFontSize = 13;
    public static final int titleFontSize = 14;
    public static final int baseFontSize = 12;

    public static final int NAV_FONT_SIZE = 12;
    public static final int NODE_FONT_SIZE = 12;
    public static final int UNIX_HEADER_FONT_SIZE = 13;
    public static final int WINDOWS_HORIZ_NAV_FONT_SIZE = 12;

    public static final Font defaultFont = new Font(defaultFontName, Font.PLAIN, defaultFontSize);
    public static final Font baseFont = defaultFont;
    public static final Font fallbackFont = new Font("Dialog", Font.PLAIN, defaultFontSize);
    public static final Font titleFont = new Font(defaultFontName, Font.BOLD, titleFontSize);
    public static final Font menuFont = defaultFont;
    public static final Font tableFont = defaultFont;
    public static final Font textFieldFont = defaultFont;
    public static final Font textFont = defaultFont;
    public static final Font checkBoxFont = defaultFont;
    /**
     * dashboardFont and BORDER_TITLE_FONT are separate but equal instances, bold at
     * defaultFontSize, unlike titleFont, which is bold at titleFontSize.
     */
    public static final Font dashboardFont = new Font(defaultFontName, Font.BOLD, defaultFontSize);

    public static final Font BORDER_TITLE_FONT = new Font(defaultFontName, Font.BOLD, defaultFontSize);
    public static final Font BUTTON_FONT = defaultFont;
    public static final Font LABEL_FONT = defaultFont;
    public static final Font PANEL_FONT = defaultFont;
}
