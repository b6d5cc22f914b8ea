package com.zerog.ia.api.pub;

import java.io.DataInput;

/**
 *  What custom code run by the uninstaller learns of the install: the
 *  record of what it put on disk.
 */
public interface UninstallerAccess {
    DataInput getLogInput();
}
