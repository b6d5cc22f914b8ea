package com.mirebex.ia.wizard.framework;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * A wizard window: its pages (setupAllPanelGUI) one at a time, the page's
 * title and the wizard's description above them (WizardTitlePanel) and the
 * Previous, Next and Cancel buttons below (WizardNavigationPanel), captioned
 * by getPreviousButtonString, getNextButtonString and getCancelButtonString
 * ('&' before a button's mnemonic).  Cancel is handed to the cancel-button
 * listeners, or ends the wizard.  A wizard started from the designer
 * (viaDesigner) only closes its window when it ends; a standalone one ends
 * the program.
 */
public abstract class Wizard extends JFrame {
	public static boolean viaDesigner = false;
	private static Wizard lastWizard = null;

	protected WizardMainPanel currentPanel;
	protected CardLayout cardLayout = new CardLayout();
	protected JPanel cardPanel = new JPanel(cardLayout);
	private WizardTitlePanel titlePanel;
	private WizardNavigationPanel navigationPanel;
	private String description;
	private Vector cancelButtonListeners = new Vector();

	/**
	 * @param title the window's title
	 * @param description the line shown under each page's title
	 * @param resizable whether the window can be resized
	 * @param lookAndFeel the class name of the look and feel the wizard is drawn in
	 * @param width the window's width
	 * @param height the window's height
	 * @param viaDesigner whether the designer started the wizard
	 */
	public Wizard(String title, String description, boolean resizable, String lookAndFeel, int width, int height, boolean viaDesigner) {
		super(title);
		Wizard.viaDesigner = viaDesigner;
		this.description = description;
		try {
			UIManager.setLookAndFeel(lookAndFeel);
		} catch (Exception e) {
			e.printStackTrace();
		}
		WizardMainPanel[] panels = setupAllPanelGUI();
		for (int i = 0; i < panels.length; i++) {
			panels[i].createUI();
			cardPanel.add(panels[i], panels[i].getName());
		}
		titlePanel = new WizardTitlePanel(this);
		navigationPanel = new WizardNavigationPanel(this);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(titlePanel, BorderLayout.NORTH);
		getContentPane().add(cardPanel, BorderLayout.CENTER);
		getContentPane().add(navigationPanel, BorderLayout.SOUTH);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(width, height);
		setResizable(resizable);
		setLocationRelativeTo(null);
		lastWizard = this;
		showPanel(getFirstPanel());
	}

	/** The object the pages fill in. */
	public abstract Object getDataForWizard();

	/** Shows the data afresh when the wizard is shown. */
	public abstract void reloadData();

	/** Makes the pages. */
	public abstract WizardMainPanel[] setupAllPanelGUI();

	public abstract WizardMainPanel getFirstPanel();

	public abstract String getNextButtonString();

	public abstract String getPreviousButtonString();

	public abstract String getCancelButtonString();

	/**
	 * Shows the wizard made last, unless it is showing already, and waits
	 * until its window is closed.
	 */
	public static void showIfRequired() {
		final Wizard wizard = lastWizard;
		if (wizard == null || wizard.isVisible()) {
			return;
		}
		final boolean[] closed = {false};
		wizard.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				synchronized (closed) {
					closed[0] = true;
					closed.notifyAll();
				}
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				wizard.reloadData();
				wizard.setVisible(true);
			}
		});
		synchronized (closed) {
			try {
				while (!closed[0]) {
					closed.wait();
				}
			} catch (InterruptedException e) {
			}
		}
	}

	public void addCancelButtonListener(WizardCancelButtonListener listener) {
		cancelButtonListeners.addElement(listener);
	}

	public WizardMainPanel getCurrentPanelShown() {
		return currentPanel;
	}

	public WizardTitlePanel getTitlePanel() {
		return titlePanel;
	}

	public WizardNavigationPanel getNavigationPanel() {
		return navigationPanel;
	}

	public String getDescription() {
		return description;
	}

	/** Closes the wizard's window; exitProgram also ends the program. */
	public void exitWindow(boolean exitProgram) {
		dispose();
		if (exitProgram) {
			System.exit(0);
		}
	}

	/** Shows a page: its card, its title, the buttons; a progress page starts its work. */
	protected void showPanel(final WizardMainPanel panel) {
		currentPanel = panel;
		cardLayout.show(cardPanel, panel.getName());
		panel.fineTuneUI();
		titlePanel.refresh();
		navigationPanel.enablePreviousButton(panel.okToGoPrevious() && panel.getPreviousPanel() != null);
		navigationPanel.enableNextButton(!panel.isThisProgressPanel());
		navigationPanel.refresh();
		if (panel.isThisProgressPanel()) {
			new Thread("Wizard progress") {
				public void run() {
					try {
						panel.performProgressAction();
					} catch (Throwable t) {
						t.printStackTrace();
						JOptionPane.showMessageDialog(Wizard.this, String.valueOf(t.getMessage()), getTitle(), JOptionPane.ERROR_MESSAGE);
					} finally {
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								if (currentPanel == panel) {
									navigationPanel.enableNextButton(true);
								}
							}
						});
					}
				}
			}.start();
		}
	}

	/** Next: the page's checks, then the next page; the last page's Next ends the wizard. */
	void next() {
		WizardMainPanel panel = currentPanel;
		if (panel.shouldValidationBeDoneBeforeProceeding()) {
			List<WizardValidationMessage> messages = panel.validateBeforeProceeding();
			if (messages != null && !messages.isEmpty()) {
				StringBuffer text = new StringBuffer();
				for (int i = 0; i < messages.size(); i++) {
					text.append(i > 0 ? "\n" : "").append(messages.get(i));
				}
				String title = messages.get(0).getTitle();
				JOptionPane.showMessageDialog(this, text.toString(), title == null || title.length() == 0 ? getTitle() : title, JOptionPane.WARNING_MESSAGE);
				return;
			}
		}
		if (!panel.okToGoNext()) {
			return;
		}
		if (panel.isThisTheLastPanel()) {
			exitWindow(!viaDesigner);
			return;
		}
		WizardMainPanel next = panel.getNextPanel();
		if (next != null) {
			showPanel(next);
		}
	}

	void previous() {
		WizardMainPanel previous = currentPanel.getPreviousPanel();
		if (currentPanel.okToGoPrevious() && previous != null) {
			showPanel(previous);
		}
	}

	void cancel() {
		if (cancelButtonListeners.isEmpty()) {
			exitWindow(!viaDesigner);
			return;
		}
		for (int i = 0; i < cancelButtonListeners.size(); i++) {
			((WizardCancelButtonListener) cancelButtonListeners.elementAt(i)).cancelButtonPressed();
		}
	}
}
