package unnamed;

import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

/**
 *  A link to a web address; a click opens it in the browser.
 */
public class Hyperlink extends LinkLabel {
    public Hyperlink(final String address) {
        super(address);
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                try {
                    Desktop.getDesktop().browse(new URI(address));
                } catch (Exception x) {
                    System.err.println("Unable to open " + address + ": " + x);
                }
            }
        });
    }
}
