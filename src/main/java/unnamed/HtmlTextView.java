/*
 * Declares the operations of a text view control as HelpDialog drives it: plain and HTML text,
 * loading from a URL, appending, clearing, line wrapping, editability, orientation, font,
 * background and key listening.
 */
package unnamed;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Font;
import java.awt.event.KeyListener;
import java.net.URL;

public interface HtmlTextView extends ControlComponent {

    public void setEditable(boolean editable);

    public void setText(String s);
    public String getText();

    public void append(String text);
    public void addKeyListener(KeyListener keyListener);
    public void setHtmlText(String s);
    public void setPage(URL url);
    public void setWrapLines(boolean b);
    public void setComponentOrientation(ComponentOrientation orientation);
    public void setFont(Font font);
    public void setBackground(Color color);

    public void clearText();
}
