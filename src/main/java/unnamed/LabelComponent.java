package unnamed;

/**
 * A component that shows a line or block of text.
 */
public interface LabelComponent {

    public String getText();

    public void setText(String text);
}
