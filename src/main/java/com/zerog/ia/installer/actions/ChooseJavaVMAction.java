package com.zerog.ia.installer.actions;

/**
 *  The panel on which the end user chooses the Java VM the product runs with.
 *  Not carried out by this product yet: the designer knows the kind only
 *  (its Add Action dialog sorts and leaves out pieces by their kind).
 */
public abstract class ChooseJavaVMAction extends InstallPanelAction {
}
