package unnamed;

/**
 *  The plain progress bar of classic Mac OS: its colour, without stripes.
 */
public class MacOSBasicProgressBar extends MacOSProgressBar {
    public MacOSBasicProgressBar() {
        paintDefault = true;
    }
}
