/*
 * Static helpers that build alert dialogs and one-line message windows. They try the Swing
 * implementation first and fall back to the AWT one if construction fails. Every convenience
 * method passes level 0 to createStandardDialog. showWindow creates a window through
 * createMessageWindow and defers only making it visible to the event dispatch thread.
 */
package unnamed;

import com.zerog.awt.ZGStandardDialog;
import com.zerog.ui.gui.iStandardDialog;
import com.zerog.util.IAResourceBundle;

import java.awt.Frame;
import java.awt.Image;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Use this class to create standard dialogs. A Swing dialog is
 * created when possible, a ZGStandardDialog otherwise.
 *
 */
public class DialogFactory implements DialogConstants {

    /**
     * The alert title is resolved from the resource bundle once, when the class loads.
     */
    private static final String alertTitle = IAResourceBundle.getValue("Installer.ZGStandardDialog.alert");


    /**
     * Convenience method for creating a dialog with an
     * "Alert." title.
     */
    public static iStandardDialog createAlert(String primaryMessage, String secondaryMessage) {

        // A new Frame is used as owner because no parent is given.
        return createStandardDialog(new Frame(), alertTitle,
                                    primaryMessage, secondaryMessage,
                                    0);

    }
    

    /**
     * Convenience method for creating a dialog with an
     * "Alert." title.
     */
    public static iStandardDialog createAlertInFrame(Frame parent, String primaryMessage, String secondaryMessage) {
        
        return createStandardDialog(parent, alertTitle, primaryMessage, secondaryMessage,
                                    0);

    }
    
    
    /**
     * Convenience method for creating a dialog with the given title
     * in a new Frame.
     */
    public static iStandardDialog createDialog(String title, String primaryMessage, String secondaryMessage) {
     
        return createStandardDialog(new Frame(), title, primaryMessage, secondaryMessage,
                                    0);
        
    }


    public static iStandardDialog createDialogInFrame(Frame parent,
                                                      String title,
                                                      String primaryMessage,
                                                      String secondaryMessage) {
        
        return createStandardDialog(parent, title, primaryMessage, secondaryMessage, 0);

    }


    /**
     * The fallback ZGStandardDialog gets the same frame, title, messages and level. Only the
     * generic Throwable branch prints a stack trace; an IllegalStateException falls back silently.
     */
    public static iStandardDialog createStandardDialog(Frame parentFrame, String title, String primaryMessage, String secondaryMessage, int level) {

        iStandardDialog standardDialog = null;
        try {
            StandardAlertDialog swingDialog = new StandardAlertDialog(parentFrame, title,
                                                    primaryMessage, secondaryMessage,
                                                    level);

            // The dialog is disposed on close instead of only being hidden.
            swingDialog.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            standardDialog = swingDialog;
            
        } catch (IllegalStateException e) {
            standardDialog = new ZGStandardDialog(parentFrame, title,
                                                  primaryMessage, secondaryMessage,
                                                  level);

        } catch (Throwable t) {
            // Any other failure also falls back to the AWT dialog.
            t.printStackTrace();

            standardDialog = new ZGStandardDialog(parentFrame, title,
                                                  primaryMessage, secondaryMessage,
                                                  level);
        }

        return standardDialog;

    }


    /**
     * Creates a simple one line text window.
     */
    public static MessageWindow createMessageWindow(Frame parentFrame,
                                                       String title,
                                                       String iconImageName,
                                                       String message) {

        // With a null name no image is loaded, and the window is built with a null icon.
        Image iconImage = null;
        if (iconImageName != null) {
            iconImage = ImageLoader.loadImage(iconImageName);
        }

        MessageWindow display;

        // The Swing window is tried only when JavaVersion.getLevel() is 2; any other level goes
        // straight to the AWT window.
        if (JavaVersion.getLevel() == 2) {

            try {
                display = new SwingMessageWindow(parentFrame, iconImage, title, message, 0);
            } catch (Throwable t) {
                // Fall back to the AWT window if the other one cannot be created.
                display = new AwtMessageWindow(parentFrame, iconImage, title, message, 0);
            }

        } else {

            display = new AwtMessageWindow(parentFrame, iconImage, title, message, 0);

        }

        return display;

    }



    /**
     * Uses a fixed installer icon path and shows the window through showWindow.
     */
    public static MessageWindow createInfoWindow(Frame parentFrame,
                                                    String title,
                                                    String message) {

        return showWindow(parentFrame, title, "com/zerog/ia/installer/images/iaIcon.png", message);

    }


    public static MessageWindow showWindow(Frame parentFrame,
                                              String title,
                                              String iconImageName,
                                              String message) {

        // The window is built on the calling thread. Only the setVisible call is posted to the
        // event queue.
        final MessageWindow display = DialogFactory.createMessageWindow(parentFrame, title,
                                                                       iconImageName, message);
        // Show the window on the event dispatch thread.
        try {
            Runnable r = new Runnable() {
                public void run() {
                    display.setVisible(true);
                }
            };
            // invokeLater returns at once, so the returned window may not be visible yet. If this
            // call throws, an error is printed and the window is returned without ever being
            // shown.
            SwingUtilities.invokeLater(r);
        } catch (Throwable t) {

            System.err.println("DialogFactory: exception attempting to use SwingUtilities: " + t);
            
        }
        
        return display;

    }

}
