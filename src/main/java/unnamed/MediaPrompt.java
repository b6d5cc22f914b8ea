/*
 * Asks the user, in a dialog, to locate the media named by the caller, and returns the folder
 * picked with Browse. promptForMedia runs buildComponents, layoutComponents and registerListeners
 * in that order, since layout and listener setup use the components the first step makes. It then
 * sizes and shows the dialog. The button handler records Cancel in a flag and the browsed folder
 * in a field, and both are read after show returns.
 */
package unnamed;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.util.ExitDialog;
import com.zerog.ia.installer.util.IAStatement;

import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MediaPrompt implements MediaHandler, ActionListener {
	private ModalDialog dialog;

	private InstallerButton okButton;

	private InstallerButton cancelButton;

	private InstallerButton browseButton;

	private TextLabel messageArea;

	private TextLabel pathField;

	private TextLabel detailLabel;

	private String buttonLabels[] = { "Browse...", "OK", "Cancel" };

	private ImageDisplay iconLabel;

	/**
	 * Kept across prompts and never cleared, so a later prompt returns the earlier browsed folder
	 * unless Browse is used again; it is null until the first browse.
	 */
	private String selectedPath;

	private boolean cancelled = false;

	private Frame frame;

	public MediaPrompt(Frame dialog) {
		frame = dialog;
	}

	/**
	 * Falls back from the constructor's frame to the installer's frame from AAMgr, then to a new
	 * empty Frame with a message on standard error.
	 */
	private void ensureFrame() {
		if (frame == null) {
			frame = (Frame) AAMgr.getInstance().getAAFrame();
		}
		if (frame == null) {
			System.err.println("Media Handler was unable to obtain the installer's frame.  " + "Using new Frame");
			frame = new Frame();
		}
	}

	private void buildComponents(String s, String s1) {
		// The message text has #NAME# replaced with the media name s.
		IAStatement iastatement = new IAStatement(MESSAGE);
		iastatement.setVariable("#NAME#", s);
		ensureFrame();
		dialog = ComponentFactory.createDialog(frame, TITLE);
		messageArea = new TextLabel(iastatement.output());
		pathField = new TextLabel(TITLE);
		pathField.setFont(new Font(DesignerFonts.titleFont.getFontName(), 1, DesignerFonts.titleFontSize));
		// With no detail text the label stays null, and layoutComponents leaves its row out.
		if (s1 == null) {
			detailLabel = null;
		} else {
			detailLabel = new TextLabel(DETAIL_PREFIX + ": " + s1);
		}
		okButton = ComponentFactory.createLabelWithOptions(OK_LABEL, buttonLabels);
		cancelButton = ComponentFactory.createLabelWithOptions(CANCEL_LABEL, buttonLabels);
		browseButton = ComponentFactory.createLabelWithOptions(BROWSE_LABEL, buttonLabels);
		iconLabel = ComponentFactory.createTable();
		iconLabel.setImage(ImageLoader.loadImage("com/zerog/util/images/Query.gif"));
	}

	private void layoutComponents() {
		GridBagContainer buttonPanel = ComponentFactory.createGridBagPanel();
		buttonPanel.add((Component) iconLabel, 0, 0, 1, 1, 0, new Insets(10, 15, 5, 5), 17, 0.0D,
				0.0D);
		buttonPanel.add(pathField, 1, 0, 1, 1, 2, new Insets(5, 5, 5, 5), 10, 1.0D, 0.0D);
		GridBagContainer contentPanel = ComponentFactory.createGridBagPanel();
		contentPanel.add((Component) browseButton, 0, 0, 1, 1, 0, new Insets(5, 5, 5, 5), 17,
				1.0D, 0.0D);
		contentPanel.add((Component) cancelButton, 1, 0, 1, 1, 0, new Insets(5, 5, 5, 5), 17,
				0.0D, 0.0D);
		contentPanel.add((Component) okButton, 2, 0, 1, 1, 0, new Insets(5, 5, 5, 5), 17, 0.0D,
				0.0D);
		GridBagContainer panel = ComponentFactory.createGridBagPanel();
		panel.add((Component) buttonPanel, 0, 0, 1, 1, 2, new Insets(0, 0, 0, 0), 11, 1.0D, 0.0D);
		// Row counter: the message goes in row 2 and the buttons in row 3 when a detail label
		// exists, otherwise in rows 1 and 2.
		int i = 1;
		if (detailLabel != null) {
			panel.add(detailLabel, 0, i, 1, 1, 2, new Insets(5, 5, 5, 5), 11, 1.0D, 0.0D);
			i++;
		}
		// Only the message row takes vertical weight, so extra dialog height goes to it.
		panel.add(messageArea, 0, i++, 1, 1, 1, new Insets(0, 5, 5, 5), 11, 1.0D, 1.0D);
		panel.add((Component) contentPanel, 0, i, 1, 1, 2, new Insets(0, 5, 5, 5), 15, 1.0D, 0.0D);
		dialog.setContent((Component) panel);
	}

	private void registerListeners() {
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		browseButton.addActionListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		Object obj = actionevent.getSource();
		if (obj == cancelButton) {
			cancelled = true;
			dialog.dispose();
		} else if (obj == browseButton) {
			// Replaces selectedPath with whatever the folder chooser returns, without closing the
			// prompt; OK then closes it with that path.
			selectedPath = new FolderDialog(new Frame(), false).chooseDirectory();
		} else if (obj == okButton) {
			dialog.dispose();
		}
	}

	private void showPrompt(String s, String s1) {
		buildComponents(s, s1);
		layoutComponents();
		registerListeners();
		dialog.setSize(375, 275);
	}

	@Override
	public String promptForMedia(String s, String s1) throws IllegalStateException {
		// At info level, prints the current stack to standard error before prompting.
		if (DebugLog.isInfoEnabled()) {
			Thread.dumpStack();
		}
		showPrompt(s, s1);
		dialog.show();
		// Cancel shows the exit dialog once, then resets the flag so a later prompt starts
		// uncancelled; selectedPath is still returned afterwards.
		if (cancelled) {
			ExitDialog exitdialog = new ExitDialog();
			exitdialog.setVisible(true);
			cancelled = false;
		}
		return selectedPath;
	}
}
