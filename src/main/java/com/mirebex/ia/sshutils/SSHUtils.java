package com.mirebex.ia.sshutils;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Vector;

import unnamed.KeyFileUserInfo;

/**
 * SSHUtils provides a wrapper implementation of the JSCH implementation of Java SSH2.
 */
public class SSHUtils
{

	/**
	 * will execute a command on the remote machine
	 * 
	 * @param sshconfig
	 *            config spec consisting of host details
	 * @param command
	 *            command to be executed
	 * @param out
	 *            output stream to write output
	 * @return return status of execution
	 * @throws IOException
	 *             if a file does not exist or inaccessible or if an I/O error occurs
	 * @throws JSchException
	 *             if there are communication or connection failures
	 * @throws RemoteExecutionException
	 *             if remote command does not execute correctly / returns non-zero exit status
	 */
	public static int executeCommand(SSHConfigSpec sshconfig, String command, PrintStream out) throws IOException,
			JSchException, RemoteExecutionException
	{

		int retStatus = -1;
		JSch jsch = new JSch();
		Session session = null;

		session = jsch.getSession(sshconfig.getUserName(), sshconfig.getHostName(), sshconfig.getSshport());

		session.setUserInfo(new FlexUserInfo(sshconfig));
		session.connect();

		Channel channel = session.openChannel("exec");
		((ChannelExec) channel).setCommand(command);

		channel.setInputStream(null);

		((ChannelExec) channel).setErrStream(sshconfig.getStreamToWriteErrorsAndWarnings(), true);
		InputStream in = channel.getInputStream();
		channel.connect();

		byte[] tmp = new byte[1024];
		while (true)
		{
			while (in.available() > 0)
			{
				int i = in.read(tmp, 0, 1024);
				if (i < 0)
					break;
				out.print(new String(tmp, 0, i));
			}
			if (channel.isClosed())
			{

				retStatus = channel.getExitStatus();
				channel.disconnect();
				session.disconnect();

				if (retStatus != 0)
				{
					throw new RemoteExecutionException("Command " + command + " failed with Exit Status=" + retStatus);
				}
				return retStatus;

			}
			try
			{
				Thread.sleep(1000);
			}
			catch (Exception ee)
			{
			}
		}
	}

	/**
	 * @param sshconfig
	 *            -used for getting credentials and hostname
	 * @param command
	 *            - the command need to be executed
	 * @param remoteStdout
	 *            - stdout coming out from the command execution
	 * @return status
	 * @throws IOException
	 *             if a file does not exist or inaccessible or if an I/O error occurs
	 * @throws JSchException
	 *             if there are communication or connection failures
	 * @throws RemoteExecutionException
	 *             if remote command does not execute correctly / returns non-zero exit status
	 * 
	 */
	public static int executeCommand(SSHConfigSpec sshconfig, String command, StringBuilder remoteStdout)
			throws IOException, JSchException, RemoteExecutionException
	{

		int retStatus = -1;
		JSch jsch = new JSch();
		Session session = null;

		session = jsch.getSession(sshconfig.getUserName(), sshconfig.getHostName(), sshconfig.getSshport());

		session.setUserInfo(new FlexUserInfo(sshconfig));
		session.connect();

		Channel channel = session.openChannel("exec");
		((ChannelExec) channel).setCommand(command);

		channel.setInputStream(null);

		((ChannelExec) channel).setErrStream(sshconfig.getStreamToWriteErrorsAndWarnings(), true);
		InputStream in = channel.getInputStream();
		channel.connect();

		byte[] tmp = new byte[1024];
		while (true)
		{
			while (in.available() > 0)
			{
				int i = in.read(tmp, 0, 1024);
				if (i < 0)
					break;
				remoteStdout.append(new String(tmp, 0, i));
			}
			if (channel.isClosed())
			{

				retStatus = channel.getExitStatus();
				channel.disconnect();
				session.disconnect();

				if (retStatus != 0)
				{
					throw new RemoteExecutionException("Command " + command + " failed with Exit Status=" + retStatus);
				}
				return retStatus;

			}
			try
			{
				Thread.sleep(1000);
			}
			catch (Exception ee)
			{
			}
		}
	}

	/**
	 * will execute a command on the remote machine and return the status
	 * 
	 * @param sshconfig
	 *            config spec consisting of host details
	 * @param command
	 *            command to be executed
	 * @param out
	 *            output stream to write output
	 * @return return status of execution; a non-zero status is returned, not thrown
	 * @throws IOException
	 *             if a file does not exist or inaccessible or if an I/O error occurs
	 * @throws JSchException
	 *             if there are communication or connection failures can be caught if needed
	 * @throws RemoteExecutionException
	 *             declared for compatibility
	 */
	public static int executeCommandWithStatus(SSHConfigSpec sshconfig, String command, PrintStream out)
			throws IOException, JSchException, RemoteExecutionException
	{

		int retStatus = -1;
		JSch jsch = new JSch();
		Session session = null;

		session = jsch.getSession(sshconfig.getUserName(), sshconfig.getHostName(), sshconfig.getSshport());

		session.setUserInfo(new FlexUserInfo(sshconfig));
		session.connect();

		Channel channel = session.openChannel("exec");
		((ChannelExec) channel).setCommand(command);

		channel.setInputStream(null);

		((ChannelExec) channel).setErrStream(sshconfig.getStreamToWriteErrorsAndWarnings(), true);
		InputStream in = channel.getInputStream();
		channel.connect();

		byte[] tmp = new byte[1024];
		while (true)
		{
			while (in.available() > 0)
			{
				int i = in.read(tmp, 0, 1024);
				if (i < 0)
					break;
				out.print(new String(tmp, 0, i));
			}
			if (channel.isClosed())
			{

				retStatus = channel.getExitStatus();
				channel.disconnect();
				session.disconnect();

				return retStatus;

			}
			try
			{
				Thread.sleep(1000);
			}
			catch (Exception ee)
			{
			}
		}
	}

	/**
	 * will execute a command on the remote machine where the directory location is specified by user and returns the status
	 * 
	 * @param sshconfig
	 *            config spec consisting of host details
	 * @param command
	 *            command to be executed
	 * @param directory
	 *            - specifies the directory from where the command needs to be executed
	 * @param out
	 *            output stream to write output
	 * @return return status of execution
	 * @throws IOException
	 *             if a file does not exist or inaccessible or if an I/O error occurs
	 * @throws JSchException
	 *             if there are communication or connection failures can be caught if needed
	 * @throws RemoteExecutionException
	 *             can be caught, it will throw an error if the return code of the execution command is not 0.
	 */
	public static int executeCommandInStartDirectory(SSHConfigSpec sshconfig, String command, String directory,
			PrintStream out) throws IOException, JSchException, RemoteExecutionException
	{

		int retStatus = -1;
		JSch jsch = new JSch();
		Session session = null;

		session = jsch.getSession(sshconfig.getUserName(), sshconfig.getHostName(), sshconfig.getSshport());

		session.setUserInfo(new FlexUserInfo(sshconfig));
		session.connect();

		Channel channel = session.openChannel("exec");
		((ChannelExec) channel).setCommand("cd " + directory + " && " + command);

		channel.setInputStream(null);

		((ChannelExec) channel).setErrStream(sshconfig.getStreamToWriteErrorsAndWarnings(), true);
		InputStream in = channel.getInputStream();
		channel.connect();

		byte[] tmp = new byte[1024];
		while (true)
		{
			while (in.available() > 0)
			{
				int i = in.read(tmp, 0, 1024);
				if (i < 0)
					break;
				out.print(new String(tmp, 0, i));
			}
			if (channel.isClosed())
			{

				retStatus = channel.getExitStatus();
				channel.disconnect();
				session.disconnect();

				if (retStatus != 0)
				{
					throw new RemoteExecutionException("Command " + directory + "/" + command
							+ " failed with Exit Status=" + retStatus);
				}
				return retStatus;

			}
			try
			{
				Thread.sleep(1000);
			}
			catch (Exception ee)
			{
			}
		}
	}

	/**
	 * will execute a shell script on the remote machine using sh.
	 * 
	 * @param sshconfig
	 *            config spec consisting of host details
	 * @param shellscript
	 *            script to be executed (must be local to the remote machine)
	 * @param execdir
	 *            directory from which execution will start
	 * @param out
	 *            Output for the script
	 * @return status of script
	 * @throws JSchException
	 *             if there are communication or connection failures
	 * @throws RemoteExecutionException
	 *             if remote command does not execute correctly / returns non-zero exit status
	 */
	public static int executeShellScript(SSHConfigSpec sshconfig, String shellscript, String execdir, PrintStream out)
			throws IOException, JSchException, RemoteExecutionException
	{
		return executeShellScriptInSpecificShell(sshconfig, shellscript, execdir, "sh", out);
	}

	/**
	 * will check whether we can ssh into the machine
	 * 
	 * @param sshconfig
	 *            config spec consisting of host details
	 * @return true if we can connect to machine
	 */
	public static boolean testSSHConnectionToMachine(SSHConfigSpec sshconfig)
	{

		JSch jsch = new JSch();
		Session session = null;

		try
		{
			session = jsch.getSession(sshconfig.getUserName(), sshconfig.getHostName(), sshconfig.getSshport());

			session.setUserInfo(new FlexUserInfo(sshconfig));
			session.connect();
			session.disconnect();
			return true;
		}
		catch (JSchException e)
		{
			return false;
		}
	}

	/**
	 * will check whether we can ssh into the machine. this method populates a message if authentication fails
	 * 
	 * @param sshConfig
	 *            config spec consisting of host details
	 * @param message
	 *            Stringbuilder to hold error message in case authentication fails
	 * @return true if we can connect to machine
	 */
	public static boolean testSSHConnectionToMachine(SSHConfigSpec sshConfig, StringBuilder message)
	{

		JSch jsch = new JSch();
		Session session = null;

		try
		{
			session = jsch.getSession(sshConfig.getUserName(), sshConfig.getHostName(), sshConfig.getSshport());

			session.setUserInfo(new FlexUserInfo(sshConfig));
			session.connect();
			session.disconnect();
			return true;
		}
		catch (JSchException e)
		{
			if (e.getMessage().regionMatches(true, 0, "Auth ", 0, 5))
			{
				message.append(e.getMessage());
			}
			return false;
		}
	}

	/**
	 * will execute a shell script on the remote machine.
	 * 
	 * @param sshconfig
	 *            config spec consisting of host details
	 * @param shellscript
	 *            script to be executed (must be local to the remote machine)
	 * @param execdir
	 *            directory from which execution will start
	 * @param hostShell
	 *            shell that is present on remote machine to be used to execute the shellscript
	 * @param out
	 *            Output for the script
	 * @return int status of script
	 * @throws JSchException
	 *             if there are communication or connection failures
	 * @throws RemoteExecutionException
	 *             if remote command does not execute correctly / returns non-zero exit status
	 */
	public static int executeShellScriptInSpecificShell(SSHConfigSpec sshconfig, String shellscript, String execdir,
			String hostShell, PrintStream out) throws IOException, JSchException, RemoteExecutionException
	{

		int retStatus = -1;
		JSch jsch = new JSch();
		Session session = null;

		session = jsch.getSession(sshconfig.getUserName(), sshconfig.getHostName(), sshconfig.getSshport());

		session.setUserInfo(new FlexUserInfo(sshconfig));
		session.connect();

		Channel channel = session.openChannel("exec");
		((ChannelExec) channel).setCommand("cd " + execdir + " && " + hostShell + " " + shellscript);

		channel.setInputStream(null);

		((ChannelExec) channel).setErrStream(sshconfig.getStreamToWriteErrorsAndWarnings(), true);
		InputStream in = channel.getInputStream();
		channel.connect();

		byte[] tmp = new byte[1024];
		while (true)
		{
			while (in.available() > 0)
			{
				int i = in.read(tmp, 0, 1024);
				if (i < 0)
					break;
				out.print(new String(tmp, 0, i));
			}
			if (channel.isClosed())
			{

				retStatus = channel.getExitStatus();
				System.out.println("Exit status of JSCH channel: " + retStatus);
				waitForChannelClosure(channel, 100000); // Timeout after 100 seconds

				channel.disconnect();
				session.disconnect();

				if (retStatus != 0)
				{
					throw new RemoteExecutionException("Script " + execdir + "/" + shellscript
							+ " failed with Exit Status=" + retStatus);
				}
				return retStatus;

			}

			// Report when an exit status of 0 is already set while the channel is still open
			if (!channel.isClosed() && channel.getExitStatus() == 0)
			{
				System.out.println("Exit Status changed before Channel closure !");
			}
			try
			{
				Thread.sleep(10000);
			}
			catch (Exception ee)
			{
			}
		}
	}

	public static void waitForChannelClosure(Channel channel, long timoutInMilliSeconds) throws RuntimeException
	{
		long timeOutTime = System.currentTimeMillis() + timoutInMilliSeconds;
		try
		{
			while (!channel.isClosed() && (System.currentTimeMillis() < timeOutTime))
			{
				Thread.sleep(250); // Small Wait
			}
		}
		catch (InterruptedException e)
		{
			throw new RuntimeException("Interrupted", e);
		}

		if (!channel.isClosed())
		{
			throw new RuntimeException("Channel not closed properly !!!");
		}
	}

	/**
	 * will create a file on the remote machine
	 * 
	 * @param sshconfig
	 *            config spec consisting of host details
	 * @param parentDir
	 *            absolute path where file needs to be created
	 * @param fileName
	 *            name of the file with any extension e.g. test.txt
	 * @param isDirectory
	 *            - value specifies if a file or a directory needs to be created
	 * @return int status of file creation operation
	 * @throws IOException
	 *             if a file does not exist or inaccessible or if an I/O error occurs
	 * @throws JSchException
	 *             if there are communication or connection failures
	 * @throws RemoteExecutionException
	 *             if remote command does not execute correctly / returns non-zero exit status
	 **/

	public static int createNewFile(SSHConfigSpec sshconfig, String parentDir, String fileName,boolean isDirectory)
			throws FileNotFoundException, IOException, JSchException, RemoteExecutionException
	{

		int retStatus = -1;
		String command = "";
		if(isDirectory)
		{
			command = "cd " + parentDir + " && mkdir " + fileName;
		}
		else
		{
			command = "cd " + parentDir + " && touch " + fileName;
		}

		JSch jsch = new JSch();
		Session session = null;

		session = jsch.getSession(sshconfig.getUserName(), sshconfig.getHostName(), sshconfig.getSshport());

		session.setUserInfo(new FlexUserInfo(sshconfig));
		session.connect();

		Channel channel = session.openChannel("exec");
		((ChannelExec) channel).setCommand(command);

		channel.setInputStream(null);

		((ChannelExec) channel).setErrStream(sshconfig.getStreamToWriteErrorsAndWarnings(), true);
		InputStream in = channel.getInputStream();
		channel.connect();

		byte[] tmp = new byte[1024];
		while (true)
		{
			while (in.available() > 0)
			{
				int i = in.read(tmp, 0, 1024);
				if (i < 0)
					break;
				sshconfig.getStreamToWriteErrorsAndWarnings().print(new String(tmp, 0, i));
			}
			if (channel.isClosed())
			{

				retStatus = channel.getExitStatus();
				channel.disconnect();
				session.disconnect();

				if (retStatus != 0)
				{
					throw new RemoteExecutionException("Create File with parent directory=" + parentDir + " file="
							+ fileName + "failed with Exit Status=" + retStatus);
				}
				return retStatus;

			}
			try
			{
				Thread.sleep(1000);
			}
			catch (Exception ee)
			{
			}
		}
	}

	/**
	 * will copy a local file to the remote machine
	 * 
	 * 
	 * @param sshConfig
	 *            config spec consisting of host details
	 * @param localFile
	 *            absolute path of file to be copied including file name e.g. /root/folder1/logfile.dat
	 * @param remoteFile
	 *            absolute path of intended destination including file name e.g. /logs/folder1/logfile.txt (If directory,
	 *            then it must end with '/', e.g. /logs/folder1/) Note: The destination is interpreted by the remote
	 *            machine's destination path.
	 * @throws IOException
	 *             if a file does not exist or inaccessible or if an I/O error occurs
	 * @throws JSchException
	 *             if there are communication or connection failures
	 */
	public static void copyLocalFileToRemoteMachine(SSHConfigSpec sshConfig, String localFile, String remoteFile)
			throws FileNotFoundException, IOException, JSchException
	{

		if (localFile == null)
			throw new FileNotFoundException("Cannot copy file to remote machine. Local File is null.");

		boolean exists = (new File(localFile)).exists();

		if (!exists)
			throw new FileNotFoundException(
					"Cannot copy file to remote machine. The specified local file does not exist. File specified="
							+ localFile);

		JSch jsch = new JSch();
		Session sshSession = null;

		sshSession = jsch.getSession(sshConfig.getUserName(), sshConfig.getHostName(), sshConfig.getSshport());

		sshSession.setUserInfo(new FlexUserInfo(sshConfig));
		sshSession.connect();

		// The file is sent with the scp protocol over an exec channel:
		// 1. Run "scp -t <remoteFile>" on the remote machine.
		// 2. The remote scp answers with \0 when it is ready.
		// 3. Send the header "C0644 <filesize> <filename>\n" and wait for \0.
		// 4. Stream the file content, followed by a single \0.
		// 5. The remote scp answers with \0 once the file is received.
		// 6. Close the stream, the channel and the ssh session.

		int ackStatus = 0;
		Channel channel = null;
		String command = null;
		boolean ptimestamp = false;

		// Setting ptimestamp would copy the timestamp to the destination file.
		command = "scp " + (ptimestamp ? "-p" : "") + " -t " + remoteFile;
		channel = sshSession.openChannel("exec");

		// Set the command to be executed on the exec channel.
		((ChannelExec) channel).setCommand(command);

		// output to the remote scp
		OutputStream toRemote = channel.getOutputStream();

		// input from the remote scp
		InputStream fromRemote = channel.getInputStream();

		// Connect the channel. This will cause the scp command to be sent.
		channel.connect();

		// the remote scp acknowledges that it is ready
		ackStatus = receiveAcknowledgement(fromRemote);

		// If it is not 0, means we failed somewhere
		if (ackStatus != 0)
			throw new JSchException("Acknowledgement not successful :" + ackStatus);

		File localFileUsedInCopy = new File(localFile);

		if (ptimestamp)
		{
			command = "T " + localFileUsedInCopy.lastModified() / 1000 + " 0";
			command += (" " + localFileUsedInCopy.lastModified() / 1000 + " 0\n");
			toRemote.write(command.getBytes());
			toRemote.flush();

			if (receiveAcknowledgement(fromRemote) != 0)
			{
				System.err.println("Could not print time stamp");
			}
		}
		// send "C0644 filesize filename", where filename should not include '/'
		long filesize = localFileUsedInCopy.length();
		command = "C0644 " + filesize + " ";
		if (localFile.lastIndexOf('/') > 0)
		{

			command += localFile.substring(localFile.lastIndexOf('/') + 1);
		}
		else
		{
			command += localFile;
		}
		command += "\n";
		// Sending the file header to the server.
		toRemote.write(command.getBytes());
		toRemote.flush();
		ackStatus = receiveAcknowledgement(fromRemote);
		if (ackStatus != 0)
			throw new JSchException("Acknowledgement not successful :" + ackStatus);

		// send a content of lfile
		FileInputStream fis = new FileInputStream(localFile);

		byte[] buf = new byte[1024];
		while (true)
		{
			// reading from the local file
			int len = fis.read(buf, 0, buf.length);

			// if the file has nothing else, then exit
			if (len <= 0)
				break;

			// write to the remote scp
			toRemote.write(buf, 0, len);
		}

		fis.close();
		fis = null;

		// send '\0'
		buf[0] = 0;

		// Writing the end marker to the remote scp.
		toRemote.write(buf, 0, 1);
		toRemote.flush();

		// expecting a \0 now if the server received the file properly
		ackStatus = receiveAcknowledgement(fromRemote);
		if (ackStatus != 0)
			throw new JSchException("Acknowledgement not successful :" + ackStatus);

		// Disconnect the streams
		toRemote.close();

		// disconnect the channel
		channel.disconnect();

		// disconnect the ssh session
		sshSession.disconnect();

	}

	/**
	 * will copy a file from the remote machine to local machine
	 * 
	 * @param sshConfig
	 *            config spec consisting of host details
	 * @param localPath
	 *            absolute path of intended destination - either a directory or including file name e.g.
	 *            /logs/folder1/logfile.txt. If it is an existing directory, the remote file name is appended.
	 * @param remoteFile
	 *            absolute path of file to be copied including file name e.g. /root/folder1/logfile.dat
	 * @throws IOException
	 *             if a file does not exist or inaccessible or if an I/O error occurs
	 * @throws JSchException
	 *             if there are communication or connection failures
	 */
	public static void copyRemoteFileToLocalMachine(SSHConfigSpec sshConfig, String localPath, String remoteFile)
			throws FileNotFoundException, IOException, JSchException
	{

		JSch jsch = new JSch();
		Session sshSession = null;
		String prefix = null;

		// Check whether the local path is a directory . If yes, then when copying files from the remote machine,
		// the filenames must be prefixed by the directory name.

		if (new File(localPath).isDirectory())
		{
			prefix = localPath + File.separator;
		}

		sshSession = jsch.getSession(sshConfig.getUserName(), sshConfig.getHostName(), sshConfig.getSshport());

		sshSession.setUserInfo(new FlexUserInfo(sshConfig));
		sshSession.connect();

		// The file is fetched with the scp protocol over an exec channel:
		// 1. Run "scp -f <remoteFile>" on the remote machine.
		// 2. Send \0 to start the transfer.
		// 3. For each file the remote scp sends "C<mode> <filesize> <filename>\n"; answer with \0.
		// 4. Read filesize bytes of content, then the remote's \0, and answer with \0.
		// 5. Stop when no further 'C' header arrives, then close the channel and the ssh session.

		Channel channel = null;
		String command = null;
		command = "scp -f " + remoteFile;
		channel = sshSession.openChannel("exec");

		// Set the command to be executed on the exec channel.
		((ChannelExec) channel).setCommand(command);

		// output to the remote scp
		OutputStream toRemote = channel.getOutputStream();

		// input from the remote scp
		InputStream fromRemote = channel.getInputStream();

		// Connect the channel. This will cause the scp command to be sent.
		channel.connect();

		// send '\0' - starting out the protocol
		byte[] buf = new byte[1024];
		buf[0] = 0;

		toRemote.write(buf, 0, 1);
		toRemote.flush();

		while (true)
		{
			int c = receiveAcknowledgement(fromRemote);
			if (c != 'C')
			{
				// we should receive the 'C' header from the server now, abort if not
				// found
				break;
			}

			// read '0644 ' - skip the 5 bytes of permissions
			fromRemote.read(buf, 0, 5);

			long filesize = 0L;
			// Check the filesize
			while (true)
			{
				if (fromRemote.read(buf, 0, 1) < 0)
				{
					// error
					break;
				}
				if (buf[0] == ' ')
					break;
				filesize = filesize * 10L + (long) (buf[0] - '0');
			}

			String file = null;
			for (int i = 0;; i++)
			{
				fromRemote.read(buf, i, 1);
				if (buf[i] == (byte) 0x0a)
				{
					file = new String(buf, 0, i);
					break;
				}
			}

			// send '\0' to tell the remote scp to start streaming the content.
			buf[0] = 0;

			toRemote.write(buf, 0, 1);
			toRemote.flush();

			// read a content of lfile
			FileOutputStream actualOutputFile = null;
			actualOutputFile = new FileOutputStream((prefix == null) ? localPath : prefix + new File(file).getName());

			int toRead, read;
			do
			{
				// ask for the remaining portion of the data we
				// are expecting, at most the buffer length.
				toRead = (buf.length < filesize) ? buf.length : (int) filesize;

				// read a blob
				read = fromRemote.read(buf, 0, toRead);
				if (read < 0)
				{
					// error
					break;
				}

				// Write into file
				actualOutputFile.write(buf, 0, read);

				// decrement the file size with the current amount read
				filesize -= read;
			}
			while (filesize != 0L);

			// Close the output file stream
			actualOutputFile.close();
			actualOutputFile = null;

			// After the file is complete,
			// now read in the acknowledgement that marks the end of the
			// file/blob received from the server
			int ackStatus = receiveAcknowledgement(fromRemote);
			if (ackStatus != 0)
				throw new JSchException("Acknowledgement not successful :" + ackStatus);

			buf[0] = 0;

			// Acknowledge the received file
			toRemote.write(buf, 0, 1);
			toRemote.flush();
		}

		channel.disconnect();
		sshSession.disconnect();
	}

	/**
	 * method to receive acknowledgement from the remote scp
	 * 
	 * @param in
	 *            Input stream from remote scp server
	 * @return int
	 * @throws IOException
	 *             if an I/O error occurs
	 */
	private static int receiveAcknowledgement(InputStream in) throws IOException
	{
		int return_status = in.read();
		if (return_status == 0)
		{ // success
			return return_status;
		}
		else if (return_status == -1)
		{ // end of stream
			return return_status;
		}
		else if (return_status == 1 || return_status == 2)
		{
			// 1 is an error and 2 a fatal error; the message follows up to a newline
			StringBuffer errorMsg = new StringBuffer();
			int c;
			do
			{
				c = in.read();
				errorMsg.append((char) c);
			}
			while (c != '\n');

			if (return_status == 1)
			{ // error
				System.err.print(errorMsg.toString());
			}
			if (return_status == 2)
			{ // fatal error
				System.err.print(errorMsg.toString());
			}
		}
		return return_status;
	}

	/**
	 * will delete a file or folder on the remote machine
	 * 
	 * @param sshconfig
	 *            config spec consisting of host details
	 * @param parentDir
	 *            absolute path of the directory containing the file or folder
	 * @param fileName
	 *            name of the file or full path of the directory with any extension e.g. test.txt
	 * @return int status of file/folder delete operation
	 * @throws IOException
	 *             if a file does not exist or inaccessible or if an I/O error occurs
	 * @throws JSchException
	 *             if there are communication or connection failures
	 * @throws RemoteExecutionException
	 *             if remote command does not execute correctly / returns non-zero exit status
	 **/

	public static int deleteAFileOrFolder(SSHConfigSpec sshconfig, String parentDir, String fileName)
			throws FileNotFoundException, IOException, JSchException, RemoteExecutionException
	{

		int retStatus = -1;
		String command = "cd " + parentDir + " && rm -rf " + fileName;

		JSch jsch = new JSch();
		Session session = null;

		session = jsch.getSession(sshconfig.getUserName(), sshconfig.getHostName(), sshconfig.getSshport());

		session.setUserInfo(new FlexUserInfo(sshconfig));
		session.connect();

		Channel channel = session.openChannel("exec");
		((ChannelExec) channel).setCommand(command);

		channel.setInputStream(null);

		((ChannelExec) channel).setErrStream(sshconfig.getStreamToWriteErrorsAndWarnings(), true);
		InputStream in = channel.getInputStream();
		channel.connect();

		byte[] tmp = new byte[1024];
		while (true)
		{
			while (in.available() > 0)
			{
				int i = in.read(tmp, 0, 1024);
				if (i < 0)
					break;
				sshconfig.getStreamToWriteErrorsAndWarnings().print(new String(tmp, 0, i));
			}
			if (channel.isClosed())
			{
				retStatus = channel.getExitStatus();
				channel.disconnect();
				session.disconnect();

				if (retStatus != 0)
				{
					throw new RemoteExecutionException("Create File with parent directory=" + parentDir + " file="
							+ fileName + "failed with Exit Status=" + retStatus);
				}
				return retStatus;
			}
			try
			{
				Thread.sleep(1000);
			}
			catch (Exception ee)
			{
			}
		}
	}

	/**
	 * will copy the complete remote folder contents to local machine
	 * 
	 * @param sshconfig
	 *            config spec consisting of host details
	 * @param remoteFolder
	 *            absolute path of directory where contents needs to be copied
	 * @param localFolder
	 *            absolute path of local directory
	 * @throws IOException
	 *             if a file does not exist or inaccessible or if an I/O error occurs
	 * @throws JSchException
	 *             if there are communication or connection failures
	 * @throws RemoteExecutionException
	 *             if remote command does not execute correctly / returns non-zero exit status
	 **/

	public static void copyRemoteFolderContentsToLocalFolder(SSHConfigSpec sshconfig, String remoteFolder,
			String localFolder) throws FileNotFoundException, IOException, JSchException, RemoteExecutionException
	{
		// First get the list of files in the remote folder.
		String CmdToGetFileList = "cd  " + remoteFolder + "; "
				+ "ls > " + "FileList.txt";

		executeCommand(sshconfig, CmdToGetFileList, System.err);

		String localFileList = localFolder + File.separator + "FileList.txt";
		copyRemoteFileToLocalMachine(sshconfig, localFileList, remoteFolder + "/" + "FileList.txt");

		// Read the text file and get the file names

		Vector<String> files = new Vector<String>();
		FileInputStream fstream = new FileInputStream(localFileList);
		DataInputStream in = new DataInputStream(fstream);
		BufferedReader br = new BufferedReader(new InputStreamReader(in));
		String strLine;
		while ((strLine = br.readLine()) != null)
		{
			files.add(strLine);
		}
		in.close();
		if (files != null && !(files.isEmpty()))
		{

			for (int i = 0; i < files.size(); i++)
			{
				String currentFileName = files.get(i);
				copyRemoteFileToLocalMachine(sshconfig, localFolder + File.separator + currentFileName, remoteFolder
						+ "/" + currentFileName);
			}

		}

		// Now delete the file list file in the local path

		File file = new File(localFileList);
		if (file != null)
		{
			if (file.exists())
			{
				file.delete();
			}
		}
	}

	/**
	 * will create a file on a windows machine
	 * 
	 * @param sshconfig
	 *            config spec consisting of host details
	 * @param parentDir
	 *            absolute path where file needs to be created
	 * @param fileName
	 *            name of the file with any extension e.g. test.txt
	 * @param isDirectory
	 *            boolean value specifies if a file or a directory needs to be created
	 * @return int status of file/folder creation operation
	 * @throws IOException
	 *             if a file does not exist or inaccessible or if an I/O error occurs
	 * @throws JSchException
	 *             if there are communication or connection failures
	 * @throws RemoteExecutionException
	 *             if remote command does not execute correctly / returns non-zero exit status
	 **/
	public static int createNewFileForWindows(SSHConfigSpec sshconfig, String parentDir, String fileName,
			boolean isDirectory) throws FileNotFoundException, IOException, JSchException, RemoteExecutionException
	{

		int retStatus = -1;
		String command = "";
		if (isDirectory)
			command = "cmd.exe /c md " + parentDir + "\\" + fileName;
		else
			command = "cmd.exe /c fsutil file createnew " + parentDir + "\\" + fileName + " 0";

		JSch jsch = new JSch();
		Session session = null;

		session = jsch.getSession(sshconfig.getUserName(), sshconfig.getHostName(), sshconfig.getSshport());

		session.setUserInfo(new FlexUserInfo(sshconfig));
		session.connect();

		Channel channel = session.openChannel("exec");
		((ChannelExec) channel).setCommand(command);

		channel.setInputStream(null);

		((ChannelExec) channel).setErrStream(sshconfig.getStreamToWriteErrorsAndWarnings(), true);
		InputStream in = channel.getInputStream();
		channel.connect();

		byte[] tmp = new byte[1024];
		while (true)
		{
			while (in.available() > 0)
			{
				int i = in.read(tmp, 0, 1024);
				if (i < 0)
					break;
				sshconfig.getStreamToWriteErrorsAndWarnings().print(new String(tmp, 0, i));
			}
			if (channel.isClosed())
			{

				retStatus = channel.getExitStatus();
				channel.disconnect();
				session.disconnect();

				if (retStatus != 0)
				{
					throw new RemoteExecutionException("Create File with parent directory=" + parentDir + " file="
							+ fileName + "failed with Exit Status=" + retStatus);
				}
				return retStatus;

			}
			try
			{
				Thread.sleep(1000);
			}
			catch (Exception ee)
			{
			}
		}
	}

	/**
	 * will delete a file or folder on a windows machine
	 * 
	 * @param sshconfig
	 *            config spec consisting of host details
	 * @param parentDir
	 *            absolute path of the directory containing the file or folder
	 * @param fileName
	 *            name of the file with any extension e.g. test.txt
	 * @param isDirectory
	 *            boolean value specifies if a file or a directory needs to be deleted
	 * @return int status of file/folder delete operation
	 * @throws IOException
	 *             if a file does not exist or inaccessible or if an I/O error occurs
	 * @throws JSchException
	 *             if there are communication or connection failures
	 * @throws RemoteExecutionException
	 *             if remote command does not execute correctly / returns non-zero exit status
	 **/
	public static int deleteAFileOrFolderOnWindows(SSHConfigSpec sshconfig, String parentDir, String fileName,
			boolean isDirectory) throws FileNotFoundException, IOException, JSchException, RemoteExecutionException
	{

		int retStatus = -1;
		String command = "";
		if (!isDirectory)
			command = "cmd.exe /c del /F /Q " + parentDir + "\\" + fileName;
		else
			command = "cmd.exe /c rd /S /Q " + parentDir + "\\" + fileName;

		JSch jsch = new JSch();
		Session session = null;

		session = jsch.getSession(sshconfig.getUserName(), sshconfig.getHostName(), sshconfig.getSshport());

		session.setUserInfo(new FlexUserInfo(sshconfig));
		session.connect();

		Channel channel = session.openChannel("exec");
		((ChannelExec) channel).setCommand(command);

		channel.setInputStream(null);

		((ChannelExec) channel).setErrStream(sshconfig.getStreamToWriteErrorsAndWarnings(), true);
		InputStream in = channel.getInputStream();
		channel.connect();

		byte[] tmp = new byte[1024];
		while (true)
		{
			while (in.available() > 0)
			{
				int i = in.read(tmp, 0, 1024);
				if (i < 0)
					break;
				sshconfig.getStreamToWriteErrorsAndWarnings().print(new String(tmp, 0, i));
			}
			if (channel.isClosed())
			{

				retStatus = channel.getExitStatus();
				channel.disconnect();
				session.disconnect();

				if (retStatus != 0)
				{
					throw new RemoteExecutionException("Create File with parent directory=" + parentDir + " file="
							+ fileName + "failed with Exit Status=" + retStatus);
				}
				return retStatus;

			}
			try
			{
				Thread.sleep(1000);
			}
			catch (Exception ee)
			{
			}
		}
	}

	/**
	 * Copy a local file to the specified remote path/filename on a Windows machine OS.
	 * 
	 * @param sshConfig
	 *            is the specification for the remote machine
	 * @param localFilePath
	 *            absolute path of the local file
	 * @param remoteFilePath
	 *            absolute path of file on remote machine
	 * @param out PrintStream (not used)
	 * @throws IOException
	 *             if a file does not exist or inaccessible or if an I/O error occurs
	 * @throws JSchException
	 *             if there are communication or connection failures
	 * @throws RemoteExecutionException
	 *             if remote command does not execute correctly / returns non-zero exit status
	 */

	public static void copyLocalFileToRemoteMachineWindows(SSHConfigSpec sshConfig, String localFilePath,
			String remoteFilePath, PrintStream out) throws FileNotFoundException, IOException, JSchException,
			RemoteExecutionException
	{
		String remoteScriptTransferPath = "/";
		String remoteExchangeFolder = "C:\\ftproot";
		String remoteCommand;
		String localScriptDir = System.getProperty("java.io.tmpdir");

		if (localFilePath == null || !(new File(localFilePath)).exists())
			throw new FileNotFoundException("Local File is null");

		JSch jsch = new JSch();
		Session sshSession = null;

		sshSession = jsch.getSession(sshConfig.getUserName(), sshConfig.getHostName(), sshConfig.getSshport());
		sshSession.setUserInfo(new FlexUserInfo(sshConfig));
		sshSession.setPassword(sshConfig.getPassword());
		sshSession.connect();

		
		// Open sftp channel
		Channel sftpChannel = sshSession.openChannel("sftp");
		sftpChannel.connect();
		ChannelSftp c = (ChannelSftp) sftpChannel;

		try
		{

			// Copy the actual file over to the Windows ftpRoot folder
			c.put(localFilePath, remoteScriptTransferPath);

			// Copy the batchfile over
			c.put(
					createMoveBatchFile(
							remoteExchangeFolder + File.separator + new File(localFilePath).getName(),
							remoteFilePath), remoteScriptTransferPath);
		}

		catch (SftpException e)
		{
			throw new RemoteExecutionException("File Transer from local to remote failed");

		}

		
		// Execute the batch file
		remoteCommand = remoteExchangeFolder + File.separator + "CopyLocal2Remote.bat";
		remoteCommand = "cmd.exe /c " + remoteCommand;

		executeCommand(sshConfig, remoteCommand, System.err);

		// cleaning up the local batchfile
		File rmFile = new File(localScriptDir + "CopyLocal2Remote.bat");
		if (rmFile.exists())
			rmFile.deleteOnExit();

		// Close the sftp channel
		c.exit();

		// disconnect the ssh session
		sshSession.disconnect();

	}

	/**
	 * Copy a remote file from a Windows machine OS to the specified local path.
	 * 
	 * @param sshConfig
	 *            is the specification for the remote machine
	 * @param localFilePath
	 *            absolute path of the local destination
	 * @param remoteFilePath
	 *            absolute path of file on remote machine
	 * @param out PrintStream (not used)
	 * @throws IOException
	 *             if a file does not exist or inaccessible or if an I/O error occurs
	 * @throws JSchException
	 *             if there are communication or connection failures
	 * @throws RemoteExecutionException
	 *             if remote command does not execute correctly / returns non-zero exit status
	 */

	public static void copyRemoteFileToLocalMachineWindows(SSHConfigSpec sshConfig, String localFilePath, String remoteFilePath, PrintStream out) throws FileNotFoundException, IOException, JSchException, RemoteExecutionException
	{
		String remoteScriptTransferPath = "/";
		String remoteExchangeFolder = "C:\\ftproot";
		String remoteScriptPath;
		
		String localScriptDir = System.getProperty("java.io.tmpdir");

		JSch jsch = new JSch();
		Session sshSession = null;
			
		sshSession = jsch.getSession(sshConfig.getUserName(), sshConfig.getHostName(),sshConfig.getSshport());
		sshSession.setUserInfo(new FlexUserInfo(sshConfig));
		sshSession.setPassword(sshConfig.getPassword());
		sshSession.connect();

		// Open sftp channel
		Channel sftpChannel = sshSession.openChannel("sftp");
		sftpChannel.connect();
		ChannelSftp c = (ChannelSftp) sftpChannel;

		// execute batch file for copying remote file
		remoteScriptPath ="cmd.exe /c "+ remoteExchangeFolder + File.separator + "CopyFile.bat";
		try
		{

			// Move the remote file into the Windows ftpRoot folder and fetch it from there
			c.put(createMoveBatchFile(remoteFilePath, remoteExchangeFolder), remoteScriptTransferPath);
			executeCommand(sshConfig, remoteScriptPath, System.err);
			c.get(remoteScriptTransferPath+File.separator+new File(remoteFilePath).getName(), localFilePath);

		}

		catch (SftpException e)
		{
			throw new RemoteExecutionException("File Transer from Remote to Local Machine failed");

		}

		// cleaning up the local batchfile
		File rmFile = new File(localScriptDir, "CopyFile.bat");
		if (rmFile.exists())
			rmFile.deleteOnExit();

		// Close the sftp channel
		c.exit();

		// disconnect the ssh session
		sshSession.disconnect();
	}
	
	private static String createMoveBatchFile(String sourceFileName, String destinationFilePath) throws IOException
	{
		String tmpDir = System.getProperty("java.io.tmpdir");
		File aFile = new File(tmpDir, "CopyFile.bat");
		String batchFileContent = "move " + sourceFileName + " " + destinationFilePath;
		if (!aFile.exists())
		{
			try
			{
				aFile.createNewFile();
			}
			catch (IOException io)
			{
				throw new IOException("cannot create the Batch file");
			}
		}
		// write the move command to the batch file
		FileOutputStream fos = new FileOutputStream(aFile);
		fos.write(batchFileContent.getBytes());
		fos.close();
		return aFile.getAbsolutePath();
	}

	/**
	 * will execute a shell script on the remote machine using sh and returns the exit status of the executed script.
	 * 
	 * @param sshconfig
	 *            config spec consisting of host details
	 * @param shellscript
	 *            script to be executed (must be local to the remote machine)
	 * @param execdir
	 *            directory from which execution will start
	 * @param out Output for the script
	 * @return status of script; a non-zero status is returned, not thrown
	 * @throws IOException
	 *             if a file does not exist or inaccessible or if an I/O error occurs
	 * @throws JSchException
	 *             if there are communication or connection failures can be caught if needed
	 * @throws RemoteExecutionException
	 *             declared for compatibility
	 */
	public static int executeShellScriptWithStatus(SSHConfigSpec sshconfig, String shellscript, String execdir,
			PrintStream out) throws IOException, JSchException, RemoteExecutionException
	{

		return executeShellScriptInSpecificShellWithStatus(sshconfig, shellscript, execdir, "sh", out);
	}

	/**
	 * will execute a shell script on the remote machine and returns its exit status.
	 * 
	 * @param sshconfig
	 *            config spec consisting of host details
	 * @param shellscript
	 *            script to be executed (must be local to the remote machine)
	 * @param execdir
	 *            directory from which execution will start
	 * @param hostShell
	 *            shell that is present on remote machine to be used to execute the shellscript
	 * @param out Output for the script
	 * @return int status of script; a non-zero status is returned, not thrown
	 * @throws IOException
	 *             if a file does not exist or inaccessible or if an I/O error occurs
	 * @throws JSchException
	 *             if there are communication or connection failures
	 * @throws RemoteExecutionException
	 *             declared for compatibility
	 */
	public static int executeShellScriptInSpecificShellWithStatus(SSHConfigSpec sshconfig, String shellscript,
			String execdir, String hostShell, PrintStream out) throws IOException, JSchException,
			RemoteExecutionException
	{

		int retStatus = -1;
		JSch jsch = new JSch();
		Session session = null;

		session = jsch.getSession(sshconfig.getUserName(), sshconfig.getHostName(), sshconfig.getSshport());

		session.setUserInfo(new FlexUserInfo(sshconfig));
		session.connect();

		Channel channel = session.openChannel("exec");
		((ChannelExec) channel).setCommand("cd " + execdir + " && " + hostShell + " " + shellscript);

		channel.setInputStream(null);

		((ChannelExec) channel).setErrStream(sshconfig.getStreamToWriteErrorsAndWarnings(), true);
		InputStream in = channel.getInputStream();
		channel.connect();

		byte[] tmp = new byte[1024];
		while (true)
		{
			while (in.available() > 0)
			{
				int i = in.read(tmp, 0, 1024);
				if (i < 0)
					break;
				out.print(new String(tmp, 0, i));
			}
			if (channel.isClosed())
			{

				retStatus = channel.getExitStatus();
				System.out.println("Exit status of JSCH channel: " + retStatus);
				waitForChannelClosure(channel, 100000);

				channel.disconnect();
				session.disconnect();

				return retStatus;

			}

			// Report when an exit status of 0 is already set while the channel is still open
			if (!channel.isClosed() && channel.getExitStatus() == 0)
			{
				System.out.println("Exit Status changed before Channel closure !");
			}
			try
			{
				Thread.sleep(10000);
			}
			catch (Exception ee)
			{
			}
		}
	}
	
	/**
	 * will copy a file from the remote machine to the local machine using public-private key pairing
	 * 
	 * @param host
	 *            machine host name or IP Address
	 * @param user
	 *            user login credential
	 * @param keyFile
	 *            String path to SSH file
	 * @param localPath
	 *            absolute path of intended destination - either a directory or including file name. If it is an
	 *            existing directory, the remote file name is appended.
	 * @param remoteFile
	 *            absolute path of file to be copied including file name e.g. /root/folder1/logfile.dat
	 * @throws IOException
	 *             if a file does not exist or inaccessible or if an I/O error occurs
	 * @throws JSchException
	 *             if there are communication or connection failures
	 */
	public static void copyRemoteFileToLocalMachineWithPublicPrivateKeyAuthentication(String host, String user,
			String keyFile, String localPath, String remoteFile) throws FileNotFoundException, IOException,
			JSchException
	{
		JSch jsch = new JSch();
		Session session = null;
		String prefix = null;

		// Check whether the local path is a directory . If yes, then when copying files
		// from the remote machine,
		// the filenames must be prefixed by the directory name.

		if (new File(localPath).isDirectory())
		{
			prefix = localPath + File.separator;
		}

		jsch.addIdentity(keyFile);
		session = jsch.getSession(user, host, 22);

		// user info for key based authentication
		session.setUserInfo(new KeyFileUserInfo(host, user, keyFile));
		session.connect();

		String command = null;
		command = "scp -f " + remoteFile;

		ChannelExec channel = null;
		channel = (ChannelExec) session.openChannel("exec");

		// Set the command to be executed on the exec channel.
		((ChannelExec) channel).setCommand(command);

		// output to the remote scp
		OutputStream toRemote = channel.getOutputStream();

		// input from the remote scp
		InputStream fromRemote = channel.getInputStream();

		// Connect the channel. This will cause the scp command to be sent.
		channel.connect();

		// send '\0' - starting out the protocol
		byte[] buf = new byte[1024];
		buf[0] = 0;

		toRemote.write(buf, 0, 1);
		toRemote.flush();

		while (true)
		{
			int c = receiveAcknowledgement(fromRemote);
			if (c != 'C')
			{
				// we should receive the 'C' header from the server now, abort if not
				// found
				break;
			}

			// read '0644 ' - skip the 5 bytes of permissions
			fromRemote.read(buf, 0, 5);

			long filesize = 0L;
			// Check the filesize
			while (true)
			{
				if (fromRemote.read(buf, 0, 1) < 0)
				{
					// error
					break;
				}
				if (buf[0] == ' ')
					break;
				filesize = filesize * 10L + (long) (buf[0] - '0');
			}

			String file = null;
			for (int i = 0;; i++)
			{
				fromRemote.read(buf, i, 1);
				if (buf[i] == (byte) 0x0a)
				{
					file = new String(buf, 0, i);
					break;
				}
			}

			// send '\0' to tell the remote scp to start streaming the content.
			buf[0] = 0;

			toRemote.write(buf, 0, 1);
			toRemote.flush();

			// read a content of lfile
			FileOutputStream actualOutputFile = null;
			actualOutputFile = new FileOutputStream((prefix == null) ? localPath : prefix + new File(file).getName());

			int toRead, read;
			do
			{
				// ask for the remaining portion of the data we
				// are expecting, at most the buffer length.
				toRead = (buf.length < filesize) ? buf.length : (int) filesize;

				// read a blob
				read = fromRemote.read(buf, 0, toRead);
				if (read < 0)
				{
					// error
					break;
				}

				// Write into file
				actualOutputFile.write(buf, 0, read);

				// decrement the file size with the current amount read
				filesize -= read;
			}
			while (filesize != 0L);

			// Close the output file stream
			actualOutputFile.close();
			actualOutputFile = null;

			// After the file is complete,
			// now read in the acknowledgement that marks the end of the
			// file/blob received from the server
			int ackStatus = receiveAcknowledgement(fromRemote);
			if (ackStatus != 0)
				throw new JSchException("Acknowledgement not successful :" + ackStatus);

			buf[0] = 0;

			// Acknowledge the received file
			toRemote.write(buf, 0, 1);
			toRemote.flush();
		}

		channel.disconnect();
		session.disconnect();
	}

	/**
	 * 
	 * will copy a file from the local machine to the remote machine using public-private key pairing
	 * 
	 * @param host
	 *            machine host name or IP Address
	 * @param user
	 *            user login credential
	 * @param keyFile
	 *            String path to SSH file
	 * @param localPath
	 *            absolute path of file to be copied including file name e.g. /root/folder1/logfile.dat
	 * @param remoteFile
	 *            absolute path of intended destination including file name e.g. /logs/folder1/logfile.txt (If directory,
	 *            then it must end with '/', e.g. /logs/folder1/) Note: The destination is interpreted by the remote
	 *            machine's destination path.
	 * @throws IOException
	 *             if a file does not exist or inaccessible or if an I/O error occurs
	 * @throws JSchException
	 *             if there are communication or connection failures
	 */
	public static void copyLocalFileToRemoteMachineWithPublicPrivateKeyAuthentication(String host, String user,
			String keyFile, String localPath, String remoteFile) throws FileNotFoundException, IOException,
			JSchException
	{

		if (localPath == null)
			throw new FileNotFoundException("Cannot copy file to remote machine. Local File is null.");

		boolean exists = (new File(localPath)).exists();

		if (!exists)
			throw new FileNotFoundException(
					"Cannot copy file to remote machine. The specified local file does not exist. File specified="
							+ localPath);

		JSch jsch = new JSch();
		Session sshSession = null;

		jsch.addIdentity(keyFile);

		sshSession = jsch.getSession(user, host, 22);

		// user info for key based authentication
		sshSession.setUserInfo(new KeyFileUserInfo(host, user, keyFile));
		sshSession.connect();

		// The file is sent with the scp protocol over an exec channel:
		// 1. Run "scp -t <remoteFile>" on the remote machine.
		// 2. The remote scp answers with \0 when it is ready.
		// 3. Send the header "C0644 <filesize> <filename>\n" and wait for \0.
		// 4. Stream the file content, followed by a single \0.
		// 5. The remote scp answers with \0 once the file is received.
		// 6. Close the stream, the channel and the ssh session.

		int ackStatus = 0;
		Channel channel = null;
		String command = null;
		boolean ptimestamp = false;

		// Setting ptimestamp would copy the timestamp to the destination file.
		command = "scp " + (ptimestamp ? "-p" : "") + " -t " + remoteFile;
		channel = sshSession.openChannel("exec");

		// Set the command to be executed on the exec channel.
		((ChannelExec) channel).setCommand(command);

		// output to the remote scp
		OutputStream toRemote = channel.getOutputStream();

		// input from the remote scp
		InputStream fromRemote = channel.getInputStream();

		// Connect the channel. This will cause the scp command to be sent.
		channel.connect();

		// the remote scp acknowledges that it is ready
		ackStatus = receiveAcknowledgement(fromRemote);

		// If it is not 0, means we failed somewhere
		if (ackStatus != 0)
			throw new JSchException("Acknowledgement not successful :" + ackStatus);

		File localFileUsedInCopy = new File(localPath);

		if (ptimestamp)
		{
			command = "T " + localFileUsedInCopy.lastModified() / 1000 + " 0";
			command += (" " + localFileUsedInCopy.lastModified() / 1000 + " 0\n");
			toRemote.write(command.getBytes());
			toRemote.flush();

			if (receiveAcknowledgement(fromRemote) != 0)
			{
				System.err.println("Could not print time stamp");
			}
		}
		// send "C0644 filesize filename", where filename should not include '/'
		long filesize = localFileUsedInCopy.length();
		command = "C0644 " + filesize + " ";
		if (localPath.lastIndexOf('/') > 0)
		{

			command += localPath.substring(localPath.lastIndexOf('/') + 1);
		}
		else
		{
			command += localPath;
		}
		command += "\n";
		// Sending the file header to the server.
		toRemote.write(command.getBytes());
		toRemote.flush();
		ackStatus = receiveAcknowledgement(fromRemote);
		if (ackStatus != 0)
			throw new JSchException("Acknowledgement not successful :" + ackStatus);

		// send a content of lfile
		FileInputStream fis = new FileInputStream(localPath);

		byte[] buf = new byte[1024];
		while (true)
		{
			// reading from the local file
			int len = fis.read(buf, 0, buf.length);

			// if the file has nothing else, then exit
			if (len <= 0)
				break;

			// write to the remote scp
			toRemote.write(buf, 0, len);
		}

		fis.close();
		fis = null;

		// send '\0'
		buf[0] = 0;

		// Writing the end marker to the remote scp.
		toRemote.write(buf, 0, 1);
		toRemote.flush();

		// expecting a \0 now if the server received the file properly
		ackStatus = receiveAcknowledgement(fromRemote);
		if (ackStatus != 0)
			throw new JSchException("Acknowledgement not successful :" + ackStatus);

		// Disconnect the streams
		toRemote.close();

		// disconnect the channel
		channel.disconnect();

		// disconnect the ssh session
		sshSession.disconnect();

	}

	/**
	 * will execute a shell script on the remote machine using public-private key pairing
	 * 
	 * @param host
	 *            machine host name or IP Address
	 * @param user
	 *            user login credential
	 * @param keyFile
	 *            String path to SSH file
	 * @param scriptName
	 *            script to be executed (must be local to the remote machine)
	 * @param scriptPath
	 *            directory from which execution will start
	 * @param out
	 *            Output for the script
	 * @param err PrintStream for error messages
	 * @return int status of script
	 * @throws JSchException
	 *             if there are communication or connection failures
	 * @throws RemoteExecutionException
	 *             if remote command does not execute correctly / returns non-zero exit status
	 * @throws IOException
	 *             if a file does not exist or inaccessible or if an I/O error occurs
	 */
	public static int executeShellScriptWithPublicPrivateKeyAuthentication(String host, String user, String keyFile,
			String scriptName, String scriptPath, PrintStream out, PrintStream err) throws IOException, JSchException,
			RemoteExecutionException
	{

		return executeShellScriptInSpecificShellWithPublicPrivateKeyAuthentication(host, user, keyFile, scriptName, scriptPath,
				"sh", out, err);
	}

	/**
	 * will execute a shell script on the remote machine using public-private key pairing
	 * 
	 * @param host
	 *            machine host name or IP Address
	 * @param user
	 *            user login credential
	 * @param keyFile
	 *            String path to SSH file
	 * @param scriptName
	 *            script to be executed (must be local to the remote machine)
	 * @param scriptPath
	 *            directory from which execution will start
	 * @param hostShell
	 *            shell that is present on remote machine to be used to execute the shellscript
	 * @param out
	 *            Output for the script
	 * @param err PrintStream for error messages
	 * @return int status of script
	 * @throws JSchException
	 *             if there are communication or connection failures
	 * @throws RemoteExecutionException
	 *             if remote command does not execute correctly / returns non-zero exit status
	 * @throws IOException
	 *             if a file does not exist or inaccessible or if an I/O error occurs
	 */
	public static int executeShellScriptInSpecificShellWithPublicPrivateKeyAuthentication(String host, String user,
			String keyFile, String scriptName, String scriptPath, String hostShell, PrintStream out, PrintStream err)
			throws RemoteExecutionException, JSchException, IOException
	{

		int retStatus = -1;
		JSch jsch = new JSch();
		Session session = null;

		jsch.addIdentity(keyFile);
		session = jsch.getSession(user, host, 22);

		// user info for key based authentication
		session.setUserInfo(new KeyFileUserInfo(host, user, keyFile));
		session.connect();

		Channel channel = session.openChannel("exec");
		((ChannelExec) channel).setCommand("cd " + scriptPath + " && " + hostShell + " " + scriptName);

		channel.setInputStream(null);

		((ChannelExec) channel).setErrStream(err, true);
		InputStream in = channel.getInputStream();
		channel.connect();

		byte[] tmp = new byte[1024];
		while (true)
		{
			while (in.available() > 0)
			{
				int i = in.read(tmp, 0, 1024);
				if (i < 0)
					break;
				out.print(new String(tmp, 0, i));
			}
			if (channel.isClosed())
			{

				retStatus = channel.getExitStatus();
				channel.disconnect();
				session.disconnect();

				if (retStatus != 0)
				{
					throw new RemoteExecutionException("ShellScript " + scriptPath + "/" + scriptName
							+ " failed with Exit Status=" + retStatus);
				}
				return retStatus;

			}
			try
			{
				Thread.sleep(1000);
			}
			catch (Exception ee)
			{
			}
		}
	}

	/**
	 * will execute a command on the remote machine using public-private key pairing
	 * 
	 * @param host
	 *            machine host name or IP Address
	 * @param user
	 *            user login credential
	 * @param keyFile
	 *            String path to SSH file
	 * @param command
	 *            command to be executed
	 * @param errorOut
	 *            error output stream to write errors
	 * @param out
	 *            output stream to write output
	 * @return return status of execution
	 * @throws JSchException
	 *             if there are communication or connection failures
	 * @throws RemoteExecutionException
	 *             if remote command does not execute correctly / returns non-zero exit status
	 * @throws IOException
	 *             if a file does not exist or inaccessible or if an I/O error occurs
	 */
	public static int executeCommandWithPublicPrivateKeyAuthentication(String host, String user, String keyFile,
			String command, PrintStream errorOut, PrintStream out) throws RemoteExecutionException, JSchException,
			IOException
	{

		int retStatus = -1;
		JSch jsch = new JSch();
		Session session = null;

		jsch.addIdentity(keyFile);
		session = jsch.getSession(user, host, 22);

		// user info for key based authentication
		session.setUserInfo(new KeyFileUserInfo(host, user, keyFile));
		session.connect();

		Channel channel = session.openChannel("exec");
		((ChannelExec) channel).setCommand(command);

		channel.setInputStream(null);

		((ChannelExec) channel).setErrStream(errorOut, true);
		InputStream in = channel.getInputStream();
		channel.connect();

		byte[] tmp = new byte[1024];
		while (true)
		{
			while (in.available() > 0)
			{
				int i = in.read(tmp, 0, 1024);
				if (i < 0)
					break;
				out.print(new String(tmp, 0, i));
			}
			if (channel.isClosed())
			{

				retStatus = channel.getExitStatus();
				channel.disconnect();
				session.disconnect();

				if (retStatus != 0)
				{
					throw new RemoteExecutionException("Command " + command + " failed with Exit Status=" + retStatus);
				}
				return retStatus;

			}
			try
			{
				Thread.sleep(1000);
			}
			catch (Exception ee)
			{
			}
		}
	}

	/**
	 * will execute a command on the remote machine with sudo privileges and returns the status
	 * NOTE : An exception from the method signifies that there was an error with the system or in the inputs
	 * 
	 * @param sshconfig config spec consisting of host details
	 * @param command command to be executed
	 * @param sudopassword - user password needed for sudo privileges
	 * @param out - output stream to write output
	 * 
	 * @throws JSchException can be used to catch the Exceptions
	 * @throws IOException  if a file does not exist or inaccessible or if an I/O error occurs
	 * 
	 * @return return status of execution
	 */
	public static int executeSudoCommandWithStatus(SSHConfigSpec sshconfig, String command, String sudopassword,
			PrintStream out) throws JSchException, IOException
	{

		int retStatus = -1;
		JSch jsch = new JSch();
		Session session = null;

		session = jsch.getSession(sshconfig.getUserName(), sshconfig.getHostName(), sshconfig.getSshport());
		session.setUserInfo(new FlexUserInfo(sshconfig));
		session.connect();

		Channel channel = session.openChannel("exec");

		((ChannelExec) channel).setCommand("sudo -S -p ' ' " + command);
		((ChannelExec) channel).setPty(true);

		// Get I/O streams for the remote command
		InputStream in = channel.getInputStream();
		OutputStream toRemote = channel.getOutputStream();

		// errors go to the configured stream
		((ChannelExec) channel).setErrStream(sshconfig.getStreamToWriteErrorsAndWarnings(), true);

		// Connect the channel. This will cause the command to be sent.
		channel.connect();

		// Answer the sudo password prompt
		toRemote.write((sudopassword + "\n").getBytes());
		toRemote.flush();

		byte[] tmp = new byte[1024];
		while (true)
		{
			while (in.available() > 0)
			{
				int i = in.read(tmp, 0, 1024);
				if (i < 0)
					break;
				out.print(new String(tmp, 0, i));
			}

			// If the channel is closed (that is last step of the sudoCommand),
			// then check for the exit status
			if (channel.isClosed())
			{
				retStatus = channel.getExitStatus();
				channel.disconnect();
				session.disconnect();
				return retStatus;
			}
			try
			{
				Thread.sleep(1000);
			}
			catch (Exception ee)
			{
			}
		}
	}

	/**
	 * will execute a command on the remote machine with sudo privileges and returns the status
	 * NOTE : An exception from the method signifies that there was an error with the system or in the inputs
	 * 
	 * @param sshConfig config spec consisting of host details
	 * @param command command to be executed
	 * @param sudoPassword - user password needed for sudo privileges
	 * @param output - StringBuilder to write output

	 * @throws JSchException can be used to catch the Exceptions
	 * @throws IOException  if a file does not exist or inaccessible or if an I/O error occurs
	 * 
	 * @return return status of execution
	 */
	public static int executeSudoCommandWithStatus(SSHConfigSpec sshConfig, String command, String sudoPassword,
			StringBuilder output) throws JSchException, IOException
	{

		int retStatus = -1;
		JSch jsch = new JSch();
		Session session = null;

		session = jsch.getSession(sshConfig.getUserName(), sshConfig.getHostName(), sshConfig.getSshport());
		session.setUserInfo(new FlexUserInfo(sshConfig));
		session.connect();

		Channel channel = session.openChannel("exec");

		((ChannelExec) channel).setCommand("sudo -S -p ' ' " + command);
		((ChannelExec) channel).setPty(true);

		// Get I/O streams for the remote command
		InputStream in = channel.getInputStream();
		OutputStream toRemote = channel.getOutputStream();

		// errors go to the configured stream
		((ChannelExec) channel).setErrStream(sshConfig.getStreamToWriteErrorsAndWarnings(), true);

		// Connect the channel. This will cause the command to be sent.
		channel.connect();

		// Answer the sudo password prompt
		toRemote.write((sudoPassword + "\n").getBytes());
		toRemote.flush();

		BufferedReader br = new BufferedReader(new InputStreamReader(in));
		String line = null;
		while (true)
		{

			line = br.readLine();
			while (line != null)
			{
				output.append(line + "\n");
				line = br.readLine();
			}
			if (channel.isClosed())
			{
				retStatus = channel.getExitStatus();
				channel.disconnect();
				session.disconnect();
				return retStatus;
			}
			try
			{
				Thread.sleep(1000);
			}
			catch (Exception ee)
			{
			}
		}
	}

	/**
	 * will copy a file from the local machine to the remote machine without transferring timestamps
	 * 
	 * @param sshConfig
	 *            config spec consisting of host details
	 * @param localFile
	 *            absolute path of file to be copied including file name e.g. /root/folder1/logfile.dat
	 * @param remoteFile
	 *            absolute path of intended destination including file name e.g. /logs/folder1/logfile.txt (If directory,
	 *            then it must end with '/', e.g. /logs/folder1/) Note: The destination is interpreted by the remote
	 *            machine's destination path.
	 * 
	 * @throws IOException
	 *             if a file does not exist or inaccessible or if an I/O error occurs
	 * @throws JSchException
	 *             if there are communication or connection failures
	 */
	public static void copyLocalFileToRemoteMachineNoTimeStamp(SSHConfigSpec sshConfig, String localFile,
			String remoteFile) throws FileNotFoundException, IOException, JSchException
	{

		if (localFile == null)
			throw new FileNotFoundException("Cannot copy file to remote machine. Local File is null.");

		boolean exists = (new File(localFile)).exists();

		if (!exists)
			throw new FileNotFoundException(
					"Cannot copy file to remote machine. The specified local file does not exist. File specified="
							+ localFile);

		JSch jsch = new JSch();
		Session sshSession = null;

		sshSession = jsch.getSession(sshConfig.getUserName(), sshConfig.getHostName(), sshConfig.getSshport());

		sshSession.setUserInfo(new FlexUserInfo(sshConfig));
		sshSession.connect();

		// The file is sent with the scp protocol over an exec channel:
		// 1. Run "scp -t <remoteFile>" on the remote machine.
		// 2. The remote scp answers with \0 when it is ready.
		// 3. Send the header "C0644 <filesize> <filename>\n" and wait for \0.
		// 4. Stream the file content, followed by a single \0.
		// 5. The remote scp answers with \0 once the file is received.
		// 6. Close the stream, the channel and the ssh session.

		int ackStatus = 0;
		Channel channel = null;
		String command = null;

		// No -p flag: the timestamp of the local file is not sent.
		command = "scp  -t " + remoteFile;
		channel = sshSession.openChannel("exec");

		// Set the command to be executed on the exec channel.
		((ChannelExec) channel).setCommand(command);

		// output to the remote scp
		OutputStream toRemote = channel.getOutputStream();

		// input from the remote scp
		InputStream fromRemote = channel.getInputStream();

		// Connect the channel. This will cause the scp command to be sent.
		channel.connect();

		// the remote scp acknowledges that it is ready
		ackStatus = receiveAcknowledgement(fromRemote);

		// If it is not 0, means we failed somewhere
		if (ackStatus != 0)
			throw new JSchException("Acknowledgement not successful :" + ackStatus);

		// send "C0644 filesize filename", where filename should not include '/'
		command = "C0644 " + (new File(localFile)).length() + " ";
		if (localFile.lastIndexOf('/') > 0)
		{

			command += localFile.substring(localFile.lastIndexOf('/') + 1);
		}
		else
		{
			command += localFile;
		}
		command += "\n";
		// Sending the file header to the server.
		toRemote.write(command.getBytes());
		toRemote.flush();
		ackStatus = receiveAcknowledgement(fromRemote);
		if (ackStatus != 0)
			throw new JSchException("Acknowledgement not successful :" + ackStatus);

		// send a content of lfile
		FileInputStream fis = new FileInputStream(localFile);

		byte[] buf = new byte[1024];
		while (true)
		{
			// reading from the local file
			int len = fis.read(buf, 0, buf.length);

			// if the file has nothing else, then exit
			if (len <= 0)
				break;

			// write to the remote scp
			toRemote.write(buf, 0, len);
		}

		fis.close();
		fis = null;

		// send '\0'
		buf[0] = 0;

		// Writing the end marker to the remote scp.
		toRemote.write(buf, 0, 1);
		toRemote.flush();

		// expecting a \0 now if the server received the file properly
		ackStatus = receiveAcknowledgement(fromRemote);
		if (ackStatus != 0)
			throw new JSchException("Acknowledgement not successful :" + ackStatus);

		// Disconnect the streams
		toRemote.close();

		// disconnect the channel
		channel.disconnect();

		// disconnect the ssh session
		sshSession.disconnect();

	}

}
