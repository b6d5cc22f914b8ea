package unnamed;

/**
 *  A component showing text that may be edited.
 */
public interface TextDisplay {
    String getText();

    void setText(String text);

    void setEditable(boolean editable);

    void clearText();

    void setHtmlText(String html);

    void setPage(java.net.URL page);

    void setWrapLines(boolean wrap);
}
