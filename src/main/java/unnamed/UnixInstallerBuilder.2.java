package unnamed;

import com.zerog.ia.designer.build.BuildConfiguration;
import com.zerog.ia.designer.build.BuildTarget;
import com.zerog.ia.installer.actions.CopyFile;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.resources.BuildInfo;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.zip.ZipFile;

public class UnixInstallerBuilder extends InstallerBuilder
{
    private BuildConfiguration buildConfig;
    
    public UnixInstallerBuilder(final BuildTarget buildTarget, final String s, final BuildSession buildSession, final BuildFile baseFile, final BuildConfiguration buildConfig) {
        super(buildTarget, s, buildSession, baseFile);
        this.buildConfig = buildConfig;
    }
    
    @Override
    public void buildCdInstaller() throws IOException {
        final Calendar instance = GregorianCalendar.getInstance();
        this.setTemplateArchive(new BuildFile(this.getTemplateDirectory(), "UnixInstallCDRom.zip"));
        if (!this.isCdInstallerBuilt()) {
            this.getBuildManager().logBuildInfo(this.getCdInstallerLocation(), this.getBuildTarget().getPlatformType().getPlatformId(), this.getInstallerName(), new BuildInfo(false, true, this.getInstallerName(), this.getBuildTarget().getPlatformType().getPlatformId(), this.getBuildOptions()));
            this.getBuildManager().copyEntry(this.getCdInstallerLocation(), this.getInstallerResources(), false);
            this.getBuildManager().setBuildDate(BuildMessages.formatTitle(this.getPlatformName() + " (" + InstallerBuilder.CD_LABEL + ")"), instance);
            this.setCdInstallerBuilt(true);
        }
    }
    
    @Override
    public void prepareInstaller(final boolean b) throws BuildException, IOException {
        if (b || this.isStandaloneBuild() || this.getSharedBuilder() == null) {
            this.createInstaller(b, true);
        }
        else {
            // reuse the web installer already built by the shared builder
            CopyFile.copyFile(this.getSharedBuilder().getWebInstallerWithoutVm(), this.getWebInstallerWithoutVm());
        }
    }
    
    @Override
    public void buildWebInstaller() throws IOException {
        final Calendar instance = GregorianCalendar.getInstance();
        this.setTemplateArchive(new BuildFile(this.getTemplateDirectory(), "UnixInstallWeb.zip"));
        if (!this.isWebInstallerBuilt()) {
            this.getBuildManager().logBuildInfo(this.getWebInstallerLocation(), this.getBuildTarget().getPlatformType().getPlatformId(), this.getInstallerName(), new BuildInfo(true, true, this.getInstallerName(), this.getBuildTarget().getPlatformType().getPlatformId(), this.getBuildOptions()));
        }
        else if (this.getBuildTarget().isVMSpecsApplicable()) {
            final int platformIdForJVMSpecCreation = new BuildInfo(false, false, this.getBuildTarget().getPlatformType().getPlatformId(), this.getBuildOptions()).getPlatformIdForJVMSpecCreation();
            final File webInstallerLocation = this.getWebInstallerLocation();
            final String absolutePath = webInstallerLocation.getAbsolutePath();
            if (platformIdForJVMSpecCreation == 4 || platformIdForJVMSpecCreation == 9 || platformIdForJVMSpecCreation == 7 || platformIdForJVMSpecCreation == 11 || platformIdForJVMSpecCreation == 10 || platformIdForJVMSpecCreation == 15) {
                this.createJvmSpecFiles(webInstallerLocation, absolutePath, this.getBuildOptions());
            }
        }
        this.getBuildManager().copyEntry(this.getWebInstallerLocation(), this.getInstallerResources(), true);
        this.getBuildManager().setBuildDate(BuildMessages.formatTitle(this.getPlatformName() + " (" + InstallerBuilder.WEB_LABEL + ")"), instance);
        this.setWebInstallerBuilt(true);
    }
    
    @Override
    public void buildWithVm() throws IOException {
        try {
            this.setVmPack(this.getBuildManager().createEntry(this.getBuildTarget().getBundledVM(), this.getBuildTarget().getPlatformType().getDefaultVMList(), this.getBuildTarget().getPlatformType().getVmPlatformName()));
            if (this.getVmPack() == null) {
                final IAStatement iaStatement = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.vmPackMissingBailingOut"));
                iaStatement.setVariable("#PLATFORM#", this.getPlatformName());
                this.logError(iaStatement.toString() + ": " + this.getBuildTarget().getBundledVM(), this.getErrorLog());
                if (this.isWebBuildEnabled()) {
                    if (this.getBuildTarget().getPlatformType().getVmPlatformName() == null) {
                        this.logBuildResult(this.getBuildTarget().getPlatformType().getBuildLogWebVmName(), this.getInstallerName(), "FAILURE", IAResourceBundle.getValue("Designer.Build.BuildInstaller.vmPackMissing"));
                    }
                    else {
                        this.logBuildResult(this.getBuildTarget().getPlatformType().getBuildLogWebVmName(), this.getInstallerName(), "FAILURE", IAResourceBundle.getValue("Designer.Build.BuildInstaller.vmPackMissing"));
                    }
                }
                if (this.isCdBuildEnabled()) {
                    if (this.getBuildTarget().getPlatformType().getVmPlatformName() == null) {
                        this.logBuildResult(this.getBuildTarget().getPlatformType().getBuildLogCdVmName(), this.getInstallerName(), "FAILURE", IAResourceBundle.getValue("Designer.Build.BuildInstaller.vmPackMissing"));
                    }
                    else {
                        this.logBuildResult(this.getBuildTarget().getPlatformType().getBuildLogCdVmName(), this.getInstallerName(), "FAILURE", IAResourceBundle.getValue("Designer.Build.BuildInstaller.vmPackMissing"));
                    }
                }
                return;
            }
            GregorianCalendar.getInstance();
            this.buildWebVariant(true);
            this.buildCdVariant(true);
        }
        catch (IOException ex) {
            this.getBuildManager().logException(ex);
        }
        catch (BuildException buildException) {
            this.getBuildManager().logException(buildException);
        }
        if (this.getBuildManager().isBuildCancelled()) {
            final IAStatement iaStatement2 = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.curInstallerIsLocatedAt"));
            iaStatement2.setVariable("#OS#", this.getPlatformName());
            iaStatement2.setVariable("#VMStatus#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWithVM"));
            if (this.isWebBuildEnabled()) {
                this.getBuildManager().getOutputFiles().addWebInstaller(this.getBuildTarget().getPlatformType(), true, this.getWebInstallerWithVm());
                this.getBuildManager().getOutputFiles().addWebInstallerDetails(this.getBuildTarget().getPlatformType(), this.getInstallerName(), this.getBuildTarget().getTargetSettings(), this.getWebInstallerWithVm());
                if (this.getBuildTarget().getPlatformType().getVmPlatformName() == null) {
                    this.logBuildResult(this.getBuildTarget().getPlatformType().getBuildLogWebVmName(), this.getInstallerName(), "SUCCESS", null);
                }
                else {
                    this.logBuildResult(this.getBuildTarget().getPlatformType().getBuildLogWebVmName(), this.getInstallerName(), "SUCCESS", null);
                }
                iaStatement2.setVariable("#Type#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWeb"));
                this.logMessage(iaStatement2 + ": \n" + this.getWebInstallerWithVm().getAbsolutePath());
            }
            if (this.isCdBuildEnabled()) {
                this.getBuildManager().getOutputFiles().addCdInstaller(this.getBuildTarget().getPlatformType(), this.getCdInstallerWithoutVm());
                this.getBuildManager().getOutputFiles().addCdInstallerDetails(this.getBuildTarget().getPlatformType(), this.getBuildTarget().getOutputDir(), this.getBuildTarget().getTargetSettings(), this.getCdInstallerWithVm());
                if (this.getBuildTarget().getPlatformType().getVmPlatformName() == null) {
                    this.logBuildResult(this.getBuildTarget().getPlatformType().getBuildLogCdVmName(), this.getInstallerName(), "SUCCESS", null);
                }
                else {
                    this.logBuildResult(this.getBuildTarget().getPlatformType().getBuildLogCdVmName(), this.getInstallerName(), "SUCCESS", null);
                }
                iaStatement2.setVariable("#Type#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildCD"));
                this.logMessage(iaStatement2 + ": \n" + this.getCdInstallerWithVm().getAbsolutePath());
            }
        }
        else {
            if (this.isWebBuildEnabled()) {
                if (this.getBuildTarget().getPlatformType().getVmPlatformName() == null) {
                    this.logBuildResult(this.getBuildTarget().getPlatformType().getBuildLogWebVmName(), this.getInstallerName(), "FAILURE", this.getBuildManager().getLocale());
                }
                else {
                    this.logBuildResult(this.getBuildTarget().getPlatformType().getBuildLogWebVmName(), this.getInstallerName(), "FAILURE", this.getBuildManager().getLocale());
                }
            }
            if (this.isCdBuildEnabled()) {
                if (this.getBuildTarget().getPlatformType().getVmPlatformName() == null) {
                    this.logBuildResult(this.getBuildTarget().getPlatformType().getBuildLogCdVmName(), this.getInstallerName(), "FAILURE", this.getBuildManager().getLocale());
                }
                else {
                    this.logBuildResult(this.getBuildTarget().getPlatformType().getBuildLogCdVmName(), this.getInstallerName(), "FAILURE", this.getBuildManager().getLocale());
                }
            }
        }
    }
    
    @Override
    public void createInstaller(final boolean b, final boolean b2) throws IOException {
        String value = null;
        InputStream stream = null;
        long entrySize = 0L;
        ZipFile zipFile = null;
        InstallerArchive archive = null;
        if (!this.getBuildManager().isDebugMode()) {
            return;
        }
        try {
            if (!this.getBuildManager().isDebugMode()) {
                return;
            }
            final BuildFile scriptFile = new BuildFile(this.getBuildManager().getTempDirectory().getAbsolutePath(), "sis.sh");
            if (b) {
                stream = this.getBuildManager().openEntryStream(this.getVmPack(), this.getPlatformName(), "vm.tar.Z", zipFile);
                entrySize = this.getBuildManager().getEntrySize(this.getVmPack(), "vm.tar.Z");
                value = this.getVmExecutablePath(this.getVmPack().getName(), this.getBuildTarget().getPlatformType().getVmId());
                if (value == null) {
                    this.logError(IAResourceBundle.getValue("Designer.Build.BuildInstaller.unableToRetrieveVMPackFrom") + " " + this.getVmPack().getName(), this.getErrorLog());
                    throw new IOException("Path to executable in VM Pack is missing");
                }
            }
            BuildFile sourceInstaller = null;
            BuildFile outputInstaller = null;
            if (b2) {
                if (this.isStandaloneBuild()) {
                    sourceInstaller = this.getBuildManager().getEntryAt(this.getWebInstallerLocation(), 1);
                }
                else {
                    sourceInstaller = this.getBuildManager().getEntryAt(this.getBuildManager().getDefaultWebInstaller(), 1);
                }
                if (b) {
                    outputInstaller = this.getWebInstallerWithVm();
                }
                else {
                    outputInstaller = this.getWebInstallerWithoutVm();
                }
            }
            else {
                if (this.usesOwnCdInstaller()) {
                    final File file = new File(this.getBuildManager().getCdImageDirectory(), this.getInstallerName());
                    this.getBuildManager().copyFile(this.getCdInstallerLocation().getParentFile(), this.getCdInstallerLocation(), file);
                }
                else {
                    this.getBuildManager().copyFile(this.getBuildManager().getInstallerFile().getParentFile(), this.getBuildManager().getInstallerFile(), this.getBuildManager().getCdImageDirectory());
                }
                if (b) {
                    outputInstaller = this.getCdInstallerWithVm();
                }
                else {
                    outputInstaller = this.getCdInstallerWithoutVm();
                }
            }
            archive = this.createArchive(this.getBuildTarget().getPlatformType().getDefaultOutputDirectory(), value, stream, entrySize, outputInstaller, sourceInstaller, scriptFile);
            if (!this.getBuildManager().isDebugMode()) {
                return;
            }
            this.writeArchive(archive);
            scriptFile.delete();
        }
        catch (OutOfMemoryError error) {
            this.getBuildManager().reportOutOfMemory(error);
        }
        catch (Exception ex) {
            final IAStatement iaStatement = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.genPlatformVMInstallerError"));
            iaStatement.setVariable("#PLATFORM#", this.getPlatformName());
            this.getBuildManager().reportException(ex, iaStatement.toString());
        }
        finally {
            if (zipFile != null) {
                zipFile.close();
            }
        }
        if (ZGUtil.MACOS) {
            BuildFile.setFileTypeAndCreator(this.getWebInstallerWithVm(), "????", "????");
        }
    }
}
