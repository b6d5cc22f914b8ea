package unnamed;

import com.zerog.ia.designer.build.BuildTarget;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.resources.BuildInfo;
import com.zerog.util.IAResourceBundle;

import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class BuildInstallerTask extends PlatformBuildTask {
   private boolean finished;

   public BuildInstallerTask(BuildTarget target, String type, BuildProcess buildThread, DesignerFile cdZipRoot) {
      super(target, type, buildThread, cdZipRoot);
   }

   @Override
   public DesignerFile resolveOutput(DesignerFile dir) {
      return dir;
   }

   @Override
   public void buildWebIfNeeded() throws IOException, BuildException {
      if (!isBuildSuccessful() || super.getTarget().isVMSpecsApplicable()) {
         buildInstallers();
         super.setBuildSuccessful(true);
      }
   }

   @Override
   public void resetBuild() {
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
      if (!super.isCdBuilt()) {
         super.buildCd();
         super.setCdBuilt(true);
      }
   }

   @Override
   public void buildInstallers() throws IOException, BuildException {
      try {
         if (super.isWebBuild()) {
            Calendar BuildUNIXWeb = GregorianCalendar.getInstance();
            IAStatement message = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildingCurInstaller"));
            message.setVariable("#OS#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.unixArchive"));
            message.setVariable("#Type#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWeb"));
            message.setVariable("#VMStatus#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWithoutVM"));
            this.getBuildProcess().setStatusMessage(message.output() + "...");
            super.logMessage(message.output() + "...");
            if (super.hasWebContent()) {
               this.getBuildProcess().prepare(super.getWebSource());
            }

            this.buildTargets();
            String formattedOS = StringUtil.padToMultiple(IAResourceBundle.getValue("Designer.Build.BuildInstaller.unixArchive"), 16);
            String formattedWebOrCD = IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWeb");
            String buildDateError = ProjectManager.formatLogLabel(formattedOS + ": " + formattedWebOrCD);
            this.getBuildProcess().setBuildDate(buildDateError, BuildUNIXWeb);
         }

         if (super.isCdBuild()) {
            Calendar BuildUNIXCD = GregorianCalendar.getInstance();
            IAStatement message = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildingCurInstaller"));
            message.setVariable("#OS#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.unixArchive"));
            message.setVariable("#Type#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildCD"));
            message.setVariable("#VMStatus#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWithoutVM"));
            this.getBuildProcess().setStatusMessage(message.output() + "...");
            super.logMessage(message.output() + "...");
            if (super.hasCdContent()) {
               this.getBuildProcess().prepare(super.getCdSource());
            }

            this.ensureBuilt();
            String formattedOS = StringUtil.padToMultiple(IAResourceBundle.getValue("Designer.Build.BuildInstaller.unixArchive"), 16);
            String formattedWebOrCD = IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildCD");
            String buildDateError = ProjectManager.formatLogLabel(formattedOS + ": " + formattedWebOrCD);
            this.getBuildProcess().setBuildDate(buildDateError, BuildUNIXCD);
         }
      } catch (IOException e) {
         IOException newException = new IOException("An I/O exception has occured: " + e.toString());
         newException.fillInStackTrace();
         super.reportError(newException);
         e.printStackTrace();
         super.logBuildResult(super.getTarget().getPlatformType().getBuildLogWebVmName(), super.getBuildName(), "FAILURE", this.getBuildProcess().getLocale());
         super.logBuildResult(super.getTarget().getPlatformType().getBuildLogCdVmName(), super.getBuildName(), "FAILURE", this.getBuildProcess().getLocale());
      }

   }

   private void buildTargets() throws IOException, BuildException {
      DesignerFile sourceDirectory = null;
      BuildInfo buildInfo;
      if (super.hasWebContent()) {
         super.getWebContentDir();
         buildInfo = new BuildInfo(true, true, super.getTarget().getPlatformType().getPlatformId(), super.getPlatformOptions());
         this.getBuildProcess().logBuildInfo(super.getWebContentDir(), 15, null, buildInfo);
      }

      if (super.hasCdContent()) {
         this.getCdContentDir();
         buildInfo = new BuildInfo(false, true);
         this.getBuildProcess().logBuildInfo(this.getCdContentDir(), 15, null, buildInfo);
      }

      if (super.isWebBuild()) {
         if (super.hasWebContent()) {
            sourceDirectory = super.getWebContentDir();
         } else {
            sourceDirectory = this.getBuildProcess().getDefaultWebDir();
         }

         this.getBuildProcess().copyEntries(sourceDirectory, super.getWebZip(), true, false, false);
      }

      if (super.isCdBuild()) {
         if (super.hasCdContent()) {
            sourceDirectory = this.getCdContentDir();
         } else {
            sourceDirectory = this.getBuildProcess().getDefaultCdDir();
         }

         this.getBuildProcess().copyEntries(sourceDirectory, this.getCdZip(), false, false, false);
      }

      super.setTargetsBuilt(true);
   }

   public void ensureBuilt() throws IOException, BuildException {
      if (!super.isTargetsBuilt() || super.isCdBuild() && !super.hasCdContent()) {
         this.buildTargets();
      }

   }
}
