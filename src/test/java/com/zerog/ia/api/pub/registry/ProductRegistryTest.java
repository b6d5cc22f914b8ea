/*
 * Runs a real silent install in a child JVM whose user.home points at a temp folder holding a
 * pre-written vpd.properties. It then points VpdRegistry at the same file and queries it through
 * ProductRegistryService. The installed component must be found by ID and version, and the
 * pre-existing product must list it as a dependent. A second project whose component depends on an
 * absent ID must make DependencyManager report one failure and set the dependency variables.
 */
package com.zerog.ia.api.pub.registry;

import static org.junit.Assert.assertEquals;

import com.zerog.ia.api.pub.InstallShieldUniversalSoftwareObject;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Main;
import com.zerog.ia.installer.util.VariableManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.DependencyManager;
import unnamed.ProjectManager;
import unnamed.VpdRegistry;

/**
 *  An install checks what its components need in the product registry and
 *  records them there; a later query finds them; a missing product fails
 *  the check.
 */
public class ProductRegistryTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds a project with one component that checks a dependency on the given ID and version.
     * The component's unique ID is the upper-cased name plus "-UUID", so "Plugin" gives
     * "PLUGIN-UUID", and its version is 1.5.
     */
    private static Installer needing(String name, String guid, String version) {
        Installer installer = new Installer();
        installer.setProductName(name);
        InstallComponent component = new InstallComponent();
        component.setComponentName(name);
        component.setShortName(name);
        component.setUniqueId(name.toUpperCase() + "-UUID");
        component.setComponentVersion("1.5");
        component.setChecksDependency(true);
        component.getDependency().setGuid(guid);
        component.getDependency().setVersion(version);
        installer.addInstallChild(component);
        return installer;
    }

    @Test
    public void anInstallRecordsItsComponentAndAMissingProductFailsTheCheck() throws Exception {
        File home = tmp.newFolder("home");
        File vpd = new File(home, "vpd.properties");
        // a product an earlier install left in the registry
        Files.write(vpd.toPath(), "BASE-UUID|2|1| | | |1=Base|base| | | | |/opt/base|0|0|0|0|false| |true|0|BASE-UUID|2|1| | | |1\n".getBytes());
        File root = tmp.newFolder("installer");
        new File(root, "InstallerData").mkdirs();
        ProjectManager.saveProject(new File(root, Main.PROJECT_RESOURCE), needing("Plugin", "BASE-UUID", "2.0"));
        File dest = new File(tmp.getRoot(), "dest");
        // The child JVM uses the running JDK's java. Its class path has the installer folder
        // appended so the saved project resource is found. All output goes to out.txt, and exit
        // status 0 is required.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Duser.home=" + home, "-cp", System.getProperty("java.class.path") + File.pathSeparator + root,
                Main.class.getName(), "-i", "silent", "-DUSER_INSTALL_DIR=" + dest).redirectErrorStream(true).redirectOutput(new File(tmp.getRoot(), "out.txt")).start();
        assertEquals(0, p.waitFor());

        VpdRegistry.getInstance().setVpdLocation(vpd.getPath());
        Installer later = needing("Extra", "MISSING-UUID", "");
        ProductRegistryService service = (ProductRegistryService) new InstallerProxy(later).getService(ProductRegistryService.class);
        SoftwareObjectSearchCriteria plugin = new SoftwareObjectSearchCriteria();
        // The query uses "plugin-uuid" in lower case against the stored "PLUGIN-UUID", and "1.0+"
        // against version 1.5. One match is expected, installed at dest.
        plugin.setUniqueID("plugin-uuid");
        plugin.setVersion("1.0+");
        InstallShieldUniversalSoftwareObject[] found = service.findSoftwareObjects(plugin);
        assertEquals(1, found.length);
        assertEquals(dest.getPath(), found[0].getInstallLocation());
        SoftwareObjectSearchCriteria either = new SoftwareObjectSearchCriteria(SoftwareObjectSearchCriteria.COMPARISON_TYPE_OR);
        either.setUniqueID("plugin-uuid");
        assertEquals(1, service.findSoftwareObjects(either).length);
        // The product written into the file before the install must now have exactly one
        // dependent, the Plugin component that declared it.
        assertEquals(1, VpdRegistry.getInstance().getDependedSoftwareObjects(VpdRegistry.getInstance().getSoftwareObjects("BASE-UUID")[0]).length);

        // "Extra" is both the product and the component name that needing gives the second
        // project, and it is the name the failure variable must hold.
        assertEquals(1, DependencyManager.getInstance(later).collectFailures().size());
        assertEquals("failure", VariableManager.getInstance().getVariable("DEPENDENCY_STATUS"));
        assertEquals("Extra", VariableManager.getInstance().getVariable("DEPENDENCY_FAILURES"));
    }
}
