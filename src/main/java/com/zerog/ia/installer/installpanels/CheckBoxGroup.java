/*
 * Builds a panel of themed checkboxes for a group, one per component data entry, styled from the
 * group's font and colour settings. Each box is recorded against its component data and registered
 * under its variable name. createCheckBox prepares a single box and appends it to a shared list,
 * which setComponentLabels walks later to relabel boxes in creation order. Each box carries an
 * item listener that, when the config flag is on, re-evaluates the Next button on every toggle.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.BidiUtilFactory;
import com.zerog.ia.installer.util.GUIComponentData;
import com.zerog.ia.installer.util.GUIGroupData;
import com.zerog.ia.installer.util.MnemonicString;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.ComponentFactory;
import unnamed.InstallerTheme;
import unnamed.SelectableItemPanel;
import unnamed.ThemedCheckBox;
import unnamed.ThemeColors;
import unnamed.ToolTipSettings;

public class CheckBoxGroup extends ChoiceGroup {
    /**
     * Every box made by createCheckBox, in creation order. setComponentLabels relies on this order
     * matching the component data passed to it.
     */
    private Vector checkBoxes;

    public CheckBoxGroup(Frame calleeFrame, GetUserInputPanel calleeInstallPanel, GUIGroupData calleeData) {
        super(calleeFrame, calleeInstallPanel, calleeData);
    }

    @Override
    public Container buildContainer(GUIGroupData aData) {
        SelectableItemPanel checkboxPanel;
        BidiUtil bidiUtil = BidiUtilFactory.getInstance();
        // Arguments for SelectableItemPanel: the first is 0 when getAdditional() returns 1,
        // otherwise 1; the second is 1 when sub-components should be hidden, otherwise 0.
        int m = 1;
        int n = 0;
        if (aData.getAdditional() == 1) {
            m = 0;
        }
        if (aData.isSubComponentsShouldBeHidden()) {
            n = 1;
        }
        checkboxPanel = new SelectableItemPanel(m, n);
        Color defaultColor = ComponentFactory.defaultColor == null ? ThemeColors.getPanelBackground() : ComponentFactory.defaultColor;
        Vector v = aData.getComponents();
        for (int i = 0; i < v.size(); ++i) {
            GUIComponentData componentData = (GUIComponentData)v.elementAt(i);
            ThemedCheckBox checkBox = this.createCheckBox(componentData);
            if (!aData.isUseDefaultControlsFontSettings()) {
                checkBox.setFont(aData.getControlsFont());
            } else {
                checkBox.setFont(InstallerTheme.getDefaultFont());
            }
            // The theme text colour is used when either default flag is set. The custom colour
            // applies only when both are off, the same rule setEnabled uses.
            if (aData.isUseDefaultControlsFontSettings() || aData.isUseDefaultControlsFontColor()) {
                checkBox.setForeground(ThemeColors.getTextColor());
            } else {
                checkBox.setForeground(aData.getControlsFontColor());
            }
            if (!aData.isUseDefaultControlsBackgroundColor()) {
                checkBox.setBackground(aData.getControlsBackgroundColor());
            }
            // Each box is added together with its own sub-component container, and the map entry
            // records which box belongs to this component data.
            checkboxPanel.addItem(checkBox, bidiUtil.getPreferredOrientation(aData.getBidiOption()).isLeftToRight(), this.createComponentContainer(componentData));
            this.getSubGroupContainers().put(componentData, checkBox);
            checkboxPanel.refresh();
            this.registerVariable(componentData.getVariableName(), checkBox);
        }
        // Orientation is applied once, after the loop, to the whole panel, so it covers every item
        // added.
        bidiUtil.applyComponentOrientation(checkboxPanel, bidiUtil.getPreferredOrientation(aData.getBidiOption()));
        return checkboxPanel;
    }

    public ThemedCheckBox createCheckBox(GUIComponentData aData) {
        MnemonicString mString = new MnemonicString(aData.getLabel());
        BidiUtil bidiUtil = BidiUtilFactory.getInstance();
        ThemedCheckBox checkBox = new ThemedCheckBox(bidiUtil.applyTextOrientation(mString.toString(), bidiUtil.getPreferredOrientation(aData.getBidiOption()))){

            @Override
            public void setEnabled(boolean state) {
                if (CheckBoxGroup.this.groupData.isUseDefaultControlsFontSettings() || CheckBoxGroup.this.groupData.isUseDefaultControlsFontColor()) {
                    super.applyState(state, ThemeColors.getTextColor());
                } else {
                    super.applyState(state, CheckBoxGroup.this.groupData.getControlsFontColor());
                }
            }
        };
        checkBox.setMnemonic(mString.getMnemonicChar());
        checkBox.setSelected(aData.getDefaultValueAsBoolean());
        ((ThemedCheckBox)checkBox).setItemLabel(GetUserInputPanel.generateCheckBoxID());
        // Optionally expose the generated component id as the tool tip
        if (ToolTipSettings.isShowToolTips()) {
            ((ThemedCheckBox)checkBox).setToolTipText(((ThemedCheckBox)checkBox).getItemLabel());
        } else {
            ((ThemedCheckBox)checkBox).setToolTipText(null);
        }
        // For a null or blank label the accessible name is the caption alone. Otherwise it is the
        // caption, a space and the label, so caption Options with label Docs gives Options Docs.
        if (checkBox.getLabel() == null || checkBox.getLabel().trim().equals("")) {
            checkBox.getAccessibleContext().setAccessibleName(this.groupData.getCaption());
        } else {
            checkBox.getAccessibleContext().setAccessibleName(this.groupData.getCaption() + " " + checkBox.getLabel());
        }
        if (BidiUtilFactory.getInstance().isBidiLocale() && mString.isMnemonicSpecified() && BidiUtilFactory.getInstance().isBiDiString(mString.toString())) {
            this.addObjectToMnemonicList(checkBox);
        }
        // Created lazily with the first box and never cleared, so it grows with each
        // createCheckBox call.
        if (this.checkBoxes == null) {
            this.checkBoxes = new Vector();
        }
        this.checkBoxes.addElement(checkBox);
        checkBox.addItemListener(new ItemListener(){

            @Override
            public void itemStateChanged(ItemEvent itemEvent) {
                // When configFlag is set, Next is enabled exactly when
                // GetUserInputPanel.enableDisableNextButton returns true.
                if (AAMgr.configFlag) {
                    if (GetUserInputPanel.enableDisableNextButton()) {
                        AAMgr.getInstance().getAAFrame().getNavigator().getNextButton().setEnabled(true);
                    } else {
                        AAMgr.getInstance().getAAFrame().getNavigator().getNextButton().setEnabled(false);
                    }
                }
            }
        });
        return checkBox;
    }

    @Override
    public void setComponentLabels(GUIComponentData[] componentData) {
        BidiUtil bidiUtil = BidiUtilFactory.getInstance();
        int count = 0;
        // Needs at least one earlier createCheckBox call, because checkBoxes is null until then.
        // componentData also needs at least as many entries as there are boxes, since box k takes
        // entry k.
        Enumeration boxes = this.checkBoxes.elements();
        while (boxes.hasMoreElements()) {
            ThemedCheckBox box = (ThemedCheckBox)boxes.nextElement();
            box.setLabel(bidiUtil.applyTextOrientation(new MnemonicString(componentData[count].getLabel()).toString(), bidiUtil.getPreferredOrientation(componentData[count].getBidiOption())));
            ++count;
        }
    }
}
