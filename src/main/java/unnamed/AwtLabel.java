package unnamed;

import java.awt.Label;

/**
 * Convenient replacement for javax.swing.JLabel and Fake3DLabel.
 * AWT version so there aren't additional dependencies on Swing.
 */
public final class AwtLabel extends Label implements MnemonicLabel {


    /**
     * Creates a new AwtLabel.
     */
    public AwtLabel(String text) {
        super(text);
    }
    

    public void setDisplayedMnemonic(char c) {

    }


    @Override
    public void addMnemonicListener(MnemonicListener listener) {

    }


}
