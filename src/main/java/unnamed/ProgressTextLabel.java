package unnamed;

import javax.swing.JLabel;

/**
 *  The percentage of the install done, written beside the progress bar.
 */
public class ProgressTextLabel extends JLabel {
    public ProgressTextLabel(String text, int alignment) {
        super(text, alignment);
        setFont(InstallerTheme.getDefaultFont());
    }

    public void setPercent(int percent) {
        setText("    " + percent + "%");
    }
}
