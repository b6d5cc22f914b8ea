/*
 * A blank Swing component whose background comes from the theme's panel color.
 */
package unnamed;

import javax.swing.JComponent;

public class BackgroundComponent extends JComponent{
	public BackgroundComponent() {
			super();
			this.setBackground(ThemeColors.getPanelBackground());
			return;
		}
}
