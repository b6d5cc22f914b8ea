package com.mirebex.ia.sshutils;

import com.jcraft.jsch.UserInfo;

/**
 * Answers JSch's questions for a password login from an SSHConfigSpec: the spec's password is offered once (asked
 * again, it was refused, and the login gives up), the host key of the remote machine is accepted, and messages go
 * to the spec's error stream.
 */
public class FlexUserInfo implements UserInfo
{
	private SSHConfigSpec sshconfig;
	private boolean passwordOffered = false;

	public FlexUserInfo(SSHConfigSpec sshconfig)
	{
		this.sshconfig = sshconfig;
	}

	public String getPassword()
	{
		return sshconfig.getPassword();
	}

	public boolean promptPassword(String message)
	{
		if (passwordOffered || sshconfig.getPassword() == null)
		{
			return false;
		}
		passwordOffered = true;
		return true;
	}

	public String getPassphrase()
	{
		return null;
	}

	public boolean promptPassphrase(String message)
	{
		return false;
	}

	public boolean promptYesNo(String message)
	{
		return true;
	}

	public void showMessage(String message)
	{
		if (sshconfig.getStreamToWriteErrorsAndWarnings() != null)
		{
			sshconfig.getStreamToWriteErrorsAndWarnings().println(message);
		}
	}
}
