/*
 * Asks for one line of text through a StandardAlertDialog whose checkbox area is replaced by a
 * text field. The constructor builds the dialog, lays it out and then adds listeners, since layout
 * and listeners both need the field to exist first. The default button stays disabled while the
 * text is blank, and Enter closes the dialog only for non-blank text. setVisible then copies the
 * text into getText's result or sets it to null.
 */
package com.zerog.ia.designer.gui;

import com.zerog.util.IAResourceBundle;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import unnamed.TextActionEvent;
import unnamed.TextActionListener;
import unnamed.StandardAlertDialog;
import unnamed.DesignerTextField;

public class DialogAddToList {

	public StandardAlertDialog dialog;

	public DesignerTextField inputPanel;

	public boolean accepted = false;

	public String text = null;

	public DialogAddToList(Frame owner, String title, String defaultLabel) {
		initDialog(owner, title, defaultLabel);
		layoutDialog();
		addListeners();
	}

	private void initDialog(Frame owner, String title, String defaultLabel) {
		dialog = new StandardAlertDialog(owner, IAResourceBundle.getValue("Designer.Customizer.iaDesigner"), title, defaultLabel, 3);
		dialog.setCancelButtonVisible(true);
		inputPanel = new DesignerTextField();
	}

	private void layoutDialog() {

		Container cbp = dialog.getCheckBoxPanel();
		// Removes whatever the alert placed there, so the text field is the only child.
		cbp.removeAll();
		cbp.add(inputPanel);

		// The dialog is resizable only while it is packed and validated, and is fixed again
		// afterwards.
		dialog.setResizable(true);
		dialog.pack();
		dialog.getContentPane().invalidate();
		dialog.invalidate();
		dialog.validate();
		dialog.setResizable(false);
	}

	private void addListeners() {
		inputPanel.setDocumentFilter(new TextActionListener() {
			public void textActionPerformed(TextActionEvent e) {
				// Re-evaluated on each text change, so input made only of whitespace keeps the
				// default button disabled.
				dialog.setDefaultButtonEnabled(!inputPanel.getText().trim().equals(""));
			}
		});
		inputPanel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Pressing Enter with blank text does nothing.
				if (!inputPanel.getText().trim().equals("")) {
					dialog.setVisible(false);
					dialog.dispose();
					accepted = true;
				}
			}
		});

		dialog.addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				// Focus is requested before and after selectAll, so a value preset through
				// setTextField is highlighted and typing replaces it.
				inputPanel.requestFocus();
				inputPanel.selectAll();
				inputPanel.requestFocus();
			}
		});
	}

	// shows the dialog, then keeps the entered text unless it was cancelled
	public void setVisible(boolean visibility) {
		dialog.setVisible(visibility);
		// The text is kept when Enter accepted it or the last button pressed was 1; otherwise
		// getText returns null.
		if (!accepted && dialog.getLastButtonPressed() != 1) {
			text = null;
		} else {
			text = inputPanel.getText();
		}
	}

	public void setTextField(String string) {
		inputPanel.setText(string);
	}

	public String getText() {
		return text;
	}
}
