/*
 * Builds a find-and-replace form whose two buttons share one handler. Each press reads the
 * variable name, the replacement and the two filter boxes, runs SearchVariables over the whole
 * installer and hands the result to the tree panel. Find only searches. Replace, when a
 * replacement is typed, rewrites the matches and then searches again for the new name, so the
 * panel shows where the replacement now appears. After a replacement that is found again, the
 * installer's PropertyChangeManager is told the variables changed.
 */
package com.zerog.ia.designer.gui;

import com.zerog.ia.designer.PropertyChangeManager;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.SearchVariables;
import com.zerog.ia.installer.VariableSearchFilterOptions;
import com.zerog.ia.installer.VariableSearchResult;
import com.zerog.ui.gui.swing.VariableSearchResultTreePanel;
import com.zerog.util.IAResourceBundle;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;

import unnamed.DesignerButton;
import unnamed.DesignerDialog;
import unnamed.DesignerLabel;
import unnamed.DesignerTextField;
import unnamed.GridBagPanel;
import unnamed.ThemedCheckBox;

/**
 * Find and replace a variable across the project: the places that use it
 * (SearchVariables), by the part of the designer they are in; a click on a
 * piece shows it in its task.
 */
public class DialogSearchVariables extends DesignerDialog implements ActionListener {
    /**
     * The project searched; every button press makes fresh SearchVariables objects over it rather
     * than keeping one.
     */
    private Installer installer;
    private DesignerTextField variableField = new DesignerTextField();
    private DesignerTextField replacementField = new DesignerTextField();
    private ThemedCheckBox ignoreCaseBox = new ThemedCheckBox(IAResourceBundle.getValue("Designer.Gui.DialogSearchVariables.ignoreCase"));
    private ThemedCheckBox partialBox = new ThemedCheckBox(IAResourceBundle.getValue("Designer.Gui.DialogSearchVariables.partial"));
    private DesignerButton findButton = new DesignerButton(IAResourceBundle.getValue("Designer.Gui.DialogSearchVariables.find"));
    private DesignerButton replaceButton = new DesignerButton(IAResourceBundle.getValue("Designer.Gui.DialogSearchVariables.replace"));
    /**
     * Built without a frame; the constructor gives it the owner frame before any result can be
     * shown.
     */
    private VariableSearchResultTreePanel resultPanel = new VariableSearchResultTreePanel(null);

    public DialogSearchVariables(Frame owner, Installer installer) {
        super(owner, IAResourceBundle.getValue("Designer.Gui.DialogSearchVariables.title"), false);
        this.installer = installer;
        resultPanel.setFrame(owner);
        GridBagPanel panel = new GridBagPanel();
        Insets insets = new Insets(5, 5, 5, 5);
        // Three columns: labels, fields that take the spare width (weightx 1.0), and buttons. The
        // two boxes sit under the fields, and the result tree spans all three columns in row 4,
        // growing both ways.
        panel.add(new DesignerLabel(IAResourceBundle.getValue("Designer.Gui.DialogSearchVariables.variable")), 0, 0, 1, 1, GridBagConstraints.NONE, insets, GridBagConstraints.WEST, 0.0, 0.0);
        panel.add(variableField, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, insets, GridBagConstraints.WEST, 1.0, 0.0);
        panel.add(findButton, 2, 0, 1, 1, GridBagConstraints.HORIZONTAL, insets, GridBagConstraints.WEST, 0.0, 0.0);
        panel.add(new DesignerLabel(IAResourceBundle.getValue("Designer.Gui.DialogSearchVariables.replacement")), 0, 1, 1, 1, GridBagConstraints.NONE, insets, GridBagConstraints.WEST, 0.0, 0.0);
        panel.add(replacementField, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, insets, GridBagConstraints.WEST, 1.0, 0.0);
        panel.add(replaceButton, 2, 1, 1, 1, GridBagConstraints.HORIZONTAL, insets, GridBagConstraints.WEST, 0.0, 0.0);
        panel.add(ignoreCaseBox, 1, 2, 1, 1, GridBagConstraints.NONE, insets, GridBagConstraints.WEST, 0.0, 0.0);
        panel.add(partialBox, 1, 3, 1, 1, GridBagConstraints.NONE, insets, GridBagConstraints.WEST, 0.0, 0.0);
        panel.add(resultPanel, 0, 4, 3, 1, GridBagConstraints.BOTH, insets, GridBagConstraints.CENTER, 1.0, 1.0);
        setContentPane(panel);
        findButton.addActionListener(this);
        replaceButton.addActionListener(this);
        setSize(560, 480);
        setLocationRelativeTo(owner);
    }

    public void actionPerformed(ActionEvent e) {
        // Both buttons come here; a blank or all-space variable name does nothing, not even
        // clearing the result shown before.
        String term = variableField.getText().trim();
        if (term.length() == 0) {
            return;
        }
        // Trimmed, so a replacement of only spaces counts as empty and Replace then acts exactly
        // as Find.
        String replacement = replacementField.getText().trim();
        // Example: with Ignore case on and Partial off the options are (true, false); the same
        // options apply to both the replace pass and the search that follows it.
        VariableSearchFilterOptions options = new VariableSearchFilterOptions(ignoreCaseBox.isSelected(), partialBox.isSelected());
        VariableSearchResult result;
        if (e.getSource() == replaceButton && replacement.length() > 0) {
            //replace, then show where the new name is used
            new SearchVariables(installer).searchOrReplaceAVariable(term, options, true, replacement);
            // The second search looks for the replacement, not the term, so the tree lists the
            // places that now use the new name.
            result = new SearchVariables(installer).searchOrReplaceAVariable(replacement, options, false, null);
            // The change event is sent only when the new name was found and the installer has a
            // manager; its old and new values are the typed term and replacement, under the
            // property name variables.
            if (result.getTotalMatches() > 0 && installer.getPropertyChangeManager() != null) {
                ((PropertyChangeManager) installer.getPropertyChangeManager()).propertyChange(new PropertyChangeEvent(installer, "variables", term, replacement));
            }
        } else {
            result = new SearchVariables(installer).searchOrReplaceAVariable(term, options, false, null);
        }
        // The tree is rebuilt from whichever result this press produced, replacing what the
        // previous press showed.
        resultPanel.setup(result);
    }
}
