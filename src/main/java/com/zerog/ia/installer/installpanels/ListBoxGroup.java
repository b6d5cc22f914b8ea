/*
 * Builds a multi-select list from a group's component data inside a ChoicePanel, which pairs each
 * item with the container of its sub-groups. Each item's variable is registered against the list,
 * with the item's label as its value, and items whose default is true start selected.
 * setComponentLabels later rebuilds the item texts and registrations while keeping the selected
 * positions. When the configuration flag is set, any change of selection re-checks the Next
 * button.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.BidiUtilFactory;
import com.zerog.ia.installer.util.GUIComponentData;
import com.zerog.ia.installer.util.GUIGroupData;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import unnamed.ChoicePanel;
import unnamed.InstallerTheme;
import unnamed.ListBoxComponent;
import unnamed.ThemeColors;
import unnamed.ToolTipSettings;

/**
 *  A list any number of whose items are chosen; each item writes its
 *  variable (1 chosen, 0 not) and shows its sub-groups when chosen.
 */
public class ListBoxGroup extends ChoiceGroup {
    private ListBoxComponent list;

    public ListBoxGroup(Frame frame, GetUserInputPanel panel, GUIGroupData data) {
        super(frame, panel, data);
    }

    public Container buildContainer(GUIGroupData data) {
        BidiUtil bidiUtil = BidiUtilFactory.getInstance();
        list = new ListBoxComponent();
        list.setFont(data.isUseDefaultControlsFontSettings() ? InstallerTheme.getDefaultFont() : data.getControlsFont());
        // Uses the theme text colour if either default setting is on, and the custom colour only
        // when both are off.
        list.setForeground(data.isUseDefaultControlsFontSettings() || data.isUseDefaultControlsFontColor() ? ThemeColors.getTextColor() : data.getControlsFontColor());
        if (!data.isUseDefaultControlsBackgroundColor()) {
            list.setBackground(data.getControlsBackgroundColor());
        }
        list.setComponentOrientation(bidiUtil.getPreferredOrientation(data.getBidiOption()));
        list.setComponentId(GetUserInputPanel.generateListBoxID());
        list.setToolTipText(ToolTipSettings.isShowToolTips() ? list.getComponentId() : null);
        // The hide-subcomponents flag is passed as 1 when it is set and 0 otherwise.
        ChoicePanel optionPanel = new ChoicePanel(list, data.isSubComponentsShouldBeHidden() ? 1 : 0);
        Vector components = data.getComponents();
        for (int i = 0; i < components.size(); i++) {
            GUIComponentData componentData = (GUIComponentData) components.elementAt(i);
            optionPanel.addOption(componentData.getLabel(), createComponentContainer(componentData));
            // The list is registered under the item's label as its value.
            registerVariableWithValue(componentData.getVariableName(), list, componentData.getLabel());
            // Index i is the item just added, so the rows selected by default line up with their
            // data.
            if (componentData.getDefaultValueAsBoolean()) {
                list.addSelectionInterval(i, i);
            }
        }
        // Shows between 1 and 6 rows: 0 items gives 1, 3 items give 3, and 10 items give 6.
        list.setVisibleRowCount(Math.min(Math.max(components.size(), 1), 6));
        list.getAccessibleContext().setAccessibleName(data.getCaption());
        list.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // Only while this flag is set does the Next button's state get re-evaluated from
                // the whole panel.
                if (AAMgr.configFlag) {
                    AAMgr.getInstance().getAAFrame().getNavigator().getNextButton().setEnabled(GetUserInputPanel.enableDisableNextButton());
                }
            }
        });
        optionPanel.refresh();
        return optionPanel;
    }

    public void setComponentLabels(GUIComponentData[] components) {
        // The indices are saved first and restored after the items are replaced, so the selection
        // is kept by position rather than by label.
        int[] selected = list.getSelectedIndices();
        list.removeAllItems();
        for (int i = 0; i < components.length; i++) {
            list.addItem(components[i].getLabel());
            registerVariableWithValue(components[i].getVariableName(), list, components[i].getLabel());
        }
        list.setSelectedIndices(selected);
    }
}
