/*
 * Turns help list markup into HTML: a list element becomes ol when its type is "ordered" and ul
 * otherwise, and an item becomes li, each wrapping the children the reader writes.
 */
package unnamed;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A list of a help topic: list (type="ordered" for numbers) and its items.
 */
public class ListContentHandler implements HelpContentHandler {

    public boolean handles(Node node) {
        return "list".equals(node.getNodeName()) || "item".equals(node.getNodeName());
    }

    public void write(Node node, StringBuffer html, HelpCollectionReader reader) {
        String tag = "li";
        if ("list".equals(node.getNodeName())) {
            // So list type="ordered" holding one item A yields <ol><li>A</li></ol>.
            tag = "ordered".equals(((Element) node).getAttribute("type")) ? "ol" : "ul";
        }
        html.append('<').append(tag).append('>');
        reader.writeChildren(node, html);
        html.append("</").append(tag).append('>');
    }
}
