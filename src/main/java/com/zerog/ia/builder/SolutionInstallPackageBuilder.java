package com.zerog.ia.builder;

import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.Builder;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.SolutionInstallPackage;
import com.zerog.ia.api.pub.InstallShieldUniversalSoftwareObject;
import com.zerog.util.ZGUtil;

import java.io.File;

import unnamed.DebugLog;
import unnamed.ProcessRunner;
import unnamed.VpdRegistry;

/**
 * The builder that builds SI installers. It invokes the command
 * line builder to incorporate changes in the SA document.
 */
public class SolutionInstallPackageBuilder implements Builder
{
    /**
     * Builds the installer for the SolutionInstallPackage.
     *
     * @param buildServices special utilities to facilitate
     * the build process and communicate status
     * @param installPiece the SolutionInstallPackage to build
     */
    public void build(BuildServices buildServices, InstallPiece installPiece)
    {
        SolutionInstallPackage sip = (SolutionInstallPackage)installPiece;
    
        if( sip.getProjectPath() == null || sip.getProjectPath().equals("")) {
           DebugLog.logInfoMessage("No SI package specified. Skipping SI package build...");
           return;
        }
        
        buildServices.updateStatus(installPiece,
    				    "Building",
    				    sip.getPackageName());
	    
        String cmdList[] = {getSabuildPath(), "-p", sip.getProjectAbsolutePath(),"-o", sip.getPackageAbsolutePath()};
        
        ProcessRunner op = new ProcessRunner(cmdList, true, true);
        op.setWaitForExit(true);
        op.setCaptureOutput(true);
        
        boolean buildSuccess = op.run();
        DebugLog.logInfoMessage("SA Build - Exit Code: " + op.getExitCode());
        
        if( buildSuccess && op.getExitCode() == 0) {
          // Ensure that the built package is included in the installer's distribution correctly
          buildServices.addCommonFile(new File(sip.getPackageAbsolutePath()));
        } else {
          buildServices.notifyFatalError(installPiece, "BuildError", op.getErrorOutput());
        }
    }

  // Get the path to the command
  private String getSabuildPath() {
    String saPath = findSolutionArchitectPath();
    return saPath + File.separator + "sabuild";
  }
  
  // Get the registry entry for SA to get the install path
  private String findSolutionArchitectPath() {
    VpdRegistry productRegistry = VpdRegistry.getInstance();
    if (productRegistry.getVpdLocation() != null) {
      productRegistry.setVpdLocation(productRegistry.getVpdLocation());
    }
    InstallShieldUniversalSoftwareObject[] loggedSA = productRegistry.
      getSoftwareObjects("f36a7cd1-1ed4-11b2-87d7-ac83500f4b64");
    if(loggedSA != null && loggedSA.length > 0) {
      // Use first entry
      InstallShieldUniversalSoftwareObject sa = loggedSA[0];
      return sa.getInstallLocation();
    }
    DebugLog.logInfoMessage("Unable to find SolutionArchitect location in global product registry. Using default location...");
    return (ZGUtil.WIN32 ? "C:\\Program Files" : System.getProperty("user.home"))  + File.separator + "Northwind SolutionArchitect";
  }
}
