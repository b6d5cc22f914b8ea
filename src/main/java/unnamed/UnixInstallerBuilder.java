/*
 * Builds Unix installers in web and CD-ROM forms, with or without a bundled VM, and writes each
 * one as a UnixArchive. A companion no-VM builder can be attached: prepareWebBuild and
 * prepareCdBuild copy this builder's VM search and download settings into it, initialize it, and
 * take its web or CD zip as the execute zip that newArchive puts into every archive.
 * createInstaller chooses the source and output installer for the variant, opens the VM pack
 * stream when a VM is bundled, and hands everything to newArchive and then writeArchive.
 * clearOutputs, resetBuildFlags and isBuildEnabled pass through to the companion whenever one is
 * set.
 */
package unnamed;

import com.zerog.ia.designer.build.BuildConfiguration;
import com.zerog.ia.designer.build.BuildTarget;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.resources.BuildInfo;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.zip.ZipFile;

public class UnixInstallerBuilder extends PlatformInstallerBuilder
{
    /**
     * Output zips in the installer directory, set only by the first constructor. When the
     * companion's copy is taken, it becomes the execute zip for this builder's archives.
     */
    private DesignerFile webZip;
    private DesignerFile cdZip;
    /**
     * Null until prepareWebBuild or prepareCdBuild runs. newArchive passes it to each UnixArchive,
     * so archives created before either prepare step get null.
     */
    private DesignerFile unixExecuteZip;
    /**
     * Optional companion builder. isBuildEnabled, clearOutputs and resetBuildFlags check it for
     * null, but both prepare methods call it directly, so it must be set before either of them
     * runs.
     */
    private UnixInstallerBuilder noVmBuilder;
    private DesignerFile useScript;
    private DesignerFile wrapperScript;
    /**
     * Both flags start false and are cleared again by resetBuildFlags.
     */
    private boolean cdBuilt;
    private boolean webBuilt;
    
    /**
     * Derives every path from the installer directory and the build manager. The source, target
     * and backup directories are each the "unix" child of the matching project file.
     */
    public UnixInstallerBuilder(final BuildTarget buildTarget, final String s, final BuildManager buildManager, final DesignerFile file) {
        super(buildTarget, s, buildManager, file);
        cdBuilt = false;
        webBuilt = false;
        this.setWebZip(new DesignerFile(getInstallerDir().getPath(), "UnixInstallWeb.zip"));
        this.setCdZip(new DesignerFile(getInstallerDir().getPath(), "UnixInstallCDRom.zip"));
        final DesignerFile localTempOutputFile = new DesignerFile(getBuildManager().getOutputFile(), "Unix");
        final DesignerFile localTempOutputFile2 = new DesignerFile(getBuildManager().getTempFile(), "Unix");
        new DesignerFile(localTempOutputFile.getPath() + File.separator + "InstallerData", "Execute.zip");
        new DesignerFile(localTempOutputFile2.getPath() + File.separator + "InstallerData", "Execute.zip");
        this.setSourceDir(new DesignerFile(getBuildManager().getSourceProjectFile(), "unix"));
        this.setTargetDir(new DesignerFile(getBuildManager().getTargetProjectFile(), "unix"));
        this.setBackupDir(new DesignerFile(getBuildManager().getBackupProjectFile(), "unix"));
        // Both scripts are fixed when the builder is made and are passed unchanged to every
        // archive that newArchive creates.
        wrapperScript = new DesignerFile(this.getWrapperDir(), MakeExecutable.anyUNIXWrapperSourceName);
        useScript = new DesignerFile(this.getUseScriptDir(), "use.sh");
    }
    
    @Override
    public boolean isBuildEnabled() {
        // Starts from true and also requires the companion's installer directory to be writable
        // when a companion exists. For example, a read-only companion directory gives false
        // whatever the superclass check returns.
        boolean b = true;
        if (getNoVmBuilder() != null) {
            b = (b && directoryChecker.isWritableFile(getNoVmBuilder().getInstallerDir()));
        }
        return b && super.isBuildEnabled();
    }
    
    @Override
    public DesignerFile getOutputDirectory(final DesignerFile dir) {
        // The platform folder is always named "Unix", so a directory "out" gives "out/Unix".
        return new DesignerFile(dir, "Unix");
    }
    
    @Override
    public void clearOutputs() {
        // This builder's own zips are cleared before the superclass outputs. The companion is
        // cleared last, so the zips it would supply as execute zips are removed as well.
        this.clearFile(this.getWebZip());
        this.clearFile(this.getCdZip());
        super.clearOutputs();
        if (getNoVmBuilder() != null) {
            getNoVmBuilder().clearOutputs();
        }
    }
    
    public DesignerFile getCdZip() {
        return cdZip;
    }
    
    public void setCdZip(final DesignerFile cdZip) {
        this.cdZip = cdZip;
    }
    
    public DesignerFile getWebZip() {
        return webZip;
    }
    
    public void setWebZip(final DesignerFile webZip) {
        this.webZip = webZip;
    }
    
    public UnixInstallerBuilder getNoVmBuilder() {
        return noVmBuilder;
    }
    
    public void setNoVmBuilder(final UnixInstallerBuilder noVmBuilder) {
        this.noVmBuilder = noVmBuilder;
    }
    
    public DesignerFile getUnixExecuteZip() {
        return unixExecuteZip;
    }
    
    public void setUnixExecuteZip(final DesignerFile unixExecuteZip) {
        this.unixExecuteZip = unixExecuteZip;
    }
    
    public DesignerFile getUseScript() {
        return useScript;
    }
    
    public DesignerFile getWrapperScript() {
        return wrapperScript;
    }
    
    public boolean isWebBuilt() {
        return webBuilt;
    }
    
    public void setWebBuilt(final boolean webBuilt) {
        this.webBuilt = webBuilt;
    }
    
    public boolean isCdBuilt() {
        return cdBuilt;
    }
    
    public void setCdBuilt(final boolean cdBuilt) {
        this.cdBuilt = cdBuilt;
    }
    
    @Override
    public void buildInstallers() throws IOException, BuildException {
        try {
            // withVm is always false here, so both steps build the without-VM variant, web first
            // and then CD. Both run in one try block, so an exception in the web step skips the CD
            // step. The exception is reported to the build manager and not rethrown.
            final boolean withVm = false;
            this.prepareWeb(withVm);
            this.buildWebZip();
            this.prepareCd(withVm);
            this.buildCdZip();
        }
        catch (IOException ex) {
            getBuildManager().reportException(ex, ex.getMessage());
        }
        catch (BuildException e) {
            getBuildManager().reportException(e, e.getMessage());
        }
    }
    
    @Override
    public void prepareCdBuild() throws IOException, BuildException {
        // The superclass step runs first. The settings copy must come before initializeBuild so
        // the companion starts from this target's VM options. Its CD zip then becomes the execute
        // zip.
        super.prepareCdBuild();
        this.copyBuildSettings(this, this.getNoVmBuilder());
        getNoVmBuilder().initializeBuild();
        this.setUnixExecuteZip(getNoVmBuilder().getCdZip());
    }
    
    // Copies the VM resolution and download settings of one builder's target to another's.
    private void copyBuildSettings(final UnixInstallerBuilder source, final UnixInstallerBuilder target) {
        // Only the target's BuildTarget changes. Eleven properties are copied one by one, covering
        // the VM search options, the download URLs, the with-VM and no-VM flags, and the MD5 check
        // settings.
        target.getBuildTarget().setJvmResolutionFileSpecs(source.getBuildTarget().getJvmResolutionFileSpecs());
        target.getBuildTarget().setWithoutVmSearchOption(source.getBuildTarget().getWithoutVmSearchOption());
        target.getBuildTarget().setWithVMSearchOption(source.getBuildTarget().getWithVMSearchOption());
        target.getBuildTarget().setWithoutVmSearchForVmIfNotFoundDownloadUrl(source.getBuildTarget().getWithoutVmSearchForVmIfNotFoundDownloadUrl());
        target.getBuildTarget().setWithoutVmDirectDownloadUrl(source.getBuildTarget().getWithoutVmDirectDownloadUrl());
        target.getBuildTarget().setBuildNoVM(source.getBuildTarget().getBuildNoVM());
        target.getBuildTarget().setBuildWithVM(source.getBuildTarget().getBuildWithVM());
        target.getBuildTarget().setMd5CheckApplicable_search_notFound_download(source.getBuildTarget().getMd5CheckApplicable_search_notFound_download());
        target.getBuildTarget().setMd5CheckHash_search_notFound_download(source.getBuildTarget().getMd5CheckHash_search_notFound_download());
        target.getBuildTarget().setMd5CheckApplicable_dontSearch_download(source.getBuildTarget().getMd5CheckApplicable_dontSearch_download());
        target.getBuildTarget().setMd5CheckHash_dontSearch_download(source.getBuildTarget().getMd5CheckHash_dontSearch_download());
    }
    
    @Override
    public void prepareWebBuild() throws IOException, BuildException {
        // Same order as prepareCdBuild, except that the companion's web zip becomes the execute
        // zip.
        super.prepareWebBuild();
        this.copyBuildSettings(this, this.getNoVmBuilder());
        getNoVmBuilder().initializeBuild();
        this.setUnixExecuteZip(getNoVmBuilder().getWebZip());
    }
    
    public UnixArchive newArchive(final String s, final String s2, final InputStream inputStream, final long n, final DesignerFile archiveFile, final DesignerFile sourceFile, final DesignerFile destination) throws FileNotFoundException, IOException {
        // Parameter order changes on the way through. createInstaller passes the default output
        // directory as s, the VM executable path as s2, the output installer as archiveFile and
        // sis.sh as destination. The platform name is upper-cased and the current execute zip,
        // scripts and installer are added.
        return new UnixArchive(s, this.getUnixExecuteZip(), sourceFile, inputStream, n, s2, destination, this.getUseScript(), this.getWrapperScript(), archiveFile, 262144, null, this.getPlatformName().toUpperCase(), getBuildManager().getInstaller());
    }
    
    public void writeArchive(final UnixArchive archive) throws Exception {
        // A null archive is ignored, so callers can pass a result without checking it.
        if (archive != null) {
            archive.write();
        }
    }
    
    @Override
    public void resetBuildFlags() {
        // The superclass flags are reset first, then this builder's web and CD flags, then the
        // companion's, so a rebuild starts clean on both builders.
        super.resetBuildFlags();
        this.setWebBuilt(false);
        this.setCdBuilt(false);
        if (getNoVmBuilder() != null) {
            getNoVmBuilder().resetBuildFlags();
        }
    }

    /**
     * Set only by the second constructor. Builders made with the first constructor keep it null.
     */
    private BuildConfiguration buildConfig;
    
    /**
     * Sets only the superclass state and buildConfig. The zips, scripts and unix directories stay
     * null, so getWebZip, getCdZip, getUseScript and getWrapperScript return null for builders
     * made this way.
     */
    public UnixInstallerBuilder(final BuildTarget buildTarget, final String s, final BuildManager buildSession, final DesignerFile baseFile, final BuildConfiguration buildConfig) {
        super(buildTarget, s, buildSession, baseFile);
        this.buildConfig = buildConfig;
    }
    
    @Override
    public void buildCdInstaller() throws IOException {
        // The time is taken before any work, so the recorded build date is the start of the step.
        // The template archive is set on every call, but logging, copying and dating run only
        // while the CD flag is unset. Once the flag is set, later calls do nothing more.
        final Calendar instance = GregorianCalendar.getInstance();
        this.setTemplateArchive(new DesignerFile(this.getTemplateDirectory(), "UnixInstallCDRom.zip"));
        if (!this.isCdInstallerBuilt()) {
            this.getBuildManager().logBuildInfo(this.getCdInstallerLocation(), this.getBuildTarget().getPlatformType().getPlatformId(), this.getInstallerName(), new BuildInfo(false, true, this.getInstallerName(), this.getBuildTarget().getPlatformType().getPlatformId(), this.getBuildOptions()));
            this.getBuildManager().copyEntry(this.getCdInstallerLocation(), this.getInstallerResources(), false);
            this.getBuildManager().setBuildDate(ProjectManager.formatLogLabel(this.getPlatformName() + " (" + PlatformInstallerBuilder.CD_LABEL + ")"), instance);
            this.setCdInstallerBuilt(true);
        }
    }
    
    @Override
    public void prepareInstaller(final boolean b) throws BuildException, IOException {
        // A fresh web installer is created when a VM is bundled, when the build is standalone, or
        // when there is no shared builder. Otherwise, for example with b false, not standalone and
        // a shared builder present, the shared builder's without-VM web installer is copied into
        // this builder's path.
        if (b || this.isStandaloneBuild() || this.getSharedBuilder() == null) {
            this.createInstaller(b, true);
        }
        else {
            // reuse the web installer already built by the shared builder
            this.getBuildManager().copyFile(this.getSharedBuilder().getWebInstallerWithoutVm().getParentFile(), this.getSharedBuilder().getWebInstallerWithoutVm(), this.getWebInstallerWithoutVm());
        }
    }
    
    @Override
    public void buildWebInstaller() throws IOException {
        // Unlike the CD step, the copy, the date and the flag run on every call. Build info is
        // logged only on the first call. On later calls, JVM spec files are regenerated when VM
        // specs apply and the computed platform id is one of the six listed values.
        final Calendar instance = GregorianCalendar.getInstance();
        this.setTemplateArchive(new DesignerFile(this.getTemplateDirectory(), "UnixInstallWeb.zip"));
        if (!this.isWebInstallerBuilt()) {
            this.getBuildManager().logBuildInfo(this.getWebInstallerLocation(), this.getBuildTarget().getPlatformType().getPlatformId(), this.getInstallerName(), new BuildInfo(true, true, this.getInstallerName(), this.getBuildTarget().getPlatformType().getPlatformId(), this.getBuildOptions()));
        }
        else if (this.getBuildTarget().isVMSpecsApplicable()) {
            // This BuildInfo is built only to compute the platform id used to choose whether spec
            // files are created.
            final int platformIdForJVMSpecCreation = new BuildInfo(false, false, this.getBuildTarget().getPlatformType().getPlatformId(), this.getBuildOptions()).getPlatformIdForJVMSpecCreation();
            final File webInstallerLocation = this.getWebInstallerLocation();
            final String absolutePath = webInstallerLocation.getAbsolutePath();
            if (platformIdForJVMSpecCreation == 4 || platformIdForJVMSpecCreation == 9 || platformIdForJVMSpecCreation == 7 || platformIdForJVMSpecCreation == 11 || platformIdForJVMSpecCreation == 10 || platformIdForJVMSpecCreation == 15) {
                this.createJvmSpecFiles(webInstallerLocation, absolutePath, this.getBuildOptions());
            }
        }
        // The final true here differs from the false used in buildCdInstaller's copyEntry call.
        this.getBuildManager().copyEntry(this.getWebInstallerLocation(), this.getInstallerResources(), true);
        this.getBuildManager().setBuildDate(ProjectManager.formatLogLabel(this.getPlatformName() + " (" + PlatformInstallerBuilder.WEB_LABEL + ")"), instance);
        this.setWebInstallerBuilt(true);
    }
    
    @Override
    public void buildWithVm() throws IOException {
        try {
            // The VM pack is resolved from the bundled VM name, the platform's default VM list and
            // its VM platform name. When none is found, the error is logged, FAILURE is recorded
            // for each enabled variant, and the method returns before building anything.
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
            // Web is built before CD, both with a VM. Exceptions are only logged, so the outcome
            // below depends on the build manager's success state and not on whether this block
            // threw.
            this.buildWebVariant(true);
            this.buildCdVariant(true);
        }
        catch (IOException ex) {
            this.getBuildManager().logException(ex);
        }
        catch (BuildException buildException) {
            this.getBuildManager().logException(buildException);
        }
        // One statement is reused for both messages, and #Type# is overwritten before each one is
        // logged. The web installer is registered as a platform exe and the CD installer as the
        // platform default exe.
        if (this.getBuildManager().isBuildSuccessful()) {
            final IAStatement iaStatement2 = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.curInstallerIsLocatedAt"));
            iaStatement2.setVariable("#OS#", this.getPlatformName());
            iaStatement2.setVariable("#VMStatus#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWithVM"));
            if (this.isWebBuildEnabled()) {
                this.getBuildManager().getPlatformInstallers().setPlatformExe(this.getBuildTarget().getPlatformType(), true, this.getWebInstallerWithVm());
                this.getBuildManager().getPlatformInstallers().setWebVmExe(this.getBuildTarget().getPlatformType(), this.getInstallerName(), this.getBuildTarget().getBundledVM(), this.getWebInstallerWithVm());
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
                this.getBuildManager().getPlatformInstallers().setPlatformDefaultExe(this.getBuildTarget().getPlatformType(), this.getCdInstallerWithVm());
                this.getBuildManager().getPlatformInstallers().setCdVmExe(this.getBuildTarget().getPlatformType(), this.getBuildTarget().getOutputDir(), this.getBuildTarget().getBundledVM(), this.getCdInstallerWithVm());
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
            // Each enabled variant is recorded as FAILURE with the build manager's failure reason.
            if (this.isWebBuildEnabled()) {
                if (this.getBuildTarget().getPlatformType().getVmPlatformName() == null) {
                    this.logBuildResult(this.getBuildTarget().getPlatformType().getBuildLogWebVmName(), this.getInstallerName(), "FAILURE", this.getBuildManager().getFailureReason());
                }
                else {
                    this.logBuildResult(this.getBuildTarget().getPlatformType().getBuildLogWebVmName(), this.getInstallerName(), "FAILURE", this.getBuildManager().getFailureReason());
                }
            }
            if (this.isCdBuildEnabled()) {
                if (this.getBuildTarget().getPlatformType().getVmPlatformName() == null) {
                    this.logBuildResult(this.getBuildTarget().getPlatformType().getBuildLogCdVmName(), this.getInstallerName(), "FAILURE", this.getBuildManager().getFailureReason());
                }
                else {
                    this.logBuildResult(this.getBuildTarget().getPlatformType().getBuildLogCdVmName(), this.getInstallerName(), "FAILURE", this.getBuildManager().getFailureReason());
                }
            }
        }
    }
    
    @Override
    public void createInstaller(final boolean b, final boolean b2) throws IOException {
        // b selects the bundled-VM variant and b2 selects web over CD. value, stream and entrySize
        // stay null or 0 without a VM, and that is what the archive receives.
        String value = null;
        InputStream stream = null;
        long entrySize = 0L;
        ZipFile zipFile = null;
        UnixArchive archive = null;
        // Cancellation is checked before the try block, again inside it, and once more before
        // writing. A cancel at any of these points returns with nothing written.
        if (this.getBuildManager().isBuildCancelled()) {
            return;
        }
        try {
            if (this.getBuildManager().isBuildCancelled()) {
                return;
            }
            // A temporary sis.sh path is passed as the archive destination. It is deleted only
            // after a successful write, so a cancel or an exception leaves it in place.
            final DesignerFile scriptFile = new DesignerFile(this.getBuildManager().getTempFile().getAbsolutePath(), "sis.sh");
            if (b) {
                // Both the stream and the size come from the "vm.tar.Z" entry of the VM pack. A
                // missing executable path is logged and turned into an IOException, which the
                // catch below reports with the platform-specific message.
                stream = this.getBuildManager().openEntryStream(this.getVmPack(), this.getPlatformName(), "vm.tar.Z", zipFile);
                entrySize = this.getBuildManager().getEntrySize(this.getVmPack(), "vm.tar.Z");
                value = this.getVmExecutablePath(this.getVmPack().getName(), this.getBuildTarget().getPlatformType().getVmId());
                if (value == null) {
                    this.logError(IAResourceBundle.getValue("Designer.Build.BuildInstaller.unableToRetrieveVMPackFrom") + " " + this.getVmPack().getName(), this.getErrorLog());
                    throw new IOException("Path to executable in VM Pack is missing");
                }
            }
            DesignerFile sourceInstaller = null;
            DesignerFile outputInstaller = null;
            if (b2) {
                // A standalone build reads its own web installer location, and any other build
                // reads the build manager's default web directory. Both take the entry at index 1.
                if (this.isStandaloneBuild()) {
                    sourceInstaller = this.getBuildManager().getEntryAt(this.getWebInstallerLocation(), 1);
                }
                else {
                    sourceInstaller = this.getBuildManager().getEntryAt(this.getBuildManager().getDefaultWebDir(), 1);
                }
                if (b) {
                    outputInstaller = this.getWebInstallerWithVm();
                }
                else {
                    outputInstaller = this.getWebInstallerWithoutVm();
                }
            }
            else {
                // The CD path leaves sourceInstaller null. It either copies this builder's own CD
                // installer into the build root under the installer name, or copies the shared
                // installer file into the build root.
                if (this.usesOwnCdInstaller()) {
                    final File file = new File(this.getBuildManager().getBuildRoot(), this.getInstallerName());
                    this.getBuildManager().copyFile(this.getCdInstallerLocation().getParentFile(), this.getCdInstallerLocation(), file);
                }
                else {
                    this.getBuildManager().copyFile(this.getBuildManager().getInstallerFile().getParentFile(), this.getBuildManager().getInstallerFile(), this.getBuildManager().getBuildRoot());
                }
                if (b) {
                    outputInstaller = this.getCdInstallerWithVm();
                }
                else {
                    outputInstaller = this.getCdInstallerWithoutVm();
                }
            }
            // The archive is created before the cancel check, so a cancel at this point drops it
            // without writing.
            archive = this.newArchive(this.getBuildTarget().getPlatformType().getDefaultOutputDirectory(), value, stream, entrySize, outputInstaller, sourceInstaller, scriptFile);
            if (this.getBuildManager().isBuildCancelled()) {
                return;
            }
            this.writeArchive(archive);
            scriptFile.delete();
        }
        catch (OutOfMemoryError error) {
            this.getBuildManager().reportOutOfMemory(error);
        }
        catch (Exception ex) {
            // Every other failure, including the missing VM path above, is reported with a message
            // naming the platform.
            final IAStatement iaStatement = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.genPlatformVMInstallerError"));
            iaStatement.setVariable("#PLATFORM#", this.getPlatformName());
            this.getBuildManager().reportException(ex, iaStatement.toString());
        }
        finally {
            if (zipFile != null) {
                zipFile.close();
            }
        }
        // On a Mac designer host, the type and creator are set on the with-VM web installer after
        // every run that does not return early, whatever b and b2 are. A cancel returns before
        // this line is reached.
        if (ZGUtil.MACOS) {
            DesignerFile.setFileTypeAndCreator(this.getWebInstallerWithVm(), "????", "????");
        }
    }
}
