/*
 * Lays out the Previous, Next and Cancel buttons right-aligned and forwards each click to the
 * matching Wizard method; the wizard calls refresh and the enable methods each time it shows a
 * page, so captions and enabled state follow the current page.
 */
package com.mirebex.ia.wizard.framework;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The buttons at the foot of a wizard: Previous, Next and Cancel, captioned
 * by the wizard ('&' marks the mnemonic).
 */
public class WizardNavigationPanel extends JPanel implements ActionListener {
	private Wizard wizard;
	private JButton previousButton = new JButton();
	private JButton nextButton = new JButton();
	private JButton cancelButton = new JButton();

	public WizardNavigationPanel(Wizard wizard) {
		super(new FlowLayout(FlowLayout.RIGHT));
		this.wizard = wizard;
		add(previousButton);
		add(nextButton);
		add(cancelButton);
		previousButton.addActionListener(this);
		nextButton.addActionListener(this);
		cancelButton.addActionListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		// The panel listens to all three buttons, so the event source alone picks the action.
		if (e.getSource() == nextButton) {
			wizard.next();
		} else if (e.getSource() == previousButton) {
			wizard.previous();
		} else if (e.getSource() == cancelButton) {
			wizard.cancel();
		}
	}

	/** Captions the buttons as the wizard says for the page shown. */
	public void refresh() {
		setCaption(nextButton, wizard.getNextButtonString());
		setCaption(previousButton, wizard.getPreviousButtonString());
		setCaption(cancelButton, wizard.getCancelButtonString());
	}

	private static void setCaption(AbstractButton button, String caption) {
		// Only the first '&' counts: "&Next" gives mnemonic 'N' and text "Next", "Save && Exit"
		// gives mnemonic '&' and text "Save & Exit", and a trailing '&' stays in the text with no
		// mnemonic.
		int amp = caption.indexOf('&');
		if (amp >= 0 && amp + 1 < caption.length()) {
			button.setMnemonic(caption.charAt(amp + 1));
			caption = caption.substring(0, amp) + caption.substring(amp + 1);
		}
		button.setText(caption);
	}

	public void enableNextButton(boolean enable) {
		nextButton.setEnabled(enable);
	}

	public void enablePreviousButton(boolean enable) {
		previousButton.setEnabled(enable);
	}

	public JButton getCancelButton() {
		return cancelButton;
	}
}
