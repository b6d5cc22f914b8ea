package unnamed;

import com.zerog.ia.installer.util.InstallFrameConfigurator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;

/**
 *  The look of the installer's frame as its settings (InstallFrameConfigurator)
 *  make it: the room of its parts and the font and colour of the panels' text,
 *  which the panels' controls take where they still have the installer's own.
 */
public class InstallFrameStyle {

    public static int imageWidth = 170;
    public static int imageHeight = 310;
    public static int panelWidth = 400;
    public static int panelHeight = 280;
    public static Font panelFont = InstallerTheme.getTextFont();
    public static Color textColor = ThemeColors.getTextColor();

    public static void applyConfigurator(InstallFrameConfigurator configurator) {
        panelFont = new Font(configurator.getFontName(), configurator.getFontStyle(), configurator.getFontSize());
        textColor = configurator.getUseSystemFontColorRGB() ? ThemeColors.getTextColor() : configurator.getFontColor();
    }

    /** The room of the image (or steps) on the left and of the panel, in a frame of the size given. */
    public static void setFrameSize(Dimension frameSize, boolean resizeDecorations) {
        if (resizeDecorations) {
            imageWidth = frameSize.width * 170 / 600;
        }
        imageHeight = frameSize.height - 90;
        panelWidth = frameSize.width - imageWidth - 30;
        panelHeight = frameSize.height - 120;
    }

    /** The panel's controls that have the installer's font and text colour take the frame's. */
    public static void restyle(Container container) {
        Font defaultFont = InstallerTheme.getTextFont();
        Color defaultColor = ThemeColors.getTextColor();
        Component[] components = container.getComponents();
        for (int i = 0; i < components.length; i++) {
            Component component = components[i];
            if (defaultFont.equals(component.getFont()) && !panelFont.equals(defaultFont)) {
                component.setFont(panelFont);
            }
            if (defaultColor.equals(component.getForeground()) && !textColor.equals(defaultColor)) {
                component.setForeground(textColor);
            }
            if (component instanceof Container) {
                restyle((Container) component);
            }
        }
    }
}
