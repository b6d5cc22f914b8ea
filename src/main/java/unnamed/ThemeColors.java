package unnamed;

import com.zerog.ia.designer.gui.DesignerColorPalette;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * The colours of the designer's and the installer's screens (the many names
 * callers use for them are listed in the team's alias file).
 */
public class ThemeColors {

    /** Text colour of the designer's screens at design time. */
    public static Color designerTextColor = DesignerColorPalette.DESIGNER_THEME_BLACK ? DesignerColorPalette.getDarkThemeTextColor_Light() : Color.black;

    private static Color lookup(String key, Color fallback) {
        Color c = UIManager.getColor(key);
        return c != null ? c : fallback;
    }

    /** Background of panels, dialogs and the installer's screens. */
    public static Color getPanelBackground() {
        return lookup("Panel.background", SystemColor.control);
    }

    /** Text on the panels. */
    public static Color getTextColor() {
        return lookup("Label.foreground", SystemColor.controlText);
    }

    public static Color getDisabledForeground() {
        return lookup("Label.disabledForeground", SystemColor.textInactiveText);
    }

    /** Background of an enabled text field, list or tree. */
    public static Color getEnabledBackground() {
        return lookup("TextField.background", SystemColor.text);
    }

    /** Background of a disabled or read-only text field. */
    public static Color getDisabledBackground() {
        return lookup("TextField.inactiveBackground", SystemColor.control);
    }

    /** Text when Windows runs with high contrast. */
    public static Color getHighContrastForeground() {
        return SystemColor.windowText;
    }

    /** Colour of selected and highlighted things. */
    public static Color getAccentColor() {
        return lookup("textHighlight", SystemColor.textHighlight);
    }

    public static Color getErrorColor() {
        return Color.red;
    }

    /** Black or white, whichever reads better on the given background. */
    public static Color getForegroundFor(Color background) {
        if (background == null) {
            return getTextColor();
        }
        int luminance = (background.getRed() * 299 + background.getGreen() * 587 + background.getBlue() * 114) / 1000;
        return luminance < 128 ? Color.white : Color.black;
    }

    /** Fills the component with its background, then leaves the foreground set for the text. */
    public static void paintBackground(JComponent c, Color foreground, Color background, Graphics g) {
        if (c.isOpaque() && background != null) {
            g.setColor(background);
            g.fillRect(0, 0, c.getWidth(), c.getHeight());
        }
        g.setColor(foreground);
    }
}
