package com.zerog.ia.installer.iseries.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.zerog.ia.installer.iseries.SystemiProcessSubinstaller;

import java.io.File;
import java.net.ConnectException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 *  The job monitor MonitorInstallJVMHandler starts on the IBM i signs on to the
 *  system it runs on to watch the job: here nothing answers, so it ends at
 *  jt400's attempt to reach it, without reporting the job ended.
 */
public class JobMonitorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void watchingTheJobEndsAtTheSignOn() throws Exception {
        try {
            JobMonitor.main(new String[]{SystemiProcessSubinstaller.JOB_NAME, "QUSER", "123456", tmp.getRoot().getPath()});
            fail("reached an IBM i");
        } catch (ConnectException expected) {
        }
        assertFalse(new File(tmp.getRoot(), RemoteJavaCallService.COMM_FILE).exists());
    }
}
