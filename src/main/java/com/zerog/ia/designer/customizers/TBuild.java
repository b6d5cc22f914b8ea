/*
 * Shows one row of controls per available build platform: a platform box, without-VM and with-VM
 * boxes, and a VM pack list. Below them come web and CD-ROM boxes and the Build button. The
 * control arrays run in parallel with platforms, so index i of each belongs to platform i. setup,
 * which does nothing until createUI has run, copies the project's build targets and distribution
 * into the controls. Any control change makes actionPerformed rewrite every target from all
 * controls, mark the project dirty and run setup again, while the Build button saves when needed
 * and starts a BuildManager with the status dialog.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.build.BuildDistribution;
import com.zerog.ia.designer.build.BuildTarget;
import com.zerog.ia.designer.gui.DesignerColorPalette;
import com.zerog.ia.designer.gui.DialogBuildStatus;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.Installer;
import com.zerog.util.IAResourceBundle;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import unnamed.BuildManager;
import unnamed.DesignerFrame;
import unnamed.FillerPanel;
import unnamed.GridBagPanel;
import unnamed.VMPackProperties;
import unnamed.WindowUtil;

/**
 * The Build task: the platforms to build installers for (each without and
 * with a VM, the VM pack chosen among those found), the forms of the
 * installers (web, CD-ROM), and the Build button, which saves the project
 * and builds it while the build status dialog shows how it goes.
 */
public class TBuild extends TaskCustomizer implements ActionListener {

    private BuildTarget.BuildPlatform[] platforms;
    private JCheckBox[] platformBoxes;
    private JCheckBox[] noVmBoxes;
    private JCheckBox[] vmBoxes;
    private JComboBox[] vmPacks;
    private JCheckBox webBox;
    private JCheckBox cdBox;
    private JButton buildButton;
    /**
     * Raised while setup sets the controls. setSelectedItem on a VM list fires its action
     * listener, which this flag turns away.
     */
    private boolean settingUp = false;

    public TBuild(ZGTaskButton b, DesignerHost h) {
        super(b, h);
    }

    public void createUI() {
        setBackground(DesignerColorPalette.getDesignerColorTwo());
        GridBagPanel panel = new GridBagPanel();
        panel.setOpaque(false);
        int row = 0;
        panel.add(new JLabel(IAResourceBundle.getValue("Designer.Customizer.TBuild.platforms")), 0, row++, 4, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 6, 0), GridBagConstraints.WEST, 1.0, 0.0);
        // Every array below is sized from this one, so their indexes match.
        platforms = BuildTarget.getAvailableBuildPlatforms();
        platformBoxes = new JCheckBox[platforms.length];
        noVmBoxes = new JCheckBox[platforms.length];
        vmBoxes = new JCheckBox[platforms.length];
        vmPacks = new JComboBox[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            platformBoxes[i] = checkBox(platforms[i].toString());
            noVmBoxes[i] = checkBox(IAResourceBundle.getValue("Designer.Customizer.TBuild.withoutVM"));
            vmBoxes[i] = checkBox(IAResourceBundle.getValue("Designer.Customizer.TBuild.withVM"));
            vmPacks[i] = new JComboBox();
            Vector packs = platforms[i].getVmList();
            for (int p = 0; packs != null && p < packs.size(); p++) {
                String name = ((VMPackProperties) packs.elementAt(p)).getVMName();
                // Entries with an empty name or the name "------" are left out, and a platform
                // with no VM list gets an empty box.
                if (name.length() > 0 && !name.equals("------")) {
                    vmPacks[i].addItem(name);
                }
            }
            vmPacks[i].addActionListener(this);
            panel.add(platformBoxes[i], 0, row, 1, 1, GridBagConstraints.NONE, new Insets(2, 0, 2, 10), GridBagConstraints.WEST, 0.0, 0.0);
            panel.add(noVmBoxes[i], 1, row, 1, 1, GridBagConstraints.NONE, new Insets(2, 0, 2, 10), GridBagConstraints.WEST, 0.0, 0.0);
            panel.add(vmBoxes[i], 2, row, 1, 1, GridBagConstraints.NONE, new Insets(2, 0, 2, 10), GridBagConstraints.WEST, 0.0, 0.0);
            // Each platform takes one row. With three platforms they fill rows 1 to 3, followed by
            // the distribution heading on row 4, web 5, CD-ROM 6, the button 7 and the filler 8.
            panel.add(vmPacks[i], 3, row++, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), GridBagConstraints.WEST, 1.0, 0.0);
        }
        panel.add(new JLabel(IAResourceBundle.getValue("Designer.Customizer.TBuild.distribution")), 0, row++, 4, 1, GridBagConstraints.HORIZONTAL, new Insets(16, 0, 6, 0), GridBagConstraints.WEST, 1.0, 0.0);
        webBox = checkBox(IAResourceBundle.getValue("Designer.Customizer.TBuild.webInstaller"));
        cdBox = checkBox(IAResourceBundle.getValue("Designer.Customizer.TBuild.cdInstaller"));
        panel.add(webBox, 0, row++, 4, 1, GridBagConstraints.NONE, new Insets(2, 0, 2, 0), GridBagConstraints.WEST, 0.0, 0.0);
        panel.add(cdBox, 0, row++, 4, 1, GridBagConstraints.NONE, new Insets(2, 0, 2, 0), GridBagConstraints.WEST, 0.0, 0.0);
        buildButton = new JButton(IAResourceBundle.getValue("Designer.Customizer.TBuild.buildProject"));
        buildButton.addActionListener(this);
        panel.add(buildButton, 0, row++, 4, 1, GridBagConstraints.NONE, new Insets(16, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        panel.add(new FillerPanel(), 0, row, 4, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0, 1.0);
        setLayout(new java.awt.BorderLayout());
        panel.setBorder(javax.swing.BorderFactory.createEmptyBorder(cUpperTopPad, cLeftPad, cLowerBottomPad, cRightPad));
        add(panel, java.awt.BorderLayout.CENTER);
    }

    private JCheckBox checkBox(String label) {
        JCheckBox box = new JCheckBox(label);
        box.setOpaque(false);
        // Every box reports to actionPerformed, which rereads all controls, not just the one that
        // changed.
        box.addActionListener(this);
        return box;
    }

    /** Shows the project's targets and distribution. */
    public void setup() {
        Installer installer = (Installer) getObject();
        // Returns without touching anything when createUI has not yet made platforms or when no
        // project is loaded.
        if (installer == null || platforms == null) {
            return;
        }
        settingUp = true;
        Vector targets = BuildManager.getBuildTargets(installer);
        for (int i = 0; i < platforms.length; i++) {
            BuildTarget target = findTarget(targets, platforms[i]);
            // A platform without a target shows all its boxes clear. Its VM boxes are enabled only
            // for a checked platform that can bundle a VM.
            platformBoxes[i].setSelected(target != null);
            noVmBoxes[i].setSelected(target != null && target.isBuildNoVM());
            vmBoxes[i].setSelected(target != null && target.isBuildWithVM());
            if (target != null && target.getBundledVM() != null) {
                // The VM list keeps its current choice when the target names no VM.
                vmPacks[i].setSelectedItem(target.getBundledVM());
            }
            noVmBoxes[i].setEnabled(target != null && platforms[i].canBundleVM());
            vmBoxes[i].setEnabled(target != null && platforms[i].canBundleVM());
            // The VM list is usable only when the target builds with a VM and the list has
            // entries.
            vmPacks[i].setEnabled(target != null && target.isBuildWithVM() && vmPacks[i].getItemCount() > 0);
        }
        BuildDistribution distribution = installer.getBuildDistribution();
        if (distribution == null) {
            // A missing distribution is created and stored here; actionPerformed relies on it when
            // it sets the web and CD-ROM flags.
            distribution = new BuildDistribution();
            installer.setBuildDistribution(distribution);
        }
        webBox.setSelected(distribution.isWantWebInstaller());
        cdBox.setSelected(distribution.isWantCdRomInstaller());
        settingUp = false;
    }

    /**
     * Returns the first target whose platform is the same object as platform, or null; an empty
     * vector gives null.
     */
    private static BuildTarget findTarget(Vector targets, BuildTarget.BuildPlatform platform) {
        for (int i = 0; i < targets.size(); i++) {
            if (((BuildTarget) targets.elementAt(i)).getPlatformType() == platform) {
                return (BuildTarget) targets.elementAt(i);
            }
        }
        return null;
    }

    public void actionPerformed(ActionEvent e) {
        Installer installer = (Installer) getObject();
        if (installer == null || settingUp) {
            return;
        }
        if (e.getSource() == buildButton) {
            build(installer);
            return;
        }
        Vector targets = installer.getBuildTargets();
        for (int i = 0; i < platforms.length; i++) {
            BuildTarget target = findTarget(targets, platforms[i]);
            // A newly checked platform gets a target that builds without a VM only, whatever its
            // other boxes show, since they were disabled until now.
            if (platformBoxes[i].isSelected() && target == null) {
                target = new BuildTarget(platforms[i]);
                target.setBuildNoVM(true);
                targets.addElement(target);
            } else if (!platformBoxes[i].isSelected() && target != null) {
                // Unchecking drops the target, and its VM settings with it.
                targets.removeElement(target);
                target = null;
            } else if (target != null) {
                target.setBuildNoVM(noVmBoxes[i].isSelected());
                target.setBuildWithVM(vmBoxes[i].isSelected());
                // The chosen pack is null when the list is empty.
                target.setBundledVM((String) vmPacks[i].getSelectedItem());
            }
        }
        installer.getBuildDistribution().setWantWebInstaller(webBox.isSelected());
        installer.getBuildDistribution().setWantCdRomInstaller(cdBox.isSelected());
        installer.setSaveDirty(true);
        getDesignerHost().updateTitle();
        // Rerun so the enabled states follow the new targets, such as the VM boxes of a just-added
        // platform.
        setup();
    }

    /** Saves the project and builds it, the status dialog showing the build. */
    private void build(Installer installer) {
        // Saves first when the project has never been saved or has unsaved changes; if saving does
        // not succeed, the build does not start. The host must be a DesignerFrame for this cast.
        if ((installer.getProjectFile() == null || installer.isSaveDirty()) && !((DesignerFrame) getDesignerHost()).saveProject()) {
            return;
        }
        Frame frame = WindowUtil.getParentFrame(this);
        DialogBuildStatus dialog = new DialogBuildStatus(frame, IAResourceBundle.getValue("Designer.Customizer.TBuild.buildTitle"), true, true, true, 100, 0, false);
        BuildManager build = new BuildManager(installer);
        // The dialog is handed to the manager before start, and it is shown only after the build
        // has begun.
        build.setStatusDialog(dialog);
        WindowUtil.centerWindow(dialog);
        build.start();
        dialog.setVisible(true);
    }
}
