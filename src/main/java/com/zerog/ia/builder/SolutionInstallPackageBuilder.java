package com.zerog.ia.builder;

import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.Builder;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.SolutionInstallPackage;
import com.zerog.registry.UUID;
import com.zerog.util.ZGUtil;

import java.io.File;
import java.util.Enumeration;

import unnamed.LogUtil;
import unnamed.ProcessRunner;
import unnamed.ProductRegistryService;
import unnamed.RegisteredProduct;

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
           LogUtil.logInfoMessage("No SI package specified. Skipping SI package build...");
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
        LogUtil.logInfoMessage("SA Build - Exit Code: " + op.getExitCode());
        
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
    ProductRegistryService productRegistry = ProductRegistryService.getInstance();
    productRegistry.refresh();
    Enumeration loggedSA = (productRegistry.getRegistry().
      getProductsByUUID(UUID.
         getInstance("f36a7cd1-1ed4-11b2-87d7-ac83500f4b64")));
    if(loggedSA != null && loggedSA.hasMoreElements()) {
      // Use first entry in the enum
      RegisteredProduct sa = (RegisteredProduct)loggedSA.nextElement();
      return sa.getInstallationPath();
    }
    LogUtil.logInfoMessage("Unable to find SolutionArchitect location in global product registry. Using default location...");
    return (ZGUtil.WIN32 ? "C:\\Program Files" : System.getProperty("user.home"))  + File.separator + "Northwind SolutionArchitect";
  }
}
