/*
 * Declares the text field control operations: action, key and filter listeners, text access,
 * editability and an accessible context.
 */
package unnamed;

import java.awt.event.ActionListener;
import java.awt.event.KeyListener;

import javax.accessibility.AccessibleContext;

public interface FilteredTextField extends ControlComponent {

    public void addActionListener(ActionListener listener);
    /**
     * Filtering takes a TextActionListener rather than a Swing DocumentFilter.
     */
    public void setDocumentFilter(TextActionListener filter);
    public void addKeyListener(KeyListener keyListener);

    public void setText(String s);
    public String getText();
    public void setEditable(boolean editable);

    public AccessibleContext getAccessibleContext();

}
