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
    private boolean installersBuilt;
    private BuildFile webInstaller;
    private BuildFile cdInstaller;
    private BuildConfiguration buildConfiguration;
    
    public JavaInstallerBuilder(final BuildTarget buildTarget, final String s, final BuildManager buildManager, final BuildFile file, final BuildConfiguration buildConfiguration) {
        super(buildTarget, s, buildManager, file);
        installersBuilt = false;
        this.buildConfiguration = buildConfiguration;
    }
    
    @Override
    public void initialize(final BuildFile file) {
        super.initialize(file);
        webInstaller = new BuildFile(getInstallerDir().getPath(), "pureJavaInstallWeb.zip");
        cdInstaller = new BuildFile(getInstallerDir().getPath(), "pureJavaInstallCDRom.zip");
    }
    
    public BuildFile getCdInstaller() {
        return cdInstaller;
    }
    
    public BuildFile getWebInstaller() {
        return webInstaller;
    }
    
    @Override
    public void resetBuildFlags() {
        installersBuilt = false;
    }
    
    @Override
    public void buildInstallers() throws IOException, BuildException {
        try {
            if (isWebEnabled()) {
                final Calendar instance = GregorianCalendar.getInstance();
                final IAStatement iaStatement = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildingCurInstaller"));
                iaStatement.setVariable("#OS#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.javaArchive"));
                iaStatement.setVariable("#Type#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWeb"));
                iaStatement.setVariable("#VMStatus#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWithoutVM"));
                getBuilder().setStatusMessage(iaStatement.output() + "...");
                logMessage(iaStatement.output() + "...");
                if (isWebVmEnabled()) {
                    getBuilder().checkWritable(getBuildConfiguration());
                }
                this.prepareInstallers();
                getBuilder().setBuildDate(BuildLog.formatStatus(StringUtil.padToMultiple(IAResourceBundle.getValue("Designer.Build.BuildInstaller.javaArchive"), 16) + ": " + IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWeb")), instance);
            }
            if (isCdEnabled()) {
                final Calendar instance2 = GregorianCalendar.getInstance();
                final IAStatement iaStatement2 = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildingCurInstaller"));
                iaStatement2.setVariable("#OS#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.javaArchive"));
                iaStatement2.setVariable("#Type#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildCD"));
                iaStatement2.setVariable("#VMStatus#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWithoutVM"));
                getBuilder().setStatusMessage(iaStatement2.output() + "...");
                logMessage(iaStatement2.output() + "...");
                getBuilder().checkWritable(getCdZipNoVm());
                if (isCdVmEnabled()) {
                    getBuilder().checkWritable(getCdVmInstaller());
                }
                this.prepareInstallers();
                getBuilder().setBuildDate(BuildLog.formatStatus(StringUtil.padToMultiple(IAResourceBundle.getValue("Designer.Build.BuildInstaller.javaArchive"), 16) + ": " + IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildCD")), instance2);
            }
        }
        catch (IOException ex) {
            final IAStatement iaStatement3 = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.genPlatformVMInstallerError"));
            iaStatement3.setVariable("#PLATFORM#", "Java");
            getBuilder().reportException(ex, iaStatement3.toString());
            this.logBuildResult(getBuildTarget().getPlatformType().getBuildLogWebNoVmName(), this.getBuildIdentifier(), "FAILURE", getBuilder().getFailureReason());
            this.logBuildResult(getBuildTarget().getPlatformType().getBuildLogCdNoVmName(), this.getBuildIdentifier(), "FAILURE", getBuilder().getFailureReason());
        }
        if (!getBuilder().isBuildCancelled()) {
            if (isWebEnabled()) {
                this.logBuildResult(getBuildTarget().getPlatformType().getBuildLogWebNoVmName(), this.getBuildIdentifier(), "FAILURE", getBuilder().getFailureReason());
            }
            if (isCdEnabled()) {
                this.logBuildResult(getBuildTarget().getPlatformType().getBuildLogCdNoVmName(), this.getBuildIdentifier(), "FAILURE", getBuilder().getFailureReason());
            }
            return;
        }
        if (isWebEnabled()) {
            getBuilder().getOutputFiles().setWebInstaller(getBuildTarget().getPlatformType(), false, getWebZipOutput());
            getBuilder().getOutputFiles().addWebBuild(getBuildTarget().getPlatformType(), this.getBuildIdentifier(), getWebZipOutput());
            this.logBuildResult(getBuildTarget().getPlatformType().getBuildLogWebNoVmName(), this.getBuildIdentifier(), "SUCCESS", null);
        }
        if (isCdEnabled()) {
            getBuilder().getOutputFiles().setCdInstaller(getBuildTarget().getPlatformType(), getCdZipOutput());
            getBuilder().getOutputFiles().addCdBuild(getBuildTarget().getPlatformType(), this.getBuildIdentifier(), getCdZipOutput());
            this.logBuildResult(getBuildTarget().getPlatformType().getBuildLogCdNoVmName(), this.getBuildIdentifier(), "SUCCESS", null);
        }
    }
    
    // Builds the web and CD archives once; later calls do nothing until the flags are reset.
    private void prepareInstallers() throws IOException, BuildException {
        if (!installersBuilt) {
            if (isWebVmEnabled()) {
                this.getWebVmZip();
                getBuilder().copyInstallerFile(this.getWebVmZip(), 15, null, new BuildInfo(true, true, "Java"));
            }
            if (isCdVmEnabled()) {
                this.getCdVmZip();
                getBuilder().copyInstallerFile(this.getCdVmZip(), 15, null, new BuildInfo(false, true, "Java"));
            }
            if (isWebEnabled()) {
                BuildFile source;
                if (isWebVmEnabled()) {
                    source = this.getWebVmZip();
                }
                else {
                    source = getBuilder().getWebZipSource();
                }
                getBuilder().createInstallerZip(source, getWebInstaller(), true, true, true);
            }
            if (isCdEnabled()) {
                BuildFile source;
                if (isCdVmEnabled()) {
                    source = this.getCdVmZip();
                }
                else {
                    source = getBuilder().getCdZipSource();
                }
                getBuilder().checkWritable(getCdZipNoVm());
                getBuilder().createInstallerZip(source, getCdInstaller(), true, true, false);
                this.copyToOutput(getCdInstaller(), getCdZipOutput());
                if (isCdVmEnabled()) {
                    final File file = new File(getBuilder().getBuildRoot(), "Java");
                    getBuilder().copySupportFiles(this.getCdVmZip().getParentFile(), this.getCdVmZip(), file);
                }
                else {
                    getBuilder().copySupportFiles(getBuilder().getCdZipSource().getParentFile(), getBuilder().getCdZipSource(), getBuilder().getBuildRoot());
                }
                if (ZGUtil.MACOS) {
                    BuildFile.setMacFileType(getCdZipOutput(), "ZIP ", "MWZP");
                }
                final IAStatement iaStatement = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.curInstallerIsLocatedAt"));
                iaStatement.setVariable("#OS#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.pureJava"));
                iaStatement.setVariable("#Type#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildCD"));
                iaStatement.setVariable("#VMStatus#", "");
                this.logMessage(iaStatement + ": \n" + getCdZipOutput().getAbsolutePath());
            }
            if (isWebEnabled()) {
                getBuilder().checkWritable(getWebZipNoVm());
                this.copyToOutput(getWebInstaller(), getWebZipOutput());
                if (ZGUtil.MACOS) {
                    BuildFile.setMacFileType(getWebZipOutput(), "ZIP ", "MWZP");
                }
                final IAStatement iaStatement2 = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.curInstallerIsLocatedAt"));
                iaStatement2.setVariable("#OS#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.pureJava"));
                iaStatement2.setVariable("#Type#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWeb"));
                iaStatement2.setVariable("#VMStatus#", "");
                this.logMessage(iaStatement2 + ": \n" + getWebZipOutput().getAbsolutePath());
            }
            installersBuilt = true;
        }
    }
    
    @Override
    public boolean isVmRequired() {
        return false;
    }
}
