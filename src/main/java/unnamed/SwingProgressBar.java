package unnamed;

import javax.swing.JProgressBar;

/**
 *  Swing's progress bar as the installer uses it.
 */
public class SwingProgressBar extends JProgressBar implements ProgressBarAccess {
    private int step = 1;

    /**
     *  The amount stepIt() adds.
     */
    public void setStep(int i) {
        step = i;
    }

    public void stepIt() {
        setValue(getValue() + step);
    }
}
