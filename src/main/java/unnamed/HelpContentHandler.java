package unnamed;

import org.w3c.dom.Node;

/**
 * Writes one kind of content of an inline-help topic as HTML.
 */
public interface HelpContentHandler {

    /** Whether this handler writes the node. */
    public boolean handles(Node node);

    /** Writes the node into html; its content through the reader. */
    public void write(Node node, StringBuffer html, HelpCollectionReader reader);
}
