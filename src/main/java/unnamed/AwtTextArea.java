package unnamed;

import java.awt.TextArea;
import java.net.URL;

/**
 * This class is a copy of java.awt.TextArea, except that
 * calling setEditable(false) will make the appearance of
 * this TextArea look more like a dialog prompt, and less
 * like an editable text area with normal colors/fonts/etc.
 * This is meant to be a drop-in replacement for TextArea.
 */
public class AwtTextArea extends TextArea implements TextDisplay {


    /**
     * Constructs a new TextArea.
     */
    public AwtTextArea() {
        applyColors();
    }

    /**
     * Constructs a new TextArea.
     */
    public AwtTextArea(String t, int r, int c, int s) {
        super(t, r, c, s);
        applyColors();
    }


    /**
     * DO NOT USE. Here only to satisfy the TextDisplay interface
     */
    @Override
    public void clearText() {}
    
    /**
     * DO NOT USE. Here only to satisfy the TextDisplay interface
     */
    @Override
    public void setHtmlText( String txt ){}
    
    /**
     * Always returns false, to make this unfocusable by TAB.
     */
    public boolean isFocusTraversable() {
        return false;
    }

    public void setEnabled(boolean b) {
        super.setEnabled(b);
        applyEnabledColors(b);
    }

    public void setEditable(boolean b) {
        super.setEditable(b);
        applyEnabledColors(b);
    }

    /**
     * DO NOT USE. Here only to satisfy the TextDisplay interface
     */
    @Override
    public void setPage(URL u) {

    }
    
    /**
     * DO NOT USE. Here only to satisfy the TextDisplay interface
     */
    @Override
    public void setWrapLines(boolean b) {

    }
    
    
    
    /**
     * Sets the foreground and background colors for this component.
     * @param enabled If true, use the foreground/background colors
     * for an ENABLED component. If false, use DISABLED colors.
     */
    private void applyEnabledColors(boolean enabled) {

        if (enabled) {
            setBackground(ThemeColors.getEnabledBackground());
            setForeground(ThemeColors.getTextColor());
        }
        else {
            setBackground(ThemeColors.getDisabledBackground());
            setForeground(ThemeColors.getDisabledForeground());
        }

    }


    private void applyColors() {
        
        setBackground(ThemeColors.getEnabledBackground());
        setForeground(ThemeColors.getTextColor());

    }


}
