/*
 * A panel pairing a check button with a text label that holds a three-valued CheckState. A mouse
 * release on the button or a released space key advances the state through toggle, which calls
 * CheckState.next, stores the result with setSelectedValue and notifies the multicast item
 * listeners. A label release does the same only when labelClickable is set. The button's own
 * selected flag mirrors only CHECKED, and paint draws PARTIAL as a bar over the button. Mouse and
 * key listener registration is passed on to both the button and the label, so a listener hears
 * events from either.
 */
package unnamed;

import com.zerog.util.ZGUtil;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class TriStateCheckBox extends GridBagPanel implements SelectableChoice {
	private CheckState state;
	private boolean labelClickable;
	private ThemedCheckBox button = new ThemedCheckBox();
	private TextLabel label = new TextLabel();
	private GridBagPanel spacer = new GridBagPanel();
	private ItemListener itemListener;
	private boolean enabled = true;
	private String caption;
	private final String blankText = " ";

	public TriStateCheckBox() {
		this(null);
	}

	public TriStateCheckBox(final String text) {
		this.configureButton();
		this.initLabel(text);

		// The top inset is a third of the label's font size, so with a 12-point font the button is
		// pushed down 4 pixels.
		final int topInset = (int) (this.label.getFont().getSize2D() / 3.0f);
		this.add(this.button, 0, 0, 1, 1, 0, new Insets(topInset, 0, 0, 0), 18, 0.0, 0.0);
		if (ZGUtil.isHighDPIWithJava9AndAbove()) {
			// On high-DPI displays under Java 9 and above, the label gets a 10-pixel right inset
			// and a one-space label fills column 2.
			this.add(this.label, 1, 0, 1, 1, 1, new Insets(0, 0, 0, 10), 18, 0.0, 0.0);
			this.add(new TextLabel(" "), 2, 0, 0, 1, 0, new Insets(0, 0, 0, 0), 18, 1.0, 1.0);
		} else {
			this.add(this.label, 1, 0, 0, 1, 1, new Insets(0, 0, 0, 0), 18, 0.0, 0.0);
		}
		// The spacer takes row 1 beneath the button and label.
		this.add(this.spacer, 0, 1, 0, 0, 1, new Insets(0, 0, 0, 0), 18, 1.0, 1.0);
	}

	private void configureButton() {
		this.button.setFont(DesignerFonts.checkBoxFont);
		this.button.setMargin(new Insets(0, 0, 0, 0));
		this.button.setHorizontalAlignment(0);
		this.button.setVerticalAlignment(0);
		// Any mouse button's release advances the state, whether or not the button registers a
		// click of its own.
		this.button.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(final MouseEvent e) {
				toggle();
			}
		});

		this.button.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(final KeyEvent keyevent) {
				// 32 is the value of KeyEvent.VK_SPACE.
				if (keyevent.getKeyCode() == 32) {
					toggle();
				}
			}
		});
	}

	private void initLabel(final String text) {
		this.label.setText(text);
		this.label.setVerticalAlignment(0);
		// This listener is always attached, but onLabelReleased toggles only when isLabelClickable
		// returns true.
		this.label.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(final MouseEvent e) {
				onLabelReleased(e);
			}
		});
	}

	public String getLabelText() {
		return this.label.getText();
	}

	public void setLabelText(final String text) {
		this.label.setText(text);
	}

	@Override
	public CheckState getSelectedValue() {
		return this.state;
	}

	@Override
	public void setSelectedValue(final CheckState state) {
		this.state = state;
		// Only CHECKED selects the button. PARTIAL and a null state leave it unselected, and paint
		// draws the partial bar instead.
		this.button.setSelected(state == CheckState.CHECKED);
	}

	public boolean isLabelClickable() {
		return this.labelClickable;
	}

	@Override
	public void setTextColor(final Color color) {
		this.label.setForeground(color);
	}

	@Override
	public void setBackgroundColor(final Color backgroundcolor) {
		this.label.setBackground(backgroundcolor);
		// The label is made opaque only when its background is a different Color object from the
		// panel's. The != compares references, so an equal colour held in a separate object still
		// counts as different.
		this.label.setOpaque(this.getBackground() != this.label.getBackground());
	}

	private void onLabelReleased(final MouseEvent mouseevent) {
		if (this.isLabelClickable()) {
			this.toggle();
		}
	}

	public void toggle() {
		// In UI mode 1 the state changes only while the button is enabled. Mode 3 never changes
		// it. Every other mode changes it even if the button is disabled.
		if (InstallerState.getUiMode() == 1) {
			if (this.button.isEnabled()) {
				this.setSelectedValue(CheckState.next(this.getSelectedValue()));
				if (this.itemListener == null) {
					return;
				}
				// The event always carries stateChange 1 (ItemEvent.SELECTED), whatever the new
				// state, so listeners read the result from getSelectedValue.
				this.itemListener.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, this, 1));
			}
		} else {
			if (InstallerState.getUiMode() == 3) {
				return;
			}
			this.setSelectedValue(CheckState.next(this.getSelectedValue()));
			if (this.itemListener != null) {
				this.itemListener.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, this, 1));
			}
		}
	}

	@Override
	public void addItemListener(final ItemListener itemlistener) {
		// AWTEventMulticaster chains the listeners into one field. Removing the last one sets the
		// field back to null, which toggle checks before firing.
		this.itemListener = AWTEventMulticaster.add(this.itemListener, itemlistener);
	}

	@Override
	public void removeItemListener(final ItemListener itemlistener) {
		this.itemListener = AWTEventMulticaster.remove(this.itemListener, itemlistener);
	}

	@Override
	public void addChoiceActionListener(final ActionListener actionlistener) {
		// Action listeners go to the button alone, so they do not hear toggles caused by clicks on
		// the label.
		this.button.addActionListener(actionlistener);
	}

	@Override
	public void addMouseListener(final MouseListener mouselistener) {
		this.button.addMouseListener(mouselistener);
		this.label.addMouseListener(mouselistener);
	}

	@Override
	public void removeMouseListener(final MouseListener mouselistener) {
		this.button.removeMouseListener(mouselistener);
		this.label.removeMouseListener(mouselistener);
	}

	@Override
	public void addKeyListener(final KeyListener keylistener) {
		this.button.addKeyListener(keylistener);
		this.label.addKeyListener(keylistener);
	}

	@Override
	public void removeKeyListener(final KeyListener keylistener) {
		this.button.removeKeyListener(keylistener);
		this.label.removeKeyListener(keylistener);
	}

	@Override
	public Object[] getSelectedObjects() {
		// The label text is returned in place of the state, as a one-element array even when that
		// text is null.
		return new Object[] { this.getLabelText() };
	}

	@Override
	public void paint(final Graphics g) {
		super.paint(g);

		// The partial state is drawn as a bar across the check box.
		if (this.state == CheckState.PARTIAL) {
			// The margin is a fifth of the button width. For a 20-pixel button the margin is 4,
			// the bar starts 4 pixels in from the button's x and y, and the third argument is 20 -
			// 10 = 10. The last argument is 2 on macOS and 1 elsewhere.
			int margin = (int) (this.button.getWidth() * 0.2);

			CheckBoxPainter line = new CheckBoxPainter(this.button.getX() + margin, this.button.getY() + margin
					, this.button.getWidth() - (int) (2.5 * margin), ZGUtil.MACOSX ? 2 : 1);

			line.drawHorizontalBars(g);
		}
	}

	@Override
	public void requestFocus() {
		super.requestFocus();
		// Focus goes to the panel first and then moves on to the button, so keyboard input reaches
		// the button's space-key listener.
		this.button.requestFocus();
	}

	public void setAccessibleLabel(final String label) {
		this.button.getAccessibleContext().setAccessibleName(label);
	}

	public boolean isEnabledFlag() {
		return this.enabled;
	}

	public void setEnabledFlag(final boolean enabled) {
		// The flag is kept apart from Component.setEnabled. The panel's own enabled state is left
		// unchanged, while the button and label follow the flag.
		this.enabled = enabled;
		this.button.setEnabled(enabled);
		this.label.setEnabled(enabled);
	}

	@Override
	public void setFont(final Font font) {
		// the panel's constructor sets the look and feel's font before the button and label exist
		if (this.button == null) {
			super.setFont(font);
			return;
		}
		// Once the children exist, the font goes to the button and the label and not to the panel.
		this.button.setFont(font);
		this.label.setFont(font);
	}

	public void setCaption(final String caption) {
		this.caption = caption;
		// The client property records the label text as it is at this call, not the caption. A
		// later setLabelText does not update it.
		this.putClientProperty("IATRICHKBX_TEXT", this.label.getText());
	}

	public String getCaption() {
		return this.caption;
	}

	public String getButtonText() {
		return this.button.getText();
	}

	public void clickButton() {
		this.button.doClick();
		// The state only advances through toggle, so it is called directly after doClick to move
		// the state as a real click does.
		this.toggle();
	}

	public boolean isChecked() {
		// state has no initial value, so this throws NullPointerException until setSelectedValue
		// or toggle has stored a state.
		return this.state.isSelected();
	}

	@Override
	public void setToolTipText(final String text) {
		super.setToolTipText(text);
		this.button.setToolTipText(text);
	}

	public ThemedCheckBox getButton() {
		return this.button;
	}

	/**
	 *  Room for the whole text on one line (the label itself takes the width
	 *  it is given).
	 */
	@Override
	public Dimension getPreferredSize() {
		final Dimension size = super.getPreferredSize();
		final String text = this.getLabelText();
		if (text != null) {
			// The width is at least the button's width plus the text's pixel width plus 12. A
			// 20-pixel button with 80 pixels of text gives 112.
			size.width = Math.max(size.width, this.button.getPreferredSize().width + this.label.getFontMetrics(this.label.getFont()).stringWidth(text) + 12);
		}
		return size;
	}

	/**
	 *  The label takes the room right of the button.
	 */
	@Override
	public void doLayout() {
		super.doLayout();
		final java.awt.Rectangle bounds = this.label.getBounds();
		// The label is widened to reach the panel's right edge. In a 200-pixel panel, a label at x
		// 24 with width 50 becomes 176 wide. It is never narrowed.
		this.label.setBounds(bounds.x, bounds.y, Math.max(bounds.width, this.getWidth() - bounds.x), bounds.height);
	}
}
