package unnamed;

import com.zerog.util.IAResourceBundle;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;

/**
 *  A small dialog of the installer's start: an image across its top, the
 *  content a subclass builds below it, and the status line the subclass
 *  shows in its place once the user has answered (the installer goes on
 *  preparing while the dialog is still up).
 */
public class HeaderDialog extends Dialog {
    public AwtGridBagPanel mainPanel;
    public AwtGridBagPanel contentPanel;
    public Component statusComponent;

    private Image headerImage;
    private boolean centered;

    /**
     *  @param headerImage the image across the top, or null
     *  @param centered    whether the dialog shows in the middle of the screen
     *  @param modal       whether it blocks its owner while it shows
     *  @param owner       its frame, or null
     */
    public HeaderDialog(Image headerImage, boolean centered, boolean modal, Frame owner) {
        super(owner == null ? new Frame() : owner, IAResourceBundle.getValue("HeaderDialog.title"), modal);
        this.headerImage = headerImage;
        this.centered = centered;
        setResizable(false);
        buildComponents();
        add(mainPanel);
    }

    /**
     *  Builds the image, the (empty) content panel and the status line.
     */
    public void buildComponents() {
        mainPanel = new AwtGridBagPanel();
        contentPanel = new AwtGridBagPanel();
        if (headerImage != null) {
            ImagePanel header = new ImagePanel();
            header.setImage(headerImage);
            mainPanel.add(header, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 6, 0), GridBagConstraints.CENTER, 0d, 0d);
        }
        mainPanel.add(contentPanel, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 6, 6), GridBagConstraints.CENTER, 0d, 1d);
        statusComponent = new Label(IAResourceBundle.getValue("HeaderDialog.status"));
    }

    public void setVisible(boolean visible) {
        if (visible && centered) {
            WindowUtil.centerWindow(this);
        }
        super.setVisible(visible);
    }
}
