/*
 * Presents the VPD registry records as a tree of products, features and contents, classifying each
 * record through the ProductRegistry given to the constructor. Products come from a scan of every
 * record, while features and components are the children of a given record, found through the
 * registry's parent links. The contents of each feature also gain an uninstaller component built
 * from its first parent product.
 */
package unnamed;

import com.zerog.registry.FeatureDescriptor;

import java.util.Enumeration;
import java.util.Vector;

/**
 *  The products of the product registry, their features and what each
 *  feature holds: its components and the product's uninstaller, a component
 *  every feature installs.
 */
public class ProductCatalog {
    private ProductRegistry registry;

    public ProductCatalog(ProductRegistry registry) {
        this.registry = registry;
    }

    public Enumeration getProducts() {
        Vector products = new Vector();
        Vector records = VpdRegistry.getInstance().objects;
        for (int i = 0; i < records.size(); i++) {
            VpdSoftwareObject r = (VpdSoftwareObject) records.elementAt(i);
            // kindOf at depth 0 returns PRODUCT exactly for records with the uninstaller flag, so
            // only those become products.
            if (registry.kindOf(r, 0) == ProductRegistry.PRODUCT) {
                products.addElement(new RegisteredProduct(r));
            }
        }
        return products.elements();
    }

    public Enumeration getFeatures(RegisteredProduct product) {
        Vector features = new Vector();
        Vector records = registry.childrenOf(product.getDelegate(), ProductRegistry.FEATURE);
        for (int i = 0; i < records.size(); i++) {
            features.addElement(new FeatureDescriptor((VpdSoftwareObject) records.elementAt(i)));
        }
        return features.elements();
    }

    public Enumeration getContents(FeatureDescriptor feature) {
        Vector contents = new Vector();
        Vector records = registry.childrenOf(feature.getDelegate(), ProductRegistry.COMPONENT);
        for (int i = 0; i < records.size(); i++) {
            contents.addElement(new RegisteredComponent((VpdSoftwareObject) records.elementAt(i)));
        }
        VpdSoftwareObject[] product = registry.parentsOf(feature.getDelegate());
        if (product.length > 0) {
            // This uninstaller record is built here from the product's uninstaller name and
            // location and is never looked up in the registry. Only the first parent product is
            // used, and a feature with no resolvable parent gets no uninstaller.
            VpdSoftwareObject uninstaller = new VpdSoftwareObject();
            uninstaller.setName(product[0].getUninstallerName());
            uninstaller.setInstallLocation(product[0].getUninstallerLocation());
            contents.addElement(new RegisteredComponent(uninstaller));
        }
        return contents.elements();
    }
}
