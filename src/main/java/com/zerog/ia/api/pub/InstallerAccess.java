package com.zerog.ia.api.pub;

import java.io.DataOutput;

/**
 *  Custom code's view of the install: its log so far and how far it has got.
 */
public interface InstallerAccess {
    DataOutput getLogOutput();

    String getLogOutputAsString();

    int getCurrentProgressPercentage();
}
