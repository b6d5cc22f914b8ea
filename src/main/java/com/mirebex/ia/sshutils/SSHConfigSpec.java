package com.mirebex.ia.sshutils;

import java.io.PrintStream;

/**
 * The remote machine SSHUtils works on: host, ssh port and login, and the stream that receives the remote
 * commands' errors and warnings.
 */
public class SSHConfigSpec
{
	private String hostName;
	private int sshport;
	private String userName;
	private String password;
	private PrintStream streamToWriteErrorsAndWarnings;

	/**
	 * @param hostName
	 *            machine host name or IP Address
	 * @param sshport
	 *            port of the ssh server, usually 22
	 * @param userName
	 *            user login credential
	 * @param password
	 *            password of the user
	 * @param streamToWriteErrorsAndWarnings
	 *            receives the standard error of remote commands
	 */
	public SSHConfigSpec(String hostName, int sshport, String userName, String password,
			PrintStream streamToWriteErrorsAndWarnings)
	{
		this.hostName = hostName;
		this.sshport = sshport;
		this.userName = userName;
		this.password = password;
		this.streamToWriteErrorsAndWarnings = streamToWriteErrorsAndWarnings;
	}

	public String getHostName()
	{
		return hostName;
	}

	public int getSshport()
	{
		return sshport;
	}

	public String getUserName()
	{
		return userName;
	}

	public String getPassword()
	{
		return password;
	}

	public PrintStream getStreamToWriteErrorsAndWarnings()
	{
		return streamToWriteErrorsAndWarnings;
	}
}
