/*
 * Matches DOM nodes named "para" and wraps the HTML the reader writes for their children in a <p>
 * element.
 */
package unnamed;

import org.w3c.dom.Node;

/**
 * A paragraph of a help topic: para.
 */
public class ParagraphContentHandler implements HelpContentHandler {

    public boolean handles(Node node) {
        return "para".equals(node.getNodeName());
    }

    public void write(Node node, StringBuffer html, HelpCollectionReader reader) {
        html.append("<p>");
        reader.writeChildren(node, html);
        html.append("</p>");
    }
}
