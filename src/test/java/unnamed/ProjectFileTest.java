/*
 * Saves a project to a temp .iap_xml file with ProjectManager and loads it back, and also feeds
 * loadProject a file that is XML but not a project. The round trip stores a dialog title holding
 * one known and one unknown variable. Substitution is turned off while the title is read back, so
 * getTitle returns the stored text rather than a substituted one. It is turned back on in finally
 * because the VariableManager instance is shared.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.ShowDialogAction;
import com.zerog.ia.installer.util.VariableManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Test;

/** The .iap_xml project file: what is written comes back, and what isn't a project is refused. */
public class ProjectFileTest {

    @Test
    public void textKeepsItsVariablesThroughSaveAndLoad() throws Exception {
        Installer project = ProjectManager.newProject();
        ShowDialogAction dialog = new ShowDialogAction();
        dialog.setTitle("Welcome to $PRODUCT_NAME$ in $NOT_SET_ANYWHERE$");
        project.getPreInstallActions().addElement(dialog);
        File file = File.createTempFile("project", ".iap_xml");
        file.deleteOnExit();
        ProjectManager.saveProject(file, project);

        Installer loaded = ProjectManager.loadProject(null, file, false, false);
        ShowDialogAction back = (ShowDialogAction) loaded.getPreInstallActions().elementAt(0);
        VariableManager.getInstance().setSubstitutionEnabled(false);
        try {
            assertEquals("Welcome to $PRODUCT_NAME$ in $NOT_SET_ANYWHERE$", back.getTitle());
        } finally {
            VariableManager.getInstance().setSubstitutionEnabled(true);
        }
    }

    @Test
    public void aFileThatIsNotAProjectIsRefused() throws Exception {
        File file = File.createTempFile("notproject", ".iap_xml");
        file.deleteOnExit();
        FileWriter w = new FileWriter(file);
        w.write("<somethingElse/>");
        w.close();
        try {
            ProjectManager.loadProject(null, file, false, false);
            // Reaching fail means the file was accepted; only an IOException counts as a refusal.
            fail();
        } catch (IOException expected) {
        }
    }
}
