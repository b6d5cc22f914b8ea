/*
 * Panel with two checkboxes that show and edit an InstallPiece's rollback-on-cancel and
 * rollback-on-error flags. The constructor builds and lays out the boxes, then registers this
 * panel as their action listener. setObject or rollbackStateSelected loads a piece's flags into
 * the boxes, and each click writes that box's state straight back to the same piece.
 * rollbackStateSelected also enables the boxes only when the piece's installer has project-wide
 * rollback turned on.
 */
package com.zerog.ia.designer;

import com.zerog.ia.designer.gui.DesignerColorPalette;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.util.IAResourceBundle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import unnamed.DesignerFonts;
import unnamed.ComponentNormalizer;
import unnamed.BasePanel;
import unnamed.ThemedCheckBox;

public class RollbackContainer extends BasePanel implements ActionListener
{
    public BasePanel rollbackPanel;
    private ThemedCheckBox cancelCheckBox;
    private ThemedCheckBox errorCheckBox;
    private InstallTreeCustomizer installTreeCustomizer;
    private Container treeContainer;
    private InstallPiece installPiece;
    private boolean pieceSet;
    private Hashtable pendingValues;
    
    public InstallPiece getObject() {
        return this.installPiece;
    }
    
    public void setObject(final InstallPiece installPiece) {
        this.installPiece = installPiece;
        this.setup();
    }
    
    public RollbackContainer(final InstallTreeCustomizer installTreeCustomizer) {
        this.pieceSet = false;
        this.pendingValues = new Hashtable();
        this.installTreeCustomizer = installTreeCustomizer;
        // The tree is kept only for a TaskCustomizer; for any other customizer treeContainer stays
        // null.
        if (installTreeCustomizer instanceof TaskCustomizer) {
            this.treeContainer = installTreeCustomizer.getTree();
        }
        this.setupComponents();
        this.registerListeners();
        // Runs last so the normalization reaches both checkboxes added above.
        ComponentNormalizer.normalizeAll(this);
    }
    
    private void setupComponents() {
        this.setForeground(Color.black);
        this.setBackground(DesignerColorPalette.getDesignerColorThree());
        this.setFont(DesignerFonts.PANEL_FONT);
        final GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = 2;
        this.cancelCheckBox = new ThemedCheckBox(IAResourceBundle.getValue("Designer.Customizer.RollbackContainer.rollbackCancel"));
        // Dashboard.designerColorThree stays null until a Dashboard has been constructed, whereas
        // the panel itself takes its color straight from the palette.
        this.cancelCheckBox.setBackground(Dashboard.designerColorThree);
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.fill = 23;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Anchor 18 is GridBagConstraints.NORTHWEST, which holds each box at the top-left of its
        // cell.
        gridBagConstraints.anchor = 18;
        this.cancelCheckBox.setVisible(true);
        final GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.fill = 2;
        this.errorCheckBox = new ThemedCheckBox(IAResourceBundle.getValue("Designer.Customizer.RollbackContainer.rollbackError"));
        this.errorCheckBox.setBackground(Dashboard.designerColorThree);
        gridBagConstraints2.weightx = 1.0;
        // Only the second row takes the spare vertical space, so both boxes stay stacked at the
        // top instead of spreading down the panel.
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.fill = 23;
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.anchor = 18;
        this.errorCheckBox.setVisible(true);
        this.add(this.cancelCheckBox, gridBagConstraints);
        this.add(this.errorCheckBox, gridBagConstraints2);
        this.cancelCheckBox.setEnabled(true);
        this.errorCheckBox.setEnabled(true);
        this.setVisible(true);
    }
    
    private void registerListeners() {
        this.cancelCheckBox.addActionListener(this);
        this.errorCheckBox.addActionListener(this);
    }
    
    public void setup() {
        // With no piece set, the boxes keep whatever state they already show.
        if (this.installPiece != null) {
            this.cancelCheckBox.setSelected(this.installPiece.getRollbackEnabledCancel());
            this.errorCheckBox.setSelected(this.installPiece.getRollbackEnabledError());
        }
    }
    
    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        // Writes a click straight to the current piece, so setObject or rollbackStateSelected must
        // already have supplied one.
        final Component component = (Component)actionEvent.getSource();
        if ((ThemedCheckBox)component == this.cancelCheckBox) {
            this.installPiece.setRollbackEnabledCancel(this.cancelCheckBox.isSelected());
        }
        if ((ThemedCheckBox)component == this.errorCheckBox) {
            this.installPiece.setRollbackEnabledError(this.errorCheckBox.isSelected());
        }
    }
    
    public void rollbackStateSelected(final InstallPiece installPiece, final int n) {
        this.installPiece = installPiece;
        new Integer(n);
        this.cancelCheckBox.setSelected(installPiece.getRollbackEnabledCancel());
        this.errorCheckBox.setSelected(installPiece.getRollbackEnabledError());
        // When project rollback is off, both boxes are disabled but still show the piece's own
        // flags.
        this.cancelCheckBox.setEnabled(installPiece.getInstaller().isRollbackEnabledProject());
        this.errorCheckBox.setEnabled(installPiece.getInstaller().isRollbackEnabledProject());
    }
}
