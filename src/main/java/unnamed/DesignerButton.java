/*
 * Styles a Swing button for the designer's dark theme when
 * DesignerColorPalette.DESIGNER_THEME_BLACK is set; otherwise the look-and-feel defaults stay.
 * Under the theme, two things drive the colours: a mouse listener swaps the background between
 * hover and active while the button is enabled, and setEnabled switches text and background
 * between active and inactive. The theme flag is read both at construction and on each setEnabled
 * call.
 */
package unnamed;

import com.zerog.ia.designer.gui.DesignerColorPalette;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;

/**
 * Button of the designer's screens: flat in the dark theme, lighter while the
 * mouse is over it.
 */
public class DesignerButton extends JButton {

    public DesignerButton() {
        // The empty-text constructor goes through the same themed setup.
        this("");
    }

    public DesignerButton(String text) {
        super(text);
        if (!DesignerColorPalette.DESIGNER_THEME_BLACK) {
            // Without the dark theme nothing more is set, not even the hover listener.
            return;
        }
        setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
        setForeground(DesignerColorPalette.DESIGNER_BUTTON_ACTIVE_TEXT_COLOR);
        setBackground(DesignerColorPalette.DESIGNER_BUTTON_ACTIVE_BGCOLOR);
        setFocusPainted(false);
        // With the content area off and the button opaque, only the flat background colour is
        // painted, not the look-and-feel's own fill.
        setContentAreaFilled(false);
        setOpaque(true);
        setBorder(BorderFactory.createEmptyBorder(4, 12, 4, 12));
        addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
                // No hover colour while the button is disabled, so the inactive background stays.
                if (isEnabled()) {
                    setBackground(DesignerColorPalette.DESIGNER_BUTTON_HOVER_BGCOLOR);
                }
            }

            public void mouseExited(MouseEvent e) {
                // Restores the colour from the current enabled state, so a button disabled while
                // the mouse was over it returns to inactive.
                setBackground(isEnabled() ? DesignerColorPalette.DESIGNER_BUTTON_ACTIVE_BGCOLOR : DesignerColorPalette.DESIGNER_BUTTON_INACTIVE_BGCOLOR);
            }
        });
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            setForeground(enabled ? DesignerColorPalette.DESIGNER_BUTTON_ACTIVE_TEXT_COLOR : DesignerColorPalette.DESIGNER_BUTTON_INACTIVE_TEXT_COLOR);
            setBackground(enabled ? DesignerColorPalette.DESIGNER_BUTTON_ACTIVE_BGCOLOR : DesignerColorPalette.DESIGNER_BUTTON_INACTIVE_BGCOLOR);
        }
    }

    /**
     * Whether the button becomes the default button of its window (the one
     * Enter presses) while it has the focus.
     */
    public void setDefaultButtonOnFocus(boolean onFocus) {
        // False adds nothing and does not remove a listener added by an earlier true call; each
        // true call adds one more listener.
        if (onFocus) {
            addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusGained(java.awt.event.FocusEvent e) {
                    // The root pane is null until the button sits in a window.
                    if (getRootPane() != null) {
                        getRootPane().setDefaultButton(DesignerButton.this);
                    }
                }
            });
        }
    }
}
