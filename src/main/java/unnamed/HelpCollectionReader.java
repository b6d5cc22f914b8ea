/*
 * Parses an inline-help XML file into a HelpCollection. read wraps each topic element in a UTF-8
 * HTML page, puts its title in an h3 and hands its children to writeChildren. writeNode asks the
 * handlers in list order, and the first one that claims a node writes it. That handler calls back
 * into writeChildren for nested content, so elements and text are written in one recursive walk. A
 * node that no handler claims adds only its children's output.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads an inline-help archive: an XML file whose topic elements (key,
 * title) hold the help of one property each, written in the elements the
 * content handlers know (para, heading, list/item, table/row/cell, link,
 * image, anchor, bold/italic/code, text).
 */
public class HelpCollectionReader {
    private List<HelpContentHandler> handlers;

    public HelpCollectionReader(List<HelpContentHandler> handlers) {
        this.handlers = handlers;
    }

    public static HelpCollection read(String path, List<HelpContentHandler> handlers) throws IOException {
        HelpCollectionReader reader = new HelpCollectionReader(handlers);
        HelpCollection collection = new HelpCollection();
        try {
            // getElementsByTagName finds topic elements at any depth, in document order, so a
            // topic nested inside another topic is also read as a page of its own.
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path)).getDocumentElement();
            NodeList topics = root.getElementsByTagName("topic");
            for (int i = 0; i < topics.getLength(); i++) {
                Element topic = (Element) topics.item(i);
                StringBuffer html = new StringBuffer("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"></head><body>");
                // getAttribute returns an empty string for a missing attribute, so a topic without
                // a title gets no heading and one without a key gets an empty key.
                if (topic.getAttribute("title").length() > 0) {
                    html.append("<h3>").append(topic.getAttribute("title")).append("</h3>");
                }
                reader.writeChildren(topic, html);
                html.append("</body></html>");
                collection.addTopic(new HelpTopic(topic.getAttribute("key"), html.toString()));
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(path + ": " + e.getMessage());
        }
        return collection;
    }

    public void writeChildren(Node node, StringBuffer html) {
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            writeNode(child, html);
        }
    }

    // content no handler knows shows what it holds
    public void writeNode(Node node, StringBuffer html) {
        // The first handler that matches wins, so when two handlers claim the same node, only the
        // one earlier in the list is used.
        for (int i = 0; i < handlers.size(); i++) {
            HelpContentHandler handler = handlers.get(i);
            if (handler.handles(node)) {
                handler.write(node, html, this);
                return;
            }
        }
        writeChildren(node, html);
    }
}
