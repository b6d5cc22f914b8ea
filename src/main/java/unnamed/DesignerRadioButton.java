package unnamed;

import com.zerog.ia.designer.gui.DesignerColorPalette;

import javax.swing.JRadioButton;

/**
 * Radio button of the designer's screens, in the designer's font and text colour.
 */
public class DesignerRadioButton extends JRadioButton {

    public DesignerRadioButton(String text) {
        super(text);
        setOpaque(false);
        setForeground(ThemeColors.designerTextColor);
        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
        }
    }
}
