/*
 * Locates, for a component dependency, the registered component that satisfies it and the
 * uninstaller of a product containing that component. findUninstaller drives the search in three
 * steps: it scans the components directly under the registry root for the first one the dependency
 * matches, walks every catalog product's features and their contents to collect the products
 * holding that component, then searches those products' contents for an uninstall entry and reads
 * its location. Both the registry and its catalog come from the ProductRegistry singleton, and
 * progress is echoed to standard error.
 */
package unnamed;

import com.zerog.ia.installer.ComponentDependency;
import com.zerog.registry.FeatureDescriptor;

import java.util.Enumeration;
import java.util.Vector;

public class DependencyLocator
{

    /**
     * Returns the first component under the registry root that the dependency matches, in
     * enumeration order, or null when none does; each candidate is printed to standard error
     * before it is tested.
     */
    private RegisteredComponent findMatchingProduct
        (ComponentDependency dependency)
    {
        Vector found = new Vector();
        Enumeration currentProducts;
        RegisteredComponent productLevel;
        
        ProductRegistry reg = ProductRegistry.getInstance();
        currentProducts = reg.getComponentsOf(reg.getRegistryRoot());

        while (currentProducts.hasMoreElements())
        {
            productLevel = (RegisteredComponent) currentProducts.nextElement();
            System.err.println(productLevel);
            if (dependency.matches(productLevel))
            {
                return productLevel;                
            }
        }
        return null;
    }

    /**
     * A product is added once per matching content entry, so a component listed in two features of
     * one product puts that product in the result twice; null product or content enumerations are
     * treated as empty.
     */
    private Vector findProductsContaining(RegistryEntry productLevel)
    {
        Vector matchingProducts = new Vector();
        
        ProductCatalog catalog = (ProductCatalog) ProductRegistry.getInstance().getCatalog();
        Enumeration currentProducts = catalog.getProducts();
        while (true)
        {
            if ( (currentProducts == null) || !currentProducts.hasMoreElements())
                break;
            RegisteredProduct product = (RegisteredProduct) currentProducts.nextElement();
            Enumeration currentFeatures = catalog.getFeatures(product);
            while (currentFeatures.hasMoreElements())
            {
                FeatureDescriptor feature = (FeatureDescriptor) currentFeatures.nextElement();
                Enumeration products = catalog.getContents(feature);
                while (true)
                {
                    if (products == null || !products.hasMoreElements())
                        break;
                    RegisteredComponent containedProduct = (RegisteredComponent) products.nextElement();
                    if (containedProduct.equals(productLevel))
                    {
                        System.err.println("containment match in product" + product);
                        matchingProducts.addElement(product);
                    }
                }
            }            
        }
        return matchingProducts;
    }

    private void printAll(Vector products)
    {
        Enumeration i = products.elements();
        while (i.hasMoreElements())
        {
            System.err.println("next: " + i.nextElement());
        }
    }

    /**
     * Scans the product's features in order and returns the "location" attribute of the first
     * content entry whose name contains "uninstall" in any letter case, such as "Product
     * Uninstaller"; returns null when no entry matches. The entry's delegate is cast to
     * VpdSoftwareObject.
     */
    private String findUninstallLocation(RegisteredProduct product)
    {
        ProductCatalog catalog =
            ProductRegistry.getInstance().getCatalog();
        Enumeration features = catalog.getFeatures(product);
        
        while (features.hasMoreElements())
        {
            Enumeration entries =
                catalog.getContents(
                    (FeatureDescriptor) features.nextElement());
            while ((entries != null) && (entries.hasMoreElements()))
            {
                RegistryEntry entry =
                    (RegistryEntry) entries.nextElement();
                if (entry.getName().toLowerCase().indexOf("uninstall") != -1)
                {
                    return
                        ((VpdSoftwareObject)entry.getDelegate()).getAttribute("location");
                }
            }
        }
        return null;
    }

    public FoundProduct findUninstaller(ComponentDependency dependency)
    {
        String key = dependency.getGuid();

        // Find the products that contain the matching component and
        // take the uninstaller of the first one that has one.
        RegisteredComponent match = findMatchingProduct(dependency);
        Vector containingAll = findProductsContaining(match);
        printAll(containingAll);

        String uninstallLocation = null;
        Enumeration i = containingAll.elements();
        // Stops at the first containing product that yields a location, so products later in the
        // vector are not searched.
        while (i.hasMoreElements() && uninstallLocation == null)
        {            
            RegisteredProduct current = (RegisteredProduct)i.nextElement();
            uninstallLocation = findUninstallLocation(current);
        }
        
        // Returns a result only when both an uninstaller location and a matching component were
        // found.
        if (uninstallLocation != null && match != null)
        {
            return new FoundProduct(uninstallLocation, match);
        }
        else
        {
            return null;
        }
    }
}
