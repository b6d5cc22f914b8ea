/*
 * Writes an image element as an HTML img tag, copying its src and alt attributes as given; a
 * missing attribute gives an empty value.
 */
package unnamed;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A picture of a help topic: image src="..." alt="...".
 */
public class ImageContentHandler implements HelpContentHandler {

    public boolean handles(Node node) {
        return "image".equals(node.getNodeName());
    }

    public void write(Node node, StringBuffer html, HelpCollectionReader reader) {
        Element image = (Element) node;
        html.append("<img src=\"").append(image.getAttribute("src")).append("\" alt=\"").append(image.getAttribute("alt")).append("\">");
    }
}
