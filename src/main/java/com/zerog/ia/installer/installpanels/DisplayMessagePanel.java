/*
 * Shows a DisplayMessage action's text, and below it a scrollable read-only summary area when the
 * action is an InstallSummary. The components are made once, or on every call at design time. Each
 * setup then refreshes the label and the summary text and, outside the designer, sets whether the
 * exit button is enabled from the action.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.DisplayMessage;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.InstallSummary;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.Beans;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import unnamed.FillerComponent;
import unnamed.InstallerTheme;
import unnamed.MultiLineLabel;

/**
 *  The panel of a message step: the message at the top (its variables
 *  substituted each time the panel shows), and the text a step details
 *  below it (the summary of the pre-install summary step).
 */
public class DisplayMessagePanel extends ZGInstallPanelProxy {
    /**
     * Public, and null until the first setup creates it.
     */
    public MultiLineLabel topLabel;
    /**
     * Stays null unless the action is an InstallSummary; setup checks this null to decide whether
     * to fill in the summary text.
     */
    private JTextArea detail = null;

    public DisplayMessagePanel(InstallPanelAction action) {
        super(action);
    }

    public boolean setupUIProxy(CustomCodePanelProxy caller) {
        DisplayMessage message = (DisplayMessage) action;
        if (!initialized || Beans.isDesignTime()) {
            panel.removeAll();
            topLabel = new MultiLineLabel(message.getMessage());
            topLabel.setOpaque(false);
            // A fixed tag rather than one drawn from a counter.
            topLabel.setTag("LBL_1");
            panel.add(topLabel, 0, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0, 0.0);
            if (action instanceof InstallSummary) {
                detail = new JTextArea();
                detail.setEditable(false);
                detail.setFont(InstallerTheme.getDefaultFont());
                panel.add(new JScrollPane(detail), 0, 1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0, 1.0);
            } else {
                // Without a summary, a filler takes the row that grows, so the message stays at
                // the top.
                panel.add(new FillerComponent(), 0, 1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0, 1.0);
            }
            initialized = true;
        }
        // Set again on every showing, even straight after the label is built, so the text always
        // matches the action's current message.
        topLabel.setText(message.getMessage());
        if (detail != null) {
            detail.setText(((InstallSummary) action).getMessageText());
        }
        // Runs only outside design time, so the designer never changes the exit button.
        if (!Beans.isDesignTime()) {
            AAMgr.getInstance().setExitButtonEnabled(message.isExitButtonEnabled());
        }
        return true;
    }

    public String getTitleProxy() {
        return action.getTitle();
    }
}
