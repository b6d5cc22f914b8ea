package com.zerog.ia.installer.actions;

/**
 *  The panel that ends the install.
 *  Not carried out by this product yet: the designer knows the kind only
 *  (its Add Action dialog sorts and leaves out pieces by their kind).
 */
public abstract class InstallFinishAction extends InstallPanelAction {
}
