package unnamed;

/**
 * One page of the inline help: the help key of the property it explains and
 * its HTML.
 */
public class HelpTopic {
    private String key;
    private String html;

    public HelpTopic(String key, String html) {
        this.key = key;
        this.html = html;
    }

    public String getKey() {
        return key;
    }

    public String getHtml() {
        return html;
    }
}
