/*
 * Builds a modal AWT dialog with an icon, bold title, message and a row of details, cancel and
 * default buttons, of which only the default one shows until the setters turn the others on. A
 * press records the button in lastButton, tells the listeners added through addActionListener with
 * the matching command, then hides and disposes the dialog; closing the window records
 * NO_BUTTON_PRESSED and tells no listener. The dialog is modal, so a caller can show it and then
 * read getLastButtonPressed.
 */
package com.zerog.awt;

import com.zerog.ia.installer.util.MnemonicString;
import com.zerog.ui.gui.iStandardDialog;
import com.zerog.util.IAResourceBundle;

import java.awt.AWTEventMulticaster;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import unnamed.AwtGridBagPanel;
import unnamed.ImageLoader;
import unnamed.TextLabel;

/**
 * AWT standard dialog: icon, title, message and default, cancel and details
 * buttons; used where a Swing dialog cannot be made.
 */
public class ZGStandardDialog extends Dialog implements iStandardDialog, ActionListener {

    private Button okButton;
    private Button cancelButton;
    private Button detailsButton;
    private Image icon;
    /**
     * Stays NO_BUTTON_PRESSED until a button is pressed, and is set back to it when the window is
     * closed.
     */
    private int lastButton = NO_BUTTON_PRESSED;
    /**
     * Chain built by AWTEventMulticaster; null while no listener is registered.
     */
    private ActionListener actionListener = null;

    /**
     * Draws the current icon unscaled at its top-left corner; the preferred size is 32 by 32
     * whatever the image, so the layout does not depend on it.
     */
    private Canvas iconCanvas = new Canvas() {
        public void paint(Graphics g) {
            if (icon != null) {
                g.drawImage(icon, 0, 0, this);
            }
        }

        public Dimension getPreferredSize() {
            return new Dimension(32, 32);
        }
    };

    public ZGStandardDialog(Frame owner, String dialogTitle, String title, String message, int alertLevel) {
        super(owner, dialogTitle, true);
        okButton = new Button(IAResourceBundle.getValue("Installer.Customizer.ok"));
        cancelButton = new Button(IAResourceBundle.getValue("Installer.Customizer.cancel"));
        detailsButton = new Button(IAResourceBundle.getValue("Installer.StandardDialog.details") + "...");
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        detailsButton.addActionListener(this);
        cancelButton.setVisible(false);
        detailsButton.setVisible(false);
        setAlertLevel(alertLevel);

        TextLabel titleLabel = new TextLabel(title);
        titleLabel.setFont(new Font(titleLabel.getFont().getName(), Font.BOLD, titleLabel.getFont().getSize()));
        TextLabel messageLabel = new TextLabel(message);
        Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(detailsButton);
        buttons.add(cancelButton);
        buttons.add(okButton);

        AwtGridBagPanel panel = new AwtGridBagPanel();
        panel.add(iconCanvas, 0, 0, 1, 2, 0, new Insets(15, 15, 0, 0), 18, 0.0, 0.0);
        panel.add(titleLabel, 1, 0, 1, 1, 2, new Insets(15, 15, 0, 15), 18, 1.0, 0.0);
        panel.add(messageLabel, 1, 1, 1, 1, 1, new Insets(7, 15, 15, 15), 18, 1.0, 1.0);
        panel.add(buttons, 0, 2, 2, 1, 2, new Insets(0, 10, 10, 10), 14, 1.0, 0.0);
        add(panel);
        setSize(420, 200);
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Centred across and a third of the way down: on a 1920 by 1080 screen the dialog sits at
        // (750, 293).
        setLocation((screen.width - 420) / 2, (screen.height - 200) / 3);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                lastButton = NO_BUTTON_PRESSED;
                dispose();
            }
        });
    }

    public void setDetailsButtonVisible(boolean visible) {
        detailsButton.setVisible(visible);
    }

    public void setCancelButtonVisible(boolean visible) {
        cancelButton.setVisible(visible);
    }

    public void setAlertLevel(int level) {
        // Indexes 0 and 2 share the info image; level 1 loads Error.gif, level 3 Query.gif, and a
        // level outside 0 to 3 uses the image at index WARNING.
        String[] images = {"Info.gif", "Error.gif", "Info.gif", "Query.gif"};
        icon = ImageLoader.loadImage("com/zerog/util/images/" + images[level >= 0 && level < 4 ? level : WARNING]);
        iconCanvas.repaint();
    }

    public void setDefaultButtonLabel(String label) {
        okButton.setLabel(new MnemonicString(label).toString());
    }

    public void setCancelButtonLabel(String label) {
        cancelButton.setLabel(new MnemonicString(label).toString());
    }

    public void setDetailsButtonLabel(String label) {
        detailsButton.setLabel(new MnemonicString(label).toString());
    }

    public void setImage(Image image) {
        icon = image;
        iconCanvas.repaint();
    }

    public synchronized void addActionListener(ActionListener listener) {
        actionListener = AWTEventMulticaster.add(actionListener, listener);
    }

    /**
     * Removing a listener that was never added leaves the chain as it is.
     */
    public synchronized void removeActionListener(ActionListener listener) {
        actionListener = AWTEventMulticaster.remove(actionListener, listener);
    }

    public int getLastButtonPressed() {
        return lastButton;
    }

    public void actionPerformed(ActionEvent e) {
        String command;
        // Any other source counts as details, since detailsButton is the only other button this
        // dialog listens to.
        if (e.getSource() == okButton) {
            lastButton = DEFAULT_BUTTON;
            command = DEFAULT;
        } else if (e.getSource() == cancelButton) {
            lastButton = CANCEL_BUTTON;
            command = CANCEL;
        } else {
            lastButton = DETAILS_BUTTON;
            command = DETAILS;
        }
        // Listeners run before the dialog hides, with DEFAULT, CANCEL or DETAILS as the command.
        if (actionListener != null) {
            actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command));
        }
        // Hiding ends the modal wait of whoever showed the dialog, which can then read
        // getLastButtonPressed.
        setVisible(false);
        dispose();
    }
}
