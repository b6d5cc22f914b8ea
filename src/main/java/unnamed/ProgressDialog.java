/*
 * Shows progress in a dialog holding an image, a status line and a progress bar, laid out on one
 * grid-bag panel. The constructor must run createComponents before layoutPanel, since the layout
 * places the image, label and bar that step makes. Component-style calls are forwarded: size,
 * visibility, showing and repaint go to the dialog, and most others go to the panel.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.io.File;

public class ProgressDialog implements ProgressDisplay {
	private ModalDialog dialog;

	private LabelComponent messageLabel;

	private ProgressBarAccess progressBar;

	private GridBagPanel panel;

	private String message;

	private String title;

	private Image image;

	public ProgressDialog(Frame frame, String s, String s1) {
		dialog = ComponentFactory.createDialog(frame, s);
		title = s;
		message = s1;
		createComponents();
		layoutPanel();
	}

	private void layoutPanel() {
		panel = new GridBagPanel();
		ImagePanel imagePanel = new ImagePanel();
		imagePanel.setImage(image);
		panel.add(imagePanel, 0, 0, 1, 2, 0, new Insets(5, 5, 5, 5), 17, 0.0D, 0.0D);
		panel.add((Component) messageLabel, 1, 0, 0, 1, 2, new Insets(5, 5, 5, 5), 17, 1.0D, 0.0D);
		panel.add((Component) progressBar, 1, 1, 2, 1, 2, new Insets(5, 5, 5, 5), 17, 1.0D, 0.0D);
		dialog.setContent(panel);
	}

	private void createComponents() {
		image = ImageLoader.loadImage("com/zerog/ia/installer/images/" + File.separator + "ball.gif");
		// The status label's alignment follows the preferred text direction through
		// createStatusLabel.
		messageLabel = ComponentFactory.createStatusLabel(message);
		messageLabel.setForeground(ThemeColors.getTextColor());
		progressBar = ProgressBarFactory.createProgressBar(1);
	}

	public int getValue() {
		return progressBar.getValue();
	}

	public void setMaximum(int i) {
		progressBar.setMaximum(i);
	}

	/**
	 * Progress only moves forward: at 40, setValue(30) is ignored while setValue(50) applies, and
	 * equal values are skipped too.
	 */
	public void setValue(int i) {
		if (i > progressBar.getValue()) {
			progressBar.setValue(i);
		}
	}

	@Override
	public void setProgressText(String s) {
		messageLabel.setText(s);
	}

	@Override
	public void dispose() {
		dialog.dispose();
	}

	@Override
	public Component add(Component component) {
		return panel.add(component);
	}

	@Override
	public void remove(Component component) {
		panel.remove(component);
	}

	@Override
	public void doLayout() {
		panel.doLayout();
	}

	@Override
	public Color getBackground() {
		return panel.getBackground();
	}

	@Override
	public Font getFont() {
		return panel.getFont();
	}

	@Override
	public Color getForeground() {
		return panel.getForeground();
	}

	@Override
	public String getName() {
		return panel.getName();
	}

	@Override
	public Container getParent() {
		return panel.getParent();
	}

	@Override
	public Dimension getSize() {
		return dialog.getSize();
	}

	@Override
	public boolean isEnabled() {
		return panel.isEnabled();
	}

	@Override
	public boolean isShowing() {
		return dialog.isVisible();
	}

	@Override
	public boolean isVisible() {
		return dialog.isVisible();
	}

	@Override
	public void repaint() {
		dialog.repaint();
	}

	/**
	 * Does nothing; focus requests are not passed on.
	 */
	@Override
	public void requestFocus() {
	}

	@Override
	public void setBackground(Color color) {
		panel.setBackground(color);
	}

	@Override
	public void setCursor(Cursor cursor) {
		panel.setCursor(cursor);
	}

	@Override
	public void setEnabled(boolean flag) {
		panel.setEnabled(flag);
	}

	@Override
	public void setFont(Font font) {
		panel.setFont(font);
	}

	@Override
	public void setForeground(Color color) {
		panel.setForeground(color);
	}

	/**
	 * Moves the panel inside the dialog, while the size methods act on the dialog itself.
	 */
	@Override
	public void setLocation(int i, int j) {
		panel.setLocation(i, j);
	}

	@Override
	public void setName(String s) {
		panel.setName(s);
	}

	@Override
	public void setSize(int i, int j) {
		dialog.setSize(i, j);
	}

	@Override
	public void setVisible(boolean flag) {
		dialog.setVisible(flag);
	}

	@Override
	public void show() {
		// Packs first so the dialog has its laid-out size before it becomes visible on the other
		// thread.
		dialog.pack();
		// Show the dialog on its own thread so the caller is not blocked
		(new Thread() {
			@Override
			public void run() {
				dialog.show();
			}
		}).start();
	}

	@Override
	public void transferFocus() {
		panel.transferFocus();
	}

	@Override
	public void validate() {
		panel.validate();
	}

	/**
	 * Sets the preferred size of the whole panel, not only of the bar; set it before show, which
	 * packs the dialog.
	 */
	public void setBarSize(Dimension dimension) {
		panel.setPreferredSize(dimension);
	}
}
