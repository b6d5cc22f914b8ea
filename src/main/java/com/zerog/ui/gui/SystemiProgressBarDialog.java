/*
 * Shows a small dialog with an icon, a status label and a progress bar, and implements the
 * progress-display interface by passing calls on to those parts. The four-argument constructor
 * creates the dialog, builds the label, bar and image in createUI, and then arranges them in
 * majorLayout. Size, visibility and repaint calls go to the dialog window, while most other
 * component calls go to the inner panel. The billboard panel is built separately by
 * createAdditionalUI, which has to run before displayAdditionalUI; until then getCentralComponent
 * returns null.
 */
package com.zerog.ui.gui;

import com.zerog.ia.installer.installpanels.BillboardImagePanel;
import com.zerog.ia.installer.iseries.SystemiProcessSubinstaller;
import com.zerog.util.IAResourceBundle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.io.File;
import java.util.Vector;

import unnamed.ProgressBarAccess;
import unnamed.ProgressBarFactory;
import unnamed.PieceListenerAdapter;
import unnamed.ComponentFactory;
import unnamed.ImageLoader;
import unnamed.ProgressDisplay;
import unnamed.ModalDialog;
import unnamed.GridBagPanel;
import unnamed.LabelComponent;
import unnamed.ImagePanel;

public class SystemiProgressBarDialog implements ProgressDisplay {
    /*--------------------------------------------------------------
        Variables
    --------------------------------------------------------------*/
    private ModalDialog dialog;
    private LabelComponent installLabel;
    private ProgressBarAccess progress;
    private GridBagPanel mainPanel;
    private String fillText;
    private String nameText;
    private BillboardImagePanel billboardPanel;
    /**
     * Localized button texts, looked up once for each instance as it is created.
     */
    private final String cancelStr = IAResourceBundle.getValue("SystemiProgressBarDialog.cancelStr");
    private final String pauseStr  = IAResourceBundle.getValue("SystemiProgressBarDialog.pauseStr");
    private final String resumeStr = IAResourceBundle.getValue("SystemiProgressBarDialog.resumeStr");
    public static final String ballIconLoc="com/zerog/ia/installer/images/";
    public static final String ballIconName="ball.gif";
    private Image ballIcon;
    /**
     * The subinstaller whose installer is handed to the billboard panel in createAdditionalUI.
     */
    private SystemiProcessSubinstaller action = null;

    private static SystemiProgressBarDialog instance = null;
    private PieceListenerAdapter progressListener;
    private PieceListenerAdapter firstListener;
    private PieceListenerAdapter secondListener;

    private Vector billboardsV;

    /**
     * Passes a null owner to the two-argument constructor, which sets up nothing by itself; only
     * the four-argument constructor creates the dialog and its contents.
     */
    public SystemiProgressBarDialog(SystemiProcessSubinstaller sub)
    {
        this(sub,null);
    }

    public SystemiProgressBarDialog (SystemiProcessSubinstaller sub, Frame owner)
    {
    }

    public SystemiProgressBarDialog (Frame owner, String namestr, String fillstr, SystemiProcessSubinstaller iAction)
    {
        this(iAction,owner);
        // The dialog must exist before majorLayout puts the panel into it, and createUI must run
        // before majorLayout, which places the image, label and bar that createUI makes.
        dialog=ComponentFactory.createDialog(owner,namestr);
        action = iAction;
        nameText = namestr;
        fillText = fillstr;
        createUI();
        majorLayout();
    }

    private void majorLayout() {
        // The ball image sits in the first column, with the label and progress bar stacked beside
        // it; those two get horizontal weight so they stretch with the dialog.
        mainPanel = (GridBagPanel) ComponentFactory.createGridBagPanel();

        ImagePanel ball = new ImagePanel();
        ball.setImage(ballIcon);
        mainPanel.add(ball, 0, 0, 1, 2, 0, new Insets(5, 5, 5, 5), GridBagConstraints.WEST, 0.0, 0.0);
        mainPanel.add((Component) installLabel, 1, 0, 0, 1, 2, new Insets(5, 5, 5, 5), GridBagConstraints.WEST, 1.0, 0.0);
        mainPanel.add((Component) progress, 1, 1, 2, 1, 2, new Insets(5, 5, 5, 5), GridBagConstraints.CENTER, 1.0, 0.0);

        // add mainPanel
        dialog.setContentPanel(mainPanel);

    }

    private void createUI() {
        // The path joins the image folder, the platform separator and the file name.
        ballIcon=ImageLoader.loadImage(ballIconLoc + File.separator + ballIconName);

        installLabel=ComponentFactory.createStatusLabel(fillText);

        progress=ProgressBarFactory.createProgressBar(1);
    }

    public int getMinValue() {
        return(progress.getMinimum());
    }

    public int getValue() {
        return(progress.getValue());
    }

    public int getMaxValue() {
        return(progress.getMaximum());
    }

    public void incrementValue(int val) {
        // Writes straight to the bar without the forward-only check in setValue, so a negative val
        // moves it back.
        progress.setValue(progress.getValue() + val);
    }

    public void setMaxValue(int val) {
        progress.setMaximum(val);
    }

    /**
     * Only moves the progress forward, never back.
     * @param newVal
     */
    public void setValue(int newVal) {
        // For example, with the bar at 40, setValue(30) is ignored and setValue(55) moves it to
        // 55; an equal value is dropped as well.
        int currentVal = progress.getValue();
        if(newVal>currentVal) {
            progress.setValue(newVal);
        }
    }

    public void setMinValue(int min) {
        progress.setMinimum(min);
    }

    public void setProgressText(String s){
        installLabel.setText(s);
    }

    public void setModal(boolean modal) {
        // Intentionally does nothing.
    }

    public void dispose() {
        dialog.dispose();
    }

    /**
     * Added components go into the inner panel, not directly into the dialog.
     */
    public java.awt.Component add(Component c) {
        return(mainPanel.add(c));
    }

    public void remove(Component c) {
        mainPanel.remove(c);
    }

    public void doLayout() {
        mainPanel.doLayout();
    }

    public java.awt.Color getBackground() {
        return(mainPanel.getBackground());
    }

    public java.awt.Font getFont() {
        return(mainPanel.getFont());
    }

    public java.awt.Color getForeground() {
        return(mainPanel.getForeground());
    }

    public String getName() {
        return(mainPanel.getName());
    }

    public java.awt.Container getParent() {
        return(mainPanel.getParent());
    }

    /**
     * Size and visibility questions are answered by the dialog window, while the appearance
     * getters above read the inner panel.
     */
    public Dimension getSize() {
        return(dialog.getSize());
    }

    public Component getCentralComponent(){
        return billboardPanel;
    }

    /**
     * Returns the resource key for the processing text rather than the text itself.
     */
    public String getProcessingTextResourceKey(){
        return "InstallProgressUI.installingStr";
    }

    public String getCancellingTextResourceKey(){
        return "InstallProgressUI.cancellingString";
    }

    public void displayAdditionalUI(){
        // Needs createAdditionalUI to have run first, since billboardPanel is only assigned there.
        billboardPanel.repaint();
    }

    public void createAdditionalUI(){
        // Each call creates a fresh billboard list and panel, replacing any earlier ones.
        billboardsV = new Vector();
        billboardPanel = new BillboardImagePanel(action.getInstaller());
    }

    public boolean isEnabled() {
        return(mainPanel.isEnabled());
    }

    public boolean isShowing() {
        return(dialog.isVisible());
    }

    public boolean isVisible() {
        return(dialog.isVisible());
    }

    public void repaint() {
        dialog.repaint();
    }

    public void requestFocus() {
        // Focus requests are ignored.
    }

    public void setBackground(Color color) {
        mainPanel.setBackground(color);
    }

    public void setCursor(Cursor cursor) {
        mainPanel.setCursor(cursor);
    }

    public void setEnabled(boolean flag) {
        mainPanel.setEnabled(flag);
    }

    public void setFont(Font font) {
        mainPanel.setFont(font);
    }

    public void setForeground(Color color) {
        mainPanel.setForeground(color);
    }

    public void setLocation(int i, int j) {
        // Moves the inner panel within the dialog, not the dialog window itself.
        mainPanel.setLocation(i,j);
    }

    public void setName(String name) {
        mainPanel.setName(name);
    }

    public void setSize(Dimension d) {
        dialog.setSize(d.width,d.height);
    }

    public void setSize(int i, int j) {
        dialog.setSize(i,j);
    }

    public void setVisible(boolean flag) {
        dialog.setVisible(flag);
    }

    /**
     * Packs the dialog and shows it from a separate thread.
     */
    public void show() {
        // Packing first sizes the dialog to the laid-out panel; the show call then runs on a new
        // thread, so this method returns at once even if showing blocks.
        dialog.pack();
        Thread thread = new Thread() {
            public void run() {
                dialog.show();
            }
        };
        thread.start();
    }

    public void transferFocus() {
        mainPanel.transferFocus();
    }

    public void validate() {
        mainPanel.validate();
    }
}
