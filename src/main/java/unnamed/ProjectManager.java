/*
 * Reads and writes project files as XML whose root element has a fixed name and whose last child
 * is the serialized Installer, with header attributes that depend on who saves. Loading rebuilds
 * the installer while a placeholder is the current installer, then marks the result clean and
 * registers its manager. Saving writes a sibling temporary file and swaps it in only if every
 * write succeeded. LifeCycleManager's current installer is shared state: newProject and
 * loadProject may set it, readProject swaps it briefly, and cleanup clears it for its own project.
 */
package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.LifeCycleManager;
import com.zerog.ia.project.file.InstallerBasedEssentialScriptInfo;
import com.zerog.ia.project.file.base.IAPEssentialScriptInfo;
import com.zerog.ia.script.AbstractScriptObject;

import java.awt.Frame;
import java.beans.Beans;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Hashtable;

/**
 *  Opens, saves and closes projects.  A project file (.iap_xml) holds the
 *  project's object tree in the XML form of AbstractScriptObject; the
 *  installer reads the same file.
 */
public class ProjectManager
{
    public static final String ROOT_ELEMENT = "InstallAnywhere_Deployment_Project";

    /**
     * One manager per Installer, keyed by the installer object; entries are added only by
     * forInstaller and removed only by cleanup.
     */
    private static Hashtable managers = new Hashtable();

    private Installer installer;

    private ProjectManager(Installer installer)
    {
        this.installer = installer;
    }

    /**
     *  The manager of an open project.
     */
    public static Object forInstaller(Installer installer)
    {
        // Created on first request, so repeated calls for one installer return the same manager;
        // Hashtable rejects null keys, so a null installer throws NullPointerException.
        ProjectManager pm = (ProjectManager) managers.get(installer);
        if (pm == null)
        {
            pm = new ProjectManager(installer);
            managers.put(installer, pm);
        }
        return pm;
    }

    /**
     *  A new, empty project.
     */
    public static Installer newProject()
    {
        Installer installer = new Installer();
        LifeCycleManager.setInstaller(installer);
        return installer;
    }

    public static Installer loadProject(Frame parent, File file, boolean showErrors, boolean makeCurrent) throws IOException
    {
        Installer installer;
        try
        {
            installer = readProject(new XMLFileParser(file).getRootElement());
        }
        catch (IOException e)
        {
            // I/O failures pass through unchanged; only parse or build errors are wrapped below,
            // with the file name and the original message.
            throw e;
        }
        catch (Exception e)
        {
            // showErrors only adds the stderr line; the IOException is thrown either way.
            if (showErrors)
            {
                System.err.println("ProjectManager: unable to read " + file + ": " + e);
            }
            throw new IOException("Not a valid project file: " + file + " (" + e.getMessage() + ")");
        }
        // Set only after a successful read: save() later writes back to this file, and the project
        // starts unmodified.
        installer.setProjectFile(file);
        installer.setSaveDirty(false);
        BuildSettings.getInstance(installer);
        if (makeCurrent)
        {
            LifeCycleManager.setInstaller(installer);
        }
        forInstaller(installer);
        return installer;
    }

    /**
     *  The project held by a stream (as a built installer carries it).
     */
    public static Installer readProject(InputStream in) throws Exception
    {
        return readProject(new XMLFileParser(in).getRootElement());
    }

    private static Installer readProject(XMLElement root) throws Exception
    {
        // A missing root, a wrongly named root and a root with no children are all rejected as
        // IOException.
        if (root == null || !ROOT_ELEMENT.equals(root.getName()) || root.isLeaf())
        {
            throw new IOException("missing " + ROOT_ELEMENT);
        }
        // a magic folder of the project registers with the project being read
        Installer previous = LifeCycleManager.getInstaller();
        // The finally block restores the previous current installer even if reading throws.
        Installer reading = new Installer();
        LifeCycleManager.setInstaller(reading);
        Object o;
        try
        {
            // saveProject writes the installer as the root's only child; if a file holds several
            // children, only the last is read.
            o = AbstractScriptObject.readObject((XMLElement) root.getChildren().lastElement());
        }
        finally
        {
            LifeCycleManager.setInstaller(previous);
        }
        if (!(o instanceof Installer))
        {
            throw new IOException("the project holds no installer");
        }
        ((Installer) o).getMagicFolders().putAll(reading.getMagicFolders());
        // The putAll above moved the magic folders gathered on the placeholder into the returned
        // installer.
        return (Installer) o;
    }

    public static void saveProject(File file, Installer installer) throws IOException
    {
        XMLElement root = new XMLElement(ROOT_ELEMENT);
        root.setAttribute("productVersion", Installer.getVersionNumberString(true));
        root.setAttribute("saved", new Date().toString());
        IAPEssentialScriptInfo info = null;
        // Three header cases: at design time four IDs plus, later, an edition comment; when saving
        // the current installer outside design time, only scriptID; otherwise neither.
        if (Beans.isDesignTime())
        {
            // the designer's header: who wrote the project, under which licence
            info = new InstallerBasedEssentialScriptInfo(installer, new MirebexScriptEnvironment());
            root.setAttribute("editionID", info.getEditionID());
            root.setAttribute("scriptID", info.getScriptID());
            root.setAttribute("buildID", info.getBuildID());
            root.setAttribute("authorizationID", info.getAuthorizationID());
        }
        else if (installer == LifeCycleManager.getInstaller())
        {
            // the installer's copy of the project it runs, which it leaves its uninstaller
            root.setAttribute("scriptID", new InstallerBasedEssentialScriptInfo(installer, new UninstallerScriptEnvironment()).getScriptID());
        }
        root.addChild(AbstractScriptObject.writeObject(installer));
        // Saving to project.iap_xml first writes project.iap_xml.tmp, so a failed write leaves the
        // existing project file as it was.
        File tmp = new File(file.getPath() + ".tmp");
        PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(tmp), "UTF-8"));
        out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        if (info != null)
        {
            out.println("<!--" + info.getIAEditionComment() + "-->");
        }
        root.write(out, "");
        out.close();
        // PrintWriter swallows IOExceptions, so checkError after close is where a write or close
        // failure shows up.
        if (out.checkError())
        {
            tmp.delete();
            throw new IOException("unable to write " + file);
        }
        // The old file is deleted first because File.renameTo can fail when the target exists on
        // some platforms; if the rename still fails, the new content remains in the .tmp file.
        file.delete();
        if (!tmp.renameTo(file))
        {
            throw new IOException("unable to write " + file);
        }
        // Updated only after the rename succeeds, so saving to a new path also moves the project's
        // recorded file there.
        installer.setProjectFile(file);
        installer.setSaveDirty(false);
    }

    public void save() throws IOException
    {
        // Requires the installer to have a project file, as set by loadProject or an earlier
        // saveProject.
        saveProject(installer.getProjectFile(), installer);
    }

    /**
     *  Forgets the project once its window closes.
     */
    public void cleanup()
    {
        managers.remove(installer);
        // Closing one project leaves a different current installer in place.
        if (LifeCycleManager.getInstaller() == installer)
        {
            LifeCycleManager.setInstaller(null);
        }
    }

    /**
     *  A label for the build log: the text with the time it was written.
     */
    public static String formatLogLabel(String label)
    {
        return label + " (" + new Date() + ")";
    }
}
