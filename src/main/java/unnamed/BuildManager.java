package unnamed;

import com.zerog.ia.designer.build.BuildDistribution;
import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.build.BuildTarget;
import com.zerog.ia.designer.build.ZipToUtility;
import com.zerog.ia.designer.gui.DialogBuildStatus;
import com.zerog.ia.designer.gui.PlugInDetector;
import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.Builder;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.ResourceDependent;
import com.zerog.ia.installer.ResourceUser;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.rules.CustomRule;
import com.zerog.ia.installer.util.BuildTimeVariableManager;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ia.installer.util.MnemonicString;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.resources.BuildInfo;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;
import com.zerog.util.zip.ZipCreator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.SwingUtilities;

/**
 * A build of a saved project: the installers of its build targets, in the
 * forms its build distribution asks for (web: one file holding everything;
 * CD-ROM: the installer with the project's files beside it on the CD image),
 * written into &lt;project folder&gt;/&lt;project&gt;_Build_Output/&lt;configuration&gt;.
 *
 * The build reads the project as saved, with its build-time variables
 * (@NAME@) put in, and writes the installer's project
 * (InstallerData/installer.iap_xml) with each installed file read from the
 * installer (InstallerData/Files/n/name).  An installer carries the
 * installer's program (the classes the designer runs from), the project, the
 * author's code archives and the files; the installer's start
 * (com.zerog.ia.installer.Main) runs it.  The builder of each piece
 * (com.zerog.ia.builder.&lt;piece class&gt;Builder) runs on it; the post-build
 * plug-ins run last.  A source file that is missing fails the build, with no
 * installer made.
 */
public class BuildManager extends StoppableThread implements BuildContext, BuildServices {

    /** The name of the installer files (install.jar, install.bin). */
    public static final String INSTALLER_NAME = "install";
    /** Where the project's installed files are in an installer. */
    public static final String FILES_FOLDER = "InstallerData/Files/";
    /** The resources of a CD-ROM installer, beside it on the CD image. */
    public static final String RESOURCES_ARCHIVE = "Resource1.zip";
    /** The uninstaller's program, which the installer carries (InstallerData/uninstaller.jar). */
    public static final String UNINSTALLER_ARCHIVE = "uninstaller.jar";
    private static final String TEMPLATES = "com/zerog/ia/designer/build/templates/";
    private static final String[] TEMPLATE_NAMES = {"unix_wrapper.sh", "use.sh"};

    private static final int PROJECT_ERROR = 1;
    private static final int FILE_ERROR = 2;
    private static final int TARGET_ERROR = 3;
    private static final int PIECE_ERROR = 4;

    private static final BuildErrorMessages messages = new BuildErrorMessages();

    private Installer project;
    private Installer installer;
    private DesignerFile projectFolder;
    private DesignerFile tempDir;
    private DesignerFile outputDir;
    private BuildLog buildLog;
    private DialogBuildStatus statusDialog;
    private PlatformInstallerFiles platformInstallers = new PlatformInstallerFiles();
    private Vector failures = new Vector();
    private Hashtable carriedFiles = new Hashtable();
    private Vector resourceFiles = new Vector();
    private Vector commonFiles = new Vector();
    private Vector codePieces = new Vector();
    private Vector builders = new Vector();
    private boolean verbose = false;
    private boolean finished = false;

    /**
     * A build of a project; the project must have been saved (the build reads
     * its file).
     */
    public BuildManager(Installer project) {
        super();
        this.project = project;
        setName("Build");
    }

    /** The dialog that shows the build's progress, or null. */
    public void setStatusDialog(DialogBuildStatus statusDialog) {
        this.statusDialog = statusDialog;
        if (statusDialog != null) {
            statusDialog.setThreadToQuit(this);
        }
    }

    public void run() {
        build();
    }

    /**
     * Builds the project; true when every installer asked for was made.
     */
    public boolean build() {
        long start = System.currentTimeMillis();
        BuildErrorMessages.resetErrorState();
        BuildErrorReporter.getInstance().setCurrentBuild(this);
        buildLog = new BuildLog(project.getVisualNameSelf());
        try {
            if (prepareFolders() && readProject()) {
                prepareInstallerContent();
                if (isBuildSuccessful()) {
                    buildTargets();
                }
                if (isBuildSuccessful()) {
                    setStatusMessage(IAResourceBundle.getValue("Designer.Build.BuildManager.publishing"));
                    copyEntries(getStagingDirectory(), getOutputFile(), true, true, true);
                    reportBuiltInstallers();
                    new PostBuildPluginRunner(new PlugInDetector(), this).run();
                }
            }
        } catch (OutOfMemoryError e) {
            reportOutOfMemory(e);
        } catch (IOException e) {
            reportIoError(e, e.getMessage());
        } catch (Exception e) {
            reportException(e, e.toString());
        } finally {
            BuildErrorReporter.getInstance().setCurrentBuild(null);
            finish(start);
        }
        return isBuildSuccessful();
    }

    private boolean prepareFolders() throws IOException {
        File file = project.getProjectFile();
        if (file == null || !file.isFile()) {
            reportFailure(messages.projectFileErrors[2], "project file: " + file, PROJECT_ERROR, null);
            return false;
        }
        projectFolder = new DesignerFile(file.getAbsoluteFile().getParent(), "");
        String name = file.getName();
        if (name.lastIndexOf('.') > 0) {
            name = name.substring(0, name.lastIndexOf('.'));
        }
        outputDir = new DesignerFile(new File(projectFolder, name + "_Build_Output").getPath(), BuildConfigurations.getActiveConfiguration().getFormattedName());
        tempDir = new DesignerFile(getBuildSettings().getBuildTempDirectory().getPath(), "build" + System.currentTimeMillis());
        deleteTree(tempDir);
        tempDir.mkdirs();
        if (!isWritableFile(outputDir)) {
            reportFailure(messages.fileWriteErrors[2], "build output: " + outputDir, FILE_ERROR, null);
            return false;
        }
        deleteTree(new File(outputDir, "Web_Installers"));
        deleteTree(new File(outputDir, "CDROM_Installers"));
        getStagingDirectory().mkdirs();
        getResourceRoot().mkdirs();
        for (int i = 0; i < TEMPLATE_NAMES.length; i++) {
            InputStream in = getClass().getClassLoader().getResourceAsStream(TEMPLATES + TEMPLATE_NAMES[i]);
            if (in == null) {
                throw new FileNotFoundException(TEMPLATES + TEMPLATE_NAMES[i]);
            }
            copyStream(in, new FileOutputStream(new File(getResourceRoot(), TEMPLATE_NAMES[i])));
        }
        return true;
    }

    /**
     * Reads a copy of the saved project with its build-time variables put in.
     */
    private boolean readProject() throws IOException {
        setStatusMessage(IAResourceBundle.getValue("Designer.Build.BuildManager.readingProject"));
        File copy = getWorkingProjectFile();
        try {
            copyFile(project.getProjectFile().getParentFile(), new DesignerFile(project.getProjectFile().getParent(), project.getProjectFile().getName()), copy);
        } catch (IOException e) {
            reportFailure(messages.projectFileErrors[0], e.getMessage(), PROJECT_ERROR, e);
            return false;
        }
        BuildTimeVariableManager variables = project.getBuildTimeVariableManager();
        variables.readBuildTimeVariablesFromEnvVariables(true);
        variables.addVariablesFromPropertiesFile();
        InputStream in = new FileInputStream(copy);
        String text = new String(in.readAllBytes(), "UTF-8");
        in.close();
        text = variables.substituteKeepingFileSepsAndUnknownVars(text);
        try {
            installer = ProjectManager.readProject(new ByteArrayInputStream(text.getBytes("UTF-8")));
        } catch (Exception e) {
            reportFailure(messages.projectFileErrors[1], e.getMessage(), PROJECT_ERROR, e);
            return false;
        }
        installer.setProjectFile(project.getProjectFile());
        return true;
    }

    // ---------------------------------------------------------------- the installer's content

    /**
     * Takes each installed file into the installer, runs the builders of
     * the pieces, and writes the installer archives: the web one
     * (everything) and, for a CD-ROM build, the CD one and its resources.
     */
    private void prepareInstallerContent() throws IOException {
        setStatusMessage(IAResourceBundle.getValue("Designer.Build.BuildManager.preparingFiles"));
        Vector pieces = collectPieces(installer);
        int fileNumber = 0;
        for (int i = 0; i < pieces.size() && !isBuildCancelled(); i++) {
            InstallPiece piece = (InstallPiece) pieces.elementAt(i);
            if (piece instanceof InstallFile) {
                carryFile((InstallFile) piece, ++fileNumber);
            }
            runBuilder(piece);
            if (piece instanceof ResourceUser && ((ResourceUser) piece).getResourceName() != null) {
                codePieces.addElement(piece);
            }
            setProgress((i + 1) * 30 / pieces.size());
        }
        if (!isBuildSuccessful()) {
            return;
        }
        // the frame's background image, which the installer's frame then loads from the installer
        InstallFrameConfigurator look = installer.getInstallFrameConfigurator();
        File image = new File(ZGPathManager.getInstance().getSubstitutedFilePath(look.getRawBackgroundImagePath()), look.getBackgroundImageName());
        if (look.getUseBackgroundImage() && image.isFile()) {
            carriedFiles.put(ZGUtil.makeZipArchivePath(look.getBackgroundImagePath(), look.getBackgroundImageName()), image);
        }
        // the build's own settings stay with the designer
        installer.setBuildTargets(new Vector());
        installer.setBuildDistribution(null);
        File projectCopy = getInstallerProjectFile();
        projectCopy.getParentFile().mkdirs();
        ProjectManager.saveProject(projectCopy, installer);

        setStatusMessage(IAResourceBundle.getValue("Designer.Build.BuildManager.writingInstaller"));
        Vector runtime = getRuntimeClassPath();
        File uninstaller = new File(getSharedRoot(), UNINSTALLER_ARCHIVE);
        writeUninstallerArchive(uninstaller, runtime);
        commonFiles.addElement(uninstaller);
        getDefaultWebDir().mkdirs();
        writeInstallerArchive(getWebZipSource(), runtime, true, null);
        setProgress(50);
        if (getBuildDistribution().isWantCdRomInstaller()) {
            getDefaultCdDir().mkdirs();
            writeInstallerArchive(getCdZipSource(), runtime, false, RESOURCES_ARCHIVE + " ../" + RESOURCES_ARCHIVE + " ../../" + RESOURCES_ARCHIVE);
            ZipCreator resources = new ZipCreator(getInstallerFile(), false);
            addResources(resources);
            resources.closeZip();
        }
        setProgress(60);
    }

    /** The pieces of the project: its phases, install sets and their rules. */
    private static Vector collectPieces(Installer installer) {
        Vector pieces = new Vector();
        collect(installer, pieces);
        Vector[] phases = {installer.getPreInstallActions(), installer.getPostInstallActions(), installer.getPreUninstallActions(), installer.getPostUninstallActions()};
        for (int p = 0; p < phases.length; p++) {
            for (int i = 0; phases[p] != null && i < phases[p].size(); i++) {
                collect((InstallPiece) phases[p].elementAt(i), pieces);
            }
        }
        return pieces;
    }

    private static void collect(InstallPiece piece, Vector pieces) {
        if (piece == null || pieces.contains(piece)) {
            return;
        }
        pieces.addElement(piece);
        for (Enumeration e = piece.getRules(); e.hasMoreElements(); ) {
            collect((InstallPiece) e.nextElement(), pieces);
        }
        for (Enumeration e = piece.getVisualChildren(); e.hasMoreElements(); ) {
            collect((InstallPiece) e.nextElement(), pieces);
        }
        for (Enumeration e = piece.getInstallChildren(); e.hasMoreElements(); ) {
            collect((InstallPiece) e.nextElement(), pieces);
        }
    }

    /**
     * Takes the source of an installed file into the installer; the project
     * then reads it from there.  A missing source fails the build.
     */
    private void carryFile(InstallFile file, int number) {
        String path = ZGPathManager.getInstance().getSubstitutedFilePath(file.getSourcePath());
        File source = new File(path);
        if (!source.isAbsolute()) {
            source = new File(projectFolder, path);
        }
        if (!source.isFile()) {
            logFileEvent(FILE_ERROR, messages.fileReadErrors[0], source);
            reportFailure(fileMissing(source) + " (" + file.getVisualName() + ")", messages.fileReadErrors[0] + " " + source, FILE_ERROR, null);
            return;
        }
        String entry = FILES_FOLDER + number + "/" + source.getName();
        carriedFiles.put(entry, source);
        file.setSourcePath(entry);
    }

    private static String fileMissing(File file) {
        IAStatement message = new IAStatement(IAResourceBundle.getValue("Designer.Build.File.doesnot.exist"));
        message.setVariable("#fileName#", file.getPath());
        return message.output();
    }

    /** Runs the builder of the piece's class, if there is one. */
    private void runBuilder(InstallPiece piece) {
        Class builderClass;
        try {
            builderClass = Class.forName("com.zerog.ia.builder." + piece.getClass().getSimpleName() + "Builder");
        } catch (ClassNotFoundException e) {
            return;
        }
        if (!Builder.class.isAssignableFrom(builderClass)) {
            return;
        }
        try {
            ((Builder) builderClass.newInstance()).build(this, piece);
        } catch (Exception e) {
            notifyFatalError(piece, "Designer.Build.BuildManager.builderFailed", e);
        }
    }

    /**
     * Writes an installer archive: the installer's program, its project, the
     * author's code, the common files and, for a web installer, the resources.
     */
    private void writeInstallerArchive(File archive, Vector runtime, boolean web, String resourcesPath) throws IOException {
        ZipCreator zip = new ZipCreator(archive, false);
        try {
            addManifest(zip, "com.zerog.ia.installer.Main", resourcesPath);
            zip.addFile(getInstallerProjectFile(), "InstallerData/installer.iap_xml");
            for (int i = 0; i < codePieces.size(); i++) {
                addCode(zip, (InstallPiece) codePieces.elementAt(i));
            }
            for (int i = 0; i < commonFiles.size(); i++) {
                File f = (File) commonFiles.elementAt(i);
                zip.addFile(f, "InstallerData/" + f.getName());
            }
            if (web) {
                addResources(zip);
            }
            for (int i = 0; i < runtime.size(); i++) {
                addRuntime(zip, (File) runtime.elementAt(i));
            }
        } finally {
            zip.closeZip();
        }
    }

    /**
     * The uninstaller's program: the installer's, started as the uninstaller;
     * the folder it is in (Uninstall_&lt;product&gt;, with the install's record) is
     * on its class path.
     */
    private void writeUninstallerArchive(File archive, Vector runtime) throws IOException {
        ZipCreator zip = new ZipCreator(archive, false);
        try {
            addManifest(zip, "com.zerog.ia.installer.Uninstaller", "./");
            for (int i = 0; i < runtime.size(); i++) {
                addRuntime(zip, (File) runtime.elementAt(i));
            }
        } finally {
            zip.closeZip();
        }
    }

    private static void addManifest(ZipCreator zip, String mainClass, String classPath) throws IOException {
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, mainClass);
        if (classPath != null) {
            manifest.getMainAttributes().put(Attributes.Name.CLASS_PATH, classPath);
        }
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        manifest.write(bytes);
        zip.addInputStream(new ByteArrayInputStream(bytes.toByteArray()), new ZipEntry(JarFile.MANIFEST_NAME));
    }

    private void addResources(ZipCreator zip) throws IOException {
        for (Enumeration e = carriedFiles.keys(); e.hasMoreElements(); ) {
            String entry = (String) e.nextElement();
            zip.addFile((File) carriedFiles.get(entry), entry);
        }
        for (int i = 0; i < resourceFiles.size(); i++) {
            File f = (File) resourceFiles.elementAt(i);
            zip.addFile(f, "InstallerData/Resources/" + f.getName());
        }
    }

    /** The author's code archive of a piece and the archives it depends on, on the installer's class path. */
    private void addCode(ZipCreator zip, InstallPiece piece) throws IOException {
        if (piece instanceof CustomRule) {
            ((CustomRule) piece).zipCustomCodeSelf(zip);
            return;
        }
        ResourceUser user = (ResourceUser) piece;
        File archive = new File(ZGPathManager.getInstance().getSubstitutedFilePath(user.getRawResourcePath()), user.getResourceName());
        if (!archive.isAbsolute()) {
            archive = new File(projectFolder, archive.getPath());
        }
        if (!archive.isFile()) {
            reportFailure(fileMissing(archive) + " (" + piece.getVisualName() + ")", messages.fileReadErrors[0] + " " + archive, FILE_ERROR, null);
            return;
        }
        if (ZGUtil.isThisJarSigned(archive.getAbsolutePath())) {
            ZipToUtility.addSignedDependantJar(zip, archive, archive.getName(), null);
        } else {
            addArchiveEntries(zip, archive);
        }
        if (piece instanceof ResourceDependent && ((ResourceDependent) piece).getDependencies() != null) {
            DependencyZipper.customCodeMode = true;
            DependencyZipper.zipDependencies(zip, piece, ((ResourceDependent) piece).getDependencies());
            DependencyZipper.customCodeMode = false;
        }
    }

    private void addRuntime(ZipCreator zip, File root) throws IOException {
        if (root.isDirectory()) {
            addFolder(zip, root, "");
        } else {
            addArchiveEntries(zip, root);
        }
    }

    private void addFolder(ZipCreator zip, File folder, String prefix) throws IOException {
        String[] names = folder.list();
        Arrays.sort(names);
        for (int i = 0; i < names.length; i++) {
            File f = new File(folder, names[i]);
            if (f.isDirectory()) {
                addFolder(zip, f, prefix + names[i] + "/");
            } else if (!(prefix + names[i]).equals(JarFile.MANIFEST_NAME)) {
                zip.addFile(f, prefix + names[i]);
            }
        }
    }

    /** The files of an archive, but its manifest, index (which would hide the Class-Path) and signatures. */
    private static void addArchiveEntries(ZipCreator zip, File archive) throws IOException {
        ZipFile zipFile = new ZipFile(archive);
        try {
            for (Enumeration e = zipFile.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = (ZipEntry) e.nextElement();
                String name = entry.getName().toUpperCase();
                if (entry.isDirectory() || name.equals(JarFile.MANIFEST_NAME) || name.equals("META-INF/INDEX.LIST") || name.startsWith("META-INF/") && (name.endsWith(".SF") || name.endsWith(".RSA") || name.endsWith(".DSA") || name.endsWith(".EC"))) {
                    continue;
                }
                InputStream in = zipFile.getInputStream(entry);
                zip.addInputStream(in, new ZipEntry(entry.getName()));
                in.close();
            }
        } finally {
            zipFile.close();
        }
    }

    /**
     * The installer's program: the class folders that hold the installer's
     * start and the archives of the class path the designer runs with (and
     * those their manifests name).
     */
    private static Vector getRuntimeClassPath() throws IOException {
        Vector roots = new Vector();
        StringTokenizer st = new StringTokenizer(System.getProperty("java.class.path"), File.pathSeparator);
        while (st.hasMoreTokens()) {
            addClassPathEntry(new File(st.nextToken()).getAbsoluteFile(), roots);
        }
        return roots;
    }

    private static void addClassPathEntry(File entry, Vector roots) throws IOException {
        if (roots.contains(entry)) {
            return;
        }
        if (entry.isDirectory()) {
            if (new File(entry, "com/zerog/ia/installer/Main.class").isFile()) {
                roots.addElement(entry);
            }
        } else if (entry.isFile()) {
            roots.addElement(entry);
            JarFile jar = new JarFile(entry);
            Manifest manifest = jar.getManifest();
            jar.close();
            String classPath = manifest == null ? null : manifest.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
            if (classPath != null) {
                StringTokenizer st = new StringTokenizer(classPath);
                while (st.hasMoreTokens()) {
                    URL url = new URL(entry.toURI().toURL(), st.nextToken());
                    if ("file".equals(url.getProtocol())) {
                        try {
                            addClassPathEntry(new File(url.toURI()), roots);
                        } catch (java.net.URISyntaxException e) {
                            throw new IOException(e.getMessage());
                        }
                    }
                }
            }
        }
    }

    // ---------------------------------------------------------------- the targets

    /**
     * The build targets of a project; a project without any gets the
     * defaults: pure Java and the platform the designer runs on, without a VM.
     */
    public static Vector getBuildTargets(Installer installer) {
        Vector targets = installer.getBuildTargets();
        if (targets == null || targets.isEmpty()) {
            targets = new Vector();
            BuildTarget java = new BuildTarget(BuildTarget.PURE_JAVA_BUILD_PLATFORM);
            java.setBuildNoVM(true);
            targets.addElement(java);
            BuildTarget.BuildPlatform[] platforms = BuildTarget.getAvailableBuildPlatforms();
            for (int i = 0; i < platforms.length; i++) {
                Hashtable names = PlatformNames.getPlatformNames(platforms[i].getPlatformId(), null);
                if (platforms[i] != BuildTarget.UNIX_ALL_BUILD_PLATFORM && names != null && names.containsKey(System.getProperty("os.name"))) {
                    BuildTarget here = new BuildTarget(platforms[i]);
                    here.setBuildNoVM(true);
                    targets.addElement(here);
                    break;
                }
            }
            installer.setBuildTargets(targets);
        }
        return targets;
    }

    /** The build targets of the project built. */
    public Vector getBuildTargets() {
        return getBuildTargets(project);
    }

    private void buildTargets() {
        Vector targets = getBuildTargets();
        UnixInstallerBuilder sharedUnixBuilder = null;
        for (int i = 0; i < targets.size() && !isBuildCancelled(); i++) {
            BuildTarget target = (BuildTarget) targets.elementAt(i);
            DesignerFile base = new DesignerFile(getTempFile().getPath(), "target" + i);
            PlatformInstallerBuilder builder = createBuilder(target, base);
            if (builder == null) {
                IAStatement statement = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildManager.platformNotBuilt"));
                statement.setVariable("#PLATFORM#", String.valueOf(target.getPlatformType()));
                String message = statement.output();
                buildLog.logResult(target.getPlatformType() == null ? "?" : target.getPlatformType().getBuildLogWebNoVmName(), INSTALLER_NAME, "FAILURE", message);
                reportFailure(message, message, TARGET_ERROR, null);
                continue;
            }
            if (builder instanceof UnixInstallerBuilder) {
                UnixInstallerBuilder unix = (UnixInstallerBuilder) builder;
                unix.setNoVmBuilder(new UnixInstallerBuilder(target, INSTALLER_NAME, this, new DesignerFile(base.getPath(), "NoVM")));
                unix.setSharedBuilder(sharedUnixBuilder);
                if (sharedUnixBuilder == null) {
                    sharedUnixBuilder = unix;
                }
            }
            builders.addElement(builder);
            try {
                builder.build();
            } catch (IOException e) {
                reportIoError(e, builder.getPlatformName() + ": " + e.getMessage());
            } catch (BuildException e) {
                reportInstallerException(e, builder.getPlatformName(), target.getPlatformType().getBuildLogWebNoVmName());
            }
            setProgress(60 + (i + 1) * 35 / targets.size());
        }
    }

    /** The builder of a target's platform, or null when the designer builds none for it here. */
    private PlatformInstallerBuilder createBuilder(BuildTarget target, DesignerFile base) {
        BuildTarget.BuildPlatform platform = target.getPlatformType();
        if (platform == BuildTarget.PURE_JAVA_BUILD_PLATFORM) {
            return new JavaInstallerBuilder(target, INSTALLER_NAME, this, base, BuildConfigurations.getActiveConfiguration());
        }
        if (platform == BuildTarget.GENERIC_UNIX_BUILD_PLATFORM) {
            return new BuildInstallerTask(target, INSTALLER_NAME, this, base);
        }
        if (platform == BuildTarget.LINUX_BUILD_PLATFORM || platform == BuildTarget.SOLARIS_BUILD_PLATFORM || platform == BuildTarget.AIX_BUILD_PLATFORM
                || platform == BuildTarget.HPUX_BUILD_PLATFORM || platform == BuildTarget.UNIX_ALL_BUILD_PLATFORM) {
            return new UnixInstallerBuilder(target, INSTALLER_NAME, this, base);
        }
        return null;
    }

    public BuildDistribution getBuildDistribution() {
        BuildDistribution distribution = project.getBuildDistribution();
        return distribution != null ? distribution : new BuildDistribution();
    }

    // ---------------------------------------------------------------- the end of the build

    /** Names the installers in the build output. */
    private void reportBuiltInstallers() {
        String[] forms = {"Web_Installers", "CDROM_Installers"};
        for (int i = 0; i < forms.length; i++) {
            reportInstallers(new File(getOutputFile(), forms[i]));
        }
    }

    private void reportInstallers(File folder) {
        String[] names = folder.list();
        if (names == null) {
            return;
        }
        Arrays.sort(names);
        for (int i = 0; i < names.length; i++) {
            File f = new File(folder, names[i]);
            if (f.isDirectory()) {
                reportInstallers(f);
            } else if (names[i].startsWith(INSTALLER_NAME + ".")) {
                reportMessage(IAResourceBundle.getValue("Designer.Build.BuildManager.installer") + " " + f);
            }
        }
    }

    /** Where a file of the staging folder is in the build output. */
    public File published(File staged) {
        String s = staged.getAbsolutePath();
        String root = getStagingDirectory().getAbsolutePath();
        return s.startsWith(root) ? new File(getOutputFile(), s.substring(root.length())) : staged;
    }

    private void finish(long start) {
        finished = true;
        boolean ok = isBuildSuccessful();
        String result = IAResourceBundle.getValue(ok ? "Designer.Build.BuildManager.succeeded" : (isStopRequested() ? "Designer.Build.BuildManager.cancelled" : "Designer.Build.BuildManager.failed"));
        buildLog.logTime(result, start);
        if (outputDir != null) {
            try {
                buildLog.write(getBuildLogFile());
            } catch (IOException e) {
                System.err.println("The build log could not be written: " + e.getMessage());
            }
        }
        if (tempDir != null && !isDebugMode()) {
            deleteTree(tempDir);
        }
        setStatusMessage(result);
        if (statusDialog != null) {
            final DialogBuildStatus dialog = statusDialog;
            final boolean success = ok;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    dialog.shootOut();
                    dialog.removeProgressBar();
                    if (success) {
                        dialog.setStatusSuccessful();
                    } else {
                        dialog.setStatusUnsuccessful();
                    }
                    final InstallerButton button = dialog.getCancelBttn();
                    if (button != null) {
                        // the button closes the dialog once it says OK
                        button.setText(new MnemonicString(IAResourceBundle.getValue("Designer.Customizer.ok")).toString());
                        button.setEnabled(true);
                        button.addActionListener(new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                dialog.closeBuildStatusDialog();
                            }
                        });
                    }
                }
            });
        }
    }

    /** The log of this build in the build output. */
    public File getBuildLogFile() {
        return new File(outputDir, "BuildLog.txt");
    }

    public BuildLog getBuildLog() {
        return buildLog;
    }

    public boolean isFinished() {
        return finished;
    }

    /** The errors that failed the build, as reported. */
    public Vector getFailures() {
        return failures;
    }

    /** Why the build failed: its first error, or null. */
    public String getFailureReason() {
        return failures.isEmpty() ? null : (String) failures.elementAt(0);
    }

    // ---------------------------------------------------------------- the installer archives the builders start from

    /** The folder of the web installer archive. */
    public DesignerFile getDefaultWebDir() {
        return new DesignerFile(getSharedRoot().getPath(), "web");
    }

    /** The folder of the CD-ROM installer archive and its resources. */
    public DesignerFile getDefaultCdDir() {
        return new DesignerFile(getSharedRoot().getPath(), "cd");
    }

    /** The web installer archive: the installer and everything it installs. */
    public DesignerFile getWebZipSource() {
        return new DesignerFile(getDefaultWebDir().getPath(), INSTALLER_NAME + ".jar");
    }

    /** The CD-ROM installer archive: the installer, its resources beside it. */
    public DesignerFile getCdZipSource() {
        return new DesignerFile(getDefaultCdDir().getPath(), INSTALLER_NAME + ".jar");
    }

    /** The resources of the CD-ROM installer. */
    public DesignerFile getInstallerFile() {
        return new DesignerFile(getDefaultCdDir().getPath(), RESOURCES_ARCHIVE);
    }

    /**
     * Writes an installer archive from another one.
     *
     * @param compressed whether its entries are compressed
     * @param replace whether an archive already there is written over
     * @param web whether it is a web installer (one with its resources inside)
     */
    public void createInstallerZip(File source, File target, boolean compressed, boolean replace, boolean web) throws IOException, BuildException {
        if (!source.isFile()) {
            throw new BuildException(messages.fileReadErrors[0] + " " + source);
        }
        if (target.exists() && !replace) {
            return;
        }
        checkWritable(target);
        target.delete();
        ZipCreator zip = new ZipCreator(target, false);
        ZipFile zipFile = new ZipFile(source);
        try {
            zip.mergeInZip(zipFile, compressed);
            if (web && !isInArchive(zipFile, FILES_FOLDER)) {
                addResources(zip);
            }
        } finally {
            zipFile.close();
            zip.closeZip();
        }
    }

    private static boolean isInArchive(ZipFile zipFile, String prefix) {
        for (Enumeration e = zipFile.entries(); e.hasMoreElements(); ) {
            if (((ZipEntry) e.nextElement()).getName().startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** Puts a file (a VM archive...) into the installers of a kind; the build log records it. */
    public void copyInstallerFile(File file, int fileType, String languageId, BuildInfo buildInfo) throws IOException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(messages.fileReadErrors[0] + " " + file);
        }
        logBuildInfo(new DesignerFile(file.getParent(), file.getName()), fileType, languageId, buildInfo);
        resourceFiles.addElement(file);
    }

    /** Copies the files of a folder, but one, into another (a CD image's resources). */
    public void copySupportFiles(File fromDir, File except, File toDir) throws IOException {
        String[] names = fromDir.list();
        for (int i = 0; names != null && i < names.length; i++) {
            File f = new File(fromDir, names[i]);
            if (f.isFile() && !f.equals(except)) {
                copyFile(fromDir, new DesignerFile(fromDir.getPath(), names[i]), new File(toDir, names[i]));
            }
        }
    }

    /** The project's own content folder of a platform must be there to be used. */
    public void prepare(File contentDir) throws BuildException {
        if (!contentDir.isDirectory()) {
            throw new BuildException(messages.fileReadErrors[0] + " " + contentDir);
        }
    }

    /** A file the build writes must be writable; IOException when it is not. */
    public void checkWritable(File file) throws IOException {
        if (!isWritableFile(file)) {
            throw new IOException(messages.fileWriteErrors[2] + " " + file);
        }
    }

    // ---------------------------------------------------------------- BuildContext: files

    /** The folder of the project. */
    public DesignerFile getSourceProjectFile() {
        return projectFolder;
    }

    /** Where the installer's project and content are put together. */
    public DesignerFile getTargetProjectFile() {
        return new DesignerFile(getTempFile().getPath(), "installer");
    }

    /** Where the build keeps the copy of the project it reads. */
    public DesignerFile getBackupProjectFile() {
        return new DesignerFile(getTempFile().getPath(), "backup");
    }

    /** The copy of the saved project the build reads. */
    public DesignerFile getWorkingProjectFile() {
        return new DesignerFile(getBackupProjectFile().getPath(), project.getProjectFile().getName());
    }

    /** The project of the installer, as written for it. */
    public DesignerFile getInstallerProjectFile() {
        return new DesignerFile(new File(getTargetProjectFile(), "InstallerData").getPath(), "installer.iap_xml");
    }

    /** The build output of the configuration built. */
    public DesignerFile getOutputFile() {
        return outputDir;
    }

    /** The build's temporary folder. */
    public DesignerFile getTempFile() {
        return tempDir;
    }

    public File getWorkingDirectory() {
        return tempDir;
    }

    public DesignerFile getRootEntry() {
        return tempDir;
    }

    /** Where the installers are made, laid out as the build output. */
    public DesignerFile getStagingDirectory() {
        return new DesignerFile(getTempFile().getPath(), "staging");
    }

    /** The data folder of the CD image being made. */
    public DesignerFile getBuildRoot() {
        return new DesignerFile(new File(getStagingDirectory(), "CDROM_Installers").getPath(), "Disk1" + File.separator + "InstData");
    }

    /** The templates of the installers (the Unix script and its parts). */
    public DesignerFile getResourceRoot() {
        return new DesignerFile(getTempFile().getPath(), "templates");
    }

    /** The installer archives every target starts from. */
    public DesignerFile getSharedRoot() {
        return new DesignerFile(getTempFile().getPath(), "shared");
    }

    /** The root of the installer's own folder (InstallerData is in it). */
    public DesignerFile getInstallerRoot() {
        return getTargetProjectFile();
    }

    /** The folder the project's relative paths start from. */
    public DesignerFile getSourceRoot() {
        return projectFolder;
    }

    public boolean isWritableFile(File file) {
        File f = file.getAbsoluteFile();
        while (f != null && !f.exists()) {
            f = f.getParentFile();
        }
        return f != null && f.canWrite();
    }

    /** The child of a folder at an index (0 first) of its sorted listing, or null. */
    public DesignerFile getChildEntry(DesignerFile dir, int index) {
        String[] names = dir.list();
        if (names == null || index < 0 || index >= names.length) {
            return null;
        }
        Arrays.sort(names);
        return new DesignerFile(dir.getPath(), names[index]);
    }

    /** The entry of a folder at a position (1 first) of its sorted listing, or null. */
    public DesignerFile getEntryAt(DesignerFile source, int index) {
        return getChildEntry(source, index - 1);
    }

    /** The VM pack of a target: the pack named among the platform's, or a pack file; null if missing. */
    public DesignerFile createEntry(String path, Vector files, String destination) throws IOException {
        if (path == null || path.length() == 0) {
            return null;
        }
        for (int i = 0; files != null && i < files.size(); i++) {
            VMPackProperties pack = (VMPackProperties) files.elementAt(i);
            if (path.equals(pack.getName())) {
                File f = new File(pack.toString());
                return f.isFile() ? new DesignerFile(f.getParent(), f.getName()) : null;
            }
        }
        File f = new File(path).getAbsoluteFile();
        return f.isFile() ? new DesignerFile(f.getParent(), f.getName()) : null;
    }

    /** An entry of an archive (a VM pack's vm.tar.Z), open until the stream is closed; null if missing. */
    public InputStream openEntryStream(DesignerFile source, String platformName, String entryName, ZipFile jarFile) throws IOException {
        final ZipFile zip = new ZipFile(source);
        ZipEntry entry = zip.getEntry(entryName);
        if (entry == null) {
            zip.close();
            return null;
        }
        return new FilterInputStream(zip.getInputStream(entry)) {
            public void close() throws IOException {
                super.close();
                zip.close();
            }
        };
    }

    public long getEntrySize(DesignerFile zipFile, String name) {
        try {
            ZipFile zip = new ZipFile(zipFile);
            try {
                ZipEntry entry = zip.getEntry(name);
                return entry == null ? -1 : entry.getSize();
            } finally {
                zip.close();
            }
        } catch (IOException e) {
            return -1;
        }
    }

    /** Copies a file (of a folder) to a file or into a folder. */
    public void copyFile(File sourceDir, DesignerFile sourceFile, File target) throws IOException {
        File from = sourceFile.isAbsolute() || sourceDir == null ? sourceFile : new File(sourceDir, sourceFile.getPath());
        if (!from.isFile()) {
            throw new FileNotFoundException(messages.fileReadErrors[0] + " " + from);
        }
        File to = target.isDirectory() ? new File(target, from.getName()) : target;
        if (!isWritableFile(to)) {
            throw new IOException(messages.fileWriteErrors[2] + " " + to);
        }
        to.getAbsoluteFile().getParentFile().mkdirs();
        copyStream(new FileInputStream(from), new FileOutputStream(to));
        if (from.canExecute()) {
            to.setExecutable(true, false);
        }
    }

    /**
     * Copies an entry of the staging folder (a file or a folder) into another
     * folder at the same place; with deleteFlag it is moved.
     */
    public void copyEntry(DesignerFile sourceEntry, DesignerFile targetDir, boolean deleteFlag) throws IOException {
        if (!sourceEntry.exists()) {
            return;
        }
        String path = sourceEntry.getAbsolutePath();
        String root = getStagingDirectory().getAbsolutePath();
        File target = path.startsWith(root) ? new File(targetDir, path.substring(root.length())) : new File(targetDir, sourceEntry.getName());
        if (sourceEntry.isDirectory()) {
            copyEntries(sourceEntry, new DesignerFile(target.getParent(), target.getName()), true, true, deleteFlag);
        } else {
            copyFile(null, sourceEntry, target);
            if (deleteFlag) {
                sourceEntry.delete();
            }
        }
    }

    /**
     * Copies the content of a folder into a folder, or into a zip archive
     * (a target named .zip).
     */
    public void copyEntries(DesignerFile sourceDir, DesignerFile targetDir, boolean recurseIntoDirs, boolean overwriteExisting, boolean deleteFlag) throws IOException {
        if (targetDir.getName().toLowerCase().endsWith(".zip")) {
            if (targetDir.exists() && !overwriteExisting) {
                return;
            }
            ZipCreator zip = new ZipCreator(targetDir, false);
            try {
                zipFolder(zip, sourceDir, "", recurseIntoDirs);
            } finally {
                zip.closeZip();
            }
            if (deleteFlag) {
                deleteTree(sourceDir);
            }
            return;
        }
        String[] names = sourceDir.list();
        for (int i = 0; names != null && i < names.length; i++) {
            DesignerFile f = new DesignerFile(sourceDir.getPath(), names[i]);
            File to = new File(targetDir, names[i]);
            if (f.isDirectory()) {
                if (recurseIntoDirs) {
                    copyEntries(f, new DesignerFile(targetDir.getPath(), names[i]), true, overwriteExisting, deleteFlag);
                }
            } else if (overwriteExisting || !to.exists()) {
                copyFile(null, f, to);
                if (deleteFlag) {
                    f.delete();
                }
            }
        }
        if (deleteFlag) {
            sourceDir.delete();
        }
    }

    private void zipFolder(ZipCreator zip, File folder, String prefix, boolean recurse) throws IOException {
        String[] names = folder.list();
        for (int i = 0; names != null && i < names.length; i++) {
            File f = new File(folder, names[i]);
            if (f.isDirectory()) {
                if (recurse) {
                    zipFolder(zip, f, prefix + names[i] + "/", true);
                }
            } else {
                zip.addFile(f, prefix + names[i]);
            }
        }
    }

    /** Writes a file into an archive at its place under the installer's root (or by its name). */
    public void writeEntry(ZipCreator zos, int localOS, DesignerFile source) throws IOException {
        String path = source.getAbsolutePath();
        String root = getInstallerRoot().getAbsolutePath() + File.separator;
        String name = path.startsWith(root) ? path.substring(root.length()) : source.getName();
        zos.addFile(source, localOS == 0 ? name.replace('\\', '/') : name.replace(File.separatorChar, '/'));
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        try {
            in.transferTo(out);
        } finally {
            in.close();
            out.close();
        }
    }

    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            deleteTree(children[i]);
        }
        f.delete();
    }

    // ---------------------------------------------------------------- BuildContext: the build

    public Installer getInstaller() {
        return installer;
    }

    public BuildSettings getBuildSettings() {
        return BuildSettings.getInstance(project);
    }

    public PlatformInstallerFiles getPlatformInstallers() {
        return platformInstallers;
    }

    public boolean isBuildCancelled() {
        return isStopRequested();
    }

    public boolean isBuildSuccessful() {
        return failures.isEmpty() && !isStopRequested();
    }

    /** A debug build (-Dia.build.debug=true) keeps its temporary folder. */
    public boolean isDebugMode() {
        return Boolean.getBoolean("ia.build.debug");
    }

    public String getVersion() {
        return ProductInfo.getVersion();
    }

    /** The language of the project's text. */
    public String getLocale() {
        return installer != null ? installer.getInputLanguage() : project.getInputLanguage();
    }

    /** The operating system the build runs on. */
    public String getPlatformName() {
        return System.getProperty("os.name");
    }

    // ---------------------------------------------------------------- BuildContext: status and log

    public void setStatusMessage(final String msg) {
        if (verbose) {
            System.out.println(msg);
        }
        if (statusDialog != null) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    statusDialog.setStatusLabel(msg);
                }
            });
        }
    }

    public void setVerbose(boolean b) {
        verbose = b;
    }

    public void setProgress(final int percent) {
        if (statusDialog != null) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    statusDialog.resetMajorProgressBarWithSameNumberOfSteps();
                    for (int i = 0; i < percent; i++) {
                        statusDialog.nextStep();
                    }
                }
            });
        }
    }

    public void resetProgress() {
        setProgress(0);
    }

    /** A line for the details of the status dialog and the build log. */
    public void reportMessage(final String msg) {
        buildLog.logInfo(msg);
        if (verbose) {
            System.out.println(msg);
        }
        if (statusDialog != null) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    statusDialog.addText(msg + "\n");
                }
            });
        }
    }

    public void logBuildInfo(DesignerFile file, int fileType, String languageId, BuildInfo buildInfo) {
        buildLog.logInfo(published(file) + ": " + buildInfo + (languageId != null ? " [" + languageId + "]" : ""));
    }

    public void setBuildDate(String label, Calendar buildCal) {
        buildLog.logTime(label, buildCal.getTimeInMillis());
    }

    public void logException(Exception e) {
        reportException(e, e.getMessage());
    }

    public void logFileEvent(int logicalLocation, String msg, File file) {
        buildLog.logInfo(msg + ": " + file);
    }

    /** An error that fails the build. */
    public void reportFailure(String msg, String logMsg, int logicalLocation, Exception err) {
        failures.addElement(msg);
        buildLog.logError(logMsg != null ? logMsg : msg);
        System.err.println("Build error: " + msg);
        if (statusDialog != null) {
            final String text = IAResourceBundle.getValue("Designer.Build.BuildManager.error") + " " + msg + "\n";
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    statusDialog.addText(text);
                }
            });
        }
    }

    public void reportException(Exception e, String msg) {
        reportFailure(msg != null ? msg : e.toString(), e.toString(), 0, e);
    }

    public void reportIoError(IOException ioe, String msg) {
        reportFailure(msg != null ? msg : ioe.toString(), messages.fileWriteErrors[3] + " " + ioe, FILE_ERROR, ioe);
    }

    public void reportFileNotFound(FileNotFoundException fnfe, String msg) {
        reportFailure(msg, messages.fileReadErrors[0] + " " + fnfe.getMessage(), FILE_ERROR, fnfe);
    }

    public void reportNullPointer(NullPointerException err, String msg) {
        reportFailure(msg, err.toString(), 0, err);
    }

    public void reportOutOfMemory(OutOfMemoryError err) {
        reportError(err, IAResourceBundle.getValue("Designer.Build.BuildManager.outOfMemory"), 0);
    }

    public void reportError(Error err, String msg, int logicalLocation) {
        reportFailure(msg, err.toString(), logicalLocation, null);
    }

    public void reportInstallerException(BuildException wbe, String userDataRootUID, String buildLogDirName) {
        buildLog.logResult(buildLogDirName, INSTALLER_NAME, "FAILURE", wbe.getMessage());
        reportFailure(userDataRootUID + ": " + wbe.getMessage(), wbe.toString(), TARGET_ERROR, wbe);
    }

    // ---------------------------------------------------------------- BuildServices

    public File getBuildTempDirectory() {
        return getTempFile();
    }

    public void addResourceFile(File file) {
        resourceFiles.addElement(file);
    }

    public void addCommonFile(File file) {
        commonFiles.addElement(file);
    }

    public void notifyFatalError(InstallPiece piece, String key) {
        notifyFatalError(piece, key, (String) null);
    }

    public void notifyFatalError(InstallPiece piece, String key, String detail) {
        String msg = IAResourceBundle.getValue(key) + (detail != null ? ": " + detail : "");
        reportFailure(piece != null ? piece.getVisualName() + ": " + msg : msg, null, PIECE_ERROR, null);
    }

    public void notifyFatalError(InstallPiece piece, String key, Exception e) {
        notifyFatalError(piece, key, e.toString());
    }

    public void updateStatus(InstallPiece piece, String action, Object detail) {
        setStatusMessage(piece.getVisualName() + ": " + action + (detail != null ? " " + detail : ""));
    }
}
