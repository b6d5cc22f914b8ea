package unnamed;

import java.awt.Color;

/**
 * A component that shows a line or block of text.
 */
public interface LabelComponent {

    public String getText();

    public void setText(String text);

    public void setForeground(Color color);
}
