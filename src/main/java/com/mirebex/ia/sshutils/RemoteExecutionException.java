package com.mirebex.ia.sshutils;

/**
 * A command, script or transfer on the remote machine did not succeed (for a command: its exit status was not 0).
 */
public class RemoteExecutionException extends Exception
{
	public RemoteExecutionException(String message)
	{
		super(message);
	}
}
