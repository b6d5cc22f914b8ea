package com.zerog.ia.installer.util;

import java.io.IOException;

import unnamed.DebugLog;
import unnamed.ProcessRunner;

/**
 * Runs the command as a process of its own, its output going where the
 * installer's goes; when asked to wait, the exit value is the process's.
 */
public class CertifiedBourneExecPU extends ExecPU {

	public void execute() throws IOException {
		if (getVerbose()) {
			DebugLog.logInfoMessage("ExecPU: " + String.join(" ", getCommand()));
		}
		ProcessRunner runner = new ProcessRunner(getCommand(), getWait(), false);
		if (!runner.run()) {
			throw new IOException(runner.getErrorOutput());
		}
		if (getWait()) {
			setExitValue(runner.getExitCode());
		}
	}
}
