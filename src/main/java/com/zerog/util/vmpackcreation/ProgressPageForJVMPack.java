/*
 * Drives the wizard's last page, which builds a JVM pack from the wizard's JVMPack data and shows
 * its progress. performProgressAction gets a creator from JVMPackCreatorFactory, registers this
 * page as its observer, and clears any existing file at the save location before creating the
 * pack. The creator's Integer progress reports arrive in update, which moves the bar and keeps
 * Next disabled until progress reaches 100. createUI must run before any progress arrives, because
 * update uses the bar it creates.
 */
package com.zerog.util.vmpackcreation;

import com.mirebex.ia.vapp.wizard.WizardUtils;
import com.mirebex.ia.wizard.framework.WizardMainPanel;
import com.zerog.util.IAResourceBundle;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;

import unnamed.FileUtil;
import unnamed.TextLabel;

public class ProgressPageForJVMPack extends WizardMainPanel implements ActionListener, JVMPackCreatorStatusObserver {

    /**
     * Supplies the JVMPack data and the navigation panel whose buttons this page toggles.
     */
    private JVMPackWizard wizard;
    private TextLabel progressInfoLabel;
    private JProgressBar progressBar;
    private boolean textAreaShowing = false;
    private JTextArea statusTA;
    private JPanel resultPanel;

    public ProgressPageForJVMPack(JVMPackWizard wizard) {
        this.wizard = wizard;
    }

    public void actionPerformed(ActionEvent e) {

    }

    public void createUI() {
        progressInfoLabel = new TextLabel(IAResourceBundle.getValue("Designer.VirtualApp.CreateVMTemplate.gui.ProgressLabel"));
        progressBar = new JProgressBar();
        progressBar.setPreferredSize(new Dimension(100, 15));
        statusTA = new JTextArea(5, 5);
        statusTA.setEditable(false);
        resultPanel = new JPanel();
        majorLayout();
    }

    private void majorLayout() {

        int row = 0;
        setLayout(new GridBagLayout());
        // Rows go top to bottom: label, then the horizontally filled bar, then an empty label
        // filled BOTH that takes the remaining space below.
        add(progressInfoLabel, WizardUtils.addIntoGrid(0, row, 0, 1, 0, new Insets(5, 5, 5, 5), GridBagConstraints.WEST, 0.0, 0.0, 0, 0));
        row++;
        add(progressBar, WizardUtils.addIntoGrid(0, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), GridBagConstraints.WEST, 0.0, 0.0, 0, 0));
        row++;
        add(new JLabel(), WizardUtils.addIntoGrid(0, row, 0, 0, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), GridBagConstraints.WEST, 1.0, 1.0, 0, 0));
    }

    public void fineTuneUI() {
        // Cancel is hidden so pack creation cannot be abandoned from this page.
        wizard.getNavigationPanel().getCancelButton().setVisible(false);
    }

    public String getName() {
        return "progressPage";
    }

    public String getHTMLTitleForPanel() {
        return IAResourceBundle.getValue("Designer..VmPackUtility.wizard.gui.progressPageTitle");
    }

    public boolean okToGoNext() {
        return true;
    }

    public boolean okToGoPrevious() {
        return false;
    }

    /**
     * No neighbour panels and no going back: this page ends the wizard once progress completes.
     */
    public WizardMainPanel getNextPanel() {
        return null;
    }

    public WizardMainPanel getPreviousPanel() {
        return null;
    }

    public boolean shouldValidationBeDoneBeforeProceeding() {
        return false;
    }

    public boolean isThisTheLastPanel() {
        return true;
    }

    public boolean isThisProgressPanel() {
        return true;
    }

    public void performProgressAction() {
        ProgressPageForJVMPack page=this;
        JVMPackCreator jvmPackCreator = JVMPackCreatorFactory.getJVMPackCreator((JVMPack) wizard.getDataForWizard());
        // Registered before any notification so that both the failure path's 100 and the creator's
        // own progress reach update.
        jvmPackCreator.addObserver(this);
        String locationToSaveVMPack = ((JVMPack) wizard.getDataForWizard()).getLocationToSaveVMPack();
        boolean zipFileAlreadyExists = false;
        try {
        	// an existing pack that cannot be deleted is reported as a failure; any error here is ignored and creation goes on
            if (new File(locationToSaveVMPack).exists() && !(FileUtil.deleteFile(locationToSaveVMPack))) {
                zipFileAlreadyExists = true;
                // Sends 100 through the creator so a registered observer such as this page fills
                // the bar and re-enables Next, letting the wizard finish although nothing was
                // built.
                jvmPackCreator.notifyObservers(new Integer(100));
                JOptionPane.showMessageDialog(page,IAResourceBundle.getValue("Designer.VmPackUtility.wizard.failureMessage"));
                
            }
        } catch (Throwable e) {
            // On any error while checking or deleting, the flag is cleared so creation is still
            // attempted.
            zipFileAlreadyExists = false;
        }
        if (!zipFileAlreadyExists) {
            jvmPackCreator.createJVMPack();
            // The success dialog follows whenever createJVMPack returns without throwing.
            JOptionPane.showMessageDialog(page,IAResourceBundle.getValue("Designer.VmPackUtility.wizard.successMessage"));
           
        }
    }

    /**
     * Non-Integer updates are ignored. For example, 40 disables Next and shows 40 on the bar,
     * while 100 or any higher value enables Next.
     */
    public void update(Object o) {
        if (o instanceof Integer) {
            int progressCount = ((Integer)o).intValue();
            if (progressCount < 100) {
                wizard.getNavigationPanel().enableNextButton(false);
            }
            else {
                wizard.getNavigationPanel().enableNextButton(true);
            }
            progressBar.setValue(progressCount);
            progressBar.repaint();
            repaint();
        }
    }

}
