package com.mirebex.ia.wizard.framework;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The top of a wizard: the title of the page shown, in bold, and the
 * wizard's description under it.
 */
public class WizardTitlePanel extends JPanel {
	private Wizard wizard;
	private JLabel titleLabel = new JLabel();
	private JLabel descriptionLabel = new JLabel();

	public WizardTitlePanel(Wizard wizard) {
		super(new BorderLayout(0, 4));
		this.wizard = wizard;
		titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
		descriptionLabel.setFont(descriptionLabel.getFont().deriveFont(Font.PLAIN));
		add(titleLabel, BorderLayout.NORTH);
		add(descriptionLabel, BorderLayout.CENTER);
		setBackground(Color.white);
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.gray),
				BorderFactory.createEmptyBorder(8, 10, 8, 10)));
	}

	/** Shows the title of the page the wizard shows now. */
	public void refresh() {
		WizardMainPanel panel = wizard.getCurrentPanelShown();
		titleLabel.setText(panel == null ? "" : panel.getHTMLTitleForPanel());
		descriptionLabel.setText(wizard.getDescription());
	}
}
