package unnamed;

/**
 * The text of a field changed.
 */
public class TextActionEvent extends BasicEvent {

    public TextActionEvent(Object source) {
        super(source);
    }
}
