/*
 * Runs a silent install of a product with one component that holds a custom action. It then checks
 * the dependency locator, the product registry and the resource registry. Finally it uninstalls
 * from the install record and checks that everything is gone. The registry is pointed at a
 * temporary vpd.properties first, and the finally block clears the registry singleton so later
 * tests do not keep that location.
 */
package com.zerog.ia.installer.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.installer.ComponentDependency;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Uninstaller;
import com.zerog.ia.installer.actions.CustomAction;
import com.zerog.ia.installer.util.VariableManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.DependencyLocator;
import unnamed.FoundProduct;
import unnamed.InstallerState;
import unnamed.ProductRegistry;
import unnamed.RegisteredComponent;
import unnamed.ResourceRegistryEntry;
import unnamed.ResourceRegistryHandler;
import unnamed.VpdRegistry;

/**
 *  The install records its custom action's resource in the product registry
 *  under the action's component; the dependency lookup finds the component
 *  with its product's uninstaller; the uninstall takes it all out again.
 */
public class ResourceRegistryTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Does nothing when run; only its full class name matters, as the name the resource registry
     * is expected to hold.
     */
    public static class Marker extends CustomCodeAction {
        public void install(InstallerProxy proxy) {
        }

        public String getInstallStatusMessage() {
            return "";
        }
    }

    @Test
    public void aCustomActionsResourceIsFoundAfterTheInstallAndGoneAfterTheUninstall() throws Exception {
        File vpd = tmp.newFile("vpd.properties");
        VpdRegistry.getInstance().setVpdLocation(vpd.getPath());
        try {
            InstallerState.setUiMode(InstallerState.SILENT);
            // Clears statuses that earlier tests left in this shared log.
            IAStatusLog.getInstance().getStatuses().removeAllElements();
            File dest = new File(tmp.getRoot(), "greeter");
            VariableManager.getInstance().setVariable("USER_INSTALL_DIR", dest.getPath());
            Installer installer = new Installer();
            installer.setProductName("Greeter");
            CustomAction action = new CustomAction();
            action.setClientClassFullName(Marker.class.getName());
            installer.addVisualChild(action);
            InstallComponent component = new InstallComponent();
            component.setUniqueId("GREET-UUID");
            component.setComponentVersion("1.0");
            // Making the action an install child of the component is what puts its resource under
            // GREET-UUID in the registry.
            component.addInstallChild(action);
            InstallBundle feature = new InstallBundle();
            feature.setShortName("CORE");
            feature.addInstallChild(component);
            installer.addInstallChild(feature);
            installer.install();

            ComponentDependency needed = new ComponentDependency();
            needed.setGuid("GREET-UUID");
            needed.setVersion("1.0");
            // Looks the component up by GUID and version; the result names the uninstaller folder
            // and the install location.
            FoundProduct found = new DependencyLocator().findUninstaller(needed);
            assertEquals(new File(dest, "Uninstall_Greeter").getPath(), found.getName());
            assertEquals(dest.getPath(), found.getLocation());
            // Takes the first component under the registry root, which in the fresh file belongs
            // to the only product installed.
            RegisteredComponent registered = (RegisteredComponent) ProductRegistry.getInstance().getComponentsOf(ProductRegistry.getInstance().getRegistryRoot()).nextElement();
            ResourceRegistryEntry resource = (ResourceRegistryEntry) ResourceRegistryHandler.getInstance().getResources(registered).nextElement();
            assertEquals(Marker.class.getName(), resource.getName());

            Uninstaller uninstaller = Uninstaller.getInstance();
            // Reads the install record from installed.txt in the uninstaller folder before
            // uninstalling.
            uninstaller.readRecord(installer, new File(dest, "Uninstall_Greeter/InstallerData/installed.txt").toURI().toURL());
            uninstaller.setUninstallsAll(true);
            uninstaller.uninstall(installer);
            // After the uninstall, the lookup finds nothing and the registry file is left blank.
            assertNull(new DependencyLocator().findUninstaller(needed));
            assertEquals("", new String(Files.readAllBytes(vpd.toPath())).trim());
        } finally {
            // Resets the singleton even when an assertion fails, so the next test does not inherit
            // the temporary location.
            VpdRegistry.instance = null;
        }
    }
}
