package unnamed;

import java.awt.Component;
import java.awt.Label;

/**
 * Convenient replacement for javax.swing.JLabel and Fake3DLabel.
 * AWT version so there aren't additional dependencies on Swing.
 */
public final class AwtLabel extends Label implements LabelComponent {


    /**
     * Creates a new AwtLabel.
     */
    public AwtLabel(String text) {
        super(text);
    }
    

    public void setDisplayedMnemonic(char c) {

    }


    public void addMnemonicListener(MnemonicListener listener) {

    }


    /**
     * An AWT label is not bound to the field it names.
     */
    public void setLabelTarget(Component target) {

    }


}
