package unnamed;

import java.util.EventObject;

/**
 *  An event of the uninstall: the percent of the current category done and
 *  the text that tells what is being removed.
 */
public class MirebexUninstallEvent extends EventObject {
    private int percentDone;
    private String displayText;

    public MirebexUninstallEvent(Object source, int percentDone, String displayText) {
        super(source);
        this.percentDone = percentDone;
        this.displayText = displayText;
    }

    public int getPercentDone() {
        return percentDone;
    }

    public String getDisplayText() {
        return displayText;
    }
}
