/*
 * Turns a help topic's link element into an HTML anchor whose href is the element's href
 * attribute, with the element's children written inside the anchor by the reader.
 */
package unnamed;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A link of a help topic: link href="...".
 */
public class LinkContentHandler implements HelpContentHandler {

    public boolean handles(Node node) {
        return "link".equals(node.getNodeName());
    }

    public void write(Node node, StringBuffer html, HelpCollectionReader reader) {
        html.append("<a href=\"").append(((Element) node).getAttribute("href")).append("\">");
        reader.writeChildren(node, html);
        html.append("</a>");
    }
}
