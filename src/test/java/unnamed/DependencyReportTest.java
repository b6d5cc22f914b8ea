/*
 * Saves and reloads a project twice with a component whose dependency cannot be met. It then runs
 * the dependency manager outside design time and reads the report the manager puts in
 * DEPENDENCY_REPORT.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.VariableManager;

import java.beans.Beans;
import java.io.File;

import org.junit.Test;

/** A component's dependency message keeps its text however often the project is saved, and the report names the component once. */
public class DependencyReportTest {

    @Test
    public void theMessageKeepsItsTextAndTheReportNamesTheComponentOnce() throws Exception {
        // Design time is on while the project is built and saved, and switched off before the
        // runtime check.
        Beans.setDesignTime(true);
        Installer project = ProjectManager.newProject();
        InstallComponent component = new InstallComponent();
        component.setComponentName("Bar Component");
        component.setShortName("Bar");
        component.setChecksDependency(true);
        component.getDependency().setGuid("MISSING-BASE-UUID");
        component.getDependency().setVersion("2.0");
        project.addInstallChild(component);
        File file = File.createTempFile("dependency", ".iap_xml");
        file.deleteOnExit();
        // Two save-and-load rounds; the message must still be empty after the second.
        for (int save = 0; save < 2; save++) {
            ProjectManager.saveProject(file, project);
            project = ProjectManager.loadProject(null, file, false, false);
        }
        component = (InstallComponent) project.getInstallComponents().nextElement();
        assertEquals("", component.getDependency().getDependencyFailedMessage());

        Beans.setDesignTime(false);
        DependencyManager.getInstance(project).collectFailures();
        // The report is one line: the component name, the default message, then the GUID and
        // version in parentheses.
        assertEquals("Bar Component: A product this component needs is not installed. (MISSING-BASE-UUID 2.0)\n",
                VariableManager.getInstance().getVariable("DEPENDENCY_REPORT"));
    }
}
