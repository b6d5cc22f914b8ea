package unnamed;

import com.zerog.ia.api.pub.InstallShieldUniversalSoftwareObject;
import com.zerog.ia.api.pub.registry.ProductRegistryService;
import com.zerog.ia.api.pub.registry.SoftwareObjectSearchCriteria;
import com.zerog.ia.installer.Installer;

import java.util.Vector;

/**
 *  The ProductRegistryService of an installer or uninstaller: the products
 *  recorded in the machine's product registry (VPD) that match a search.
 */
public class ProductRegistryServiceImpl implements ProductRegistryService {
    private static ProductRegistryServiceImpl instance = new ProductRegistryServiceImpl();
    private VpdRegistry registry = null;

    public static ProductRegistryServiceImpl getInstance() {
        return instance;
    }

    /**
     *  Reads the registry as it stands now (an install may have changed it
     *  since the service was last asked for).
     */
    public void initialize(Installer installer, boolean uninstalling) {
        registry = VpdRegistry.getInstance();
        if (registry.getVpdLocation() != null) {
            registry.setVpdLocation(registry.getVpdLocation());
        }
    }

    @Override
    public InstallShieldUniversalSoftwareObject[] findSoftwareObjects(SoftwareObjectSearchCriteria criteria) {
        Vector found = new Vector();
        for (int i = 0; registry != null && i < registry.objects.size(); i++) {
            InstallShieldUniversalSoftwareObject object = (InstallShieldUniversalSoftwareObject) registry.objects.elementAt(i);
            if (criteria.matches(object.getName(), object.getUUID(), object.getInstallLocation(), object.getVersion())) {
                found.addElement(object);
            }
        }
        return (InstallShieldUniversalSoftwareObject[]) found.toArray(new InstallShieldUniversalSoftwareObject[found.size()]);
    }
}
