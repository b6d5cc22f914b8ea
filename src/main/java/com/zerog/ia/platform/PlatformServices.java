package com.zerog.ia.platform;

import unnamed.FileReference;

/**
 * Abstraction of the platform-specific services.
 */
public interface PlatformServices {
    /**
     * Executes a command line.
     */
    public boolean execCommandLine(String[] arguments, boolean allowInteractiveStatusDialog, String strLogFilePath, boolean lIgnorableExitCode, boolean optionalParameters);

    /**
     * Starts another process from this process.
     */
    public void startProcess(FileReference file, String[] arguments, String workingDir, boolean waitForExit);

    public String getTemporaryDirectoryPath();
}
