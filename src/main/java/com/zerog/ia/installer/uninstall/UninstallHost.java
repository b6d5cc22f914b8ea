package com.zerog.ia.installer.uninstall;

import com.zerog.ia.installer.Action;

/**
 *  The host of the pieces of the Uninstall phase.
 *  Not carried out by this product yet: the designer knows the kind only
 *  (its Add Action dialog sorts and leaves out pieces by their kind).
 */
public abstract class UninstallHost extends Action {
}
