package unnamed;

import com.zerog.ia.designer.build.BuildTarget;
import com.zerog.ia.installer.actions.MakeExecutable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class UnixInstallerBuilder extends PlatformInstallerBuilder
{
    private BuildFile webZip;
    private BuildFile cdZip;
    private BuildFile unixExecuteZip;
    private UnixInstallerBuilder noVmBuilder;
    private BuildFile useScript;
    private BuildFile wrapperScript;
    private boolean cdBuilt;
    private boolean webBuilt;
    
    public UnixInstallerBuilder(final BuildTarget buildTarget, final String s, final BuildManager buildManager, final BuildFile file) {
        super(buildTarget, s, buildManager, file);
        cdBuilt = false;
        webBuilt = false;
        this.setWebZip(new BuildFile(getInstallerDir().getPath(), "UnixInstallWeb.zip"));
        this.setCdZip(new BuildFile(getInstallerDir().getPath(), "UnixInstallCDRom.zip"));
        final BuildFile localTempOutputFile = new BuildFile(getBuilder().getOutputFile(), "Unix");
        final BuildFile localTempOutputFile2 = new BuildFile(getBuilder().getTempFile(), "Unix");
        new BuildFile(localTempOutputFile.getPath() + File.separator + "InstallerData", "Execute.zip");
        new BuildFile(localTempOutputFile2.getPath() + File.separator + "InstallerData", "Execute.zip");
        this.setSourceDir(new BuildFile(getBuilder().getSourceProjectFile(), "unix"));
        this.setTargetDir(new BuildFile(getBuilder().getTargetProjectFile(), "unix"));
        this.setBackupDir(new BuildFile(getBuilder().getBackupProjectFile(), "unix"));
        wrapperScript = new BuildFile(this.getWrapperDir(), MakeExecutable.anyUNIXWrapperSourceName);
        useScript = new BuildFile(this.getUseScriptDir(), "use.sh");
    }
    
    @Override
    public boolean isBuildEnabled() {
        boolean b = true;
        if (getNoVmBuilder() != null) {
            b = (b && directoryChecker.isAvailable(getNoVmBuilder().getInstallerDir()));
        }
        return b && super.isBuildEnabled();
    }
    
    @Override
    public BuildFile getOutputDirectory(final BuildFile dir) {
        return new BuildFile(dir, "Unix");
    }
    
    @Override
    public void clearOutputs() {
        this.clearFile(this.getWebZip());
        this.clearFile(this.getCdZip());
        super.clearOutputs();
        if (getNoVmBuilder() != null) {
            getNoVmBuilder().clearOutputs();
        }
    }
    
    public BuildFile getCdZip() {
        return cdZip;
    }
    
    public void setCdZip(final BuildFile cdZip) {
        this.cdZip = cdZip;
    }
    
    public BuildFile getWebZip() {
        return webZip;
    }
    
    public void setWebZip(final BuildFile webZip) {
        this.webZip = webZip;
    }
    
    public UnixInstallerBuilder getNoVmBuilder() {
        return noVmBuilder;
    }
    
    public void setNoVmBuilder(final UnixInstallerBuilder noVmBuilder) {
        this.noVmBuilder = noVmBuilder;
    }
    
    public BuildFile getUnixExecuteZip() {
        return unixExecuteZip;
    }
    
    public void setUnixExecuteZip(final BuildFile unixExecuteZip) {
        this.unixExecuteZip = unixExecuteZip;
    }
    
    public BuildFile getUseScript() {
        return useScript;
    }
    
    public BuildFile getWrapperScript() {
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
            final boolean withVm = false;
            this.prepareWeb(withVm);
            this.buildWebZip();
            this.prepareCd(withVm);
            this.buildCdZip();
        }
        catch (IOException ex) {
            getBuilder().handleBuildError(ex);
        }
        catch (BuildException e) {
            getBuilder().handleBuildError(e);
        }
    }
    
    @Override
    public void prepareCdBuild() throws IOException, BuildException {
        super.prepareCdBuild();
        this.copyBuildSettings(this, this.getNoVmBuilder());
        getNoVmBuilder().initializeBuild();
        this.setUnixExecuteZip(getNoVmBuilder().getCdZip());
    }
    
    // Copies the VM resolution and download settings of one builder's target to another's.
    private void copyBuildSettings(final UnixInstallerBuilder source, final UnixInstallerBuilder target) {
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
        super.prepareWebBuild();
        this.copyBuildSettings(this, this.getNoVmBuilder());
        getNoVmBuilder().initializeBuild();
        this.setUnixExecuteZip(getNoVmBuilder().getWebZip());
    }
    
    public UnixArchive newArchive(final String s, final String s2, final InputStream inputStream, final long n, final BuildFile archiveFile, final BuildFile sourceFile, final BuildFile destination) throws FileNotFoundException, IOException {
        return new UnixArchive(s, this.getUnixExecuteZip(), sourceFile, inputStream, n, s2, destination, this.getUseScript(), this.getWrapperScript(), archiveFile, 262144, null, this.getPlatformName().toUpperCase(), getBuilder().getInstaller());
    }
    
    public void writeArchive(final UnixArchive archive) throws Exception {
        if (archive != null) {
            archive.write();
        }
    }
    
    @Override
    public void resetBuildFlags() {
        super.resetBuildFlags();
        this.setWebBuilt(false);
        this.setCdBuilt(false);
        if (getNoVmBuilder() != null) {
            getNoVmBuilder().resetBuildFlags();
        }
    }
}
