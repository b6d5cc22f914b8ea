/*
 * Shows a progress dialog for a long-running build: a status line and a main progress bar,
 * optionally a second label and bar for sub-steps, a collapsible details text area, and a button
 * whose label can read Cancel or OK. The constructor works out a starting size from the option
 * flags and builds the whole layout once through layoutComponents. Callers then drive it with
 * setStatusLabel, addText and the step methods, which turn done/total counters into whole
 * percentages on the bars. The Cancel button only acts after setThreadToQuit has supplied the
 * thread to stop, because that call is also what registers the button's listener.
 */
package com.zerog.ia.designer.gui;

import com.zerog.ia.installer.util.MnemonicString;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultCaret;

import unnamed.ProgressBarAccess;
import unnamed.ProgressBarFactory;
import unnamed.StoppableThread;
import unnamed.ThemeColors;
import unnamed.DesignerFonts;
import unnamed.ImageLoader;
import unnamed.GridBagPanel;
import unnamed.DesignerDialog;
import unnamed.InstallerButton;
import unnamed.FillerPanel;
import unnamed.ScrollingTextArea;

public class DialogBuildStatus extends DesignerDialog implements ActionListener, Runnable
{
    /**
     * Both labels start as a run of spaces, so they already have a visible width when the layout
     * is first computed.
     */
    private JLabel statusLabel = new JLabel("                                   ");
    private JLabel minorStatusLabel = new JLabel("                                   ");
    private InstallerButton cancelButton;
    private Component majorProgressBar;
    private Component minorProgressBar;
    private GridBagPanel contentPanel;
    private static final GridBagConstraints emptyConstraints = null;
    private final int inset = 5;
    private Frame owner;
    private JLabel imageLabel;
    private Image backgroundImage;
    private boolean showCancel;
    private boolean showDetails;
    private boolean showMinorProgress;
    private StoppableThread threadToQuit;
    /**
     * Total step counts for the two bars. A total of 0 or less makes nextStep or nextMinorStep do
     * nothing; the -1 default is always overwritten by the constructor.
     */
    private int majorTotal = -1;
    private int minorTotal = 0;
    private int majorDone = 0;
    private int minorDone = 0;
    /**
     * Starting size values that the constructor replaces. showDetails and hideDetails then keep
     * them in step with the window, adding or removing 150 pixels of height.
     */
    private int dialogHeight = 125;
    private int dialogWidth = 460;
    private JButton disclosureButton;
    private ImageIcon disclosedIcon = new ImageIcon(ImageLoader.loadImage("com/zerog/ia/designer/images/disclosed.png"));
    private ImageIcon undisclosedIcon = new ImageIcon(ImageLoader.loadImage("com/zerog/ia/designer/images/undisclosed.png"));
    /**
     * Records whether the details area is open, so that each showDetails (+150) is later matched
     * by exactly one hideDetails (-150).
     */
    private boolean detailsShown = false;
    private ScrollingTextArea detailsArea;
    private FillerPanel spacer;
    /**
     * Next free row in contentPanel while layoutComponents adds rows; each add is followed by an
     * increment, so optional rows stack in the order they are added.
     */
    public int gridRow = 0;
    
    /**
     * Shorthand constructor: Cancel button shown, no details area, both totals 0, no minor bar.
     */
    public DialogBuildStatus(final Frame frame, final String s, final boolean b) {
        this(frame, s, b, true, false, 0, 0, false);
    }
    
    public DialogBuildStatus(final Frame frame, final String s, final boolean b, final boolean b2) {
        this(frame, s, b, true, b2, 0, 0, false);
    }
    
    public DialogBuildStatus(final Frame frame, final String s, final boolean b, final boolean b2, final int n) {
        this(frame, s, b, true, b2, n, 0, false);
    }
    
    /**
     * Starting size by flags: no cancel and no details gives 250x105; details without cancel gives
     * 125 high at the default 460 wide; cancel without details gives 250x125; both give 460x145.
     * The minor bar adds 30, so cancel only with a minor bar gives 250x155.
     */
    public DialogBuildStatus(final Frame frame, final String s, final boolean b, final boolean showCancel, final boolean showDetails, final int majorTotal, final int minorTotal, final boolean showMinorProgress) {
        super(frame, s, b);
        // Cursor type 3 is WAIT_CURSOR; removeProgressBar puts back the default cursor.
        this.setCursor(new Cursor(3));
        if (!showCancel) {
            if (!showDetails) {
                this.dialogHeight = 105;
                this.dialogWidth = 250;
            }
            else {
                this.dialogHeight = 125;
            }
        }
        else if (!showDetails) {
            this.dialogHeight = 125;
            this.dialogWidth = 250;
        }
        else {
            this.dialogHeight = 145;
        }
        if (showMinorProgress) {
            this.dialogHeight += 30;
        }
        this.showDetails = showDetails;
        this.showMinorProgress = showMinorProgress;
        this.majorTotal = majorTotal;
        this.minorTotal = minorTotal;
        this.owner = frame;
        this.showCancel = showCancel;
        // 0 is DO_NOTHING_ON_CLOSE, so the close box acts only through windowClosing below.
        // Without a cancel button, only code can close the dialog.
        this.setDefaultCloseOperation(0);
        this.addWindowListener(new WindowListener() {
            public void windowClosed(final WindowEvent windowEvent) {
            }
            
            public void windowActivated(final WindowEvent windowEvent) {
            }
            
            public void windowDeactivated(final WindowEvent windowEvent) {
            }
            
            public void windowDeiconified(final WindowEvent windowEvent) {
            }
            
            public void windowIconified(final WindowEvent windowEvent) {
            }
            
            public void windowClosing(final WindowEvent windowEvent) {
                // Closing is only allowed once the button has switched to "OK"
                if (DialogBuildStatus.this.cancelButton != null && DialogBuildStatus.this.cancelButton.getLabel().equals(new MnemonicString(IAResourceBundle.getValue("Designer.Customizer.ok")).toString())) {
                    DialogBuildStatus.this.closeBuildStatusDialog();
                }
            }
            
            public void windowOpened(final WindowEvent windowEvent) {
            }
        });
        this.setFont(DesignerFonts.defaultFont);
        this.setForeground(Color.black);
        this.setBackground(ThemeColors.getPanelBackground());
        this.layoutComponents();
        // Except on non-Mac Unix, the size the window actually took is read back into the fields,
        // so the later ±150 detail toggles start from the real height.
        if (!ZGUtil.UNIX || ZGUtil.MACOSX) {
            this.dialogWidth = this.getSize().width;
            this.dialogHeight = this.getSize().height;
            this.setSize(this.dialogWidth, this.dialogHeight);
        }
        this.setResizable(false);
    }
    
    /**
     * Called from windowClosing once the button reads OK; callers can also call it directly.
     */
    public void closeBuildStatusDialog() {
        this.dispose();
    }
    
    /**
     * Builds the rows top to bottom: status label, main bar, then the minor label and bar if
     * wanted, the disclosure button and details area if wanted, and a spacer. The cancel button
     * sits in its own panel at the South edge, and contentPanel sits in the Center.
     */
    private void layoutComponents() {
        // The factory argument is 1 when a positive total was given and 0 otherwise; the minor bar
        // is always created with 1.
        if (this.majorTotal > 0) {
            this.majorProgressBar = (Component)ProgressBarFactory.createProgressBar(1);
        }
        else {
            this.majorProgressBar = (Component)ProgressBarFactory.createProgressBar(0);
        }
        if (this.showMinorProgress) {
            this.minorProgressBar = (Component)ProgressBarFactory.createProgressBar(1);
        }
        this.majorProgressBar.setSize(new Dimension(280, 16));
        if (this.showMinorProgress) {
            this.minorProgressBar.setSize(new Dimension(280, 16));
        }
        this.contentPanel = new GridBagPanel();
        final int n = ZGUtil.MACOS ? 6 : 4;
        this.gridRow = 0;
        this.contentPanel.add(this.statusLabel, 0, this.gridRow, 0, 1, 2, new Insets(5, 5, 0, 5), 18, 1.0, 0.0);
        ++this.gridRow;
        this.contentPanel.add(this.majorProgressBar, 0, this.gridRow, 0, 1, 2, new Insets(5, 5, 0, 5), 10, 1.0, 0.0);
        ++this.gridRow;
        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            this.statusLabel.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
            this.minorStatusLabel.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
        }
        if (this.showMinorProgress) {
            this.contentPanel.add(this.minorStatusLabel, 0, this.gridRow, 0, 1, 2, new Insets(5, 5, 0, 5), 18, 1.0, 0.0);
            ++this.gridRow;
            this.contentPanel.add(this.minorProgressBar, 0, this.gridRow, 0, 1, 2, new Insets(5, 5, 0, 5), 10, 1.0, 0.0);
            ++this.gridRow;
        }
        // The details widgets exist only when showDetails was requested. Otherwise detailsArea and
        // disclosureButton stay null, which addText and resetStatusDialog check for.
        if (this.showDetails) {
            (this.detailsArea = new ScrollingTextArea()).setEditable(false);
            this.detailsArea.setLineWrapping(true);
            if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
                this.detailsArea.setBackground(DesignerColorPalette.DESIGNER_COMPONENT_ACTIVE_BGCOLOR);
                this.detailsArea.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
                this.statusLabel.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
                this.minorStatusLabel.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
            }
            else {
                this.detailsArea.setBackground(Color.white);
                this.detailsArea.setFont(new Font("sansserif", 0, 11));
            }
            this.detailsArea.setForeground(Color.black);
            // 22 is VERTICAL_SCROLLBAR_ALWAYS.
            this.detailsArea.setVerticalScrollBarPolicy(22);
            ((DefaultCaret)this.detailsArea.getCaret()).setUpdatePolicy(2);
            this.disclosureButton = new JButton(IAResourceBundle.getValue("Designer.Gui.DialogBuildStatus.clickArrowToDiscloseDetails"));
            this.disclosureButton.setFont(this.statusLabel.getFont());
            if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
                this.disclosureButton.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
                this.disclosureButton.setForeground(Color.BLACK);
            }
            this.disclosureButton.setMargin(new Insets(0, 0, 0, 0));
            this.disclosureButton.addActionListener(this);
            // The pressed icon always shows the other state; actionPerformed swaps the pair on
            // each toggle.
            this.disclosureButton.setIcon(this.undisclosedIcon);
            this.disclosureButton.setPressedIcon(this.disclosedIcon);
            this.disclosureButton.setBorderPainted(false);
            this.disclosureButton.setFocusPainted(false);
            this.disclosureButton.setContentAreaFilled(false);
            this.disclosureButton.setOpaque(false);
            this.contentPanel.add(this.disclosureButton, 0, this.gridRow, 0, 1, 0, new Insets(5, 0, 0, 5), 18, 1.0, 0.0);
            ++this.gridRow;
            this.contentPanel.add(this.detailsArea, 0, this.gridRow, 0, 1, 1, new Insets(0, 5, 5, 5), 18, 1.0, 1.0);
            ++this.gridRow;
            // The area starts hidden, and the spacer below takes the free vertical space until
            // showDetails swaps the two.
            this.detailsArea.setVisible(false);
        }
        this.spacer = new FillerPanel();
        this.contentPanel.add(this.spacer, 0, this.gridRow, 0, 1, 1, new Insets(5, 5, 5, 5), 18, 1.0, 1.0);
        if (this.showCancel) {
            // The button is given both the Cancel and OK texts. windowClosing and actionPerformed
            // decide what to do by comparing its current label with these.
            this.cancelButton = new InstallerButton(IAResourceBundle.getValue("Designer.Customizer.cancel"), new String[] { IAResourceBundle.getValue("Designer.Customizer.cancel"), IAResourceBundle.getValue("Designer.Customizer.ok") });
            this.cancelButton.setCursor(new Cursor(0));
            final GridBagPanel buttonPanel = new GridBagPanel();
            buttonPanel.add(this.cancelButton, 0, 0, 1, 1, 0, new Insets(5, 10, 10, 10), 13, 1.0, 1.0);
            this.getContentPane().add("South", buttonPanel);
            // As the root pane's default button, it is also fired by the Enter key.
            this.getRootPane().setDefaultButton(this.cancelButton);
        }
        this.getContentPane().add("Center", this.contentPanel);
        // When an image label is present, the window is widened to at least the image width plus
        // 3, and the image height plus 3 is added on top of dialogHeight.
        if (this.imageLabel != null) {
            this.setSize(Math.max(this.backgroundImage.getWidth(this) + 3, this.dialogWidth), this.backgroundImage.getHeight(this) + 3 + this.dialogHeight);
        }
        else {
            this.setSize(this.dialogWidth, this.dialogHeight);
        }
        this.validate();
    }
    
    public void resetStatusDialog(final String title) {
        this.resetStatusDialog();
        this.setTitle(title);
    }
    
    /**
     * Because both totals are set to 0 here, nextStep and nextMinorStep do nothing afterwards
     * until incrementTotalProgress or incrementTotalMinorProgress raises them again.
     */
    public void resetStatusDialog() {
        if (this.detailsArea != null) {
            this.detailsArea.setText("");
        }
        this.setStatusLabel("");
        if (this.showMinorProgress) {
            this.setMinorStatusLabel("");
        }
        this.majorTotal = 0;
        this.minorTotal = 0;
        this.majorDone = 0;
        this.minorDone = 0;
        ((ProgressBarAccess)this.majorProgressBar).setValue(0);
        if (this.showMinorProgress && this.minorProgressBar != null) {
            ((ProgressBarAccess)this.minorProgressBar).setValue(0);
        }
    }
    
    /**
     * Keeps minorTotal and restarts the count. With 4 minor steps, the bar goes back to 0 and the
     * next nextMinorStep shows 25 again.
     */
    public void resetMinorProgressBarWithSameNumberOfSteps() {
        this.minorDone = 0;
        if (this.showMinorProgress && this.minorProgressBar != null) {
            ((ProgressBarAccess)this.minorProgressBar).setValue(0);
        }
    }
    
    public void resetMajorProgressBarWithSameNumberOfSteps() {
        this.majorDone = 0;
        if (this.majorProgressBar != null) {
            ((ProgressBarAccess)this.majorProgressBar).setValue(0);
        }
    }
    
    /**
     * The new height is stored back into dialogHeight with +=, so the matching hideDetails can
     * subtract exactly the same 150 pixels.
     */
    private void showDetails() {
        this.setSize(this.dialogWidth, this.dialogHeight += 150);
        this.detailsArea.setVisible(true);
        this.spacer.setVisible(false);
        this.validate();
        this.repaint();
    }
    
    private void hideDetails() {
        this.detailsArea.setVisible(false);
        this.spacer.setVisible(true);
        this.setSize(this.dialogWidth, this.dialogHeight -= 150);
        this.validate();
        this.repaint();
    }
    
    /**
     * Does nothing when the dialog was built without a details area.
     */
    public void addText(final String s) {
        if (this.detailsArea != null) {
            this.detailsArea.append(s);
            // Keep the view scrolled to the end unless the user is dragging a scroll bar
            if (!this.detailsArea.getVerticalScrollBar().getValueIsAdjusting() && !this.detailsArea.getHorizontalScrollBar().getValueIsAdjusting()) {
                // The scroll bar's model clamps MAX_VALUE to its maximum, which leaves the view at
                // the bottom.
                this.detailsArea.getVerticalScrollBar().setValue(Integer.MAX_VALUE);
            }
        }
    }
    
    public void setStatusSuccessful() {
    }
    
    public void setStatusUnsuccessful() {
    }
    
    /**
     * The bars are removed only when the dialog has no details area; with details, they stay on
     * screen and only the cursor changes.
     */
    public void removeProgressBar() {
        this.setCursor(new Cursor(0));
        if (!this.showDetails) {
            this.contentPanel.remove(this.majorProgressBar);
            if (this.minorProgressBar != null) {
                this.contentPanel.remove(this.minorProgressBar);
            }
            this.contentPanel.repaint();
            this.contentPanel.validate();
            this.contentPanel.repaint();
        }
    }
    
    /**
     * The listener is registered here rather than in layoutComponents, so Cancel does nothing
     * until a thread has been supplied.
     */
    public void setThreadToQuit(final StoppableThread threadToQuit) {
        this.threadToQuit = threadToQuit;
        if (this.cancelButton != null) {
            this.cancelButton.addActionListener(this);
        }
    }
    
    public void actionPerformed(final ActionEvent actionEvent) {
        final Object source = actionEvent.getSource();
        if (source == this.cancelButton) {
            // A stop is requested only while the label reads Cancel and the main bar is below 95
            // percent. Disabling the button afterwards means the request is made at most once.
            if (((InstallerButton)actionEvent.getSource()).getLabel().equals(new MnemonicString(IAResourceBundle.getValue("Designer.Customizer.cancel")).toString()) && ((ProgressBarAccess)this.majorProgressBar).getValue() < 95) {
                this.threadToQuit.requestStop();
                this.cancelButton.setEnabled(false);
                this.setStatusLabel(IAResourceBundle.getValue("Designer.Gui.DialogBuildStatus.cancellingBuild"));
            }
        }
        else if (source == this.disclosureButton) {
            final JButton button = (JButton)actionEvent.getSource();
            if (this.detailsShown) {
                this.detailsShown = false;
                this.disclosureButton.setIcon(this.undisclosedIcon);
                this.disclosureButton.setPressedIcon(this.disclosedIcon);
                // The resize is queued on the event thread with invokeLater and runs after this
                // handler returns; the icons and text change right away.
                SwingUtilities.invokeLater(new Thread() {
                    public void run() {
                        DialogBuildStatus.this.hideDetails();
                    }
                });
                this.disclosureButton.setLabel(IAResourceBundle.getValue("Designer.Gui.DialogBuildStatus.clickArrowToDiscloseDetails"));
            }
            else {
                this.detailsShown = true;
                this.disclosureButton.setIcon(this.disclosedIcon);
                this.disclosureButton.setPressedIcon(this.undisclosedIcon);
                SwingUtilities.invokeLater(new Thread() {
                    public void run() {
                        DialogBuildStatus.this.showDetails();
                    }
                });
                this.disclosureButton.setLabel(IAResourceBundle.getValue("Designer.Gui.DialogBuildStatus.clickArrowToHideDetails"));
            }
        }
    }
    
    public void setStatusLabel(final String text) {
        this.statusLabel.setText(text);
        this.statusLabel.invalidate();
        this.statusLabel.validate();
        this.statusLabel.repaint();
    }
    
    public void setMinorStatusLabel(final String text) {
        this.minorStatusLabel.setText(text);
        this.minorStatusLabel.invalidate();
        this.minorStatusLabel.validate();
        this.minorStatusLabel.repaint();
    }
    
    /**
     * The percentage is truncated: with majorTotal 8, the third call sets 3/8*100 = 37.5, shown as
     * 37.
     */
    public void nextStep() {
        if (this.majorTotal > 0) {
            ((ProgressBarAccess)this.majorProgressBar).setValue((int)((float)++this.majorDone / this.majorTotal * 100.0f));
        }
    }
    
    public void nextMinorStep() {
        if (this.minorTotal > 0) {
            ((ProgressBarAccess)this.minorProgressBar).setValue((int)((float)++this.minorDone / this.minorTotal * 100.0f));
        }
    }
    
    /**
     * Raises the total and the done count together. From 3 of 8 (37) it moves to 4 of 9, which is
     * 44.
     */
    public void incrementTotalProgress() {
        ++this.majorTotal;
        this.nextStep();
    }
    
    public void incrementTotalMinorProgress() {
        ++this.minorTotal;
        this.nextMinorStep();
    }
    
    /**
     * Fills both bars to 100 and blanks the minor label with spaces, the same kind of text the
     * labels start with.
     */
    public void shootOut() {
        this.shootOutMajor();
        this.shootOutMinor();
        if (this.showMinorProgress) {
            this.minorStatusLabel.setText("      ");
        }
        this.validate();
        this.repaint();
    }
    
    public void shootOutMajor() {
        ((ProgressBarAccess)this.majorProgressBar).setValue(100);
    }
    
    /**
     * Only acts when the minor bar was requested; otherwise minorProgressBar is null.
     */
    public void shootOutMinor() {
        if (this.showMinorProgress) {
            ((ProgressBarAccess)this.minorProgressBar).setValue(100);
        }
    }
    
    public JLabel getStatusLbl() {
        return this.statusLabel;
    }
    
    public JLabel getMinorStatusLbl() {
        return this.minorStatusLabel;
    }
    
    public InstallerButton getCancelBttn() {
        return this.cancelButton;
    }
    
    public void setVisible(final boolean visible) {
        super.setVisible(visible);
        if (visible) {
            // Paint the progress bars right away so they show up immediately
            final Graphics graphics = this.majorProgressBar.getGraphics();
            // getGraphics returns null while the component is not displayable, so painting is
            // skipped in that case.
            if (graphics != null) {
                this.majorProgressBar.paint(graphics);
            }
            if (this.showMinorProgress) {
                final Graphics graphics2 = this.minorProgressBar.getGraphics();
                if (graphics2 != null) {
                    this.minorProgressBar.paint(graphics2);
                }
            }
        }
    }
    
    /**
     * As a Runnable, the dialog can be handed to an executor such as SwingUtilities.invokeLater,
     * which shows it and then lays it out and repaints it again.
     */
    public void run() {
        this.setVisible(true);
        this.invalidate();
        this.validate();
        this.repaint();
    }
}
