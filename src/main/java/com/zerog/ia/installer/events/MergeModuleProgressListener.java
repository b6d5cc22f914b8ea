package com.zerog.ia.installer.events;

/**
 * Told how far a merge module run by the installer has got, and when it has
 * gone.
 */
public interface MergeModuleProgressListener {

    void setPercentDone(int percent);

    void disconnected();
}
