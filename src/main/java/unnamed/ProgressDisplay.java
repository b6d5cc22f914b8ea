package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;

/**
 * A window that shows the progress of a long task with a line of text, and
 * is handled like a component.
 */
public interface ProgressDisplay {

	void setProgressText(String s);

	void dispose();

	Component add(Component component);

	void remove(Component component);

	void doLayout();

	Color getBackground();

	Font getFont();

	Color getForeground();

	String getName();

	Container getParent();

	Dimension getSize();

	boolean isEnabled();

	boolean isShowing();

	boolean isVisible();

	void repaint();

	void requestFocus();

	void setBackground(Color color);

	void setCursor(Cursor cursor);

	void setEnabled(boolean flag);

	void setFont(Font font);

	void setForeground(Color color);

	void setLocation(int i, int j);

	void setName(String s);

	void setSize(int i, int j);

	void setVisible(boolean flag);

	void show();

	void transferFocus();

	void validate();
}
