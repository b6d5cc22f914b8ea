package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;

/**
 *  The Install-phase action that installs the uninstaller.
 *  Not carried out by this product yet: the designer knows the kind only
 *  (its Add Action dialog sorts and leaves out pieces by their kind).
 */
public abstract class InstallUninstaller extends Action {
}
