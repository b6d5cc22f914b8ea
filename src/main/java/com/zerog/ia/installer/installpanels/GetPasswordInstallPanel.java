/*
 * Shows an installer panel that asks for a password and can check it against a stored list of
 * digests, then writes the typed text and the index of the matched entry into installer variables.
 * preparePanelProxy lays out the optional additional text, the prompt label and the input field in
 * grid rows and registers the key listener. setupUIProxy calls preflightPanelProxy when the panel
 * is not yet initialized, refreshes the texts, keeps the custom code panel and prefills the field.
 * okToContinueProxy then validates the input and calls storeResult, which uses that kept panel, so
 * setupUIProxy must run before input is accepted.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.GetPassword;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.BidiUtilFactory;
import com.zerog.ia.installer.util.MnemonicString;
import com.zerog.ia.installer.util.ReplayVariableManager;
import com.zerog.ia.installer.util.VariableSnapshotManager;
import com.zerog.ui.gui.iStandardDialog;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.Beans;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;

import unnamed.BidiButtonProvider;
import unnamed.ComponentFactory;
import unnamed.WindowUtil;
import unnamed.DialogFactory;
import unnamed.LabelImpl;
import unnamed.SecurePasswordField;
import unnamed.DebugLog;
import unnamed.InstallerTheme;
import unnamed.LabelComponent;
import unnamed.InstallerButton;
import unnamed.MD5Digest;
import unnamed.InstallerStringResolver;
import unnamed.InstallTextPanel;
import unnamed.TextActionSource;
import unnamed.ThemeColors;
import unnamed.ToolTipSettings;

/**
 *  This class executes the GetPassword install action.
 */
public class GetPasswordInstallPanel extends ZGInstallPanelProxy implements KeyListener, BidiButtonProvider {
	/**
	 * Starts as an empty label so provideBidiButtons and setComponentIds have a non-null label
	 * before preparePanelProxy replaces it.
	 */
	private LabelComponent promptLabel = ComponentFactory.createStatusLabel("");

	/**
	 * Stays null until preparePanelProxy runs; it is either an echo-character field or a plain
	 * text input, depending on the action.
	 */
	private TextActionSource passwordField;

	/**
	 * Created only when the action's additional text is non-blank, which is why every use checks
	 * it for null.
	 */
	private InstallTextPanel additionalTextLabel;

	/**
	 * Assigned in setupUIProxy; storeResult dereferences it when the input is accepted.
	 */
	private CustomCodePanelProxy customCodePanel;

	/**
	 * Message shown when a validated entry matches none of the stored digests; it is looked up
	 * once, at construction.
	 */
	public String errorNarrative = getValue("GetPasswordInstallPanel.errDialog.narrative");

	private BidiUtil bidiUtil = BidiUtilFactory.getInstance();

	public GetPasswordInstallPanel(InstallPanelAction installPanelAction) {
		super(installPanelAction);
	}

	/**
	 * set action listeners
	 */
	private void registerKeyListener() {
		passwordField.addKeyListener(this);
	}

	/**
	 * Shows the error dialog box
	 * 
	 * @param errorStr
	 */
	private void showErrorDialog(String errorStr) {
		iStandardDialog dbox = DialogFactory.createDialogInFrame(WindowUtil.getParentFrame((Component) panel), getValue("GetPasswordInstallPanel.errDialog.title"), getValue("GetPasswordInstallPanel.errDialog.label"), errorStr);
		dbox.setDefaultButtonLabel(getValue("GetPasswordInstallPanel.okStr"));
		dbox.setVisible(true);
	}

	/**
	 * Setup the layout of the panel and registers listeners
	 */
	public void preparePanelProxy() {
		if (Beans.isDesignTime()) {
			panel.removeAll();
		}

		GetPassword action = (GetPassword) getAction();
		// Leaves the entered-password variable out of variable snapshots as well as replay
		// recording.
		VariableSnapshotManager.getInstance().excludeAdditionalVariable(action.getPasswordEntered());

		// make sure that action.getPasswordEntered() is not recorded for replay
		ReplayVariableManager.getInstance().addVariabletoExclusionVector(action.getPasswordEntered());

		MnemonicString mstr = new MnemonicString(action.getPrompt());
		promptLabel = ComponentFactory.createStatusLabel(bidiUtil.applyTextOrientation(mstr.toString()));
		promptLabel.setFont(InstallerTheme.labelFont);
		promptLabel.setForeground(ThemeColors.getTextColor());

		if (action.getUseEchoCharacter()) {
			passwordField = ComponentFactory.createPasswordFieldWithEcho(action.getEchoCharacter());
		} else {
			passwordField = ComponentFactory.createTextInput();
		}

		promptLabel.setLabelTarget((Component) passwordField);
		promptLabel.setDisplayedMnemonic(mstr.getMnemonicChar());
		// j is the next grid row. Additional text takes row 0 when present, so the prompt goes to
		// row 1 and the field to row 2; without it, the prompt is at row 0 and the field at row 1.
		int j = 0;
		String txt = ((GetPassword) getAction()).getAdditionalText();
		if (txt != null && !txt.trim().equals("")) {
			additionalTextLabel = new InstallTextPanel(getFrameConfigurator(), InstallerTheme.getTextFont());
			additionalTextLabel.setEditable(false);
			additionalTextLabel.setFont(InstallerTheme.getTextFont());
			additionalTextLabel.setForeground(ThemeColors.getTextColor());
			additionalTextLabel.setOrientedText(bidiUtil.applyTextOrientation(((GetPassword) getAction()).getAdditionalText()));
			panel.add(additionalTextLabel, 0, j, 0, 1, 1, new Insets(0, 0, 0, 0), GridBagConstraints.NORTHWEST, 1, 0);
			j = j + 1;
		}

		// The two layouts pass different insets and anchors. In the slot where the text row passes
		// GridBagConstraints.NORTHWEST, 17 and 13 are the values of WEST and EAST.
		if (bidiUtil.getPreferredOrientation().isLeftToRight()) {
			panel.add(WindowUtil.wrapInPanel((Component) promptLabel), 0, j, 0, 1, 2, new Insets(5, 0, 0, 0), 17, 1, 0);
		} else {
			panel.add(WindowUtil.wrapInPanel((Component) promptLabel), 0, j, 1, 1, 2, new Insets(7, 10, 0, 0), 13, 0, 0);
		}

		j = j + 1;
		bidiUtil.applyComponentOrientation((Component) passwordField);
		panel.add((Component) passwordField, 0, j, 0, 1, 2, new Insets(0, 0, 0, 0), GridBagConstraints.NORTH, 1, 1);

		registerKeyListener();
		// Failures while setting ids or tooltips are only logged, so preparation still completes
		// and initialized is still set.
		try {
			setComponentIds();
		} catch (Exception ex) {
			DebugLog.logInfo("Failed to setComponentIDs()");
		}
		try {
			showToolTips(ToolTipSettings.isShowToolTips());
		} catch (Exception ex) {
			DebugLog.logInfo("Failed to showToolTips()");
		}

		// Lets setupUIProxy skip preflightPanelProxy on later displays.
		initialized = true;
	}

	/**
	 * Prepare the panel for display by setting up the keys and prompt labels
	 * 
	 * @param myccp
	 * @return true
	 */
	public boolean setupUIProxy(CustomCodePanelProxy myccp) {
		// At design time the panel is always prepared again.
		if (Beans.isDesignTime()) {
			initialized = false;
		}

		if (!initialized) {
			preflightPanelProxy();
		}

		customCodePanel = myccp;

		// Setup the prompt label with the mnemonic char, if specified
		MnemonicString mstr = new MnemonicString(((GetPassword) getAction()).getPrompt());
		// Wrapping the prompt in an HTML paragraph lets the Swing label break long prompts across
		// lines.
		String temp = "<html><p>" + bidiUtil.applyTextOrientation(mstr.toString()) + "</p></html>";

		promptLabel.setText(temp);
		if (additionalTextLabel != null) {
			additionalTextLabel.setOrientedText(bidiUtil.applyTextOrientation(((GetPassword) getAction()).getAdditionalText()));
			bidiUtil.applyComponentOrientation(additionalTextLabel);
		}
		// Fetch the name of the password variable
		String pwdVarName = ((GetPassword) getAction()).getPasswordEntered();

		// The field is filled with whatever substitute returns for the variable name. Without a
		// custom code panel, the field keeps its current text.
		if (customCodePanel != null)
			passwordField.setText(customCodePanel.substitute(pwdVarName));

		return true;
	}

	/**
	 * Verifies that the password entered is correct. If it's not correct an error is shown, the text in the
	 * password field is reset to empty and the cursor rests on the password field.
	 * 
	 * @return boolean
	 */
	public boolean okToContinueProxy() {
		// Empty input passes only when blank input is allowed, storing index 0. Non-empty input
		// without validation also stores 0. With validation, the hex MD5 digest of the text, after
		// resolution, is compared to each list entry in order. A match at position i stores i + 1,
		// so matching the second of three entries stores 2. An empty list or no match shows the
		// error and rejects the input.
		if (passwordField.getText().length() == 0) {
			if (((GetPassword) getAction()).getAllowBlankInput()) {
				storeResult(0);
				return true;
			} else {
				showErrorAndReset(getValue("GetPasswordInstallPanel.pwdToContinueStr"));
				return false;
			}
		} else {
			if (!((GetPassword) getAction()).getValidatePassword()) {
				storeResult(0);
				return true;
			}

			Vector passwordVector = ((GetPassword) getAction()).getPasswordsList();
			if (!passwordVector.isEmpty()) {
				String encryptedString = null;

				encryptedString = new MD5Digest(passwordField.getText()).getHexDigest();
				encryptedString = (String) InstallerStringResolver.resolve(encryptedString, getAction().getInstaller());

				for (int i = 0; i < passwordVector.size(); i++) {
					if (encryptedString.equals(passwordVector.elementAt(i))) {
						storeResult(i + 1); // multiple passwords are 1-based
						return true; // match found break from looking
					}
				}
			}
			showErrorAndReset(errorNarrative);
			return false;
		}
	}

	/**
	 * Writes the raw typed text to the password variable and the match index to the index
	 * variable. 0 means no list comparison produced the result.
	 */
	private void storeResult(int matchingPasswordInd) {
		String action = ((GetPassword) getAction()).getPasswordEntered();
		customCodePanel.setVariable(action, passwordField.getText());
		// Fetch the index of the matching password
		action = ((GetPassword) getAction()).getMatchingPasswordInd();
		customCodePanel.setVariable(action, new Integer(matchingPasswordInd));
	}

	/**
	 * Shows the error and clears the password field.
	 * 
	 * @param message
	 */
	private void showErrorAndReset(String message) {
		// The field is cleared and focused so the user retypes from scratch after dismissing the
		// dialog.
		showErrorDialog(message);
		passwordField.setText("");
		passwordField.requestFocus();
	}

	public void keyReleased(KeyEvent keyEvent) {
	}

	public void keyTyped(KeyEvent keyEvent) {
	}

	/**
	 * Watch for keystrokes in the passwordField. Enter keypress should send if it is on the button.
	 * 
	 * @param keyEvent
	 */
	public void keyPressed(KeyEvent keyEvent) {
		// Only Enter pressed in the password field is handled. It is forwarded to the navigator's
		// focused button: a KeyListener button receives keyReleased with the same event, and any
		// other button is cast to JButton and clicked. Anything thrown there is printed and
		// swallowed.
		if ((Component) keyEvent.getSource() == passwordField) {
			if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
				InstallerButton currentFocusComp = AAMgr.getInstance().getAAFrame().getNavigator().getFocusedButton();
				// If the button has focus, simulate a click
				if (currentFocusComp instanceof KeyListener)
					((KeyListener) currentFocusComp).keyReleased(keyEvent);
				else {
					try {
						((JButton) currentFocusComp).doClick();
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Ask the password field to request focus.
	 */
	public void panelIsDisplayedProxy() {
		// Puts the caret in the password field each time the panel appears and repaints the
		// additional text so it draws correctly.
		passwordField.requestFocus();
		if (additionalTextLabel != null)
			additionalTextLabel.repaint();
	}

	/**
	 * Get the title for the InstallPanel
	 */
	public String getTitleProxy() {
		return ((GetPassword) getAction()).getTitle();
	}

	/**
	 * Get the accessible description for the InstallPanel
	 */
	public String getAccessibleDescriptionProxy() {
		return ((GetPassword) getAction()).getAdditionalText();
	}

	/**
	 * Only the prompt label is handed over for bidirectional button handling.
	 */
	public void provideBidiButtons(List buttons) {
		buttons.add(promptLabel);
	}

	/**
	 * Sets the component ids of the panel's controls.
	 */
	private void setComponentIds() {
		// The casts below assume the concrete label and field types; an exception here is caught
		// and logged by the caller in preparePanelProxy.
		if (additionalTextLabel != null) {
			additionalTextLabel.setText("LBL_1");
		}
		if (promptLabel != null) {
			((LabelImpl) promptLabel).setComponentId("LBL_2");
		}
		if (passwordField != null) {
			((SecurePasswordField) passwordField).setDisplayText("PWDTXT_1");
		}
	}

	/**
	 * Display tool tips
	 * 
	 * @param isVisible
	 *            enabled boolean
	 */
	private void showToolTips(boolean isVisible) {

		// The tooltips show the identifiers assigned by setComponentIds, so this must run after
		// it; false clears every tooltip.
		if (isVisible) {
			if (additionalTextLabel != null) {
				additionalTextLabel.setToolTipText(additionalTextLabel.getText());
			}

			if (promptLabel != null) {
				((LabelImpl) promptLabel).setToolTipText(((LabelImpl) promptLabel).getComponentId());
			}
			if (passwordField != null) {
				((SecurePasswordField) passwordField).setToolTipText(((SecurePasswordField) passwordField).getDisplayText());
			}

		} else {
			if (additionalTextLabel != null) {
				additionalTextLabel.setToolTipText(null);
			}

			if (promptLabel != null) {
				((LabelImpl) promptLabel).setToolTipText(null);
			}
			if (passwordField != null) {
				((SecurePasswordField) passwordField).setToolTipText(null);
			}
		}
	}

}
