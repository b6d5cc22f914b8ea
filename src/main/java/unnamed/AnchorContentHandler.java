package unnamed;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A place a link of a help topic can lead to: anchor name="...".
 */
public class AnchorContentHandler implements HelpContentHandler {

    public boolean handles(Node node) {
        return "anchor".equals(node.getNodeName());
    }

    public void write(Node node, StringBuffer html, HelpCollectionReader reader) {
        html.append("<a name=\"").append(((Element) node).getAttribute("name")).append("\"></a>");
    }
}
