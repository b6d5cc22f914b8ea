package unnamed;

/**
 *  A block of text in the installer's look.
 */
public interface TextBlockControl {
    String getText();

    void setText(String text);
}
