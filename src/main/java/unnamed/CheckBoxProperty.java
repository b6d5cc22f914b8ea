/*
 * Presents a boolean property as a themed check box in a property table, used as both renderer and
 * editor for column 1 of the node's own row. The box, not the field, holds the live state, which
 * moves in and out as Boolean values through setValue2 and getValue2.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.EventListener;

import javax.swing.JComponent;
import javax.swing.JTable;

public final class CheckBoxProperty extends AbstractPropertyNode {
	private String text;

	private boolean selected;

	private ThemedCheckBox checkBox;

	public CheckBoxProperty(String key, String label, String text, boolean selected, EventListener listener) {
		super(key, label, listener);
		this.selected = selected;
		this.text = text;
		createCheckBox();
	}

	private void createCheckBox() {
		checkBox = new ThemedCheckBox(text);
		checkBox.setSelected(selected);

		// Even rows get light gray with black text, judged by the inherited row value as it stands
		// when the box is built.
		if (row % 2 == 0) {
			checkBox.setBackground(Color.lightGray);
			checkBox.setForeground(Color.black);
		}
		addListeners();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// Any other cell gets null, so the table must route only this node's own row and column 1
		// here.
		return column == 1 && row == this.row ? checkBox : null;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		return column == 1 && row == this.row ? checkBox : null;
	}

	@Override
	public JComponent getComponent() {
		return checkBox;
	}

	private void setSelected(boolean selected) {
		this.selected = selected;
		if (checkBox != null) {
			checkBox.setSelected(selected);
		}
	}

	private boolean isSelected() {
		return checkBox.isSelected();
	}

	private void addListeners() {
		if (listeners != null && !listeners.isEmpty()) {
			for (int i = 0; i < listeners.size(); i++) {
				EventListener listener = (EventListener) listeners.get(i);
				// The else-if chain attaches each listener for the first matching interface only:
				// one implementing both ActionListener and ItemListener receives action events
				// alone.
				if (listener instanceof ActionListener) {
					checkBox.addActionListener((ActionListener) listener);
				} else if (listener instanceof KeyListener) {
					checkBox.addKeyListener((KeyListener) listener);
				} else if (listener instanceof MouseListener) {
					checkBox.addMouseListener((MouseListener) listener);
				} else if (listener instanceof FocusListener) {
					checkBox.addFocusListener((FocusListener) listener);
				} else if (listener instanceof ItemListener) {
					checkBox.addItemListener((ItemListener) listener);
				}
			}
		}
	}

	@Override
	public void setValue2(Object value) {
		if (value != null) {
			// A non-Boolean value throws ClassCastException, while null leaves the current state
			// unchanged.
			setSelected(((Boolean) value).booleanValue());
		}
	}

	@Override
	public Object getValue2() {
		return Boolean.valueOf(isSelected());
	}
}
