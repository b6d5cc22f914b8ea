package unnamed;

import com.zerog.ia.designer.gui.DesignerColorPalette;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;

/**
 * Flat button of the designer's dark theme; lighter while the mouse is over it.
 */
public class DarkThemeButton extends JButton {

    public DarkThemeButton(String text) {
        super(text);
        setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
        setForeground(DesignerColorPalette.DESIGNER_BUTTON_ACTIVE_TEXT_COLOR);
        setBackground(DesignerColorPalette.DESIGNER_BUTTON_ACTIVE_BGCOLOR);
        setFocusPainted(false);
        setContentAreaFilled(false);
        setOpaque(true);
        setBorder(BorderFactory.createEmptyBorder(4, 12, 4, 12));
        addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
                if (isEnabled()) {
                    setBackground(DesignerColorPalette.DESIGNER_BUTTON_HOVER_BGCOLOR);
                }
            }

            public void mouseExited(MouseEvent e) {
                setBackground(DesignerColorPalette.DESIGNER_BUTTON_ACTIVE_BGCOLOR);
            }
        });
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setForeground(enabled ? DesignerColorPalette.DESIGNER_BUTTON_ACTIVE_TEXT_COLOR : DesignerColorPalette.DESIGNER_BUTTON_INACTIVE_TEXT_COLOR);
        setBackground(enabled ? DesignerColorPalette.DESIGNER_BUTTON_ACTIVE_BGCOLOR : DesignerColorPalette.DESIGNER_BUTTON_INACTIVE_BGCOLOR);
    }
}
