package com.zerog.ia.installer.events;

/**
 * Told how a download goes: started, percent done, ended or failed.
 */
public interface DownloadProgressListener {
    void downloadStarted();

    void downloadProgressed(int percent);

    void downloadEnded();

    void downloadFailed(String message);
}
