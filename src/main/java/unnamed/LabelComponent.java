package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

/**
 * A component that shows a line or block of text.
 */
public interface LabelComponent extends ControlComponent {

    public String getText();

    public void setText(String text);

    public void setForeground(Color color);

    public void setFont(Font font);

    public void setLabelTarget(Component target);

    public void setDisplayedMnemonic(char mnemonic);
}
