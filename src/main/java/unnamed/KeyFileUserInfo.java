package unnamed;

import com.jcraft.jsch.UserInfo;

/**
 * Answers JSch's questions for a login with a private key file (added to JSch as an identity by the caller): no
 * password and no passphrase are known, the host key of the remote machine is accepted.
 */
public class KeyFileUserInfo implements UserInfo
{
	private String host;
	private String user;
	private String keyFile;

	public KeyFileUserInfo(String host, String user, String keyFile)
	{
		this.host = host;
		this.user = user;
		this.keyFile = keyFile;
	}

	public String getPassword()
	{
		return null;
	}

	public boolean promptPassword(String message)
	{
		return false;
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
		System.err.println(user + "@" + host + " (" + keyFile + "): " + message);
	}
}
