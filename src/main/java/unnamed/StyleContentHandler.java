/*
 * Turns help-topic nodes named bold, italic or code into HTML b, i or code tags, with the node's
 * children written between them into the same buffer.
 */
package unnamed;

import org.w3c.dom.Node;

/**
 * Styled text of a help topic: bold, italic, code.
 */
public class StyleContentHandler implements HelpContentHandler {

    public boolean handles(Node node) {
        String name = node.getNodeName();
        return "bold".equals(name) || "italic".equals(name) || "code".equals(name);
    }

    public void write(Node node, StringBuffer html, HelpCollectionReader reader) {
        String name = node.getNodeName();
        // Any name other than bold or italic gets code.
        String tag = "bold".equals(name) ? "b" : ("italic".equals(name) ? "i" : "code");
        html.append('<').append(tag).append('>');
        reader.writeChildren(node, html);
        html.append("</").append(tag).append('>');
    }
}
