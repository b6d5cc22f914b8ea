package unnamed;

import com.zerog.ia.designer.build.BuildTarget;
import com.zerog.ia.designer.build.BuiltInstallerInfo;

import java.io.File;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class PlatformInstallerFiles {

   private int installerType = 0;

   private boolean includeVm = true;

   private File windowsExe;
   private File windowsVmExe;
   private File linuxExe;
   private File solarisNoVmExe;
   private File solarisVmExe;
   private File linuxNoVmExe;
   private File linuxVmExe;
   private File pureJavaExe;
   private File windowsNoVmExe;
   private File genericUnixExe;
   private File macExe;
   private File hpuxNoVmAltExe;
   private File hpuxVmExe;
   private File hpuxNoVmExe;
   private File aixNoVmExe;
   private File aixVmExe;
   private File unixAllNoVmExe;
   private File unixAllVmExe;
   private File genericUnixNoVmExe;
   private File windowsDefaultExe;
   private File aixDefaultExe;
   private File macDefaultExe;
   private File solarisDefaultExe;
   private File linuxDefaultExe;
   private File pureJavaDefaultExe;
   private File hpuxDefaultExe;
   private File genericUnixDefaultExe;
   private File aixPlatformDefaultExe;
   private File unixAllDefaultExe;
   private File macPlatformExe;
   private File solarisExe;

   private Hashtable installerInfosByPlatform = new Hashtable();

   /**
    * @return Returns the installerType.
    */
   public int getInstallerType() {
      return installerType;
   }

   /**
    * @param installerType The installerType to set.
    */
   public void setInstallerType(int installerType) {
      this.installerType = installerType;
   }

   /**
    * @return Returns the includeVm.
    */
   public boolean isIncludeVm() {
      return includeVm;
   }

   /**
    * @param includeVm The includeVm to set.
    */
   public void setIncludeVm(boolean includeVm) {
      this.includeVm = includeVm;
   }

   /**
    * @return Returns the solarisExe.
    */
   public File getSolarisExe() {
      return solarisExe;
   }

   /**
    * @param solarisExe The solarisExe to set.
    */
   public void setSolarisExe(File solarisExe) {
      this.solarisExe = solarisExe;
   }

   /**
    * @return Returns the windowsExe.
    */
   public File getWindowsExe() {
      return windowsExe;
   }

   /**
    * @param windowsExe The windowsExe to set.
    */
   public void setWindowsExe(File windowsExe) {
      this.windowsExe = windowsExe;
   }

   /**
    * Set GENERIC UNIX NO VM EXECUTABLE
    * @param genericUnixExe File
    */
   public void setGenericUnixNoVmExe(File genericUnixExe) {
      genericUnixNoVmExe = genericUnixExe;
   }

   /**
    * Set MAC Executable
    * @param macExe
    */
   public void setMacPlatformExe(File macExe) {
      macPlatformExe = macExe;
   }

   /**
    * Set WINDOWS VM EXE
    * @param winVmExe
    */
   public void setWindowsVmExe(File winVmExe) {
      windowsVmExe = winVmExe;
   }

   /**
    * @return Returns the linuxExe.
    */
   public File getLinuxExe() {
      return linuxExe;
   }

   /**
    * @param linuxVmExe The linuxVmExe to set.
    */
   public void setLinuxVmExe(File linuxVmExe) {
      this.linuxVmExe = linuxVmExe;
   }

   /**
    * @param linuxNoVmExe The linuxNoVmExe to set.
    */
   public void setLinuxNoVmExe(File linuxNoVmExe) {
      this.linuxNoVmExe = linuxNoVmExe;
   }

   /**
    * Set WINDOWS NO VM EXE
    * @param winNoVmExe
    */
   public void setWindowsNoVmExe(File winNoVmExe) {
      windowsNoVmExe = winNoVmExe;
   }

   /**
    * @return Returns the genericUnixExe.
    */
   public File getGenericUnixExe() {
      return genericUnixExe;
   }

   /**
    * @return Mac Executable.
    */
   public File getMacExe() {
      return macExe;
   }

   /**
    * Set MAC Executable
    * @param macExe
    */
   public void setMacExe(File macExe) {
      this.macExe = macExe;
   }

   /**
    * @param solarisNoVmExe The solarisNoVmExe to set.
    */
   public void setSolarisNoVmExe(File solarisNoVmExe) {
      this.solarisNoVmExe = solarisNoVmExe;
   }

   /**
    * @param solarisVmExe The solarisVmExe to set.
    */
   public void setSolarisVmExe(File solarisVmExe) {
      this.solarisVmExe = solarisVmExe;
   }

   /**
    * Set HPUX VM EXE
    * @param hpuxVmExe
    */
   public void setHpuxVmExe(File hpuxVmExe) {
      this.hpuxVmExe = hpuxVmExe;
   }

   /**
    * Set HPUX NO VM ALT EXE
    * @param hpuxNoVmAltExe
    */
   public void setHpuxNoVmAltExe(File hpuxNoVmAltExe) {
      this.hpuxNoVmAltExe = hpuxNoVmAltExe;
   }

   /**
    * Set AIX VM EXE
    * @param aixVmExe
    */
   public void setAixVmExe(File aixVmExe) {
      this.aixVmExe = aixVmExe;
   }

   /**
    * Set AIX NO VM EXE
    * @param aixNoVmExe
    */
   public void setAixNoVmExe(File aixNoVmExe) {
      this.aixNoVmExe = aixNoVmExe;
   }

   /**
    * Set UNIX_ALL VM EXE
    * @param unixAllVmExe
    */
   public void setUnixAllVmExe(File unixAllVmExe) {
      this.unixAllVmExe = unixAllVmExe;
   }

   /**
    * Set UNIX_ALL NO VM EXE
    * @param unixAllNoVmExe
    */
   public void setUnixAllNoVmExe(File unixAllNoVmExe) {
      this.unixAllNoVmExe = unixAllNoVmExe;
   }

   /**
    * Set SOLARIS DEFAULT EXE
    * @param solarisDefaultExe
    */
   public void setSolarisDefaultExe(File solarisDefaultExe) {
      this.solarisDefaultExe = solarisDefaultExe;
   }

   /**
    * Set PURE JAVA EXE
    * @param pureJavaExe
    */
   public void setPureJavaExe(File pureJavaExe) {
      this.pureJavaExe = pureJavaExe;
   }

   /**
    * Set WINDOWS DEFAULT EXE
    * @param winDefaultExe
    */
   public void setWindowsDefaultExe(File winDefaultExe) {
      windowsDefaultExe = winDefaultExe;
   }

   /**
    * @return Aix Default Exe.
    */
   public File getAixDefaultExe() {
      return aixDefaultExe;
   }

   /**
    * @return Hpux Default Exe.
    */
   public File getHpuxDefaultExe() {
      return hpuxDefaultExe;
   }

   /**
    * Set MAC DEFAULT EXE
    * @param macDefaultExe
    */
   public void setMacDefaultExe(File macDefaultExe) {
      this.macDefaultExe = macDefaultExe;
   }

   /**
    * Set AIX DEFAULT EXE
    * @param aixDefaultExe
    */
   public void setAixDefaultExe(File aixDefaultExe) {
      this.aixDefaultExe = aixDefaultExe;
   }

   /**
    * Set UNIX_ALL DEFAULT EXE
    * @param unixAllDefaultExe
    */
   public void setUnixAllDefaultExe(File unixAllDefaultExe) {
      this.unixAllDefaultExe = unixAllDefaultExe;
   }

   /**
    * Set LINUX DEFAULT EXE
    * @param linuxDefaultExe
    */
   public void setLinuxDefaultExe(File linuxDefaultExe) {
      this.linuxDefaultExe = linuxDefaultExe;
   }

   /**
    * Set HPUX DEFAULT EXE
    * @param hpuxDefaultExe
    */
   public void setHpuxDefaultExe(File hpuxDefaultExe) {
      this.hpuxDefaultExe = hpuxDefaultExe;
   }

   /**
    * Set HPUX EXE
    * @param hpuxNoVmExe
    */
   public void setHpuxNoVmExe(File hpuxNoVmExe) {
      this.hpuxNoVmExe = hpuxNoVmExe;
   }

   /**
    * Set GENERIC UNIX EXE
    * @param genericUnixDefaultExe
    */
   public void setGenericUnixDefaultExe(File genericUnixDefaultExe) {
      this.genericUnixDefaultExe = genericUnixDefaultExe;
   }

   /**
    * Set PURE JAVA EXE
    * @param pureJavaDefaultExe
    */
   public void setPureJavaDefaultExe(File pureJavaDefaultExe) {
      this.pureJavaDefaultExe = pureJavaDefaultExe;
   }

   /**
    * @param p Platform.
    * @return Vector of BuiltInstallerInfo
    */
   public Vector getPlatformFiles(BuildTarget.BuildPlatform p) {
      Vector v = new Vector();
      
      v.addAll(getInstallerInfos(p));
      
      if (p == BuildTarget.LINUX_BUILD_PLATFORM || p == BuildTarget.SOLARIS_BUILD_PLATFORM
        || p == BuildTarget.HPUX_BUILD_PLATFORM || p == BuildTarget.AIX_BUILD_PLATFORM 
        || p == BuildTarget.UNIX_ALL_BUILD_PLATFORM){
         v.addAll(getInstallerInfos(BuildTarget.GENERIC_UNIX_BUILD_PLATFORM));
      }
      
      return v;
   }
   
   /**
    * Sets WEB VM EXE
    * @param webVmExe
    */
   public void setWebVmExe(BuildTarget.BuildPlatform p, String outputLoc, String vmName, File webVmExe) {
      BuiltInstallerInfo info = findOrCreateInstallerInfo(p, outputLoc, "Web_VM");
      
      info.setVMName(vmName);
      info.setVMExe(webVmExe);
   }
   
   /**
    * Sets WEB NO VM EXE
    * @param webNoVmExe
    */
   public void setWebNoVmExe(BuildTarget.BuildPlatform p, String outputLoc, File webNoVmExe) {
      BuiltInstallerInfo info = findOrCreateInstallerInfo(p, outputLoc, "Web_NoVM");
      
      info.setNoVMExe(webNoVmExe);
   }   
   
   /**
    * Sets CD NO VM EXE
    * @param cdNoVmExe
    */
   public void setCdNoVmExe(BuildTarget.BuildPlatform p, String outputLoc, File cdNoVmExe) {
      BuiltInstallerInfo info = findOrCreateInstallerInfo(p, outputLoc, "CD-ROM_NoVM");
      
      info.setCdNoVMExe(cdNoVmExe);
   }   
   
   /**
    * Sets CD VM EXE
    * @param cdVmExe
    */
   public void setCdVmExe(BuildTarget.BuildPlatform p, String outputLoc, String vmName, File cdVmExe) {
      BuiltInstallerInfo info = findOrCreateInstallerInfo(p, outputLoc, "CD-ROM_VM");
      
      info.setCdVMExe(cdVmExe);
      info.setVMName(vmName);
   }
   
   private BuiltInstallerInfo findOrCreateInstallerInfo(BuildTarget.BuildPlatform p, String outputLoc, String installerLabel) {
      Vector installers = getInstallerInfos(p);
      
      Iterator it = installers.iterator();
      
      // first check if info already exists
      while (it.hasNext()) {
         BuiltInstallerInfo info = (BuiltInstallerInfo) it.next();
         
         if (info.getOutputLocation().equals(outputLoc)) {
            info.setOutputLocation(installerLabel + "_" + outputLoc + "_" + BuildConfigurations.getActiveConfiguration().getFormattedName());
            
            installers.add(info);
            
            return info;
         }
      }
      
      BuiltInstallerInfo info = new BuiltInstallerInfo();

      if (BuildConfigurations.getActiveConfiguration() != null) {
         info.setOutputLocation(installerLabel + "_" + outputLoc + "_" + BuildConfigurations.getActiveConfiguration().getFormattedName());
      } else {
         info.setOutputLocation(installerLabel + "_" + outputLoc + "_Default_Configuration");
      }
      
      installers.add(info);
      
      return info;
   }
   
   /**
    * Sets platform executable
    * @param platformExe
    */
   public void setPlatformExe(BuildTarget.BuildPlatform p, boolean includeVm, File platformExe) {
      if (p == BuildTarget.LINUX_BUILD_PLATFORM) {
         if (includeVm) {
            setLinuxVmExe(platformExe);
         } else {
            setLinuxNoVmExe(platformExe);
         }
      } else if (p == BuildTarget.GENERIC_UNIX_BUILD_PLATFORM) {
         if (includeVm) {
            setHpuxNoVmExe(platformExe);
         } 
      } else if (p == BuildTarget.HPUX_BUILD_PLATFORM) {
         if (includeVm) {
            setHpuxVmExe(platformExe);
         } else {
            setHpuxNoVmAltExe(platformExe);
         }
      } else if (p == BuildTarget.AIX_BUILD_PLATFORM) {
         if (includeVm) {
            setAixVmExe(platformExe);
         } else {
            setAixNoVmExe(platformExe);
         }
      } else if (p == BuildTarget.SOLARIS_BUILD_PLATFORM) {
         if (includeVm) {
            setSolarisVmExe(platformExe);
         } else {
            setSolarisNoVmExe(platformExe);
         }
      } else if (p == BuildTarget.UNIX_ALL_BUILD_PLATFORM) {
         if (includeVm) {
            setUnixAllVmExe(platformExe);
         } else {
            setUnixAllNoVmExe(platformExe);
         }
      } else if (p == BuildTarget.WINDOWS_BUILD_PLATFORM || 
                  p == BuildTarget.WINDOWS_PURE_64BIT_BUILD_PLATFORM) {
         if (includeVm) {
            setWindowsVmExe(platformExe);
         } else {
            setWindowsNoVmExe(platformExe);
         }
      } else if (p == BuildTarget.MAC_BUILD_PLATFORM) {
         setMacExe(platformExe);
      } else if (p == BuildTarget.PURE_JAVA_BUILD_PLATFORM) {
         setPureJavaExe(platformExe);
      }
   }
   
   /**
    * @param p Platform
    * @return Vector of BuiltInstallerInfo
    */
   private Vector getInstallerInfos(BuildTarget.BuildPlatform p) {
      Vector installers = (Vector) installerInfosByPlatform.get(p);

      if (installers == null) {
         installers = new Vector();
         installerInfosByPlatform.put(p, installers);
      }
      
      return installers;
   }

   /**
    * Sets platform default executable
    * @param platformDefaultExe
    */
   public void setPlatformDefaultExe(BuildTarget.BuildPlatform p, File platformDefaultExe) {
      if (p == BuildTarget.LINUX_BUILD_PLATFORM) {
         setLinuxDefaultExe(platformDefaultExe);
      } else if (p == BuildTarget.GENERIC_UNIX_BUILD_PLATFORM) {
         setGenericUnixDefaultExe(platformDefaultExe);
      } else if (p == BuildTarget.HPUX_BUILD_PLATFORM) {
         setHpuxDefaultExe(platformDefaultExe);
      } else if (p == BuildTarget.AIX_BUILD_PLATFORM) {
         setAixDefaultExe(platformDefaultExe);
      } else if (p == BuildTarget.SOLARIS_BUILD_PLATFORM) {
         setSolarisDefaultExe(platformDefaultExe);
      } else if (p == BuildTarget.UNIX_ALL_BUILD_PLATFORM) {
         setUnixAllDefaultExe(platformDefaultExe);
      } else if (p == BuildTarget.PURE_JAVA_BUILD_PLATFORM) {
         setPureJavaDefaultExe(platformDefaultExe);
      } else if (p == BuildTarget.MAC_BUILD_PLATFORM) {
         setMacDefaultExe(platformDefaultExe);
      } else if (p == BuildTarget.WINDOWS_BUILD_PLATFORM || 
                  p == BuildTarget.WINDOWS_PURE_64BIT_BUILD_PLATFORM) {
         setWindowsDefaultExe(platformDefaultExe);
      }
   }
}
