package com.mirebex.ia.wizard.framework;

/**
 * Why a page cannot be left yet: the wizard shows it and stays on the page.
 */
public class WizardValidationMessage {
	private String title;
	private String message;
	private String fieldName;
	private String hint;

	/**
	 * @param title the title of the message's dialog (the wizard's when empty)
	 * @param message what is wrong
	 * @param fieldName the field it concerns, or ""
	 * @param hint how to put it right, or ""
	 */
	public WizardValidationMessage(String title, String message, String fieldName, String hint) {
		this.title = title;
		this.message = message;
		this.fieldName = fieldName;
		this.hint = hint;
	}

	public String getTitle() {
		return title;
	}

	/** The message with its field and hint when they are given. */
	public String toString() {
		String text = message;
		if (fieldName != null && fieldName.length() > 0) {
			text = fieldName + ": " + text;
		}
		if (hint != null && hint.length() > 0) {
			text = text + "\n" + hint;
		}
		return text;
	}
}
