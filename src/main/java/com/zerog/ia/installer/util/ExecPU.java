/*
 * Base for running an external command: the static factory attaches the command array to a
 * concrete subclass, and the caller sets wait and verbose before calling execute. The exit value
 * reads NOT_COMPLETED until a subclass stores a result through setExitValue.
 */
package com.zerog.ia.installer.util;

import java.io.IOException;

import unnamed.PlatformInfo;

/**
*Base class for executing a command.
*/

public abstract class ExecPU {

	/**
	 * Value reported by getExitValue before any result is stored.
	 */
	public static final int NOT_COMPLETED = 0xFF;

	private String[] command;
	/**
	 * Defaults to waiting for the command; setWait(false) changes it before execute is called.
	 */
	private boolean wait = true;
	private boolean verbose = false;
	private int exitValue = NOT_COMPLETED;

	//=========================================================================
	public String[] getCommand() {
	return command;
	}

	//=========================================================================
	public boolean getWait() {
	return wait;
	}

	//=========================================================================
	public boolean getVerbose() {
	return verbose;
	}

	//=========================================================================
	public int getExitValue() {
	return exitValue;
	}

	//=========================================================================
	public void setWait(boolean wait) {
	this.wait = wait;
	}

	//=========================================================================
	public void setVerbose(boolean verbose) {
	this.verbose = verbose;
	}

	//=========================================================================
	public void setExitValue(int exitValue) {
	this.exitValue = exitValue;
	}

	//=========================================================================
	public abstract void execute() throws IOException;

	//=========================================================================
	public static ExecPU getInstance(String[] command) {
	ExecPU execPU = null;
		// Both branches build a CertifiedBourneExecPU whatever PlatformInfo.useAlternateExec
		// holds.
		if (PlatformInfo.useAlternateExec)
			execPU = new CertifiedBourneExecPU();
		else
			execPU = new CertifiedBourneExecPU();
	// The command is set only here, as there is no setter; the array is stored as given.
	execPU.command = command;
	return execPU;
	}
}
