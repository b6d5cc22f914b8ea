/*
 * An AWT text field that uses theme colors and tells registered text action listeners about key
 * input. Both constructors call initialize(), which sets the enabled colors and makes the field
 * its own key listener. Listeners are notified on keyTyped and again on keyReleased. setEnabled
 * and setEditable both re-apply the color pair, and an optional flag measures the preferred size
 * as if the field were empty.
 */
package unnamed;

import com.zerog.util.ZGUtil;

import java.awt.Dimension;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

/**
 * AWT text field that uses the installer's colors and notifies its
 * text action listeners on key input.
 */
public final class AwtTextField extends TextField implements TextActionSource,
    KeyListener {

    /**
     * Created on the first registration, so null means no listener has been added yet.
     */
    private Vector listeners;
    // When true, the text is cleared while the preferred size is computed.
    private boolean clearTextForSizing = false;

    /**
     * Constructs a new TextField.
     */
    public AwtTextField() {
        initialize();
    }


    /**
     * Constructs a new TextField.
     */
    public AwtTextField(String t, int c) {
        super(t, c);
        initialize();
    }
	
	public Dimension getPreferredSize() {
	    // The current text is saved and put back after measuring, so the visible content is
	    // unchanged.
	    String oldText = null;
	    if( clearTextForSizing ) {
		    oldText = getText();
		    setText("");
	    }
	    Dimension preferredSize = super.getPreferredSize();
	    if( clearTextForSizing ) {
		    setText(oldText);
	    }
	    return( preferredSize );
    }

    @Override
    public void setDocumentFilter(TextActionListener listener) {

        // The Vector is created on demand, and duplicates are kept, so a listener added twice is
        // notified twice.
        if (listeners == null) {
            listeners = new Vector();
        }
        listeners.addElement(listener);
        
    }




    /**
     * Each listener gets its own new TextActionEvent with this field as source, in registration
     * order.
     */
    private void fireTextAction() {

        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                ((TextActionListener)listeners.elementAt(i)).textActionPerformed(new TextActionEvent(this));
            }
        }

    }

    
    
    public void initialize() {

        this.setBackground(ThemeColors.getEnabledBackground());
        this.setForeground(ThemeColors.getTextColor());
        // Registering itself is what drives fireTextAction from keyTyped and keyReleased.
        this.addKeyListener(this);
        
    }

    
    /**
     * The echo character is not set on Unix when ZGUtil.JAVA_1 is set.
     */
    public void setEchoChar(char echoChar) {
    	if(!ZGUtil.UNIX || !ZGUtil.JAVA_1)
    		super.setEchoChar(echoChar);
    }
    
    public void setEnabled(boolean b) {
        super.setEnabled(b);
        applyEnabledColors(b);
    }

    /**
     * Editability also drives the colors, so a read-only field takes the disabled background and
     * foreground.
     */
    public void setEditable(boolean b) {
        super.setEditable(b);
        applyEnabledColors(b);
    }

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


    public void keyTyped(KeyEvent e) {
        fireTextAction();
    }
    

    public void keyPressed(KeyEvent e) {}


    public void keyReleased(KeyEvent e) {
        fireTextAction();
    }


}
