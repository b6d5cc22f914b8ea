/*
 * Shows an HTML page in a scrolling editor pane, below a row of controls that holds a back button.
 * showPage loads a URL and, only when the load succeeds, appends it to history; a link activated
 * in the page comes through hyperlinkUpdate to showPage, so followed links join the history too.
 * The back button drops the current URL and the one before it, then shows that earlier one through
 * showPage, which appends it again. After each successful load, the last history entry is the page
 * shown.
 */
package unnamed;

import com.zerog.util.IAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;

/**
 * A scrolling HTML page. A link followed shows its page here (subclasses
 * may send it elsewhere through hyperlinkUpdate); the control panel above the
 * page goes back to the page shown before.
 */
public class HtmlPane extends JPanel implements HyperlinkListener {
    private JEditorPane page = new JEditorPane();
    private JPanel controlPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
    private JButton backButton = new JButton(IAResourceBundle.getValue("Designer.Gui.HtmlPane.back"));
    /**
     * URLs loaded successfully, oldest first; the last entry is the page on show.
     */
    private Vector history = new Vector();

    public HtmlPane() {
        super(new BorderLayout());
        page.setContentType("text/html");
        // Makes unstyled HTML text use the component's own font and foreground, which is why
        // setFont is forwarded to the page.
        page.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
        page.addHyperlinkListener(this);
        // Stays disabled until a second page has loaded, since going back needs an earlier entry.
        backButton.setEnabled(false);
        backButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Example: history [A, B, C] loses C, yields B and loses it too, leaving [A];
                // showPage(B) then makes it [A, B] and keeps the button enabled.
                if (history.size() > 1) {
                    history.removeElementAt(history.size() - 1);
                    URL previous = (URL) history.lastElement();
                    history.removeElementAt(history.size() - 1);
                    showPage(previous);
                }
            }
        });
        controlPanel.add(backButton);
        add(controlPanel, BorderLayout.NORTH);
        add(new JScrollPane(page), BorderLayout.CENTER);
    }

    public JPanel getControlPanel() {
        return controlPanel;
    }

    public void setPageContentType(String type) {
        page.setContentType(type);
    }

    public void setEditable(boolean editable) {
        page.setEditable(editable);
    }

    public void showPage(URL url) {
        try {
            // a missing file is told here: the page loads its file later, where a failure goes unseen
            if ("file".equals(url.getProtocol()) && !new File(url.getPath()).exists()) {
                throw new FileNotFoundException(url.getPath());
            }
            // read the file again even when it is the page shown
            page.getDocument().putProperty(Document.StreamDescriptionProperty, null);
            page.setPage(url);
            history.addElement(url);
            backButton.setEnabled(history.size() > 1);
        } catch (IOException e) {
            page.setText(IAResourceBundle.getValue("Designer.Gui.HtmlPane.noPage"));
            System.err.println("HtmlPane: " + url + ": " + e.getMessage());
        }
    }

    public void hyperlinkUpdate(HyperlinkEvent e) {
        // Entered and exited events are ignored; a link whose reference could not be made a URL
        // has a null URL and is skipped.
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) {
            showPage(e.getURL());
        }
    }

    @Override
    public void setFont(Font font) {
        super.setFont(font);
        // JPanel's constructor sets the font and background before this class's fields are
        // initialised, so page can still be null here.
        if (page != null) {
            page.setFont(font);
        }
    }

    @Override
    public void setBackground(Color color) {
        super.setBackground(color);
        if (page != null) {
            page.setBackground(color);
        }
    }
}
