/*
 * A row made of a label, a use-default checkbox, a read-only sample field and a button that opens
 * a color chooser. The checkbox decides whether the chosen color applies. When it is ticked, the
 * choose button is disabled and the sample shows gray text on black; otherwise the sample shows
 * the color. Toggling the checkbox, or picking a color, re-sends the event to the listeners added
 * through addActionListener, with this panel as the source.
 */
package com.zerog.ia.designer.gui;

import com.zerog.util.IAResourceBundle;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JColorChooser;

import unnamed.DesignerButton;
import unnamed.ThemedCheckBox;
import unnamed.DesignerLabel;
import unnamed.DesignerTextField;
import unnamed.GridBagPanel;

public class ColorPanel extends GridBagPanel implements ActionListener {

	private DesignerLabel colorLabel;
	private ThemedCheckBox useDefaultBox;
	private DesignerTextField exampleField;
	private DesignerButton chooseButton;
	private String title;
	/**
	 * The constructor replaces this value; the two-argument constructor passes null.
	 */
	private Color color = Color.black;
	private Vector listeners = new Vector();
	private Container parentContainer;

	public ColorPanel(String title, Container parent) {
		// Starts in use-default mode with no color set.
		this(title, true, null, parent);
	}

	public ColorPanel(String title, boolean canUseDefault, Color color, Container parent) {
		this.title = title;
		this.parentContainer = parent;
		// Components must exist before layout, and setUseDefault runs before setColor so that
		// updateExampleColors reads the intended checkbox state; listeners are attached last.
		createComponents();
		layoutComponents();
		setUseDefault(canUseDefault);
		setColor(color);
		addListeners();
	}

	private void createComponents() {
		colorLabel = new DesignerLabel(title == null ? IAResourceBundle.getValue("Designer.ColorPanel.color") : title);
		useDefaultBox = new ThemedCheckBox(IAResourceBundle.getValue("Designer.ColorPanel.useDefault"));
		exampleField = new DesignerTextField(6);
		exampleField.setText(IAResourceBundle.getValue("Designer.ColorPanel.example"));
		exampleField.setEditable(false);
		chooseButton = new DesignerButton("...");
		chooseButton.setMargin(new Insets(2, 2, 2, 2));
	}

	private void layoutComponents() {
		// In the black theme, the checkbox, sample field and button stretch and share the extra
		// width; otherwise they keep their natural size and only the button column takes the extra
		// space.
		if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
			add(colorLabel, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0),
					GridBagConstraints.WEST, 0, 0);
			add(useDefaultBox, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),
					GridBagConstraints.EAST, 1.0, 0);
			add(exampleField, 2, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),
					GridBagConstraints.EAST, 1.0, 0);
			add(chooseButton, 3, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),
					GridBagConstraints.WEST, 1.0, 1.0);
		} else {
			add(colorLabel, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0),
					GridBagConstraints.WEST, 0, 0);
			add(useDefaultBox, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0),
					GridBagConstraints.EAST, 0, 0);
			add(exampleField, 2, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0),
					GridBagConstraints.EAST, 0, 0);
			add(chooseButton, 3, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0),
					GridBagConstraints.WEST, 1.0, 1.0);
		}
	}

	private void addListeners() {
		useDefaultBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				chooseButton.setEnabled(!useDefaultBox.isSelected());
				updateExampleColors();
			}
		});
		useDefaultBox.addActionListener(this);
		chooseButton.addActionListener(this);
	}

	public void setColor(Color c) {
		this.color = c;
		updateExampleColors();
		// In the black theme, every call also sets a white background and the default designer
		// font on the checkbox.
		if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
			this.setBackground(Color.WHITE);
			this.useDefaultBox.setBackground(Color.WHITE);
			this.useDefaultBox.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
		}
	}

	private void updateExampleColors() {
		if (!isUseDefault()) {
			exampleField.setBackground(color);
			// The text is a darker shade of the background, so the sample word stays faintly
			// visible.
			exampleField.setForeground(exampleField.getBackground().darker());
		} else {
			exampleField.setBackground(Color.black);
			exampleField.setForeground(Color.gray);
		}
	}

	public Color getColor() {
		return color;
	}

	public void setUseDefault(boolean isDefault) {
		useDefaultBox.setSelected(isDefault);
		chooseButton.setEnabled(!useDefaultBox.isSelected());
		updateExampleColors();
	}

	public boolean isUseDefault() {
		return useDefaultBox.isSelected();
	}

	public void addActionListener(ActionListener al) {
		listeners.add(al);
	}

	public void actionPerformed(ActionEvent ae) {
		if (ae.getSource() == useDefaultBox) {
			notifyListeners(ae);
		} else if (ae.getSource() == chooseButton) {
			// The chooser opens at the current color; cancelling returns null, which leaves the
			// color unchanged and notifies no listener.
			Color color = JColorChooser.showDialog(parentContainer, IAResourceBundle.getValue("Designer.ColorPanel.chooseColor"), getColor());
			if (color != null) {
				setColor(color);
				notifyListeners(ae);
			}
		}
	}

	private void notifyListeners(ActionEvent ae) {
		// Keeps the original ID and command but makes this panel the source; null entries in the
		// list are skipped.
		ActionEvent newae = new ActionEvent(this, ae.getID(), ae.getActionCommand());
		Enumeration en = listeners.elements();
		ActionListener al;
		while (en.hasMoreElements()) {
			al = (ActionListener) en.nextElement();
			if (al != null) {
				al.actionPerformed(newae);
			}
		}
	}

	public void setEnabled(boolean enabled) {
		colorLabel.setEnabled(enabled);
		useDefaultBox.setEnabled(enabled);
		// The sample field and choose button stay disabled while the default is in use, even when
		// the panel is enabled.
		exampleField.setEnabled(enabled && !useDefaultBox.isSelected());
		chooseButton.setEnabled(enabled && !useDefaultBox.isSelected());
	}
}
