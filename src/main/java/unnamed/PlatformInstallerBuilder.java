package unnamed;

import com.zerog.ia.designer.build.BuildTarget;
import com.zerog.ia.designer.util.ChooseBundledVMs;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.util.IAResourceBundle;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * Builds the installers of one build target of a build session (the
 * BuildManager): the web installer (one file holding the project and its
 * files) and the CD-ROM installer (the installer with the files beside it on
 * the CD image), each without and, where the platform bundles one, with a
 * VM.  The installers are made in the session's staging folder, laid out as
 * the build output is:
 *
 *     Web_Installers/InstData/&lt;output dir&gt;[/NoVM|/VM]/install.&lt;ext&gt;
 *     CDROM_Installers/Disk1/InstData/&lt;output dir&gt;[/NoVM|/VM]/install.&lt;ext&gt;
 *
 * and published into the build output (copyEntry).  A subclass makes the
 * installer of its platform; the installer of this class is the session's
 * installer archive itself.
 */
public abstract class PlatformInstallerBuilder {

    public static final String WEB_LABEL = IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWeb");
    public static final String CD_LABEL = IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildCD");

    private BuildTarget buildTarget;
    private String installerName;
    private BuildManager buildManager;
    /** Tells whether a folder the builder writes to can be written. */
    protected BuildManager directoryChecker;
    private DesignerFile baseDir;
    private DesignerFile installerDir;
    private DesignerFile sourceDir;
    private DesignerFile targetDir;
    private DesignerFile backupDir;
    private File templateArchive;
    private DesignerFile vmPack;
    private PlatformInstallerBuilder sharedBuilder;
    private boolean webInstallerBuilt;
    private boolean cdInstallerBuilt;
    private boolean cdBuilt;
    private boolean targetsBuilt;
    private boolean buildSuccessful;

    /**
     * @param buildTarget the target built
     * @param installerName the name of the installer file, without extension
     * @param buildManager the build session
     * @param baseDir the folder the builder works in
     */
    public PlatformInstallerBuilder(BuildTarget buildTarget, String installerName, BuildManager buildManager, DesignerFile baseDir) {
        this.buildTarget = buildTarget;
        this.installerName = installerName;
        this.buildManager = buildManager;
        this.directoryChecker = buildManager;
        initialize(baseDir);
    }

    /** Sets up the folders of the builder under its base folder. */
    public void initialize(DesignerFile baseDir) {
        this.baseDir = baseDir;
        installerDir = getOutputDirectory(baseDir);
        installerDir.mkdirs();
        String resourceDir = buildTarget.getPlatformType().getRelativeResourceDirectory();
        sourceDir = new DesignerFile(buildManager.getSourceProjectFile(), resourceDir != null ? resourceDir : buildTarget.getOutputDir());
    }

    /** The folder of the builder's own files under a base folder. */
    public DesignerFile getOutputDirectory(DesignerFile dir) {
        return new DesignerFile(dir, buildTarget.getOutputDir());
    }

    // ---------------------------------------------------------------- the build

    /**
     * Builds the installers of the target: its installers without a VM, then
     * with the bundled VM where asked, then publishes the CD image.
     */
    public void build() throws IOException, BuildException {
        resetBuild();
        if (!isBuildEnabled()) {
            throw new BuildException(IAResourceBundle.getValue("Designer.Build.BuildInstaller.outputNotWritable") + " " + getInstallerDir());
        }
        clearOutputs();
        buildOnce();
        if (isVmBuildEnabled() && !getBuildManager().isBuildCancelled()) {
            buildWithVm();
        }
    }

    public void resetBuild() {
        resetBuildFlags();
    }

    public void resetBuildFlags() {
        webInstallerBuilt = false;
        cdInstallerBuilt = false;
        cdBuilt = false;
        targetsBuilt = false;
        buildSuccessful = false;
    }

    /** The installers without a VM (web, then CD); an error is reported to the session. */
    public void buildOnce() {
        try {
            if (isNoVmBuildEnabled()) {
                buildWebIfNeeded();
                buildCdOnce();
            }
        } catch (IOException e) {
            getBuildManager().reportException(e, e.getMessage());
        } catch (BuildException e) {
            getBuildManager().reportException(e, e.getMessage());
        }
    }

    public void buildWebIfNeeded() throws IOException, BuildException {
        buildInstallers();
    }

    public void buildCdOnce() throws IOException, BuildException {
        if (!isCdBuilt()) {
            buildCd();
            setCdBuilt(true);
        }
    }

    /** Publishes the CD image of the target. */
    public void buildCd() throws IOException, BuildException {
        if (isCdBuildEnabled()) {
            buildCdInstaller();
        }
    }

    /** The web and CD installers without a VM. */
    public void buildInstallers() throws IOException, BuildException {
        prepareWeb(false);
        buildWebZip();
        prepareCd(false);
        buildCdZip();
    }

    /** The web and CD installers with the target's bundled VM. */
    public void buildWithVm() throws IOException {
        setVmPack(getBuildManager().createEntry(getBuildTarget().getBundledVM(), getBuildTarget().getPlatformType().getDefaultVMList(), getBuildTarget().getPlatformType().getVmPlatformName()));
        if (getVmPack() == null) {
            IAStatement message = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.vmPackMissingBailingOut"));
            message.setVariable("#PLATFORM#", getPlatformName());
            logError(message + ": " + getBuildTarget().getBundledVM(), getErrorLog());
            return;
        }
        try {
            buildWebVariant(true);
            buildCdVariant(true);
        } catch (BuildException e) {
            getBuildManager().reportException(e, e.getMessage());
        }
    }

    public void buildWebVariant(boolean withVm) throws IOException, BuildException {
        prepareWeb(withVm);
        buildWebZip();
    }

    public void buildCdVariant(boolean withVm) throws IOException, BuildException {
        prepareCd(withVm);
        buildCdZip();
    }

    public void prepareWeb(boolean withVm) throws IOException, BuildException {
        if (isWebBuildEnabled()) {
            prepareWebBuild();
            prepareInstaller(withVm);
        }
    }

    public void prepareCd(boolean withVm) throws IOException, BuildException {
        if (isCdBuildEnabled()) {
            prepareCdBuild();
            createInstaller(withVm, false);
        }
    }

    public void buildWebZip() throws IOException {
        if (isWebBuildEnabled()) {
            buildWebInstaller();
        }
    }

    public void buildCdZip() throws IOException {
        if (isCdBuildEnabled()) {
            buildCdInstaller();
        }
    }

    public void prepareWebBuild() throws IOException, BuildException {
        getBuildManager().checkWritable(getWebInstallerWithoutVm());
    }

    public void prepareCdBuild() throws IOException, BuildException {
        getBuildManager().checkWritable(getCdInstallerWithoutVm());
    }

    /** Copies the session's installer archives (web and CD) into the builder's own. */
    public void initializeBuild() throws IOException {
        if (isWebBuildEnabled()) {
            getBuildManager().copyFile(getBuildManager().getDefaultWebDir(), getBuildManager().getWebZipSource(), getWebZip());
        }
        if (isCdBuildEnabled()) {
            getBuildManager().copyFile(getBuildManager().getDefaultCdDir(), getBuildManager().getCdZipSource(), getCdZip());
        }
    }

    public void prepareInstaller(boolean withVm) throws BuildException, IOException {
        createInstaller(withVm, true);
    }

    /** The installer of this class: the session's installer archive, as it is. */
    public void createInstaller(boolean withVm, boolean web) throws IOException {
        DesignerFile source = web ? getBuildManager().getWebZipSource() : getBuildManager().getCdZipSource();
        File target = web ? (withVm ? getWebInstallerWithVm() : getWebInstallerWithoutVm()) : (withVm ? getCdInstallerWithVm() : getCdInstallerWithoutVm());
        getBuildManager().copyFile(source.getParentFile(), source, target);
    }

    /** Publishes the web installers of the target into the build output. */
    public void buildWebInstaller() throws IOException {
        getBuildManager().copyEntry(getWebInstallerLocation(), getInstallerResources(), false);
        setWebInstallerBuilt(true);
    }

    /** Publishes the CD image into the build output. */
    public void buildCdInstaller() throws IOException {
        getBuildManager().copyEntry(getCdInstallerLocation(), getInstallerResources(), false);
        setCdInstallerBuilt(true);
    }

    /** Copies a built installer to its place in the staging folder and publishes it. */
    public void copyToOutput(File built, File target) throws IOException {
        getBuildManager().copyFile(built.getParentFile(), new DesignerFile(built.getParent(), built.getName()), target);
        getBuildManager().copyEntry(new DesignerFile(target.getParent(), target.getName()), getInstallerResources(), false);
    }

    /**
     * Writes the VM search specifications of the target (its JVM resolution
     * file specs) beside the web installer.
     */
    public void createJvmSpecFiles(File installerLocation, String path, Object options) throws IOException {
        Vector specs = getBuildTarget().getJvmResolutionFileSpecs();
        PrintWriter out = new PrintWriter(new FileWriter(new File(path, "jvmspecs.txt")));
        for (int i = 0; specs != null && i < specs.size(); i++) {
            out.println(specs.elementAt(i));
        }
        out.close();
    }

    // ---------------------------------------------------------------- outputs

    public boolean isBuildEnabled() {
        return directoryChecker.isWritableFile(getInstallerDir());
    }

    public void clearOutputs() {
        clearFile(getWebInstallerWithoutVm());
        clearFile(getWebInstallerWithVm());
        clearFile(getCdInstallerWithoutVm());
        clearFile(getCdInstallerWithVm());
    }

    public void clearFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /** The folder of the web installers of the target in the staging folder. */
    public DesignerFile getWebInstallerLocation() {
        return new DesignerFile(new File(getBuildManager().getStagingDirectory(), "Web_Installers").getPath(), "InstData" + File.separator + getBuildTarget().getOutputDir());
    }

    /** The CD image in the staging folder. */
    public DesignerFile getCdInstallerLocation() {
        return new DesignerFile(getBuildManager().getStagingDirectory().getPath(), "CDROM_Installers");
    }

    private DesignerFile installerFile(File folder, boolean withVm, boolean web) {
        String name = getInstallerName() + "." + (web ? getBuildTarget().getWebInstallerExtension() : getBuildTarget().getCdInstallerExtension());
        if (getBuildTarget().canBundleVM()) {
            return new DesignerFile(new File(folder, withVm ? "VM" : "NoVM").getPath(), name);
        }
        return new DesignerFile(folder.getPath(), name);
    }

    public DesignerFile getWebInstallerWithoutVm() {
        return installerFile(getWebInstallerLocation(), false, true);
    }

    public DesignerFile getWebInstallerWithVm() {
        return installerFile(getWebInstallerLocation(), true, true);
    }

    public DesignerFile getCdInstallerWithoutVm() {
        return installerFile(new File(getBuildManager().getBuildRoot(), getBuildTarget().getOutputDir()), false, false);
    }

    public DesignerFile getCdInstallerWithVm() {
        return installerFile(new File(getBuildManager().getBuildRoot(), getBuildTarget().getOutputDir()), true, false);
    }

    /** The archive a generic build writes its web installer into. */
    public DesignerFile getWebZip() {
        return new DesignerFile(getWebInstallerLocation().getPath(), getInstallerName() + ".zip");
    }

    /** The archive a generic build writes its CD installer into. */
    public DesignerFile getCdZip() {
        return new DesignerFile(new File(getBuildManager().getBuildRoot(), getBuildTarget().getOutputDir()).getPath(), getInstallerName() + ".zip");
    }

    /** Where the built installers go: the build output. */
    public DesignerFile getInstallerResources() {
        return getBuildManager().getOutputFile();
    }

    // ---------------------------------------------------------------- the project's own content for the platform

    /** The project's own web content for the platform (its folder's &lt;platform&gt;/Web). */
    public DesignerFile getWebContentDir() {
        return new DesignerFile(sourceDir.getPath(), "Web");
    }

    public DesignerFile getCdContentDir() {
        return new DesignerFile(sourceDir.getPath(), "CDROM");
    }

    public boolean hasWebContent() {
        return getWebContentDir().isDirectory();
    }

    public boolean hasCdContent() {
        return getCdContentDir().isDirectory();
    }

    // ---------------------------------------------------------------- settings

    public boolean isWebBuildEnabled() {
        return getBuildManager().getBuildDistribution().isWantWebInstaller();
    }

    public boolean isCdBuildEnabled() {
        return getBuildManager().getBuildDistribution().isWantCdRomInstaller();
    }

    public boolean isNoVmBuildEnabled() {
        return getBuildTarget().isBuildNoVM() || !getBuildTarget().canBundleVM() || !isVmRequired();
    }

    public boolean isVmBuildEnabled() {
        return getBuildTarget().isBuildWithVM() && getBuildTarget().canBundleVM() && isVmRequired();
    }

    public boolean isWebVmEnabled() {
        return isWebBuildEnabled() && isVmBuildEnabled();
    }

    public boolean isCdVmEnabled() {
        return isCdBuildEnabled() && isVmBuildEnabled();
    }

    /** Whether the platform's installers may carry a VM. */
    public boolean isVmRequired() {
        return true;
    }

    /** The build is one that makes its own installer archive, the session having none. */
    public boolean isStandaloneBuild() {
        return !getBuildManager().getDefaultWebDir().isDirectory();
    }

    /** The target's CD installer has its own resources, the session having none. */
    public boolean usesOwnCdInstaller() {
        return !getBuildManager().getInstallerFile().isFile();
    }

    /** The VM options of the target. */
    public Object getBuildOptions() {
        return getBuildTarget();
    }

    /** The path of the java executable in the target's bundled VM pack. */
    public String getVmExecutablePath(String packName, int vmId) {
        VMPackProperties pack = ChooseBundledVMs.getInstance().getVMPropertyByName(getBuildTarget().getBundledVM(), vmId);
        return pack == null ? null : pack.getVMExePath();
    }

    // ---------------------------------------------------------------- logging

    /** A line of the build's details; a file of the staging folder is named where the build output has it. */
    public void logMessage(String message) {
        getBuildManager().reportMessage(message.replace(getBuildManager().getStagingDirectory().getAbsolutePath(), getBuildManager().getOutputFile().getAbsolutePath()));
    }

    public BuildLog getErrorLog() {
        return getBuildManager().getBuildLog();
    }

    public void logError(String message, BuildLog log) {
        log.logError(message);
        getBuildManager().reportFailure(message, message, 0, null);
    }

    /** A line of the build log: the result of one installer. */
    public void logBuildResult(String buildLogName, String installerName, String result, String reason) {
        getBuildManager().getBuildLog().logResult(buildLogName, installerName, result, reason);
    }

    // ---------------------------------------------------------------- accessors

    public BuildManager getBuildManager() {
        return buildManager;
    }

    public BuildTarget getBuildTarget() {
        return buildTarget;
    }

    public String getInstallerName() {
        return installerName;
    }

    public String getPlatformName() {
        return buildTarget.getPlatformType().toString();
    }

    public DesignerFile getInstallerDir() {
        return installerDir;
    }

    public DesignerFile getSourceDir() {
        return sourceDir;
    }

    public void setSourceDir(DesignerFile sourceDir) {
        this.sourceDir = sourceDir;
    }

    public DesignerFile getTargetDir() {
        return targetDir;
    }

    public void setTargetDir(DesignerFile targetDir) {
        this.targetDir = targetDir;
    }

    public DesignerFile getBackupDir() {
        return backupDir;
    }

    public void setBackupDir(DesignerFile backupDir) {
        this.backupDir = backupDir;
    }

    public DesignerFile getTemplateDirectory() {
        return getBuildManager().getResourceRoot();
    }

    public DesignerFile getWrapperDir() {
        return getTemplateDirectory();
    }

    public DesignerFile getUseScriptDir() {
        return getTemplateDirectory();
    }

    public File getTemplateArchive() {
        return templateArchive;
    }

    public void setTemplateArchive(File templateArchive) {
        this.templateArchive = templateArchive;
    }

    public DesignerFile getVmPack() {
        return vmPack;
    }

    public void setVmPack(DesignerFile vmPack) {
        this.vmPack = vmPack;
    }

    public PlatformInstallerBuilder getSharedBuilder() {
        return sharedBuilder;
    }

    public void setSharedBuilder(PlatformInstallerBuilder sharedBuilder) {
        this.sharedBuilder = sharedBuilder;
    }

    public boolean isWebInstallerBuilt() {
        return webInstallerBuilt;
    }

    public void setWebInstallerBuilt(boolean built) {
        webInstallerBuilt = built;
    }

    public boolean isCdInstallerBuilt() {
        return cdInstallerBuilt;
    }

    public void setCdInstallerBuilt(boolean built) {
        cdInstallerBuilt = built;
    }

    public boolean isCdBuilt() {
        return cdBuilt;
    }

    public void setCdBuilt(boolean built) {
        cdBuilt = built;
    }

    public boolean isTargetsBuilt() {
        return targetsBuilt;
    }

    public void setTargetsBuilt(boolean built) {
        targetsBuilt = built;
    }

    public boolean isBuildSuccessful() {
        return buildSuccessful;
    }

    public void setBuildSuccessful(boolean successful) {
        buildSuccessful = successful;
    }
}
