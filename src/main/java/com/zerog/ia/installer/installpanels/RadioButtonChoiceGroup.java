/*
 * Builds a single-choice set of radio buttons from a group's component data in a
 * SelectableItemPanel, pairing each button with the container of its sub-groups. A ButtonGroup
 * keeps at most one button selected. The buttons are also kept in a vector, so setComponentLabels
 * can later rewrite their texts by position, and in the sub-group map keyed by component data.
 * Each button's variable is registered to the button itself. When the configuration flag is set,
 * any change of selection re-checks the Next button.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.BidiUtilFactory;
import com.zerog.ia.installer.util.GUIComponentData;
import com.zerog.ia.installer.util.GUIGroupData;
import com.zerog.ia.installer.util.MnemonicString;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.ButtonGroup;

import unnamed.CustomRadioButton;
import unnamed.InstallerTheme;
import unnamed.SelectableItemPanel;
import unnamed.ThemeColors;
import unnamed.ToolTipSettings;

/**
 *  A group of radio buttons, one chosen; each button writes its variable
 *  (1 chosen, 0 not) and shows the sub-groups of its item when chosen.
 */
public class RadioButtonChoiceGroup extends ChoiceGroup {
    /**
     * Kept in the same order as the group's components, and filled afresh by each buildContainer
     * call.
     */
    private Vector radioButtons;

    public RadioButtonChoiceGroup(Frame frame, GetUserInputPanel panel, GUIGroupData data) {
        super(frame, panel, data);
    }

    public Container buildContainer(GUIGroupData data) {
        BidiUtil bidiUtil = BidiUtilFactory.getInstance();
        SelectableItemPanel buttonPanel = new SelectableItemPanel(data.getAdditional() == 1 ? 0 : 1, data.isSubComponentsShouldBeHidden() ? 1 : 0);
        ButtonGroup group = new ButtonGroup();
        radioButtons = new Vector();
        Vector v = data.getComponents();
        for (int i = 0; i < v.size(); i++) {
            GUIComponentData componentData = (GUIComponentData) v.elementAt(i);
            // The label is parsed once: toString gives the text shown and getMnemonicChar gives
            // the key for setMnemonic.
            MnemonicString label = new MnemonicString(componentData.getLabel());
            // The text's orientation follows the item's own bidi option, while the row and the
            // panel follow the group's option.
            CustomRadioButton button = new CustomRadioButton(bidiUtil.applyTextOrientation(label.toString(), bidiUtil.getPreferredOrientation(componentData.getBidiOption())));
            button.setMnemonic(label.getMnemonicChar());
            // The defaults are set before the button joins the ButtonGroup; if more than one is
            // true, the group keeps the first selected button and clears the later ones as they
            // are added.
            button.setSelected(componentData.getDefaultValueAsBoolean());
            button.setFont(data.isUseDefaultControlsFontSettings() ? InstallerTheme.getDefaultFont() : data.getControlsFont());
            button.setForeground(data.isUseDefaultControlsFontSettings() || data.isUseDefaultControlsFontColor() ? ThemeColors.getTextColor() : data.getControlsFontColor());
            if (!data.isUseDefaultControlsBackgroundColor()) {
                button.setBackground(data.getControlsBackgroundColor());
            }
            button.setLabel2(GetUserInputPanel.generateRadioButtonID());
            button.setToolTipText(ToolTipSettings.isShowToolTips() ? button.getLabel2() : null);
            // The accessible name joins the caption and the label, for example "Install type
            // Typical".
            button.getAccessibleContext().setAccessibleName(data.getCaption() + " " + label.toString());
            button.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (AAMgr.configFlag) {
                        AAMgr.getInstance().getAAFrame().getNavigator().getNextButton().setEnabled(GetUserInputPanel.enableDisableNextButton());
                    }
                }
            });
            group.add(button);
            radioButtons.addElement(button);
            buttonPanel.addItem(button, bidiUtil.getPreferredOrientation(data.getBidiOption()).isLeftToRight(), createComponentContainer(componentData));
            // The button is mapped under its component data.
            getSubGroupContainers().put(componentData, button);
            // The button itself is registered, unlike the list group, which registers the item's
            // label as a value.
            registerVariable(componentData.getVariableName(), button);
        }
        buttonPanel.refresh();
        // The group's orientation is applied to the whole panel once all the rows have been added.
        bidiUtil.applyComponentOrientation(buttonPanel, bidiUtil.getPreferredOrientation(data.getBidiOption()));
        return buttonPanel;
    }

    public void setComponentLabels(GUIComponentData[] components) {
        BidiUtil bidiUtil = BidiUtilFactory.getInstance();
        // Stops at the shorter of the two lengths, so extra labels are ignored and extra buttons
        // keep their text; only the text is changed, and the mnemonics stay as they were.
        for (int i = 0; i < components.length && i < radioButtons.size(); i++) {
            ((CustomRadioButton) radioButtons.elementAt(i)).setText(bidiUtil.applyTextOrientation(new MnemonicString(components[i].getLabel()).toString(), bidiUtil.getPreferredOrientation(components[i].getBidiOption())));
        }
    }
}
