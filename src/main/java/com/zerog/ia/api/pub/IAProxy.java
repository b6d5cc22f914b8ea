package com.zerog.ia.api.pub;

/**
 *  What the installer hands custom code: InstallerProxy while it installs,
 *  UninstallerProxy while it uninstalls.
 */
public interface IAProxy {
}
