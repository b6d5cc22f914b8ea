package unnamed;

import com.zerog.ia.designer.gui.DesignerColorPalette;

import javax.swing.JLabel;

/**
 * Label of the designer's screens, in the designer's font and text colour.
 */
public class DesignerLabel extends JLabel {

    public DesignerLabel(String text) {
        super(text);
        setForeground(ThemeColors.designerTextColor);
        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
        }
    }

    public DesignerLabel(javax.swing.Icon icon) {
        super(icon);
    }
}
