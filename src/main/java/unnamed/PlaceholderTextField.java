/*
 * Keeps the field's real value in actualText apart from what is drawn, so a blank value can show a
 * dimmed placeholder that never becomes the value. refreshDisplay picks between placeholder and
 * value, and the public setters and focus handlers call it. Focus gain clears the placeholder for
 * typing; focus loss and the document filter copy the typed text back into actualText.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

public class PlaceholderTextField extends DesignerTextField {
	private String placeholder;
	private String actualText;
	/**
	 * Length limit passed to setMaxLength, stored so refreshDisplay can reapply it; blank text
	 * gets -1 instead.
	 */
	private int alignment;

	public PlaceholderTextField() {
		this.placeholder = "<empty>";
		this.alignment = -1;
		this.actualText = this.getText();
		this.refreshDisplay();
		this.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(final FocusEvent focusevent) {
				onFocusLost();
			}

			@Override
			public void focusGained(final FocusEvent focusevent) {
				onFocusGained();
			}
		});

		// Each text action updates actualText while editable, so getActualText follows typing
		// without waiting for focus loss.
		this.setDocumentFilter(new TextActionListener() {
			@Override
			public void textActionPerformed(final TextActionEvent event) {
				if (PlaceholderTextField.this.isEditable()) {
					actualText = PlaceholderTextField.this.getText();
				}
			}
		});
	}

	public void onFocusLost() {
		if (this.isEditable()) {
			this.actualText = this.getText();
			this.refreshDisplay();
		}
	}

	public void onFocusGained() {
		// Only a blank value is cleared on focus, so a field showing real text keeps it.
		if (this.isBlank(this.actualText) && this.isEditable()) {
			this.setRawText("");
			this.setForeground(ThemeColors.getTextColor());
		}
	}

	@Override
	public void setMaxLength(final int intlength) {
		this.alignment = intlength;
		// While blank the field shows the placeholder, so the stored limit is held back until
		// refreshDisplay sees non-blank text.
		if (this.isBlank(this.actualText)) {
			super.setMaxLength(-1);
		} else {
			super.setMaxLength(intlength);
		}
	}

	/**
	 * Bypasses actualText and refreshDisplay, letting the placeholder or an empty string be drawn
	 * without becoming the value.
	 */
	public void setRawText(final String s) {
		super.setText(s);
	}

	@Override
	public void setText(final String s) {
		this.actualText = s;
		this.refreshDisplay();
	}

	private boolean isBlank(final String s) {
		// Whitespace counts as blank, so "   " shows the placeholder too.
		return s == null || (s != null && s.trim().equals(""));
	}

	private void refreshDisplay() {
		if (this.isBlank(this.actualText)) {
			super.setMaxLength(-1);
			this.setForeground(ThemeColors.getDisabledForeground());
			this.setRawText(this.getPlaceholder());
		} else {
			super.setMaxLength(this.alignment);
			this.setForeground(ThemeColors.getTextColor());
			this.setRawText(this.actualText);
		}
	}

	@Override
	public void setEnabled(final boolean flag) {
		super.setEnabled(flag);
		// Disabled shows nothing, but actualText is kept, so re-enabling restores the value or
		// placeholder.
		if (!flag) {
			this.setRawText("");
		} else if (flag) {
			this.refreshDisplay();
		}
	}

	public String getPlaceholder() {
		return this.placeholder;
	}

	public void setPlaceholder(final String placeholder) {
		this.placeholder = placeholder;
	}

	public String getActualText() {
		return this.actualText;
	}

	@Override
	public void setEditable(final boolean flag) {
		// Restores the colour refreshDisplay chose, whatever the superclass call does to it.
		final Color foreground = this.getForeground();
		super.setEditable(flag);
		this.setForeground(foreground);
	}
}
