/*
 * Runs a Java class as a separate job on IBM i through the Toolbox JavaApplicationCall, and drives
 * it from a polling thread. setParametersAndExec must come first: it sets the service, the remote
 * directory and the call that run() reads. It then starts this object as a thread and blocks while
 * the remote program runs. Each one-second pass of the thread turns suspend and stop requests into
 * HOLD, RESUME and KILL marker files in the remote directory. It also copies the progress file
 * back to the client every fifth pass and captures the job's output text. setWait and stop flip
 * the flags under this object's monitor and notify the polling thread.
 */
package com.zerog.ia.installer.iseries.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.AS400SecurityException;
import com.ibm.as400.access.ConnectionDroppedException;
import com.ibm.as400.access.ErrorCompletingRequestException;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.JavaApplicationCall;
import com.ibm.as400.access.ServerStartupException;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.iseries.service.i5OSService;
import com.zerog.ia.installer.iseries.service.i5OSServiceFactory;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;
import com.zerog.util.commands.Catalog;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Properties;
import java.util.Vector;

import unnamed.PlatformInfo;
import unnamed.DebugLog;

public class RemoteJavaCallService implements Runnable{

  /**
   * Progress file name in the remote directory; RMT_COMM_FILE is its client-side destination,
   * static and so shared by all instances.
   */
  public static final String COMM_FILE 		= "perDone.txt";
  public static String RMT_COMM_FILE 				= null;
  
  private transient i5OSService i5OS = null;
  private Process process;

  public static VariableFacade variables = VariableFacade.getInstance();
  /**
   * Suspend and stop requests; setWait and stop write them under this object's monitor, and run()
   * reads them inside a synchronized block.
   */
  private boolean	threadSuspended	= false;
  private boolean	threadEnded 		= false;
  
  private static final int BUFFER_SIZE = 1024;

  private boolean infoLogging = DebugLog.isInfoEnabled();

  private static int counter = 0;
  /**
   * Assigned in declaration order, so S_INCOMPLETE is 0, S_RUNNING 1, S_COMPLETE 2, S_NOT_FOUND 3
   * and S_FAILURE 4.
   */
  public static final int S_INCOMPLETE = counter++;
  public static final int S_RUNNING 	 = counter++;
  public static final int S_COMPLETE = counter++;
  public static final int S_NOT_FOUND = counter++;
  public static final int S_FAILURE	 = counter++;

  private String command = "";
  private String classpath = "";
  private String[] arguments = new String[0];
  private File chdir = null;

	private StringBuffer commandStdout	= new StringBuffer();
  private StringBuffer commandStderr	= new StringBuffer();
  private Integer exitCode						= null;
	public Thread stdoutMonitorThread		= null;
	public Thread stderrMonitorThread		= null;
  private String ifsPath	= null;
  private String jobName	= null;

  private int status								= this.S_INCOMPLETE;
  private String statusMessage			= "";
  
  private JavaApplicationCall i5JavaCall;
  /**
   * Counts polling passes; every fifth pass triggers a copy of the progress file.
   */
  private int timeToPoll = 0;
  /**
   * Also the exit condition of run(): the polling loop runs only while this is false.
   */
  private boolean captureOutputEnabled 	= false;
	private boolean wait            			= true;
  private boolean runInTerminal         = false;

  /**
   * flags for creating Command objects
   **/
  public static final int CAPTURE_OUTPUT							=	1;
  /**
   * Bit flags combined with OR; CAPTURE_OUTPUT | RUN_IN_XTERM is 5.
   */
  public static final int WAIT												=	1 << 1;
  public static final	int RUN_IN_XTERM								=	1 << 2;

  /**
   *  Thrown when a command is used on a platform for which it is not
   *	supported.
   */
  public static class InvalidPlatformException extends RuntimeException {
    public InvalidPlatformException(String anExceptionMessage) {
      super(anExceptionMessage);
    }
  }

  public RemoteJavaCallService() {}

  public RemoteJavaCallService(String aCommand) throws InvalidPlatformException {
  	// The platform check runs before any field is set, so a rejected command leaves nothing
  	// configured.
  	if (!Catalog.getInstance().isCommandAvailable(this.getClass())) {
      throw new InvalidPlatformException("you can't run the specified command (" + aCommand + ") on this platform.");
    }
    setCommand(aCommand);
  }

  public RemoteJavaCallService(String aCommand, String[] anArguments) throws InvalidPlatformException {
  	if (!Catalog.getInstance().isCommandAvailable(this.getClass())) {
      throw new InvalidPlatformException("you can't run the specified command (" + aCommand + ") on this platform.");
    }
    setCommand(aCommand);
    setArguments(anArguments);
  }

  /**
   * Creates the service on first use and reuses it afterwards.
   */
  private i5OSService getI5Service() throws InstantiationException, IllegalAccessException, ClassNotFoundException {
    if (i5OS == null) {
      i5OS = i5OSServiceFactory.newInstance();
    }
    return i5OS;
  }
   

  /**
   * cmdLineParams holds the classpath at index 1, the class name at index 2 and the program
   * arguments from index 3 on; index 0 is not read. Fewer than three entries give a negative array
   * size. For example, five entries give two trimmed arguments.
   */
  public void setParametersAndExec( String[] cmdLineParams, String commFileDir, String dirPath, String j5Name) 
    throws Exception
  {
    IAStatus IAStatus = new IAStatus("SystemiCommand:  ", 95);
    
    i5OS = getI5Service();
    // When commFileDir is null, the client path from an earlier call is kept.
    if (commFileDir != null) {
      RMT_COMM_FILE = commFileDir+"/"+COMM_FILE;
    }
    setCommand(cmdLineParams[2]); // java command

    setClasspath(cmdLineParams[1]); // classpath command

    int j = 0;

    String tmpCmdLParams[] = new String[cmdLineParams.length - 3];
    for (int i = 0; i < tmpCmdLParams.length; i++) {
      tmpCmdLParams[i] = cmdLineParams[i+3].trim();
      System.err.println (" SystemiCommand  + arguments "+tmpCmdLParams[i].trim());
    }
    ifsPath = dirPath;
    jobName = j5Name;
    
    setArguments(tmpCmdLParams);

    try {

      AS400 as400JavaJob = i5OS.geti5();
      Properties sysProps = new  Properties();
      i5OS.runCLCommand("CD DIR('" + dirPath + "')" );
      i5JavaCall = new JavaApplicationCall(as400JavaJob, getCommand(), getClasspath());
      // With info logging on, an ia_debug file is created in the remote directory and lax debug
      // properties are passed to the remote program.
      if (infoLogging) {
        
        // request full debug output from the subinstaller
        System.err.println ("SystemiCommand : setting debug properties in subinstaller");
        IFSFile debugIA = new IFSFile(as400JavaJob,dirPath+"/ia_debug");
        debugIA.createNewFile();
        
        sysProps.put("lax.debug.all", "true");
        sysProps.put("lax.debug.level", "4");
        

        
        i5JavaCall.setProperties(sysProps);
      }
      i5JavaCall.setJobName(j5Name);
      i5JavaCall.setParameters(tmpCmdLParams);
      i5JavaCall.setOptimization("*INTERPRET");
      i5JavaCall.setFindPort(true);

      i5JavaCall.getDefaultPort();
     
      // The polling thread must start first because JavaApplicationCall.run() does not return
      // until the remote program ends.
      new Thread( this ).start();
      
      System.err.println (" SystemiCommand  + i5JavaCall : job Name " +i5JavaCall.getJobName());
       
      // On a false result, every job message is printed and a cancel status is appended.
      if (i5JavaCall.run() != true) {
        AS400Message[] messagelist = i5JavaCall.getMessageList();
        for (int i = 0; i < messagelist.length; ++i) {
          // Show each message on the message list.
          System.err.println(messagelist[i].toString());
          System.err.println(messagelist[i].getText());
          System.err.println(messagelist[i].getID());
          System.err.println(messagelist[i].getDefaultReply());
        }  
         IAStatus.appendStatus( IAResourceBundle.getValue("Installer.installLog.SystemiProcessSubinstaller.cancel"), 96 );
      }
    }
    catch (AS400SecurityException e) {
      e.printStackTrace();
      IAStatus.appendStatus( e.getLocalizedMessage(), 97 );
    } catch (ConnectionDroppedException e) {
      e.printStackTrace();
      IAStatus.appendStatus(e.getLocalizedMessage(), 96);
    } catch (ErrorCompletingRequestException e) {
      e.printStackTrace();
      IAStatus.appendStatus(e.getLocalizedMessage(), 96);
    } catch (InterruptedException e) {
      e.printStackTrace();
      IAStatus.appendStatus(e.getLocalizedMessage(), 96);
    } catch (ServerStartupException e) {
      e.printStackTrace();
      IAStatus.appendStatus(e.getLocalizedMessage(), 96);
    }
    IAStatusLog.getInstance().addStatus(IAStatus);
    System.err.println("SystemiCommand : putting the file to the client LAST TIME # " + timeToPoll++);
    // Final copy of the progress file, made after the remote program has returned or failed with a
    // caught exception.
    i5OS.moveIFS2Client(i5OS.geti5(), new IFSFile( i5OS.geti5(), dirPath+"/"+COMM_FILE ), RMT_COMM_FILE, true);
  }

   ///////////////////////////////////////////////////////////////////////////
  public void run() {
    // Polling loop of the thread started by setParametersAndExec; it ends on the first pass that
    // handles a stop request.
    final String fn = new String("Command.run()");
    
    int wait = 1000;
    exitCode = null;

    
    InputStream processStdout = null;
    InputStream processStderr = null;

    while (!this.isCaptureOutputEnabled()) {
      try {
          File f = null;
          try {   
            Thread.currentThread().sleep(wait);
            // A stop request sets the loop-exit flag and creates KILL. If that throws
            // NullPointerException, it retries 10 times with sleeps of 0 to 9 seconds, 45 seconds
            // in all.
            synchronized( this ) {
              if(this.threadEnded){
                try {
                  System.err.println(" threadEnded being processed");
                  this.setCaptureOutputEnabled(true);
                  IFSFile kill = new IFSFile(i5OS.geti5(), ifsPath+"/"+"KILL");
                  kill.createNewFile();
                } catch (NullPointerException e) {

                  System.err.println(" threadEnded being error handled");
                  for (int i= 0; i<10; i++){
                    Thread.currentThread().sleep(wait*i);
                    IFSFile kill = new IFSFile(i5OS.geti5(), ifsPath+"/"+"KILL");
                    kill.createNewFile();
                  }
                }
              }
              // On suspend, it deletes the remote directory entry, creates HOLD, and then waits
              // until setWait(false) clears the flag.
              if(this.threadSuspended){
                IFSFile ifsPath2Del 			= new IFSFile(i5OS.geti5(), ifsPath+"/");
                if ( ifsPath2Del.exists() ) {
                  ifsPath2Del.delete();
                }
                IFSFile hold = new IFSFile(i5OS.geti5(), ifsPath+"/"+"HOLD");
                hold.createNewFile();
              }

              // stop() alone does not release a suspended thread, because threadSuspended stays
              // true after its notify.
              while (this.threadSuspended) {
               wait();
              }
            }
          } catch (InterruptedException e) {}
       
          
          // Runs on every pass: a leftover HOLD is replaced by RESUME, and nothing happens when
          // there is no HOLD.
          IFSFile hold = new IFSFile(i5OS.geti5(), ifsPath+"/"+"HOLD");

          if (hold.exists()) {
            hold.delete();
            IFSFile resume = new IFSFile(i5OS.geti5(), ifsPath+"/"+"RESUME");
            resume.createNewFile();
          }


        // A bad directory is only logged; the pass goes on.
        if (this.chdir != null) {
          debug(fn, "running with new directory: " + chdir.getPath());
          if (!chdir.exists()) error(fn, chdir.getPath() + " does not exist!");
          if (!chdir.isDirectory()) error(fn, chdir.getPath() + " is not a directory!");
        }

        // These are the full output strings so far, so each pass's monitors parse all text from
        // the start.
        String myStdOut = i5JavaCall.getStandardOutString();
        String myStdErr = i5JavaCall.getStandardErrorString();

        timeToPoll++;

        if (timeToPoll % 5 == 0) {
          System.out.println("SystemiCommand : putting the file to the client # " + timeToPoll);
          if ( i5OS.testIFSPathExists(ifsPath+"/"+COMM_FILE) ) {
          i5OS.moveIFS2Client(i5OS.geti5(), new IFSFile( i5OS.geti5(), ifsPath+"/"+COMM_FILE ), RMT_COMM_FILE, true);
          }
        }
        
        // Splits a stream into lines in its own buffer and logs each line when info logging is on.
        // It decodes with Cp850 when ZGUtil.UNIX_OS400 is set.
        class CommandMonitor implements Runnable {
          private StringBuffer output;
          private InputStream stream;
          private String name;
          public CommandMonitor(InputStream anInputStream, String aName) {
         		output = new StringBuffer(BUFFER_SIZE);
            stream = anInputStream;
            name = aName;
          }
          public void run() {
            try {
              String line;
              
              InputStreamReader isr;
              if (ZGUtil.UNIX_OS400) {
                isr = new InputStreamReader(stream,"Cp850");
              } else {
                isr = new InputStreamReader(stream);
              }
              BufferedReader buffer = new BufferedReader(isr, BUFFER_SIZE);
              while ((line = buffer.readLine()) != null)  {
                
                output.append(line).append('\n');
                if (infoLogging) debug(fn, command + ":" + name + " [" + line + "]");
                if (line.startsWith("Exiting with exit code")) {
                  System.out.println( line + " *** EOMM " );
                }
              }
            } catch(IOException e) {
            System.err.println(name + ": " + e.getClass().getName() + ": " + e.getMessage());
            } catch(Exception e) {
              System.err.println(name + ": " + e.getClass().getName() + ": " + e.getMessage());
            }
          }
        }
      
        if (myStdOut != null && myStdOut != null) {
          byte byts[] = new byte[myStdOut.length()];
          
          debug(fn, "starting stdout monitor...");
          byte buffer[] = myStdOut.getBytes();
          ByteArrayInputStream bais  =
            new ByteArrayInputStream(buffer);
         
          
          CommandMonitor commandStdoutMonitor = new CommandMonitor(bais, "stdout");
          stdoutMonitorThread = new Thread(commandStdoutMonitor);
          stdoutMonitorThread.start();
          // The new buffer replaces the previous pass's buffer and is filled by the monitor
          // thread, so the print below may show only part of it.
          commandStdout = commandStdoutMonitor.output;
          System.err.println(commandStdout);
        }
        if (myStdErr != null && myStdErr != null) {
          byte byts2[] = new byte[myStdErr.length()];
          debug(fn, "starting stderr monitor...");
          byte buffer2[] = myStdErr.getBytes();
          ByteArrayInputStream bais2	= new ByteArrayInputStream(buffer2);
          CommandMonitor commandStderrMonitor = new CommandMonitor(bais2, "stderr");
          stderrMonitorThread = new Thread(commandStderrMonitor);
          stderrMonitorThread.start();
          commandStderr = commandStderrMonitor.output;
          System.err.println("e" + commandStderr);
        }

      }
      catch(Exception e) {
        if (e.getMessage() != null && e.getMessage().toLowerCase().indexOf("not found") > -1 && e != null) {
          this.error(fn, e.getMessage());
          status = this.S_NOT_FOUND;
        } else {
          this.error("Exception occured while running command: " + fn, e.getClass().getName() + ": " + e.getMessage());
          status = this.S_FAILURE;
        }
        statusMessage = e.getMessage();
      } 
    }
  }
  ////////////////////////////////////////////////////////////////////////////
  public String getCommand() { return command; }
  public void setCommand(String value) { this.command=value; }

  public String getClasspath() { return classpath; }
  public void setClasspath(String value) { this.classpath=value; }

  public String[] getArguments() { return this.arguments; }
  public void setArguments(String[] value) { this.arguments=value; }
  /**
   * Every element must be a String, or the cast throws ClassCastException.
   */
  public void setArguments(Vector value) {
    String array[] = new String[value.size()];
    for (int i=0; i<array.length; i++) {
 	array[i]=(String)value.elementAt(i);
    }
    setArguments(array);
  }

  public void setChdir(File aDirectory) { this.chdir = aDirectory; }
  public File getChdir() { return this.chdir; }

 public boolean isCaptureOutputEnabled() { return this.captureOutputEnabled; }

  public void setCaptureOutputEnabled(boolean aFlag) {
  	captureOutputEnabled = aFlag;
  }

  public boolean isWait() { return this.wait; }
  /**
   * true suspends the polling thread at its next pass and false resumes it; notify wakes a thread
   * waiting in run().
   */
  public synchronized void setWait(boolean aFlag) {
    this.wait = aFlag;
    threadSuspended = aFlag;
    notify();
  }

  /**
   * The polling thread sees this after its current sleep, unless it is suspended.
   */
  public synchronized void stop() {
  	threadEnded = true;
  	notify();
  }

  public StringBuffer getCommandStdout() { return commandStdout; }
  public StringBuffer getCommandStderr() { return commandStderr; }

  public Integer getExitCode() {
    String tag = new String("Command.getExitCode()");
    // Once an exit code is obtained it is kept. exitValue throws while the process runs, which
    // sets S_RUNNING and returns null.
    if (exitCode == null && process != null) {
      try {
        debug(tag, "attempting to get the process' exit code");
    	exitCode = new Integer(process.exitValue());
        status=this.S_COMPLETE;
      }
      catch (IllegalThreadStateException e) {
      	error(tag, "the process has not finished, can not return an exit code");
        status=this.S_RUNNING;
        exitCode = null;
      }
    }
    return exitCode;
  }

  public Process getProcess() { return this.process; }

  public int getStatus() { return this.status; }
  public String getStatusMessage() { return this.statusMessage; }

  public boolean isRunInTerminal() {
    return this.runInTerminal;
  }

  public void setRunInTerminal(boolean aFlag) {
    // On a platform without terminal support, the flag is forced to false and an error is logged.
    if (!PlatformInfo.terminalPlatform && !PlatformInfo.otherTerminalPlatform) {
      this.runInTerminal = false;
      this.error("Command::setRunInTerminal()", "the current platform does not support Terminal");
    } else {
      this.runInTerminal = aFlag;
    }
  }

	/**
	 * Decodes the bits without the platform check of setRunInTerminal and without touching
	 * threadSuspended. For example, 3 sets capture and wait and clears terminal.
	 */
	public void setFlags(int value) {
  	this.captureOutputEnabled = ((value & CAPTURE_OUTPUT) == CAPTURE_OUTPUT);
    this.wait = ((value & WAIT) == WAIT);
    this.runInTerminal = ((value & RUN_IN_XTERM) == RUN_IN_XTERM);
  }

  public int getFlags() {
  	int flags = 0;
    if (captureOutputEnabled) flags += CAPTURE_OUTPUT;
    if (wait) flags += WAIT;
    if (runInTerminal) flags += RUN_IN_XTERM;
    return flags;
  }

	public void debug(String aMethodName, String aMessage) {
    DebugLog.logInfoMessage(aMethodName + ": " + aMessage);
  }

  public void error(String aMethodName, String aMessage) {
    DebugLog.logErrorMessage(aMethodName + ": " + aMessage);
	}

  public void error(String aMethodName, String aMessage, Exception e) {
    DebugLog.logErrorMessage(aMethodName + ": " + aMessage);
    // The stack trace is captured into a string so that it goes to the same log as the message.
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    e.printStackTrace(new PrintStream(baos));
    DebugLog.logErrorMessage(baos.toString());
  }

	public void printOutput(String aTag) {
 		// Locking both streams keeps the five lines together for other writers that lock them the
 		// same way.
 		synchronized(System.err) {
      synchronized(System.out) {
      	System.out.println("--- " + aTag + " STDOUT ---");
      	System.out.print(getCommandStdout());
      	System.out.println("--- " + aTag + " STDERR ---");
      	System.out.print(getCommandStderr());
      	System.out.println("--- " + aTag + " END ---");
      }
    }
  }

  public boolean removeIFSTmpDir(String ifspath) throws Exception {
    // Needs the service set by setParametersAndExec; before that, i5OS is null and this throws
    // NullPointerException.
    IFSFile ifsPath2Del = new IFSFile(i5OS.geti5(), ifspath);
    return ifsPath2Del.delete();
  }
  
}
