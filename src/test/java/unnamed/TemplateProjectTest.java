/*
 * Tests templates under a temporary user.home. The first test zips a saved project into
 * iatemplates, expects it listed as a valid, writable template, makes a new project from it beside
 * an unrelated same-named file, and checks what carries over and what is renewed; a merge-module
 * version of the project must give a read-only archive. The second test drives the template
 * chooser, answering from the test thread the file dialog its button opens. user.home is set for
 * the whole JVM and not restored.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.designer.build.BuildDistribution;
import com.zerog.ia.designer.gui.ChooseTemplateComponent;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallFile;

import java.awt.Window;
import java.beans.Beans;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** A template made from a saved project is found in ~/iatemplates and makes a new project; a read-only merge module is no template. */
public class TemplateProjectTest {

    @Test
    public void aTemplateOfASavedProjectMakesANewProject() throws Exception {
        // createTempFile reserves a unique name; deleting the file frees the path so mkdirs below
        // can make it a directory along with its iatemplates folder.
        File home = File.createTempFile("home", "");
        home.delete();
        new File(home, "iatemplates").mkdirs();
        // Points user.home at the temporary folder for the rest of the JVM, so the folder made
        // above becomes the home's iatemplates.
        System.setProperty("user.home", home.getPath());
        Beans.setDesignTime(true);

        Installer original = ProjectManager.newProject();
        original.setProductName("Widget");
        original.setProductUUID("OLD-ID");
        // the Build task gives every project the designer shows its distribution (a read-only merge module by default)
        original.setBuildDistribution(new BuildDistribution());
        InstallFile file = new InstallFile();
        file.setSourcePath("/opt/widget/readme.txt");
        original.addVisualChild(file);
        File saved = new File(home, "widget.iap_xml");
        ProjectManager.saveProject(saved, original);
        // The assertion below expects this archive, named with an underscore and the .iam.zip
        // suffix, to be listed as Widget Template.
        zip(saved, new File(home, "iatemplates/Widget_Template.iam.zip"));

        // Keeps the last template of that name; if none matches, found stays null and the
        // short-circuited check below fails instead of throwing.
        Template found = null;
        for (Object t : new TemplateFinder().findTemplates()) {
            if (((Template) t).getName().equals("Widget Template")) {
                found = (Template) t;
            }
        }
        assertTrue(found != null && found.isValid() && !found.isReadOnly());

        File projectDir = new File(home, "newproject");
        projectDir.mkdirs();
        // a file of the folder named as the template's project file is not the template's to overwrite
        File unrelated = new File(projectDir, "widget.iap_xml");
        Files.write(unrelated.toPath(), "mine".getBytes());
        CreateProjectFromTemplateProcess process = new CreateProjectFromTemplateProcess(found.getFile(), projectDir, "Gadget.iap_xml");
        process.run();
        File created = new File(projectDir, "Gadget.iap_xml");
        assertTrue(created.isFile());
        // The file sharing the template's project file name still holds its own bytes after the
        // new project is made.
        assertEquals("mine", new String(Files.readAllBytes(unrelated.toPath())));
        Installer project = ProjectManager.loadProject(null, created, false, false);
        assertEquals("Widget", project.getProductName());
        assertEquals(1, project.getVisualChildrenVector().size());
        // The new project must have a product id that is neither the template's nor empty.
        assertFalse("a new product id", project.getProductUUID().equals("OLD-ID") || project.getProductUUID().length() == 0);

        original.setIsMergeModule(true);
        ProjectManager.saveProject(saved, original);
        assertTrue(new ArchiveFile(zip(saved, new File(home, "module.iam.zip"))).isReadOnly());
    }

    @Test
    public void anOtherTemplateIsShownAndChosenAtOnce() throws Exception {
        File home = Files.createTempDirectory("home").toFile();
        System.setProperty("user.home", home.getPath());
        File saved = new File(home, "widget.iap_xml");
        ProjectManager.saveProject(saved, ProjectManager.newProject());
        final File archive = zip(saved, new File(home, "Widget_Template.iam.zip"));
        final ChooseTemplateComponent templates = new ChooseTemplateComponent();
        JDialog window = new JDialog();
        window.setContentPane(templates);
        window.setSize(560, 420);
        window.setVisible(true);
        // The click runs later on the event thread, so this thread stays free to find and answer
        // the file dialog it opens; if that dialog is modal, clicking here would block.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                templates.getButtonComponent().doClick();
            }
        });
        // Polls at most 300 times at 100 ms, about 30 seconds, until the selection is no longer
        // the default template.
        for (int i = 0; i < 300 && templates.getSelectedTemplate() instanceof DefaultTemplate; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser) {
                    final JFileChooser chooser = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            chooser.setSelectedFile(archive);
                            chooser.approveSelection();
                        }
                    });
                }
            }
        }
        // Waiting on an empty task flushes the event thread, so the selection and layout triggered
        // by the approval are done before the checks.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        assertEquals(archive.getPath(), templates.getSelectedTemplate().getFile().getPath());
        ImageToggleButton tile = templates.getSelectedTemplateButton();
        assertTrue("the chosen template's tile is shown whole", tile.getWidth() > 0 && tile.getVisibleRect().width == tile.getWidth());
        window.dispose();
    }

    /**
     * Writes one entry named after the project file; zip.close() ends the entry and finishes the
     * archive, which is returned for chaining.
     */
    private static File zip(File project, File archive) throws Exception {
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive));
        zip.putNextEntry(new ZipEntry(project.getName()));
        MirebexStreamUtil.copyWithCloseFlags(new FileInputStream(project), zip, true, false);
        zip.close();
        return archive;
    }
}
