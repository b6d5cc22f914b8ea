/*
 * A JTabbedPane that uses the designer dark-theme font when that theme is on and paints with
 * antialiasing.
 */
package unnamed;

import com.zerog.ia.designer.gui.DesignerColorPalette;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JTabbedPane;

public class ThemedTabbedPane extends JTabbedPane {

    public ThemedTabbedPane() {
        super();

        // Designer dark theme font
        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
        }

    }

    @Override
    public void paintComponent(Graphics g) {
        // Antialiasing is set only when the pane has a parent; the hint then applies to everything
        // super paints with this Graphics.
        if (this.getParent() != null) {
            Graphics2D g2d = (Graphics2D) g;
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        }
        super.paintComponent(g);
    }

}
