package unnamed;

import java.awt.Color;
import java.awt.Font;

/**
 * A control of a panel whose font and text colour can be set.
 */
public interface ControlComponent {

    public Font getFont();

    public void setFont(Font font);

    public Color getForeground();

    public void setForeground(Color color);
}
