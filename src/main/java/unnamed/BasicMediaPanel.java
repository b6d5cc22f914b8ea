package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Window;

/**
 *  The splash where the Swing one cannot be made: the image in a plain AWT
 *  window, with a progress bar below it when asked for.
 */
public class BasicMediaPanel extends Window implements FrameHost {
	private ProgressBarAccess progressBar = null;
	private Frame parentFrame = null;
	private boolean useHiddenFrame;

	public BasicMediaPanel(Image image, boolean hasProgress, boolean useHiddenFrame, Frame owner) {
		super(owner == null ? new Frame() : owner);
		this.useHiddenFrame = useHiddenFrame;
		setLayout(new BorderLayout());
		ImagePanel imagePanel = new ImagePanel();
		imagePanel.setImage(image);
		add(imagePanel, BorderLayout.CENTER);
		if (hasProgress) {
			progressBar = ProgressBarFactory.createProgressBar(0);
			add((Component) progressBar, BorderLayout.SOUTH);
		}
		pack();
	}

	/**
	 *  Shows the splash in the middle of the screen; with a hidden frame, its
	 *  owner frame shows (off the screen) with it, for the task bar.
	 */
	public void setVisible(boolean visible) {
		if (visible) {
			WindowUtil.centerWindow(this);
		}
		if (useHiddenFrame) {
			getOwner().setLocation(-2000, -2000);
			getOwner().setVisible(visible);
		}
		super.setVisible(visible);
	}

	public UiComponent getContentPanel() {
		return progressBar;
	}

	public Frame getParentFrame() {
		return parentFrame;
	}

	public void setParentFrame(Frame parent) {
		parentFrame = parent;
	}
}
