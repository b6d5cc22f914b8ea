package unnamed;

import java.awt.ComponentOrientation;

/**
 *  A scrolling text area whose lines do not wrap, laid out right to left
 *  when asked for.
 */
public class BasicTextArea extends ScrollingTextArea {
    public BasicTextArea() {
        setLineWrapping(false);
    }

    public BasicTextArea(boolean rightToLeft) {
        this();
        if (rightToLeft) {
            applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        }
    }
}
