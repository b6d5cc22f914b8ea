package unnamed;

import org.w3c.dom.Node;

/**
 * A table of a help topic: table, row, cell.
 */
public class TableContentHandler implements HelpContentHandler {

    public boolean handles(Node node) {
        String name = node.getNodeName();
        return "table".equals(name) || "row".equals(name) || "cell".equals(name);
    }

    public void write(Node node, StringBuffer html, HelpCollectionReader reader) {
        String name = node.getNodeName();
        String tag = "table".equals(name) ? "table border=\"1\" cellpadding=\"3\"" : ("row".equals(name) ? "tr" : "td");
        html.append('<').append(tag).append('>');
        reader.writeChildren(node, html);
        html.append("</").append(tag.split(" ")[0]).append('>');
    }
}
