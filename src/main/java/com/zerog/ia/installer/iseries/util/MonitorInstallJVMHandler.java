/*
 * Runs as a standalone program that waits for a named job on the local IBM i system and then
 * starts a JobMonitor Java program to watch it. main signs on as the current user profile and
 * polls retrieveRmtJob until a job matching jobName is found. It then drops a "Here" marker file
 * in the temporary directory and submits JobMonitor through a RUNJVA CL command built by
 * submitJobMonitor and run by execOs4Cmd. The static fields are shared by main, retrieveRmtJob and
 * the thread built by taskThreadListJob, so jobName must be set before any lookup runs.
 */
package com.zerog.ia.installer.iseries.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Exception;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.AS400SecurityException;
import com.ibm.as400.access.CommandCall;
import com.ibm.as400.access.ErrorCompletingRequestException;
import com.ibm.as400.access.Job;
import com.ibm.as400.access.JobList;
import com.ibm.as400.access.ObjectDoesNotExistException;
import com.zerog.ia.installer.iseries.service.i5OSService;
import com.zerog.ia.installer.iseries.service.i5OSServiceFactory;

import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;

public class MonitorInstallJVMHandler
{
  private i5OSService i5Service;

  private static String IA_Owner   = null;
  private static boolean ignoreMsg = false;
  public  Thread 		taskThread;
  private boolean		taskThreadStarted;
  private static i5OSService sharedI5Service = null;
  /**
   * Last job found by a lookup; it stays null until a lookup returns a match.
   */
  private static Job i5JobHandler;
  /**
   * Filter value read by retrieveRmtJob; main sets it from its first argument.
   */
  private static String jobName ;
  /**
   * Becomes true once a job is found; it ends the polling loop in main and gates the marker file
   * and the submission.
   */
  private static boolean runAlready = false;

  public static void main(String[] args) throws AS400SecurityException,IOException, InterruptedException, AS400Exception, ErrorCompletingRequestException, ObjectDoesNotExistException
    {
    // These three arguments are read outside the try block, so fewer than three arguments make
    // main throw ArrayIndexOutOfBoundsException.
    jobName = args[0];
    File tmpDir = new File(args[1]);
    String classpath = args[2];
    
    // This bounds poll passes rather than seconds, because the NullPointerException path adds
    // extra increments to pollSecs.
    int totalWait = 10000000;
    int pollSecs = 0;

    try {
       // logon with the current user profile
       AS400 as = new AS400( "localhost", "*CURRENT", "*CURRENT" );
       // With no GUI, a failed sign-on throws instead of prompting.
       as.setGuiAvailable( false );

       IA_Owner = as.getUserId(); 
       do {
         Thread.sleep(1000);
         ++pollSecs;
         try {
           
           // A fresh service is created on every pass, and the lookup uses that service's
           // connection rather than the one in as.
           sharedI5Service = i5OSServiceFactory.newInstance();
           i5JobHandler = retrieveRmtJob(sharedI5Service.geti5());
           if ( i5JobHandler != null ) {
             runAlready = true;
           }
         } catch (NullPointerException a){
           try {
             pollSecs++;
             Thread.currentThread().sleep(1000*pollSecs);
         } catch (Exception ignored) {
              ignored.printStackTrace();
         }
         } catch (Exception e) {
           System.err.println(" in taskThreadListJob post : " +e.getLocalizedMessage());
           e.printStackTrace();
         } 
       } while (!runAlready && pollSecs < totalWait);
       
       // pollSecs is 1 on the first check and 900 is the limit, so the body ends after one pass
       // unless file creation or submission throws.
       pollSecs = 0;
       int totalSeconds = 15 * 60;  // will wait a total of 15 mins max
       boolean fileDone = false;
       while ( !fileDone )
       {
         Thread.sleep( 1000 );
         pollSecs++;

         if ( pollSecs > totalSeconds )
         {    
           fileDone = true;
           throw new Exception();
         }
         // The "Here" file and the submission happen only when a job was found; if polling ran
         // out, the program ends without either.
         String commFile = tmpDir.getAbsolutePath() + "/Here";
         File fileHere = new File(commFile);
         if (runAlready) fileHere.createNewFile();
        
         if (runAlready) submitJobMonitor( as, i5JobHandler, tmpDir, classpath );   
         fileDone = true;
       }
     } catch (Exception e) {
       System.out.println(e.getLocalizedMessage());
     } 
   }

  /**
   * Returns 0 when the command succeeds or when any returned message is CPC2191 or CPF2204, and
   * returns -1 otherwise. For example, [CPC2191] returns 0, while [CPF2213] sets ignoreMsg but
   * still returns -1.
   */
  private static int execOs4Cmd( AS400 as, String cmd) throws Exception
  {
    String fn = "execOs4Cmd";
    CommandCall commandCall = null;
    ignoreMsg = false;
    String ignoreListText[] =  { "CPF2213", "CPF2601","CPF2215" };
   
    commandCall = new CommandCall( as );
    
    if (commandCall.run( cmd ) != true)
    {
      AS400Message[] msgList = commandCall.getMessageList();
      for (int iCnt = 0; iCnt < msgList.length; iCnt++)
      {
         String msgID = msgList[iCnt].getID();
         System.out.println("msgID = msgList[iCnt].getID() : " + msgID);
         System.out.println("msgID text: " + msgList[iCnt].getText());
          
         for (int i = 0; i < ignoreListText.length; i++)
         {
           String ignoreMsgString = (String)ignoreListText[i];
           if (ignoreMsgString.equals("")) {
             continue;
           } else if (msgID.equals(ignoreMsgString)) {
              ignoreMsg = true;
           } else if (msgID.equals("CPC2191") || msgID.equals("CPF2204")) { // these messages count as success
             ignoreMsg = false;
             return 0;
          }
           System.out.println("ignoreMsgString " + ignoreMsgString + " ignoreMsg " + ignoreMsg );
         }  /* end ignoredMsg */
      } 
      return -1;
    }     /* end of run command success */ 
      return 0;      
  }
  
  
  public String getTaskThreadName() { return ("i5ListJobs"); }
  /**
   * Does nothing until taskThreadListJob has built the thread.
   */
  public void startTaskThread() { if (taskThread != null) { taskThread.start(); taskThreadStarted = true; } }

  public void resumeTaskThread() {
   // Wakes one thread waiting on this handler's monitor.
   synchronized (this) { this.notify(); }
 }



  public boolean isTaskThreadAlive() {
    return (taskThread != null ? taskThread.isAlive() : false);
  }
  
  
  /**
   * Lists jobs that match three numeric boolean selection keys and the static jobName, and logs
   * each match's user. It returns the last job enumerated, or null when none match.
   */
  public static Job retrieveRmtJob(AS400 as) throws PropertyVetoException, InterruptedException,
                                                      ErrorCompletingRequestException, AS400SecurityException, IOException, ObjectDoesNotExistException
  {
    Job job = null;
    
    JobList jobList               = new JobList (as);
    // Set up the selection criteria to select only the job of interest
    jobList.addJobSelectionCriteria( 5, Boolean.TRUE );
    jobList.addJobSelectionCriteria( 6, Boolean.FALSE );
    jobList.addJobSelectionCriteria( 7, Boolean.FALSE);
    jobList.addJobSelectionCriteria( 1, jobName);
    
    Enumeration enuJob      = jobList.getJobs();

    while ( enuJob.hasMoreElements() )
    {
      job     = (Job)enuJob.nextElement();
      System.err.println ("ourJobString  User is :  "+job.getUser());
    }
      return job;
  }
  
  /**
   * Builds the lookup thread without starting it; startTaskThread must be called afterwards.
   */
  public Thread taskThreadListJob()
  {
    taskThread = null;
    try
    {
      taskThread = new Thread(getTaskThreadName()) {
        // Back-off unit in milliseconds; attempt n waits n seconds.
        public int interval = 1000;
        public void run() {
          int pollSecs = 0;
          int totalWait = 10;
          boolean reallyRun = false;
          
          // The thread makes at most 10 attempts, with back-off waits of 1 to 10 seconds. A null
          // lookup result makes getUser throw, which the NullPointerException handler turns into
          // another attempt.
          while (i5JobHandler == null && !reallyRun && pollSecs < totalWait ) {
            synchronized (this) {        
              try {
                sharedI5Service = i5OSServiceFactory.newInstance();
                AS400 as400Deamon = sharedI5Service.geti5();
                System.err.println(" in taskThreadListJob pre");
                i5JobHandler = retrieveRmtJob(as400Deamon);
                runAlready=true;
                System.err.println (" in taskThreadListJob post : "+i5JobHandler.getUser());
              } catch (NullPointerException e) {
                try {
                  pollSecs++;
                  Thread.currentThread().sleep(interval*pollSecs);
              } catch (Exception ignored) {
                   ignored.printStackTrace();
              }
              } catch (Exception e){
                System.err.println(" in taskThreadListJob post : "+e.getLocalizedMessage());
                e.printStackTrace();
                pollSecs++;
                try { Thread.sleep(interval*pollSecs); } catch (InterruptedException ignored) { }
              }
            }
          }  // end ! reallyRun
        }
      };      
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    return (taskThread);
  }
  
  /**
   * Runs the JobMonitor for the given job, passing the job name, user name
   * and job number together with the communication directory.
   */
  private static void submitJobMonitor( AS400 as, Job anI5Job, File tmpDir, String classpath ) throws Exception
  {
      String commandPath 					= "RUNJVA CLASS(com.zerog.ia.installer.iseries.util.JobMonitor)";
      String parms 							= null;
      
      String job 								 = anI5Job.getName();
      String jobNumber      		= anI5Job.getNumber();
      String jobUserName 				= anI5Job.getUser();
     
      // With job JOBA, user USER1, number 123456 and tmpDir /tmp/x, this gives PARM('JOBA' 'USER1'
      // '123456' '/tmp/x') followed by the classpath.
      parms = "PARM('"+job + "' '" + jobUserName + "' '" + jobNumber + "' " + "'" + tmpDir + "')";
      parms += " CLASSPATH('" + classpath + "')";
      
      String command = commandPath + " " + parms;
      // The result code is not checked here; a failure shows only as the message IDs that
      // execOs4Cmd prints.
      execOs4Cmd( as, command );   
  }
  
}
