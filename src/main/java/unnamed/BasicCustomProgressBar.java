package unnamed;

/**
 *  The plain progress bar, where Swing's cannot be had.
 */
public class BasicCustomProgressBar extends CustomProgressBar {
    public static ProgressBarAccess create() {
        BasicCustomProgressBar bar = new BasicCustomProgressBar();
        bar.paintDefault = true;
        return bar;
    }
}
