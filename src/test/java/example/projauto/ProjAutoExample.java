package example.projauto;

import com.zerog.ia.designer.build.ProjAutoRuntimeFacade;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.WinCodeSign;

import java.io.File;

import unnamed.ProjectManager;

/**
 * A caller of the project automation API:
 *   rename PROJECT NAME PASSWORD  - renames the product of a saved project and signs its
 *                                   launchers with PASSWORD, kept encrypted in the project
 *   new PROJECT                   - creates a new, empty project
 *   template TEMPLATE PROJECT     - creates a project from a template archive (.iam.zip)
 */
public class ProjAutoExample {

    public static void main(String[] args) throws Exception {
        ProjAutoRuntimeFacade.initializeRuntimeResources();
        System.out.println("InstallAnywhere " + ProjAutoRuntimeFacade.getIAVersion() + ", " + ProjAutoRuntimeFacade.getIABuildInfo());
        if (args[0].equals("rename")) {
            File file = new File(args[1]);
            Installer project = ProjectManager.loadProject(null, file, true, true);
            project.setProductName(args[2]);
            project.setWinCodeSign(new WinCodeSign());
            project.getWinCodeSign().setPassword(args[3]);
            ProjectManager.saveProject(file, project);
            ProjAutoRuntimeFacade.loadAndSaveInstaller(file);
        } else if (args[0].equals("new")) {
            ProjAutoRuntimeFacade.createNewProject(args[1]);
        } else if (args[0].equals("template")) {
            ProjAutoRuntimeFacade.createNewProjectFromTemplate(args[1], args[2]);
        }
    }
}
