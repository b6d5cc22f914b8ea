/*
 * Starts the designer through Launcher inside the test's own JVM and checks what it opens. One
 * test saves a new project to a temp file and starts Launcher.main with that path. It then expects
 * LifeCycleManager's installer to be the loaded project, shown in a visible DesignerFrame whose
 * title carries the file name. The other test captures System.err while starting with a path that
 * does not exist. Frames and Launcher's list of open frames are shared across tests, so the After
 * method disposes every frame and empties that list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.LifeCycleManager;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;

/** The designer's start: a saved project opens when named on the command line; a missing one is reported. */
public class DesignerStartTest {

    @After
    public void closeWindows() {
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            frames[i].dispose();
        }
        Launcher.openFrames.removeAllElements();
    }

    @Test
    public void opensTheProjectNamedOnTheCommandLine() throws Exception {
        assertEquals("Development build", Launcher.getBuildLabel(false));
        File file = File.createTempFile("start", ".iap_xml");
        file.deleteOnExit();
        Installer project = ProjectManager.newProject();
        project.setProductName("Start Test");
        ProjectManager.saveProject(file, project);
        ((ProjectManager) ProjectManager.forInstaller(project)).cleanup();

        Launcher.main(new String[] {file.getPath()});

        Installer opened = LifeCycleManager.getInstaller();
        assertEquals("Start Test", opened.getProductName());
        // The project file is compared in absolute form, so the opened project holds the absolute
        // path of the file named on the command line.
        assertEquals(file.getAbsoluteFile(), opened.getProjectFile());
        boolean shown = false;
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            shown |= frames[i] instanceof DesignerFrame && frames[i].isVisible() && frames[i].getTitle().indexOf(file.getName()) != -1;
        }
        assertTrue(shown);
    }

    @Test
    public void reportsAMissingProject() {
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // The replacement stream flushes on every write, and the real System.err is restored in
        // finally even if the start throws.
        System.setErr(new PrintStream(captured, true));
        try {
            Launcher.startDesigner("/nonexistent/missing.iap_xml");
        } finally {
            System.setErr(err);
        }
        assertTrue(captured.toString(), captured.toString().indexOf("InstallAnywhere: /nonexistent/missing.iap_xml doesn't exist.") != -1);
    }
}
