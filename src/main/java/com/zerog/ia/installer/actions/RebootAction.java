package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.GeneralAction;

/**
 *  The action that restarts the system after the install.
 *  Not carried out by this product yet: the designer knows the kind only
 *  (its Add Action dialog sorts and leaves out pieces by their kind).
 */
public abstract class RebootAction extends GeneralAction {
}
