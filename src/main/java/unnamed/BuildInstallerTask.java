/*
 * Builds the web and CD installer archives for one build target and reports progress, build dates
 * and failures through the build manager. buildInstallers runs a web stage and then a CD stage,
 * each only when enabled: it announces the stage, prepares the matching content directory, fills
 * the archives, and records the stage's start time under a label made from the OS and type names.
 * buildTargets does the copying into the web and CD zips, and ensureBuilt decides whether the CD
 * stage must copy again. The inherited flags (buildSuccessful, cdBuilt, targetsBuilt) and the
 * local finished flag keep each step from running more than once until a reset.
 */
package unnamed;

import com.zerog.ia.designer.build.BuildTarget;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.resources.BuildInfo;
import com.zerog.util.IAResourceBundle;

import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class BuildInstallerTask extends PlatformInstallerBuilder {
   /**
    * Set once buildOnce has run the inherited build, so later calls skip it until resetBuild
    * clears the flag.
    */
   private boolean finished;

   public BuildInstallerTask(BuildTarget target, String type, BuildManager buildThread, DesignerFile cdZipRoot) {
      super(target, type, buildThread, cdZipRoot);
   }

   @Override
   public DesignerFile getOutputDirectory(DesignerFile dir) {
      return dir;
   }

   @Override
   public void buildWebIfNeeded() throws IOException, BuildException {
      // Runs when no successful build is recorded, and on every call while the target's VM specs
      // apply; the flag is set only after buildInstallers returns, so an exception leaves it unset
      // and the next call tries again.
      if (!isBuildSuccessful() || super.getBuildTarget().isVMSpecsApplicable()) {
         buildInstallers();
         super.setBuildSuccessful(true);
      }
   }

   @Override
   public void resetBuild() {
      // Clearing finished after the inherited reset lets the next buildOnce run the full build
      // again.
      super.resetBuild();
      this.setFinished(false);
   }

   public boolean isFinished() {
      return this.finished;
   }

   public void setFinished(boolean finished) {
      this.finished = finished;
   }

   @Override
   public void buildOnce() {
      if (!this.isFinished()) {
         super.buildOnce();
         this.setFinished(true);
      }
   }

   @Override
   public void buildCdOnce() throws IOException, BuildException {
      // Guarded by the inherited cdBuilt flag, which is set only after buildCd returns without
      // throwing.
      if (!super.isCdBuilt()) {
         super.buildCd();
         super.setCdBuilt(true);
      }
   }

   @Override
   public void buildInstallers() throws IOException, BuildException {
      try {
         if (super.isWebBuildEnabled()) {
            // Captured before any work, so the recorded build date marks when the web stage
            // started, not when it ended.
            Calendar BuildUNIXWeb = GregorianCalendar.getInstance();
            IAStatement message = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildingCurInstaller"));
            message.setVariable("#OS#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.unixArchive"));
            message.setVariable("#Type#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWeb"));
            message.setVariable("#VMStatus#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWithoutVM"));
            this.getBuildManager().setStatusMessage(message.output() + "...");
            super.logMessage(message.output() + "...");
            if (super.hasWebContent()) {
               this.getBuildManager().prepare(super.getWebContentDir());
            }

            // buildTargets also fills the CD zip when CD building is enabled, so with both stages
            // on, the CD stage below usually has nothing left to copy.
            this.buildTargets();
            String formattedOS = MirebexStringUtil.padToMultiple(IAResourceBundle.getValue("Designer.Build.BuildInstaller.unixArchive"), 16);
            String formattedWebOrCD = IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWeb");
            String buildDateError = ProjectManager.formatLogLabel(formattedOS + ": " + formattedWebOrCD);
            this.getBuildManager().setBuildDate(buildDateError, BuildUNIXWeb);
         }

         if (super.isCdBuildEnabled()) {
            Calendar BuildUNIXCD = GregorianCalendar.getInstance();
            IAStatement message = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildingCurInstaller"));
            message.setVariable("#OS#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.unixArchive"));
            message.setVariable("#Type#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildCD"));
            message.setVariable("#VMStatus#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWithoutVM"));
            this.getBuildManager().setStatusMessage(message.output() + "...");
            super.logMessage(message.output() + "...");
            if (super.hasCdContent()) {
               this.getBuildManager().prepare(super.getCdContentDir());
            }

            // Recopies only when needed: e.g. with web disabled, targetsBuilt is still false and
            // the copy runs here; with both stages on and CD content present, it is skipped.
            this.ensureBuilt();
            String formattedOS = MirebexStringUtil.padToMultiple(IAResourceBundle.getValue("Designer.Build.BuildInstaller.unixArchive"), 16);
            String formattedWebOrCD = IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildCD");
            String buildDateError = ProjectManager.formatLogLabel(formattedOS + ": " + formattedWebOrCD);
            this.getBuildManager().setBuildDate(buildDateError, BuildUNIXCD);
         }
      } catch (IOException e) {
         IOException newException = new IOException("An I/O exception has occured: " + e.toString());
         newException.fillInStackTrace();
         this.getBuildManager().reportException(newException, newException.getMessage());
         e.printStackTrace();
         super.logBuildResult(super.getBuildTarget().getPlatformType().getBuildLogWebVmName(), super.getInstallerName(), "FAILURE", this.getBuildManager().getFailureReason());
         super.logBuildResult(super.getBuildTarget().getPlatformType().getBuildLogCdVmName(), super.getInstallerName(), "FAILURE", this.getBuildManager().getFailureReason());
         throw e;
      }

   }

   /**
    * Logs build info for each content directory that exists, then copies entries into the web zip
    * and the CD zip. Each copy uses the project's content directory if present, otherwise the
    * build manager's default directory. targetsBuilt is set only when every step above completes
    * without throwing.
    */
   private void buildTargets() throws IOException, BuildException {
      DesignerFile sourceDirectory = null;
      BuildInfo buildInfo;
      if (super.hasWebContent()) {
         super.getWebContentDir();
         buildInfo = new BuildInfo(true, true, super.getBuildTarget().getPlatformType().getPlatformId(), super.getBuildOptions());
         this.getBuildManager().logBuildInfo(super.getWebContentDir(), 15, null, buildInfo);
      }

      if (super.hasCdContent()) {
         this.getCdContentDir();
         buildInfo = new BuildInfo(false, true);
         this.getBuildManager().logBuildInfo(this.getCdContentDir(), 15, null, buildInfo);
      }

      if (super.isWebBuildEnabled()) {
         if (super.hasWebContent()) {
            sourceDirectory = super.getWebContentDir();
         } else {
            sourceDirectory = this.getBuildManager().getDefaultWebDir();
         }

         this.getBuildManager().copyEntries(sourceDirectory, super.getWebZip(), true, false, false);
      }

      if (super.isCdBuildEnabled()) {
         if (super.hasCdContent()) {
            sourceDirectory = this.getCdContentDir();
         } else {
            sourceDirectory = this.getBuildManager().getDefaultCdDir();
         }

         this.getBuildManager().copyEntries(sourceDirectory, this.getCdZip(), false, false, false);
      }

      super.setTargetsBuilt(true);
   }

   public void ensureBuilt() throws IOException, BuildException {
      // Runs when nothing has been copied yet, or when CD building is enabled without CD content,
      // which forces a fresh copy from the default CD directory even after an earlier build.
      if (!super.isTargetsBuilt() || super.isCdBuildEnabled() && !super.hasCdContent()) {
         this.buildTargets();
      }

   }
}
