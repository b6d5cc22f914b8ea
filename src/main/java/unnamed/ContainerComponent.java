package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;

/**
 *  What the installer's screens ask of a container: an AWT or Swing
 *  container answers it as it is; a widget that wraps a window of its own
 *  (the splash) passes the calls on.
 */
public interface ContainerComponent extends UiComponent {
    void setVisible(boolean visible);

    boolean isVisible();

    boolean isShowing();

    void show();

    void doLayout();

    void validate();

    void repaint();

    Font getFont();

    void setFont(Font font);

    Color getForeground();

    void setForeground(Color color);

    Color getBackground();

    void setBackground(Color color);

    Dimension getSize();

    void setSize(int width, int height);

    void setLocation(int x, int y);

    boolean isEnabled();

    void setEnabled(boolean enabled);

    Container getParent();

    Component add(Component component);

    void remove(Component component);

    void requestFocus();

    void transferFocus();

    void setCursor(Cursor cursor);

    String getName();

    void setName(String name);
}
