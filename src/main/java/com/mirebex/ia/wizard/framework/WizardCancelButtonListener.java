package com.mirebex.ia.wizard.framework;

/**
 * Told when the wizard's Cancel button is pressed; it decides what Cancel does.
 */
public interface WizardCancelButtonListener {

	public void cancelButtonPressed();
}
