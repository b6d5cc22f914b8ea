package unnamed;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.Installer;
import com.zerog.registry.UUID;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 *  The products installed on this machine and the features each has
 *  installed (by short name), as installs register them.
 */
public class InstallRegistry {
    private static InstallRegistry instance = new InstallRegistry();
    private Hashtable featuresByProduct = new Hashtable();

    public static InstallRegistry getInstance() {
        return instance;
    }

    public void registerFeatures(UUID product, Vector shortNames) {
        featuresByProduct.put(product, shortNames);
    }

    public Vector getInstalledFeatures(UUID product) {
        Vector v = (Vector) featuresByProduct.get(product);
        return v == null ? new Vector() : v;
    }

    /**
     *  The features of the project the product has installed already.
     */
    public static Vector getBundles(Installer installer) {
        Vector installed = instance.getInstalledFeatures(installer.getProductID());
        Vector bundles = new Vector();
        for (Enumeration e = installer.getInstallBundlesUnfiltered(); e.hasMoreElements(); ) {
            InstallBundle b = (InstallBundle) e.nextElement();
            if (installed.contains(b.getShortName())) {
                bundles.addElement(b);
            }
        }
        return bundles;
    }
}
