package unnamed;

/**
 * A label showing a message, found by its component id; the message as
 * written, before its variables were put in, is its client property RAW_MSG.
 */
public interface MessageLabel {

    String getComponentId();

    String getText();

    Object getClientProperty(Object key);

    boolean isShowing();
}
