/*
 * Splash window that adds a language row (prompt label, combo of language names, OK button) to its
 * content and reports the language picked. Each constructor hands its appearance settings to the
 * matching superclass constructor, then builds the row. Pressing OK with a language selected
 * stores it in chosen, which getLocale returns, so getLocale stays null until then.
 */
package unnamed;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *  A splash that also asks for the installer's language: below the image a
 *  prompt, the languages offered (those of the given groups, all when none
 *  is given) and the button that confirms the choice.  The installer waits
 *  (the panel is modal) until getLocale() answers.
 */
public class LocaleMediaPanelImpl extends MirebexSplashWindow implements ModalFrameHost {
	/**
	 * Written only by the OK button's listener.
	 */
	private Locale chosen = null;

	public LocaleMediaPanelImpl(String text, String prompt, String okLabel, Image splashImage, Locale[] locales, Frame owner, String undecorated, String minimizeIconName, String minimizeIconPath, String closeIconName, String closeIconPath, int titleLabelStyle, String titleLabelFontName, int titleLabelSize, int titleLabelFlags, ArrayList<Integer> groups, String skipProgressBarColor, int progressBarRgb) {
		super(text, splashImage, false, false, owner, undecorated, minimizeIconName, minimizeIconPath, closeIconName, closeIconPath, titleLabelStyle, titleLabelFontName, titleLabelSize, titleLabelFlags, false, skipProgressBarColor, progressBarRgb);
		addChoice(prompt, okLabel, locales, groups);
	}

	public LocaleMediaPanelImpl(String text, String prompt, String okLabel, Image splashImage, Locale[] locales, Frame owner, int titleLabelStyle, String titleLabelFontName, int titleLabelSize, int titleLabelFlags, String iconPath, ArrayList<Integer> groups, String skipProgressBarColor, int progressBarRgb) {
		super(text, splashImage, false, false, owner, titleLabelStyle, titleLabelFontName, titleLabelSize, titleLabelFlags, iconPath, false, skipProgressBarColor, progressBarRgb);
		addChoice(prompt, okLabel, locales, groups);
	}

	private void addChoice(String prompt, String okLabel, Locale[] locales, ArrayList<Integer> groups) {
		// offered and names grow together, so combo index i names the locale at offered index i.
		final Vector offered = new Vector();
		Vector names = new Vector();
		for (int i = 0; i < locales.length; i++) {
			InstallerLocale locale = InstallerLocales.findLocale(locales[i]);
			// A null or empty groups list offers every locale; otherwise only locales whose group
			// number is listed, e.g. groups [1] drops a locale of group 2.
			if (groups == null || groups.isEmpty() || groups.contains(Integer.valueOf(locale.getGroup()))) {
				offered.addElement(locales[i]);
				names.addElement(locale.getDisplayName());
			}
		}
		final JComboBox languages = new JComboBox(names);
		JButton ok = new JButton(okLabel);
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The combo starts on its first name when any is offered; with none offered the
				// index is -1 and chosen stays null.
				if (languages.getSelectedIndex() >= 0) {
					chosen = (Locale) offered.elementAt(languages.getSelectedIndex());
				}
			}
		});
		JPanel row = new JPanel(new FlowLayout());
		row.add(new JLabel(prompt));
		row.add(languages);
		row.add(ok);
		// The row stretches horizontally with 6-pixel margins; pack then resizes the window so the
		// added row fits.
		contentPanel.add(row, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(6, 6, 6, 6), GridBagConstraints.CENTER, 0, 0);
		window.pack();
	}

	/**
	 * Always modal and of fixed size.
	 */
	public boolean isModal() {
		return true;
	}

	public boolean isResizable() {
		return false;
	}

	/**
	 *  The language chosen, or null while none is.
	 */
	public Locale getLocale() {
		return chosen;
	}
}
