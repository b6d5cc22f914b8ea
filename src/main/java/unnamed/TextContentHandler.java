package unnamed;

import org.w3c.dom.Node;

/**
 * The text of a help topic, with the icons of its hint markers
 * (###img:tip### ...).
 */
public class TextContentHandler implements HelpContentHandler {
    private static final HelpIcon[] icons = {new CautionHint(), new ImportantHint(), new NoteHint(), new ProcedureHint(), new ProjectHint(), new TaskHint(), new TipHint()};

    public boolean handles(Node node) {
        return node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE;
    }

    public void write(Node node, StringBuffer html, HelpCollectionReader reader) {
        String text = node.getNodeValue().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        for (int i = 0; i < icons.length; i++) {
            text = text.replace(icons[i].getMarker(), "<img src=\"" + icons[i].getIconPath() + "\" alt=\"\">");
        }
        html.append(text);
    }
}
