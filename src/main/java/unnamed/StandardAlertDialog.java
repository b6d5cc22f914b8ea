/*
 * Shows an alert dialog with an alert icon, a bold title, a message, an optional check box, a
 * details button and a cancel/default button pair. These sit on a grid-bag panel that is rebuilt
 * whenever a label, icon or visibility setting changes. Construction runs through initialize,
 * which detects the platform, builds the components, lays them out, wires the listeners and
 * positions the dialog. A button press, or Enter released on a button, records which button acted,
 * tells registered action listeners, then hides and disposes the dialog; Escape tells the key
 * listeners and closes it the same way. While shown, a modal dialog takes the key listeners off
 * the frame that AAMgr reports and puts them back when hidden.
 */
package unnamed;

import com.zerog.ia.designer.gui.DesignerColorPalette;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.BidiUtilFactory;
import com.zerog.ia.installer.util.MnemonicString;
import com.zerog.ui.gui.iStandardDialog;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.Beans;
import java.lang.reflect.Method;
import java.util.EventListener;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Standard alert dialog with an icon, a title, a message, an optional check box
 * and default, cancel and details buttons.
 */
public class StandardAlertDialog extends JDialog implements ActionListener, KeyListener, iStandardDialog, QuitApprovalListener {

    /**
     * Title text wrapped at 330 pixels and given the bold theme font in buildUi.
     */
    private MultiLineLabel titleLabel;
    /**
     * Typed as Component because buildUi makes it either a MultiLineLabel or a TextLabel,
     * depending on text orientation and the Redhat check.
     */
    private Component messageLabel;
    private String title = "";
    private String message = "";
    private Icon icon;
    /**
     * Mirrors isModal(); kept in step by setModal and read by raiseIfVisible and the key-listener
     * detach and reattach steps.
     */
    private boolean modal = true;
    /**
     * The Frame or Dialog passed to the constructor; it is checked for QuitApprovalSource and cast
     * to Window by positionDialog.
     */
    private Object owner = null;
    private JButton okButton;
    private JButton cancelButton;
    private JButton detailsButton;
    private JPanel checkBoxPanel;
    private static String defaultTitle;
    private static String okLabel;
    private static String cancelLabel;
    private static String detailsLabel;
    /**
     * Replaced by a new panel on every refreshLayout, so callers of getButtonPanel get the panel
     * from the latest layout.
     */
    private JPanel buttonPanel = new JPanel();
    private BidiUtil bidiUtil;
    /**
     * Key listeners taken off the frame while the dialog is shown; null when nothing is waiting to
     * be restored.
     */
    private EventListener[] keyListeners;


    static {
        // Each label falls back to English text when the bundle returns null, or when the bundle
        // class cannot be loaded at all. Only the bundle's details label gets "..." appended,
        // because the fallback already ends with it.
        try {
            defaultTitle = IAResourceBundle.getValue("Installer.ZGStandardDialog.alert") != null ? IAResourceBundle.getValue("Installer.ZGStandardDialog.alert") : "Alert";
            okLabel = IAResourceBundle.getValue("Installer.Customizer.ok") != null ? IAResourceBundle.getValue("Installer.Customizer.ok") : "Ok";
            cancelLabel = IAResourceBundle.getValue("Installer.Customizer.cancel") != null ? IAResourceBundle.getValue("Installer.Customizer.cancel") : "Cancel";
            detailsLabel = IAResourceBundle.getValue("Installer.StandardDialog.details") != null ? IAResourceBundle.getValue("Installer.StandardDialog.details") + "..." : "Details...";
        } catch (NoClassDefFoundError ncdfe) {
            defaultTitle = "Alert";
            okLabel = "Ok";
            cancelLabel = "Cancel";
            detailsLabel = "Details...";
        }
    }

    /**
     * These flags, not the components, decide visibility, because refreshLayout re-applies them to
     * the check box and buttons on every rebuild.
     */
    private boolean cancelVisible = false;
    private boolean detailsVisible = false;
    /**
     * Chain of listeners built with AWTEventMulticaster; null while none are registered.
     */
    private ActionListener actionListener = null;
    private KeyListener keyListener = null;
    private JCheckBox checkBox;
    private boolean checkBoxVisible = false;
    // 0 = no button, 1 = default, 2 = cancel, 3 = details
    private int lastButton = 0;
    private boolean resizable = true;
    /**
     * When true, deactivating a visible dialog starts a thread that raises it again.
     */
    private boolean bringToFront = true;

    // 0 = Windows, 1 = classic Mac OS, 2 = Mac OS X, 3 = other
    private int platform;

    /**
     * Constructors without an owner create a new Frame as owner; all shorter forms use the default
     * dialog title and alert level 0 (warning), and end in one of the two full constructors.
     */
    public StandardAlertDialog(String title, String message) {
        this(new Frame(), defaultTitle, title, message, 0);
    }

    public StandardAlertDialog(Frame theOwner, String title, String message) {
        this(theOwner, defaultTitle, title, message, 0);
    }

    public StandardAlertDialog(String dialogTitle, String title, String message) {
        this(new Frame(), dialogTitle, title, message, 0);
    }

    public StandardAlertDialog(Frame theOwner, String dialogTitle, String title, String message) {
        this(theOwner, dialogTitle, title, message, 0);
    }

    public StandardAlertDialog(Frame theOwner, String dialogTitle, String title, String message, int alertLevel) {
        this(theOwner, dialogTitle, title, message, alertLevel, true);
    }

    /**
     * Both full constructors hand off to initialize right after JDialog has stored the owner,
     * title and modality.
     */
    public StandardAlertDialog(Frame theOwner, String dialogTitle, String title, String message, int alertLevel, boolean modal) {
        super(theOwner, dialogTitle, modal);
        initialize(theOwner, title, message, alertLevel);
    }

    public StandardAlertDialog(Dialog theOwner, String dialogTitle, String title, String message, int alertLevel, boolean modal) {
        super(theOwner, dialogTitle, modal);
        initialize(theOwner, title, message, alertLevel);
    }

    /**
     * The order of steps matters. buildUi must create the buttons and labels before refreshLayout
     * places them and addListeners wires them, and positionDialog needs the packed size that
     * refreshLayout produces.
     */
    private void initialize(Object theOwner, String title, String message, int alertLevel) {
        owner = theOwner;
        this.modal = isModal();
        this.title = title;
        this.message = message;

        // PLATFORM
        String osName = System.getProperty("os.name").toLowerCase();
        if ((osName.indexOf("mac") != -1) && (osName.indexOf("mac os x") == -1)) {  // classic Mac OS
            platform = 1;
        } else if (osName.indexOf("mac") != -1) {
            platform = 2;
        } else if (osName.indexOf("win") != -1) {
            platform = 0;
        } else {
            platform = 3;
        }

        bidiUtil = BidiUtilFactory.getInstance();

        buildUi(alertLevel);
        refreshLayout();
        addListeners();
        positionDialog();

        // The window's close box does nothing; the dialog closes only through a button, Enter on a
        // button or Escape.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setResizable(false);
    }

    /**
     * Overridden so the modal field keeps tracking the real modality after construction.
     */
    @Override
    public void setModal(boolean modal) {
        this.modal = modal;
        super.setModal(modal);
    }

    /**
     * Approves a quit only while the dialog is non-modal, so an open modal alert vetoes quitting.
     */
    @Override
    public boolean quitApprovalRequested() {
        return !isModal();
    }

    /**
     * Showing registers for quit approval and takes the frame's key listeners away; hiding undoes
     * both before the dialog is actually hidden.
     */
    @Override
    public void setVisible(boolean b) {
        if (b) {
            addQuitListener();
            detachKeyListeners();
        } else {
            removeQuitListener();
            reattachKeyListeners();
        }
        super.setVisible(b);
    }

    /**
     * Registers the dialog with DialogQueue before showing it; hide closes it in the queue only
     * after it is hidden.
     */
    @Override
    public void show() {
        DialogQueue.getInstance().show(this);
        addQuitListener();
        super.show();
    }

    @Override
    public void hide() {
        super.hide();
        removeQuitListener();
        DialogQueue.getInstance().close(this);
    }

    private void removeQuitListener() {
        if (owner instanceof QuitApprovalSource) {
            ((QuitApprovalSource) owner).removeZGQuitApprovalListener(this);
        }
    }

    private void addQuitListener() {
        if (owner instanceof QuitApprovalSource) {
            ((QuitApprovalSource) owner).addZGQuitApprovalListener(this);
        }
    }

    public JPanel getCheckBoxPanel() {
        return checkBoxPanel;
    }

    /**
     * Sets whether the dialog raises itself to the front when it is
     * deactivated while visible.
     * <p>
     * <b>Default value:</b> true.
     *
     * @param bringToFront boolean
     */
    public void setBringToFront(boolean bringToFront) {
        // Read by the windowDeactivated handler, which exists only on non-Mac platforms.
        this.bringToFront = bringToFront;
    }

    /**
     * Determines whether to show the Details Button (the default is
     * <b>false</b>).
     */
    @Override
    public void setDetailsButtonVisible(boolean detailsVisible) {
        // Stores the flag so later layouts keep it; unlike the check box setter, this does not
        // rebuild the layout.
        detailsButton.setVisible(detailsVisible);
        this.detailsVisible = detailsVisible;
    }

    public void setCheckBoxVisible(boolean checkBoxVisible) {
        checkBox.setVisible(checkBoxVisible);
        this.checkBoxVisible = checkBoxVisible;
        // Rebuilds the layout so the pack size takes the check box row into account.
        refreshLayout();
    }

    /**
     * Determines whether to show the Cancel Button (the default is
     * <b>false</b>).
     */
    @Override
    public void setCancelButtonVisible(boolean cancelVisible) {
        cancelButton.setVisible(cancelVisible);
        this.cancelVisible = cancelVisible;
    }

    /**
     * Sets the default button's label and mnemonic (the default label is "Ok").
     *
     * @param label java.lang.String
     */
    @Override
    public void setDefaultButtonLabel(String label) {
        // MnemonicString supplies both the display text and the mnemonic character. The accessible
        // name joins title, message and the raw label passed in.
        MnemonicString m = new MnemonicString(label);
        okButton.setText(m.toString());
        okButton.setMnemonic(m.getMnemonicChar());
        okButton.getAccessibleContext().setAccessibleName(title + " " + message + " " + label);
        refreshLayout();
    }

    public void setDefaultButtonEnabled(boolean enabled) {
        okButton.setEnabled(enabled);
    }

    /**
     * Sets the cancel button's label and mnemonic (the default label is "Cancel").
     *
     * @param label java.lang.String
     */
    @Override
    public void setCancelButtonLabel(String label) {
        MnemonicString m = new MnemonicString(label);
        cancelButton.setText(m.toString());
        cancelButton.setMnemonic(m.getMnemonicChar());
        refreshLayout();
    }

    @Override
    public void setDetailsButtonLabel(String label) {
        MnemonicString m = new MnemonicString(label);
        detailsButton.setText(m.toString());
        detailsButton.setMnemonic(m.getMnemonicChar());
        refreshLayout();
    }

    public void setCheckBoxLabel(String label) {
        // Changes only the text; the layout is not rebuilt, so the packed size stays as it was.
        checkBox.setLabel(label);
    }

    @Override
    public void setAlertLevel(int level) {
        applyAlertLevel(level, true);
    }

    /**
     * Levels are 0 warning, 1 error, 2 information and 3 question. Any other value prints a
     * message and falls through to case 0; for example level 7 gets the warning icon. Levels 2 and
     * 3 skip the look-and-feel icon on Mac OS X and use the bundled image instead.
     */
    private void applyAlertLevel(int level, boolean refresh) {
        switch (level) {
            default:
                System.err.println("JZGStandardDialog: Unregocnized Alert Level, using WARNING.");
            case 0:
                setAlertIcon(
                        "OptionPane.warningIcon",
                        "com/zerog/util/images/Info.gif",
                        true,
                        refresh);
                break;
            case 1:
                setAlertIcon("OptionPane.errorIcon",
                        "com/zerog/util/images/Error.gif",
                        true,
                        refresh);
                break;
            case 2:
                setAlertIcon("OptionPane.informationIcon",
                        "com/zerog/util/images/Info.gif",
                        !ZGUtil.MACOSX,
                        refresh);
                break;
            case 3:
                setAlertIcon("OptionPane.questionIcon",
                        "com/zerog/util/images/Query.gif",
                        !ZGUtil.MACOSX,
                        refresh);
                break;
        }
    }

    /**
     * Tries the look-and-feel icon first when allowed, and loads the bundled image from the system
     * class path only when that gives null. Toolkit.getImage loads the image lazily, so the icon
     * may still be loading when it is first painted.
     */
    private void setAlertIcon(String xplatUiIcon, String individualIcon, boolean lookupUiIcon, boolean refresh) {
        Icon icon = null;
        if (lookupUiIcon) {
            icon = lookupUiIcon(xplatUiIcon);
        }
        if (icon == null) {
            icon = new ImageIcon();
            ClassLoader cl = getClass().getClassLoader();
            ((ImageIcon) icon).setImage(
                    Toolkit.getDefaultToolkit().getImage(
                            cl.getSystemResource(individualIcon)
                    )
            );
        }
        this.icon = icon;
        // buildUi passes false because the buttons and check box panel that refreshLayout uses do
        // not exist yet at that point.
        if (refresh) {
            refreshLayout();
        }
    }

    private Icon lookupUiIcon(String uiIconName) {
        Icon icon = null;
        // Any failure is printed and turned into null so setAlertIcon falls back to the bundled
        // image.
        try {
            icon = UIManager.getDefaults().getIcon(uiIconName);
        } catch (java.lang.Exception e) {
            icon = null;
            e.printStackTrace();
        }
        return icon;
    }

    @Override
    public void setImage(Image image) {
        // Replaces whatever alert-level icon was set, then rebuilds so the new image shows.
        this.icon = new ImageIcon();
        ((ImageIcon) icon).setImage(image);
        refreshLayout();
    }

    /*
     * UI
     */

    private void buildUi(int alertLevel) {
        // Creates the components but adds none of them; placing them is left to refreshLayout.
        setBackground(ThemeColors.getPanelBackground());

        titleLabel = new MultiLineLabel(
                bidiUtil.applyTextOrientation(title),
                bidiUtil.resolveJustification(Label.LEFT),
                ThemeColors.getTextColor());
        titleLabel.setTextWidth(330);

        // Left-to-right text uses a wrapped MultiLineLabel. Right-to-left text uses a
        // MultiLineLabel with right-to-left orientation on Redhat, and otherwise a TextLabel whose
        // text and justification are converted by bidiUtil.
        if (bidiUtil.getPreferredOrientation().isLeftToRight()) {
            messageLabel = new MultiLineLabel(message, ThemeColors.getTextColor());
            ((MultiLineLabel) messageLabel).setTextWidth(330);
            if (ZGUtil.isRedhat()) {
                messageLabel.applyComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
                messageLabel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
            }
        } else {
            if (ZGUtil.isRedhat()) {
                messageLabel = new MultiLineLabel(message, ThemeColors.getTextColor());
                ((MultiLineLabel) messageLabel).setTextWidth(330);
                messageLabel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                messageLabel.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

            } else {
                messageLabel = new TextLabel(
                        bidiUtil.applyTextOrientation(message),
                        bidiUtil.resolveJustification(Label.LEFT));
            }
        }
        // Sets the icon without a relayout, since the buttons are still null here.
        applyAlertLevel(alertLevel, false);


        // BUTTONS
        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            // darktheme buttons
            okButton = new DesignerButton(bidiUtil.applyTextOrientation(okLabel));
            cancelButton = new DesignerButton(bidiUtil.applyTextOrientation(cancelLabel));
            detailsButton = new DesignerButton(bidiUtil.applyTextOrientation(detailsLabel));
        } else {
            okButton = new JButton(bidiUtil.applyTextOrientation(okLabel));
            cancelButton = new JButton(bidiUtil.applyTextOrientation(cancelLabel));
            detailsButton = new JButton(bidiUtil.applyTextOrientation(detailsLabel));
            okButton.setOpaque(false);
            cancelButton.setOpaque(false);
            detailsButton.setOpaque(false);
        }
        // Mnemonics come from the resource labels, while the text shown is the label after bidi
        // orientation.
        okButton.setMnemonic(new MnemonicString(okLabel).getMnemonicChar());
        cancelButton.setMnemonic(new MnemonicString(cancelLabel).getMnemonicChar());
        detailsButton.setMnemonic(new MnemonicString(detailsLabel).getMnemonicChar());
        okButton.getAccessibleContext().setAccessibleName(title + " " + message + " " + okLabel);
        // On Mac OS X, whichever button gains focus becomes the root pane's default button, so
        // Enter triggers the focused button. Failures, such as a button not yet in a root pane,
        // are printed.
        if (platform == 2) {
            okButton.setFocusPainted(false);
            cancelButton.setFocusPainted(false);
            detailsButton.setFocusPainted(false);

            okButton.addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent evt) {
                    try {
                        okButton.getRootPane().setDefaultButton(okButton);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            cancelButton.addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent evt) {
                    try {
                        cancelButton.getRootPane().setDefaultButton(cancelButton);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            detailsButton.addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent evt) {
                    try {
                        detailsButton.getRootPane().setDefaultButton(detailsButton);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // Left empty here; refreshLayout gives it a BorderLayout and adds the check box on each
        // rebuild.
        checkBoxPanel = new JPanel();
        checkBoxPanel.setOpaque(false);

        checkBox = new JCheckBox();
        checkBox.setOpaque(false);
        checkBox.setFont(InstallerTheme.getDefaultFont());

        titleLabel.setFont(InstallerTheme.boldFont);
        messageLabel.setFont(InstallerTheme.getDefaultFont());
    }

    /*
     * UI CLEANUP
     */

    private void refreshLayout() {
        // Rebuilds the whole content pane, so it can be called any number of times. Column 0 holds
        // the icon across three rows. Rows 0 to 3 of column 1 onward hold the title, message,
        // check box and the details and button row; a gridwidth or gridheight of 0 is
        // GridBagConstraints.REMAINDER.
        final int GAP = 15;

        // Remove all components and clears all constraints
        getContentPane().removeAll();

        GridBagPanel gridbag = new GridBagPanel();

        JLabel label = null;
        // The icon is scaled for high-DPI screens except at design time.
        label = new JLabel(ZGUtil.hasHighDPISettings() && !Beans.isDesignTime() ? ZGUtil.scaleIcon(icon) : icon);
        label.setOpaque(false);
        gridbag.addWithConstraints(label, 0, 0, 1, 3, GridBagConstraints.NONE, new Insets(GAP, GAP, 0, 0), GridBagConstraints.NORTHWEST, 0.0, 1.0);
        gridbag.addWithConstraints(titleLabel, 1, 0, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(GAP, GAP, 0, GAP), GridBagConstraints.NORTHWEST, 1.0, 0.0);
        gridbag.addWithConstraints(messageLabel, 1, 1, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(7, GAP, GAP, GAP), GridBagConstraints.NORTHWEST, 1.0, 1.0);
        checkBoxPanel.setLayout(new BorderLayout());
        checkBoxPanel.add(checkBox);
        bidiUtil.applyComponentOrientation(checkBoxPanel);
        // For right-to-left text the check box and details button move to column 2 and anchor to
        // the east; the button panel moves to column 1.
        if (bidiUtil.getPreferredOrientation().isLeftToRight()) {
            gridbag.addWithConstraints(checkBoxPanel, 1, 2, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, GAP, GAP, GAP), GridBagConstraints.WEST, 1.0, 0.0);
        } else {
            gridbag.addWithConstraints(checkBoxPanel, 2, 2, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, GAP, GAP, GAP), GridBagConstraints.EAST, 1.0, 0.0);
        }
        // Visibility is re-applied from the flags because the components may have been changed
        // directly since the last rebuild.
        checkBox.setVisible(checkBoxVisible);
        if (bidiUtil.getPreferredOrientation().isLeftToRight()) {
            gridbag.addWithConstraints(detailsButton, 1, 3, 1, 0, GridBagConstraints.NONE, new Insets(0, GAP, GAP, 0), GridBagConstraints.SOUTHWEST, 1.0, 0.0);
        } else {
            gridbag.addWithConstraints(detailsButton, 2, 3, 1, 0, GridBagConstraints.NONE, new Insets(0, GAP, GAP, 0), GridBagConstraints.SOUTHEAST, 1.0, 0.0);
        }
        detailsButton.setVisible(detailsVisible);

        // BUTTONS
        buttonPanel = new JPanel();
        buttonPanel.setOpaque(false);
        GridLayout bLayout = new GridLayout(1, 2);
        bLayout.setHgap(10);
        buttonPanel.setLayout(bLayout);


        // cancel button goes first
        buttonPanel.add(cancelButton);
        cancelButton.setVisible(cancelVisible);

        buttonPanel.add(okButton);
        bidiUtil.applyComponentOrientation(buttonPanel);
        if (bidiUtil.getPreferredOrientation().isLeftToRight()) {
            gridbag.addWithConstraints(buttonPanel, 2, 3, 2, 0, GridBagConstraints.NONE, new Insets(0, 10, GAP, GAP), GridBagConstraints.SOUTHEAST, 0.0, 0.0);
        } else {
            gridbag.addWithConstraints(buttonPanel, 1, 3, 2, 0, GridBagConstraints.NONE, new Insets(0, 10, GAP, GAP), GridBagConstraints.SOUTHWEST, 0.0, 0.0);
        }


        // Orientation is applied to the whole grid before pack, so the packed size matches the
        // final arrangement.
        bidiUtil.applyComponentOrientation(gridbag);
        getContentPane().add(gridbag);
        pack();

        // On Mac platforms the OK button is the root pane's default button
        if (platform == 1 || platform == 2) {
            // Enter on a Mac activates OK wherever focus is; other platforms handle Enter in
            // keyReleased instead.
            getRootPane().setDefaultButton(okButton);
        }

        // Scale the dialog for high DPI settings
        setSize(ZGUtil.getDPIScaleSize(getSize().width), getSize().height);
        if (ZGUtil.isHighDPIWithJava9AndAbove()) {
            okButton.setFont(new Font(this.getFont().getFontName(), Font.PLAIN, InstallerTheme.scaledFontSize));
            cancelButton.setFont(new Font(this.getFont().getFontName(), Font.PLAIN, InstallerTheme.scaledFontSize));
            detailsButton.setFont(new Font(this.getFont().getFontName(), Font.PLAIN, InstallerTheme.scaledFontSize));
            setSize(getSize().width, getSize().height + 10);
        }

        // Repaint once all components are relocated
        repaint();
    }

    /*
     * ADD LISTENERS
     */

    private void addListeners() {
        // The dialog itself handles all three buttons' actions on every platform.
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        detailsButton.addActionListener(this);

        // The remaining listeners are not used on Mac platforms
        if (platform == 1 || platform == 2) {
            return;
        }

        // On non-Mac platforms, opening raises the dialog from a new thread and gives OK the
        // focus. Deactivation raises it again when bringToFront is set; raiseIfVisible acts only
        // on a modal, visible dialog.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                try {
                    new Thread() {
                        @Override
                        public void run() {
                            raiseIfVisible();
                        }
                    }.start();
                } catch (Exception exc) {
                }
                okButton.requestFocus();
            }

            @Override
            public void windowClosing(WindowEvent e) {
            }

            @Override
            public void windowDeactivated(WindowEvent e) {
                if (isVisible() && bringToFront) {
                    new Thread() {
                        @Override
                        public void run() {
                            raiseIfVisible();
                        }
                    }.start();
                }
            }
        });

        // The flag belongs to this one listener instance, so focus is pushed to OK only the first
        // time the dialog gains focus.
        addFocusListener(new FocusAdapter() {
            public boolean focusRequested = false;

            @Override
            public void focusGained(FocusEvent evt) {
                if (!focusRequested) {
                    focusRequested = true;
                    okButton.requestFocus();
                }
            }
        });

        // Key events on the buttons arrive in keyReleased, where Enter and Escape are handled;
        // this happens only on non-Mac platforms.
        okButton.addKeyListener(this);
        cancelButton.addKeyListener(this);
        detailsButton.addKeyListener(this);

    }

    /**
     * Example: on a 1920x1080 screen, a 400x200 dialog goes to x = 760, y = 293.
     */
    private void centerOnScreen() {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dialogSize = this.getSize();
        int x = (screenSize.width - dialogSize.width) / 2;
        // y is placed a little above the true center
        int y = (screenSize.height - dialogSize.height) / 3;

        this.setLocation(x, y);
    }

    /**
     * Public, so it can be called again after the size changes. If the install frame is not
     * active, the dialog goes to the exact screen centre. If the owner is hidden, missing or has a
     * negative coordinate, centerOnScreen is used.
     */
    public void positionDialog() {
        Window owner = (Window) this.owner;
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        int locationX = 0, locationY = 0;

        // if the install frame is not active, center on screen

        if (!AAMgr.getInstance().isInstallFrameActive()) {
            locationX = (screenSize.width - this.getWidth()) / 2;
            locationY = (screenSize.height - this.getHeight()) / 2;
            setLocation(locationX, locationY);
            return;
        }

        // Make sure owner is visible and on screen
        if (owner == null || !owner.isVisible()
                || owner.getLocation().x < 0 || owner.getLocation().y < 0) {
            centerOnScreen();
            return;
        }
        final int BUFFER = 10;

        // Example: owner at (100,100) sized 800x600, dialog 400x200, screen 1920x1080 gives x =
        // min(300, 1510) = 300 and y = min(233, 870) = 233. The min only stops the right and
        // bottom edges from passing the screen border.
        Point ownerLocation = owner.getLocationOnScreen();
        Dimension ownerSize = owner.getSize();
        Dimension dialogSize = this.getSize();

        // center the dialog on the owner (y a little above center),
        // keeping it at least BUFFER away from the screen edge
        locationX = Math.min(ownerLocation.x + (ownerSize.width - dialogSize.width) / 2,
                screenSize.width - dialogSize.width - BUFFER);
        locationY = Math.min(ownerLocation.y + (ownerSize.height - dialogSize.height) / 3,
                screenSize.height - dialogSize.height - BUFFER);

        setLocation(locationX, locationY);
    }

    /**
     * These overrides keep listeners in fields instead of registering them with AWT. Action
     * listeners hear button results, and key listeners hear only the Escape release passed on by
     * keyReleased.
     */
    @Override
    public synchronized void addActionListener(ActionListener listener) {
        actionListener = AWTEventMulticaster.add(actionListener, listener);
    }

    @Override
    public synchronized void addKeyListener(KeyListener listener) {
        keyListener = AWTEventMulticaster.add(keyListener, listener);
    }

    @Override
    public synchronized void removeActionListener(ActionListener listener) {
        actionListener = AWTEventMulticaster.remove(actionListener, listener);
    }

    @Override
    public synchronized void removeKeyListener(KeyListener listener) {
        keyListener = AWTEventMulticaster.remove(keyListener, listener);
    }

    /**
     * 0 until a button acts; Escape does not change it.
     */
    @Override
    public int getLastButtonPressed() {
        return lastButton;
    }

    public boolean isCheckBoxSelected() {
        return checkBox.isSelected();
    }

    public void setCheckBoxSelected(boolean selected) {
        checkBox.setSelected(selected);
    }

    /*
     * ACTION LISTENER
     */

    @Override
    public void actionPerformed(ActionEvent e) {
        // The button is matched by identity and mapped to a code and command. For example the
        // cancel button gives 2 and "CANCEL". The event sent on has the dialog, not the button, as
        // its source.
        Object source = e.getSource();
        int id = java.awt.event.ActionEvent.ACTION_PERFORMED;
        String command = "NO_BUTTON";
        if (source == okButton) {
            lastButton = 1;
            command = "DEFAULT";
        } else if (source == cancelButton) {
            lastButton = 2;
            command = "CANCEL";
        } else if (source == detailsButton) {
            lastButton = 3;
            command = "DETAILS";
        } else {
            lastButton = 0;
            command = "NO_BUTTON";
        }

        // Listeners run before the dialog is hidden and disposed, so each dialog reports exactly
        // one action.
        if (actionListener != null) {
            actionListener.actionPerformed(new ActionEvent(this, id, command));
        }
        this.setVisible(false);
        this.dispose();
    }

    /*
     * KEY LISTENER
     */
    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyPressed(KeyEvent e) {
    }

    @Override
    public void keyReleased(KeyEvent ke) {
        // Enter on an enabled, visible button goes through actionPerformed with that button as
        // source, so it maps like a click. Escape tells key listeners and closes without notifying
        // action listeners.
        Component c = (Component) ke.getSource();
        if (ke.getKeyCode() == KeyEvent.VK_ENTER && c instanceof AbstractButton) {
            if (c.isEnabled() && c.isVisible()) {
                actionPerformed(
                        new ActionEvent(
                                c,
                                java.awt.event.ActionEvent.ACTION_PERFORMED,
                                ((AbstractButton) c).getActionCommand()));
            }
        } else if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
            // notify the key listener, then close the dialog
            if (keyListener != null) {
                keyListener.keyReleased(ke);
            }
            this.setVisible(false);
            this.dispose();
        }
    }

    private void raiseIfVisible() {
        // Runs on a new thread from the window handlers; a non-modal dialog is never raised.
        if (modal && isVisible()) {
            toFront();
        }
    }

    private void detachKeyListeners() {
        // The frame lookup runs before the design-time check. Listeners are removed only for a
        // modal dialog whose frame was found, and the array is kept for reattachKeyListeners.
        Object aaf = findAaFrame();
        if (Beans.isDesignTime()) return;
        if (modal && aaf != null) {
            keyListeners = ((Component) aaf).getListeners(KeyListener.class);
            if (keyListeners != null) {
                for (int i = 0; i < keyListeners.length; i++) {
                    ((Component) aaf).removeKeyListener((KeyListener) keyListeners[i]);
                }
            }
        }
    }

    private void reattachKeyListeners() {
        Object aaf = findAaFrame();
        if (Beans.isDesignTime()) return;
        // The snapshot is cleared after reattaching, so a second hide cannot add the same
        // listeners twice.
        if (modal && aaf != null && keyListeners != null) {
            for (int i = 0; i < keyListeners.length; i++) {
                ((Component) aaf).addKeyListener((KeyListener) keyListeners[i]);
            }
            keyListeners = null;
        }
    }

    /*
     * Looks up the current AAFrame reflectively; returns null if it
     * cannot be found.
     */

    private Object findAaFrame() {
        // AAMgr is reached through reflection, and any exception during lookup or invocation
        // leaves the result null.
        Object aaFrame = null;
        try {
            Class aaMgrClass = Class.forName("com.zerog.ia.installer.AAMgr");
            Method getInstanceMethod = aaMgrClass.getMethod("getInstance", null);
            Object aaMgr = getInstanceMethod.invoke(null, null);
            Method getAAFrameMethod = aaMgrClass.getMethod("getAAFrame", null);
            aaFrame = getAAFrameMethod.invoke(aaMgr, null);
        } catch (Exception e) {

        }
        return aaFrame;
    }

    public Component getMessageComponent() {
        return messageLabel;
    }

    public MultiLineLabel getTitleLabel() {
        return titleLabel;
    }

    public JPanel getButtonPanel() {
        return buttonPanel;
    }

    /*
     * GridbagPanel
     */

    private class GridBagPanel extends JPanel {
        /**
         * One constraints object is reused for every component; this works because
         * GridBagLayout.setConstraints stores a copy of it.
         */
        private GridBagLayout layout;
        public GridBagConstraints constraints = new GridBagConstraints();

        public GridBagPanel() {
            this.layout = new GridBagLayout();
            this.setOpaque(false);
            setLayout(this.layout);
        }

        public void addWithConstraints(Component base,
                                       int gridx, int gridy, int gridwidth, int gridheight, int fill,
                                       Insets insets, int aXis, double weightX, double weightY) {
            constraints.gridx = gridx;
            constraints.gridy = gridy;
            constraints.gridwidth = gridwidth;
            constraints.gridheight = gridheight;
            constraints.fill = fill;
            constraints.insets = insets;
            // The aXis argument is the anchor, such as NORTHWEST or SOUTHEAST.
            constraints.anchor = aXis;
            constraints.weightx = weightX;
            constraints.weighty = weightY;
            layout.setConstraints(base, constraints);
            add(base);
        }
    }

}
