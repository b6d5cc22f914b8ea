/*
 * Builds the pure Java installer archives for web and CD delivery and registers their without-VM
 * outputs. buildInstallers handles each enabled variant in turn: it posts a status line, checks
 * output files are writable, calls prepareInstallers and records a build date. It then either logs
 * FAILURE for the enabled variants, or registers the outputs with the build manager and logs
 * SUCCESS. prepareInstallers does the work for both variants in one pass, guarded by
 * installersBuilt, so the second variant's call does nothing. initialize must run first, since it
 * sets the intermediate zip paths that prepareInstallers writes.
 */
package unnamed;

import com.zerog.ia.designer.build.BuildConfiguration;
import com.zerog.ia.designer.build.BuildTarget;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.resources.BuildInfo;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class JavaInstallerBuilder extends PlatformInstallerBuilder
{
    /**
     * True once prepareInstallers has finished a full pass; the constructor and resetBuildFlags
     * clear it, and while it is true further prepareInstallers calls return at once.
     */
    private boolean installersBuilt;
    /**
     * Intermediate zip paths under getInstallerDir(); they stay null until initialize runs, and
     * prepareInstallers creates the archives there before copying them to the real output files.
     */
    private DesignerFile webInstaller;
    private DesignerFile cdInstaller;
    private BuildConfiguration buildConfiguration;
    
    public JavaInstallerBuilder(final BuildTarget buildTarget, final String s, final BuildManager buildManager, final DesignerFile file, final BuildConfiguration buildConfiguration) {
        super(buildTarget, s, buildManager, file);
        installersBuilt = false;
        this.buildConfiguration = buildConfiguration;
    }
    
    /**
     * Calls super.initialize first and only then derives both zip paths from getInstallerDir(), so
     * the paths use the installer directory as it stands after the parent's setup.
     */
    @Override
    public void initialize(final DesignerFile file) {
        super.initialize(file);
        webInstaller = new DesignerFile(getInstallerDir().getPath(), "pureJavaInstallWeb.zip");
        cdInstaller = new DesignerFile(getInstallerDir().getPath(), "pureJavaInstallCDRom.zip");
    }
    
    public DesignerFile getCdInstaller() {
        return cdInstaller;
    }
    
    public DesignerFile getWebInstaller() {
        return webInstaller;
    }
    
    /**
     * Clearing the flag makes the next buildInstallers call run the full preparation again instead
     * of reusing the previous archives.
     */
    @Override
    public void resetBuildFlags() {
        installersBuilt = false;
    }
    
    @Override
    public void buildInstallers() throws IOException, BuildException {
        // An IOException from either variant lands in the catch below; a BuildException is not
        // caught here, so it propagates to the caller and skips the result logging further down.
        try {
            if (isWebBuildEnabled()) {
                // Captured before any work, so setBuildDate receives the time this variant
                // started.
                final Calendar instance = GregorianCalendar.getInstance();
                final IAStatement iaStatement = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildingCurInstaller"));
                iaStatement.setVariable("#OS#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.javaArchive"));
                iaStatement.setVariable("#Type#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWeb"));
                iaStatement.setVariable("#VMStatus#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWithoutVM"));
                getBuildManager().setStatusMessage(iaStatement.output() + "...");
                logMessage(iaStatement.output() + "...");
                // Only the with-VM web file is checked up front; the without-VM web file is
                // checked inside prepareInstallers just before it is copied.
                if (isWebVmEnabled()) {
                    getBuildManager().checkWritable(getWebInstallerWithVm());
                }
                // When both variants are enabled, this call builds the web and CD archives
                // together, so the CD branch's later call finds installersBuilt true and returns
                // at once.
                this.prepareInstallers();
                getBuildManager().setBuildDate(ProjectManager.formatLogLabel(MirebexStringUtil.padToMultiple(IAResourceBundle.getValue("Designer.Build.BuildInstaller.javaArchive"), 16) + ": " + IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWeb")), instance);
            }
            if (isCdBuildEnabled()) {
                final Calendar instance2 = GregorianCalendar.getInstance();
                final IAStatement iaStatement2 = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildingCurInstaller"));
                iaStatement2.setVariable("#OS#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.javaArchive"));
                iaStatement2.setVariable("#Type#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildCD"));
                iaStatement2.setVariable("#VMStatus#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWithoutVM"));
                getBuildManager().setStatusMessage(iaStatement2.output() + "...");
                logMessage(iaStatement2.output() + "...");
                getBuildManager().checkWritable(getCdInstallerWithoutVm());
                if (isCdVmEnabled()) {
                    getBuildManager().checkWritable(getCdInstallerWithVm());
                }
                // With only CD enabled, this is the first call and does the full preparation;
                // after the web branch it does nothing.
                this.prepareInstallers();
                getBuildManager().setBuildDate(ProjectManager.formatLogLabel(MirebexStringUtil.padToMultiple(IAResourceBundle.getValue("Designer.Build.BuildInstaller.javaArchive"), 16) + ": " + IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildCD")), instance2);
            }
        }
        catch (IOException ex) {
            // This handler logs both variants as FAILURE whether or not they were enabled, using
            // the reason the build manager holds after reportException.
            final IAStatement iaStatement3 = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.genPlatformVMInstallerError"));
            iaStatement3.setVariable("#PLATFORM#", "Java");
            getBuildManager().reportException(ex, iaStatement3.toString());
            this.logBuildResult(getBuildTarget().getPlatformType().getBuildLogWebNoVmName(), this.getInstallerName(), "FAILURE", getBuildManager().getFailureReason());
            this.logBuildResult(getBuildTarget().getPlatformType().getBuildLogCdNoVmName(), this.getInstallerName(), "FAILURE", getBuildManager().getFailureReason());
        }
        // The build manager's success flag, not just the absence of an exception, decides the
        // outcome; on failure each enabled variant is logged with the manager's failure reason and
        // no output is registered.
        if (!getBuildManager().isBuildSuccessful()) {
            if (isWebBuildEnabled()) {
                this.logBuildResult(getBuildTarget().getPlatformType().getBuildLogWebNoVmName(), this.getInstallerName(), "FAILURE", getBuildManager().getFailureReason());
            }
            if (isCdBuildEnabled()) {
                this.logBuildResult(getBuildTarget().getPlatformType().getBuildLogCdNoVmName(), this.getInstallerName(), "FAILURE", getBuildManager().getFailureReason());
            }
            return;
        }
        if (isWebBuildEnabled()) {
            // The web output is registered with the false flag to setPlatformExe and under this
            // installer's name as the web no-VM executable.
            getBuildManager().getPlatformInstallers().setPlatformExe(getBuildTarget().getPlatformType(), false, getWebInstallerWithoutVm());
            getBuildManager().getPlatformInstallers().setWebNoVmExe(getBuildTarget().getPlatformType(), this.getInstallerName(), getWebInstallerWithoutVm());
            this.logBuildResult(getBuildTarget().getPlatformType().getBuildLogWebNoVmName(), this.getInstallerName(), "SUCCESS", null);
        }
        if (isCdBuildEnabled()) {
            // The CD without-VM output becomes the platform's default executable as well as its CD
            // no-VM entry.
            getBuildManager().getPlatformInstallers().setPlatformDefaultExe(getBuildTarget().getPlatformType(), getCdInstallerWithoutVm());
            getBuildManager().getPlatformInstallers().setCdNoVmExe(getBuildTarget().getPlatformType(), this.getInstallerName(), getCdInstallerWithoutVm());
            this.logBuildResult(getBuildTarget().getPlatformType().getBuildLogCdNoVmName(), this.getInstallerName(), "SUCCESS", null);
        }
    }
    
    // Builds the web and CD archives once; later calls do nothing until the flags are reset.
    private void prepareInstallers() throws IOException, BuildException {
        if (!installersBuilt) {
            // For each enabled VM option, the VM pack is copied through copyInstallerFile; the
            // BuildInfo's first flag is true for the web copy and false for the CD copy.
            if (isWebVmEnabled()) {
                this.getVmPack();
                getBuildManager().copyInstallerFile(this.getVmPack(), 15, null, new BuildInfo(true, true, "Java"));
            }
            if (isCdVmEnabled()) {
                this.getVmPack();
                getBuildManager().copyInstallerFile(this.getVmPack(), 15, null, new BuildInfo(false, true, "Java"));
            }
            if (isWebBuildEnabled()) {
                DesignerFile source;
                // The web zip is built from the VM pack when the web VM option is on, otherwise
                // from the build manager's web zip source.
                if (isWebVmEnabled()) {
                    source = this.getVmPack();
                }
                else {
                    source = getBuildManager().getWebZipSource();
                }
                getBuildManager().createInstallerZip(source, getWebInstaller(), true, true, true);
            }
            if (isCdBuildEnabled()) {
                DesignerFile source;
                if (isCdVmEnabled()) {
                    source = this.getVmPack();
                }
                else {
                    source = getBuildManager().getCdZipSource();
                }
                getBuildManager().checkWritable(getCdInstallerWithoutVm());
                getBuildManager().createInstallerZip(source, getCdInstaller(), true, true, false);
                // The intermediate CD zip is copied to the without-VM output, which was checked
                // for writability just above.
                this.copyToOutput(getCdInstaller(), getCdInstallerWithoutVm());
                if (isCdVmEnabled()) {
                    // With the CD VM option, support files from the VM pack's folder go into a
                    // Java folder under the build root; otherwise the files beside the CD zip
                    // source go into the build root itself.
                    final File file = new File(getBuildManager().getBuildRoot(), "Java");
                    getBuildManager().copySupportFiles(this.getVmPack().getParentFile(), this.getVmPack(), file);
                }
                else {
                    getBuildManager().copySupportFiles(getBuildManager().getCdZipSource().getParentFile(), getBuildManager().getCdZipSource(), getBuildManager().getBuildRoot());
                }
                // On a Mac host the output gets the type and creator codes given here.
                if (ZGUtil.MACOS) {
                    DesignerFile.setMacFileType(getCdInstallerWithoutVm(), "ZIP ", "MWZP");
                }
                final IAStatement iaStatement = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.curInstallerIsLocatedAt"));
                iaStatement.setVariable("#OS#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.pureJava"));
                iaStatement.setVariable("#Type#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildCD"));
                iaStatement.setVariable("#VMStatus#", "");
                this.logMessage(iaStatement + ": \n" + getCdInstallerWithoutVm().getAbsolutePath());
            }
            // The web output is copied only after the CD steps, but its intermediate zip was
            // already created earlier in this pass.
            if (isWebBuildEnabled()) {
                getBuildManager().checkWritable(getWebInstallerWithoutVm());
                this.copyToOutput(getWebInstaller(), getWebInstallerWithoutVm());
                if (ZGUtil.MACOS) {
                    DesignerFile.setMacFileType(getWebInstallerWithoutVm(), "ZIP ", "MWZP");
                }
                final IAStatement iaStatement2 = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.curInstallerIsLocatedAt"));
                iaStatement2.setVariable("#OS#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.pureJava"));
                iaStatement2.setVariable("#Type#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWeb"));
                iaStatement2.setVariable("#VMStatus#", "");
                this.logMessage(iaStatement2 + ": \n" + getWebInstallerWithoutVm().getAbsolutePath());
            }
            // Set only after every step succeeded; an exception thrown earlier leaves it false, so
            // the next call starts the whole pass again.
            installersBuilt = true;
        }
    }
    
    @Override
    public boolean isVmRequired() {
        return false;
    }
}
