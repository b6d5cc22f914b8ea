package com.zerog.ia.installer.iseries.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Exception;
import com.ibm.as400.access.Job;
import com.ibm.as400.access.ObjectDoesNotExistException;

import java.io.File;
import java.io.FileWriter;

/**
 *  Watches a job on the IBM i it runs on, signed on as the current user:
 *  MonitorInstallJVMHandler.submitJobMonitor starts it there with RUNJVA,
 *  PARM(job user number folder). When the job has ended (no longer active
 *  or waiting on a job queue, or gone) it writes 100 to the progress file
 *  of the communication folder (RemoteJavaCallService.COMM_FILE), which
 *  SystemiMMProgressServer reads.
 */
public class JobMonitor {

  public static void main(String[] args) throws Exception
  {
    AS400 as = new AS400( "localhost", "*CURRENT", "*CURRENT" );
    as.setGuiAvailable( false );
    Job job = new Job( as, args[0], args[1], args[2] );
    try {
      String status;
      do {
        Thread.sleep( 1000 );
        job.loadInformation();
        status = job.getStatus();
      } while ( Job.JOB_STATUS_ACTIVE.equals(status) || Job.JOB_STATUS_JOBQ.equals(status) );
    } catch (ObjectDoesNotExistException gone) {
      // the job is no longer on the system: it has ended
    } catch (AS400Exception e) {
      // a job not found (CPF3C53: one that ended with no spooled output is removed) has ended
      if ( !"CPF3C53".equals(e.getAS400Message().getID()) ) {
        throw e;
      }
    }
    FileWriter out = new FileWriter( new File(args[3], RemoteJavaCallService.COMM_FILE), true );
    out.write( "100\n" );
    out.close();
  }
}
