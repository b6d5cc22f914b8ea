package unnamed;

import java.util.EventObject;

/**
 * The text of a field changed.
 */
public class TextActionEvent extends EventObject {

    public TextActionEvent(Object source) {
        super(source);
    }
}
