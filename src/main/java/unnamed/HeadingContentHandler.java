/*
 * Turns a heading element of a help topic into an HTML h1 to h6 tag, with the reader writing its
 * content between the tags.
 */
package unnamed;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A heading of a help topic: heading level="1".."6" (4 when not given).
 */
public class HeadingContentHandler implements HelpContentHandler {

    public boolean handles(Node node) {
        return "heading".equals(node.getNodeName());
    }

    public void write(Node node, StringBuffer html, HelpCollectionReader reader) {
        String level = ((Element) node).getAttribute("level");
        // matches needs the whole value to be one digit from 1 to 6, so "7", "01" or a missing
        // attribute all give h4.
        if (!level.matches("[1-6]")) {
            level = "4";
        }
        html.append("<h").append(level).append('>');
        reader.writeChildren(node, html);
        html.append("</h").append(level).append('>');
    }
}
