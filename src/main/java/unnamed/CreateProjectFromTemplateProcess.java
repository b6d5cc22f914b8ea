/*
 * Builds a new installer project from a template archive when run is called on a background thread
 * or directly. The archive is unpacked into the template directory. The unpacked project file is
 * loaded through ProjectManager and given new identifiers and default settings, then saved back in
 * place. The design-time path manager singleton is shared state: it is pointed at the new project
 * file and held in template mode while this happens. Progress and errors go to registered
 * ProgressListener objects as PieceProgressEvent instances, or to DebugLog when there are none.
 */
package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.designer.util.ExternalPropertySaver;
import com.zerog.ia.designer.util.ZGDesignTimePathManager;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.Installer;
import com.zerog.registry.UUID;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.EventObject;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Creates a new project from a template archive.
 */
public class CreateProjectFromTemplateProcess implements Runnable {

    /**
     * Holds the project loaded by run; stays null until run reaches ProjectManager.loadProject.
     */
    private Installer installer = null;
    private File projectFile;
    private File templateDir;
    private String projectName;
    /**
     * ProgressListener objects that receive log messages; while it is empty, logInfo and logError
     * write to DebugLog instead. dispatchEvent iterates it while synchronized on the list.
     */
    private List listeners;
    /**
     * Files reported by the unpacker; null until run has unpacked the template.
     */
    private List unpackedFiles;
    /**
     * Passed to ProjectManager.loadProject as the parent window; may stay null.
     */
    private Frame parentFrame = null;

    public CreateProjectFromTemplateProcess(File projectFile, File templateDir, String projectName) {
        this.setProjectFile(projectFile);
        this.setProjectName(projectName);
        this.setTemplateDir(templateDir);
        this.listeners = new LinkedList();
        this.unpackedFiles = null;
    }

    private void setTemplateDir(File newTemplateDir) {
        this.templateDir = newTemplateDir;
    }

    public void setParentFrame(Frame f) {
        parentFrame = f;
    }

    private File getTemplateDir() {
        return this.templateDir;
    }

    public void setProjectFile(File newProjectFile) {
        this.projectFile = newProjectFile;
    }

    public File getProjectFile() {
        return this.projectFile;
    }

    /**
     * Stores the name without the .iap_xml extension, so run can append it exactly once:
     * "MyApp.iap_xml" becomes "MyApp". The cut is made at the first occurrence of the extension,
     * and a null name throws NullPointerException.
     */
    public void setProjectName(String newProjectName) {
        if (newProjectName.endsWith(".iap_xml")) {	// trim off the extension if it is there to begin with
            newProjectName = newProjectName.substring(0, newProjectName.indexOf(".iap_xml"));
        }
        this.projectName = newProjectName;
    }

    public String getProjectName() {
        return this.projectName;
    }

    /**
     * Sends the event to every listener: kind 1 goes to onMessage, kind 2 to onError, and any
     * other kind reaches no callback.
     */
    private void dispatchEvent(PieceProgressEvent e) {
        synchronized (listeners) {
            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                ProgressListener l = (ProgressListener) it.next();
                switch (e.kind) {
                    case 1:
                        l.onMessage(e);
                        break;
                    case 2:
                        l.onError(e);
                        break;
                }
            }
        }
    }

    /**
     * Sends a progress message to the listeners as a kind 1 event, or to the debug log as a
     * warning when none is registered.
     */
    private void logInfo(String msg) {
        if (listeners.size() > 0) {
            dispatchEvent(new PieceProgressEvent(this, 1, msg));
        } else {
            DebugLog.logWarnMessage(msg);
        }
    }

    /**
     * Sends an error to the listeners as a kind 2 event, or to the debug log as an error when none
     * is registered.
     */
    private void logError(String msg) {
        if (listeners.size() > 0) {
            dispatchEvent(new PieceProgressEvent(this, 2, msg));
        } else {
            DebugLog.logErrorMessage(msg);
        }
    }

    /**
     * Unpacks the template, loads the unpacked project file and gives it fresh component and
     * product ids plus default build, image and appliance settings, then saves it to the same
     * file. Template mode on the path manager is switched on before unpacking and off after the
     * save. Unpacking and I/O failures are logged and rethrown as RuntimeException carrying only
     * the original message.
     */
    public void run() {
        Template h = new Template(getProjectFile().getPath());
        TemplateUnpacker t = new TemplateUnpacker(h, getTemplateDir());
        // For example templateDir "/tmp/t" and name "MyApp" give "/tmp/t/MyApp.iap_xml"; the path
        // manager, loadProject and saveProject all use this same file.
        File initFile = new File(getTemplateDir().getAbsolutePath() + File.separator + getProjectName() + ".iap_xml");

        try {
            logInfo("CreateProjectFromTemplateProcess::run()- initializing path manager with this project");
            ZGDesignTimePathManager pm = (ZGDesignTimePathManager) ZGDesignTimePathManager.getInstance();
            pm.initialize();
            // The path manager points at the new project before unpacking, so paths resolved
            // during unpack and load refer to it.
            pm.setProjectFile(initFile);

            pm.setTemplateMode(true);	// we are in a definite template state

            logInfo("CreateProjectFromTemplateProcess::run()- unpacking template");
            InstallerXmlFile theInstallXML = t.unpack();
            unpackedFiles = t.getUnpackedFiles();

            logInfo("CreateProjectFromTemplateProcess::run()- renaming xml");
            // rename the XML model to this project name
            theInstallXML.rename(getProjectName());

            logInfo("CreateProjectFromTemplateProcess::run()- initiallizing ZGDesignTimePathManager");
            if (ZGDesignTimePathManager.getInstance() != null
                    && ZGDesignTimePathManager.getInstance() instanceof ZGDesignTimePathManager) {

                // this will return the new Installer object.
                this.installer = ProjectManager.loadProject(this.parentFrame, initFile, false, true);

                ((BuildSettings) this.installer.getBuildSettings()).restoreDefaultBuildOutputLocation();
                // The new project is always a regular project rather than a merge module, and its
                // build and save dates start empty.
                this.installer.setIsMergeModule(false);
                ((BuildSettings) this.installer.getBuildSettings()).setProjectBuildDate("");
                ((BuildSettings) this.installer.getBuildSettings()).setProjectSaveDate("");

                // Each component receives a newly generated UUID, so the new project shares no
                // component ids with the template it came from. An element that is not an
                // InstallComponent is logged and skipped, and the loop continues.
                Enumeration comps = this.installer.getInstallComponents();
                while (comps.hasMoreElements()) {
                    try {
                        InstallComponent c = (InstallComponent) comps.nextElement();
                        UUID id = UUID.generate();
                        logInfo("CreateProjectFromTemplateProcess::run()- setting component " + c.getShortName() + "UUID to '" + id.toString() + "'");
                        c.setUniqueId(id.toString());
                    } catch (ClassCastException cce) {
                        logError("CreateProjectFromTemplateProcess::run()- installer.getInstallComponents() returned something that was NOT an InstallComponent.  ignoring.");
                    }
                }
                // give the new project its own product id
                UUID productId = UUID.generate();
                logInfo("CreateProjectFromTemplateProcess::run()- setting product id to: " + productId.toString());
                this.installer.getInstallerInfoData().setProductID(productId);

                // reset any build settings in the installer as we would have just the new project
                logInfo("CreateProjectFromTemplateProcess::run()- reseting installer default build settings....");

                // Replaces the build settings with a fresh object, which the next call fills with
                // the designer defaults.
                this.installer.setBuildSettings(new BuildSettings());


                DesignerUtil.setInstallerDefaultBuildSettings(this.installer, false);


                // move any temporary locales from the template into the project's locales directory
                File localesDest = new File(((ExternalPropertySaver) this.installer.getExternalPropertySaver()).getLocalesDirectory());
                // Locale files the template left in zgtmplocales are moved into the project's
                // locales directory by renaming each file.
                File localesSrc = new File(this.getTemplateDir() + File.separator + "zgtmplocales");
                // The directory is handled only when it exists; File.delete removes a directory
                // only once it is empty, so it is removed only if every file was moved out.
                if (localesSrc.exists()) {
                    File[] tempLocaleFiles = localesSrc.listFiles();
                    for (int i = 0; i < tempLocaleFiles.length; i++) {
                        tempLocaleFiles[i].renameTo(new File(localesDest, tempLocaleFiles[i].getName()));
                    }

                    // attempt to delete the zgtmplocales directory from the new project
                    localesSrc.delete();
                }

                // without Swing UI support, reset the images to their defaults
                if (this.installer.getSupportsSwingUI() == false) {
                    // All three splash slots get the same default name and path, and the install
                    // progress image takes the panel image defaults.
                    this.installer.setUserSplashName(Installer.getDefaultUserSplashName());
                    this.installer.setUserSplashPath(Installer.getDefaultUserSplashPath());
                    this.installer.setUserSplashName1(Installer.getDefaultUserSplashName());
                    this.installer.setUserSplashPath1(Installer.getDefaultUserSplashPath());
                    this.installer.setUserSplashName2(Installer.getDefaultUserSplashName());
                    this.installer.setUserSplashPath2(Installer.getDefaultUserSplashPath());

                    this.installer.setPanelImageName(Installer.defaultPanelImageName);
                    this.installer.setPanelImagePath(Installer.defaultPanelImagePath);
                    this.installer.setInstallProgressImageName(Installer.defaultPanelImageName);
                    this.installer.setInstallProgressImagePath(Installer.defaultPanelImagePath);

                    // The frame configurator's background, label images and theme also return to
                    // their defaults.
                    this.installer.getInstallFrameConfigurator().resetBackgroundImageToDefault();
                    this.installer.getInstallFrameConfigurator().resetLabelBackgroundImageToDefault();
                    this.installer.getInstallFrameConfigurator().resetLabelIconImagesToDefault();
                    this.installer.getInstallFrameConfigurator().resetThemeToDefault();
                }
                // apply the default install appliance settings to this new installer
                DesignerUtil.setInstallerDefaultApplianceSettings(this.installer);
                logInfo("CreateProjectFromTemplateProcess::run()- saving the project");
                // Saved to initFile, the same file loadProject read, before template mode is
                // switched off.
                ProjectManager.saveProject(initFile, this.installer);

                // no longer in design-time template mode
                pm.setTemplateMode(false);
            } else {
                // Without a usable path manager nothing is loaded or saved, and getInstaller keeps
                // returning null.
                logError("CreateProjectFromTemplateProcess::run()- could not get a Design Time Path Manager");
            }
        } catch (TemplateUnpacker.TemplateUnpackerException tue) {
            logError("CreateProjectFromTemplateProcess::run()- the template could not be unpacked, cannot continue: " + tue.getMessage());
            // Rethrown unchecked because run cannot declare checked exceptions.
            throw new RuntimeException("TemplateUnpackerException: " + tue.getMessage());
        } catch (IOException ioe) {
            // I/O failures go straight to DebugLog, bypassing any listeners, before being rethrown
            // unchecked.
            DebugLog.logErrorMessage("CreateProjectFromTemplateProcess::run()- " +
                    ioe.getClass().getName() + ": " + ioe.getMessage());
            throw new RuntimeException("IOException: " + ioe.getMessage());

        }
    }

    /**
     * Returns null until run has loaded the project.
     */
    public Installer getInstaller() {
        return (this.installer);
    }

    /**
     * Event handed to ProgressListener; kind 1 is an informational message and kind 2 an error, as
     * logInfo and logError create them. As an inner class it needs an enclosing process instance
     * to be created.
     */
    public class PieceProgressEvent extends EventObject {
        public final int kind;
        public final String message;

        public PieceProgressEvent(Object source, int kind, String message) {
            super(source);
            this.kind = kind;
            this.message = message;
        }
    }

    /**
     * Receives progress from run: onMessage for kind 1 events and onError for kind 2.
     */
    public interface ProgressListener extends EventListener {
        public void onMessage(PieceProgressEvent e);

        public void onError(PieceProgressEvent e);
    }

}
