package com.mirebex.ia.wizard.framework;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * A page of a Wizard.  The wizard makes its parts (createUI) once, and each
 * time it shows the page calls fineTuneUI; getName() is the page's card name.
 * Next checks validateBeforeProceeding (when the page asks for it) and
 * okToGoNext, then shows getNextPanel(); the last page's Next ends the wizard.
 * A progress page's work (performProgressAction) runs when it is shown.
 */
public abstract class WizardMainPanel extends JPanel {

	public abstract void createUI();

	public abstract void fineTuneUI();

	/** The page's title (plain text or HTML) shown above it. */
	public abstract String getHTMLTitleForPanel();

	public abstract boolean okToGoNext();

	public abstract boolean okToGoPrevious();

	public abstract WizardMainPanel getNextPanel();

	public abstract WizardMainPanel getPreviousPanel();

	public abstract boolean shouldValidationBeDoneBeforeProceeding();

	public abstract boolean isThisTheLastPanel();

	/** Whether the page sums up what the next one will do. */
	public boolean isThisSummaryPanel() {
		return false;
	}

	/** Whether the page does its work (performProgressAction) when it is shown. */
	public boolean isThisProgressPanel() {
		return false;
	}

	/** The work of a progress page; it runs outside the event thread. */
	public void performProgressAction() {
	}

	/** What stops Next; empty when the page can be left. */
	public List<WizardValidationMessage> validateBeforeProceeding() {
		return new ArrayList<WizardValidationMessage>();
	}
}
