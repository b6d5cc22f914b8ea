/*
 * Shows a group of user-input choices as a single combo box inside a ChoicePanel, pairing each
 * option with its sub-component container. buildContainer styles the box from the group data and
 * registers each option's variable against the box with that option's label. It then preselects
 * the first option marked as default and links selection changes to the Next button.
 * setComponentLabels later swaps in new option labels and tries to keep the current selection.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.BidiUtilFactory;
import com.zerog.ia.installer.util.GUIComponentData;
import com.zerog.ia.installer.util.GUIGroupData;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import unnamed.ChoicePanel;
import unnamed.ComponentFactory;
import unnamed.SeparatorComboBox;
import unnamed.ToolTipSettings;
import unnamed.ThemeColors;
import unnamed.InstallerTheme;

public class ComboBoxGroup extends ChoiceGroup {
    private SeparatorComboBox comboBox;

    public ComboBoxGroup(final Frame frame, final GetUserInputPanel getUserInputPanel, final GUIGroupData guiGroupData) {
        super(frame, getUserInputPanel, guiGroupData);
    }

    @Override
    public Container buildContainer(final GUIGroupData guiGroupData) {
        final BidiUtil instance = BidiUtilFactory.getInstance();
        final Vector components = guiGroupData.getComponents();
        this.comboBox = ComponentFactory.createComboBox();
        // The font comes from the group only when default control font settings are off. The
        // foreground uses the theme text color whenever the default font settings or the default
        // font color are in force.
        if (!guiGroupData.isUseDefaultControlsFontSettings()) {
            this.comboBox.setFont(guiGroupData.getControlsFont());
        }
        else {
            this.comboBox.setFont(InstallerTheme.getDefaultFont());
        }
        if (guiGroupData.isUseDefaultControlsFontSettings() || guiGroupData.isUseDefaultControlsFontColor()) {
            this.comboBox.setForeground(ThemeColors.getTextColor());
        }
        else {
            this.comboBox.setForeground(guiGroupData.getControlsFontColor());
        }
        // The background is changed only when the group sets its own.
        if (!guiGroupData.isUseDefaultControlsBackgroundColor()) {
            this.comboBox.setBackground(guiGroupData.getControlsBackgroundColor());
        }
        // Passes 1 when sub-components should be hidden and 0 otherwise.
        final ChoicePanel optionPanel = new ChoicePanel(this.comboBox, guiGroupData.isSubComponentsShouldBeHidden() ? 1 : 0);
        optionPanel.setBackground((ComponentFactory.defaultColor == null) ? ThemeColors.getPanelBackground() : ComponentFactory.defaultColor);
        ((Component)this.comboBox).setComponentOrientation(instance.getPreferredOrientation(guiGroupData.getBidiOption()));
        ((SeparatorComboBox)this.comboBox).setLabel(GetUserInputPanel.generateComboBoxID());
        // The generated combo box ID doubles as the tooltip when tooltips are turned on.
        if (ToolTipSettings.isShowToolTips()) {
            ((SeparatorComboBox)this.comboBox).setToolTipText(((SeparatorComboBox)this.comboBox).getLabel());
        }
        else {
            ((SeparatorComboBox)this.comboBox).setToolTipText(null);
        }
        for (int i = 0; i < components.size(); ++i) {
            final GUIComponentData guiComponentData = (GUIComponentData)components.elementAt(i);
            optionPanel.addOption(instance.applyTextOrientation(guiComponentData.getLabel(), instance.getPreferredOrientation(guiComponentData.getBidiOption())), this.createComponentContainer(guiComponentData));
            // Every variable is registered against the same combo box, each with its own label as
            // the value.
            this.registerVariableWithValue(guiComponentData.getVariableName(), this.comboBox, guiComponentData.getLabel());
        }
        // The first component whose default is true gets selected; if none is, the box keeps its
        // initial selection.
        for (int j = 0; j < components.size(); ++j) {
            if (((GUIComponentData)components.elementAt(j)).getDefaultValueAsBoolean()) {
                this.comboBox.setSelectedIndex(j);
                break;
            }
        }
        this.comboBox.getAccessibleContext().setAccessibleName(guiGroupData.getCaption() + " " + this.comboBox.getAccessibleSuffix());
        optionPanel.refresh();
        this.comboBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent itemEvent) {
                // Only when configFlag is set does a selection change enable or disable Next,
                // following enableDisableNextButton.
                if (AAMgr.configFlag) {
                    if (GetUserInputPanel.enableDisableNextButton()) {
                        AAMgr.getInstance().getAAFrame().getNavigator().getNextButton().setEnabled(true);
                    }
                    else {
                        AAMgr.getInstance().getAAFrame().getNavigator().getNextButton().setEnabled(false);
                    }
                }
            }
        });
        return optionPanel;
    }

    @Override
    public void setComponentLabels(final GUIComponentData[] array) {
        final BidiUtil instance = BidiUtilFactory.getInstance();
        // The old index is kept unless the new list is too short: index 3 with two new labels
        // falls back to 0.
        int n = this.comboBox.getSelectedIndex();
        if (n >= array.length) {
            n = 0;
        }
        this.comboBox.removeAllItems();
        for (int i = 0; i < array.length; ++i) {
            this.comboBox.addItem(instance.applyTextOrientation(array[i].getLabel(), instance.getPreferredOrientation(array[i].getBidiOption())));
            // Variables are registered again with the new labels, since the old items have been
            // removed.
            this.registerVariableWithValue(array[i].getVariableName(), this.comboBox, array[i].getLabel());
        }
        this.comboBox.setSelectedIndex(n);
    }
}
