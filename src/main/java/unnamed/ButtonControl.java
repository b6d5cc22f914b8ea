package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionListener;

/**
 *  A push button of the installer, AWT or Swing.
 */
public interface ButtonControl extends ControlComponent {
    void setLabel(String label);

    String getLabel();

    void setForeground(Color c);

    Color getForeground();

    void setFont(Font f);

    Font getFont();

    void addActionListener(ActionListener l);
}
