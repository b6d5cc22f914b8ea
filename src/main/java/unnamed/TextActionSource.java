package unnamed;

import java.awt.event.KeyListener;

/**
 * A field that tells listeners when its text changes. (The method is named
 * setDocumentFilter in every file that calls it; it adds a listener.)
 */
public interface TextActionSource extends FilteredTextField {

    public void setFont(java.awt.Font font);

    public void setEnabled(boolean enabled);

    public void setForeground(java.awt.Color color);

    public void setDocumentFilter(TextActionListener listener);

    public String getText();

    public void setText(String text);

    public void addKeyListener(KeyListener listener);

    public void requestFocus();

    public void addActionListener(java.awt.event.ActionListener listener);

    public void setBackground(java.awt.Color color);

    public java.awt.Color getBackground();
}
