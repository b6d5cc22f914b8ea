/*
 * Records installs in the VPD registry and reads back the tree of product, feature, component and
 * resource records. put writes each record as one key=value line through write, which rewrites the
 * registry file with ResourceAccessor and then resets VpdRegistry's location; for that reason
 * records fetched earlier are compared by key and fetched again with current or
 * findSoftwareObject. A record's kind is not stored: kindOf derives it from the uninstaller flag
 * and the kind of the record's first parent. registerProduct writes the product, then its
 * features, then their components, each after its parents so the parent keys resolve.
 * unregisterProduct goes from features down to components and resources, removing features and the
 * product last.
 */
package unnamed;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.VariableManager;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *  The product registry installs keep: the records of the VPD registry
 *  (VpdRegistry's vpd.properties, written through ResourceAccessor) for the
 *  products installed, their features, their components and the resources
 *  those installed.  A record names its parents: a product (a record with
 *  its uninstaller) has none, a feature's is its product, a component's are
 *  its features (none when it was recorded by itself, as the dependency
 *  check and a resource installed before its product was recorded do), a
 *  resource's is its component.  The registry's root holds the components;
 *  its catalog the products with their features.  Nothing is recorded where
 *  the machine has no VPD registry.
 */
public class ProductRegistry {
    /**
     * Kinds exist only as values kindOf computes; none is written to the file.
     */
    static final int PRODUCT = 0;
    static final int FEATURE = 1;
    static final int COMPONENT = 2;
    static final int RESOURCE = 3;

    private static ProductRegistry instance = new ProductRegistry();
    private ProductCatalog catalog = new ProductCatalog(this);

    public static ProductRegistry getInstance() {
        return instance;
    }

    /**
     * The registry object is its own root, and getComponentsOf answers only when asked for this
     * object.
     */
    public Object getRegistryRoot() {
        return this;
    }

    public ProductCatalog getCatalog() {
        return catalog;
    }

    public boolean isAvailable() {
        return VpdRegistry.getInstance().isVpdAvailable();
    }

    /** The components of the root: all the registry holds. */
    public Enumeration getComponentsOf(Object parent) {
        Vector found = new Vector();
        Vector records = VpdRegistry.getInstance().objects;
        // The parent test sits in the loop condition, so any parent but the root gives an empty
        // enumeration.
        for (int i = 0; parent == getRegistryRoot() && i < records.size(); i++) {
            VpdSoftwareObject r = (VpdSoftwareObject) records.elementAt(i);
            if (kindOf(r, 0) == COMPONENT) {
                found.addElement(new RegisteredComponent(r));
            }
        }
        return found.elements();
    }

    // ---------------------------------------------------------------- reading

    VpdSoftwareObject[] parentsOf(VpdSoftwareObject r) {
        VpdRegistry registry = VpdRegistry.getInstance();
        VpdSoftwareObject[] named = (VpdSoftwareObject[]) registry.parents.get(r);
        Vector parents = new Vector();
        // Parent entries are looked up again by key, and any the registry no longer holds a record
        // for are dropped.
        for (int i = 0; named != null && i < named.length; i++) {
            Object p = registry.findSoftwareObject(named[i].getUUID(), named[i].getVersion(), named[i].getInstanceNumber());
            if (p != null) {
                parents.addElement(p);
            }
        }
        return (VpdSoftwareObject[]) parents.toArray(new VpdSoftwareObject[parents.size()]);
    }

    int kindOf(VpdSoftwareObject r, int depth) {
        // The uninstaller flag makes a record a product before any parent is looked at.
        if (r.getHasUninstaller()) {
            return PRODUCT;
        }
        VpdSoftwareObject[] parents = parentsOf(r);
        // Example: resource at depth 0 → component at 1 → feature at 2 → product at 3 returns
        // PRODUCT, and unwinding gives FEATURE, COMPONENT, RESOURCE. Past depth 3 the walk stops
        // and answers COMPONENT, which also ends any cycle of parent references. Only the first
        // parent is followed.
        if (parents.length == 0 || depth > 3) {
            return COMPONENT;
        }
        int parent = kindOf(parents[0], depth + 1);
        // A product parent makes a feature, a feature parent makes a component, and any other
        // parent makes a resource; a record with no parent is a component.
        return parent == PRODUCT ? FEATURE : parent == FEATURE ? COMPONENT : RESOURCE;
    }

    /** The records of a kind whose parents hold the given one. */
    Vector childrenOf(VpdSoftwareObject parent, int kind) {
        Vector found = new Vector();
        Vector records = VpdRegistry.getInstance().objects;
        for (int i = 0; i < records.size(); i++) {
            VpdSoftwareObject r = (VpdSoftwareObject) records.elementAt(i);
            // Scans every record and works out each one's kind and parents, so the cost grows with
            // the whole registry.
            if (kindOf(r, 0) == kind && contains(parentsOf(r), parent)) {
                found.addElement(r);
            }
        }
        return found;
    }

    // records are compared by key: the registry reads them anew after each write
    private static boolean contains(VpdSoftwareObject[] records, VpdSoftwareObject r) {
        for (int i = 0; i < records.length; i++) {
            // Keys, not object identity, decide membership, since objects from before a write are
            // not those the registry holds after it.
            if (key(records[i]).equals(key(r))) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(Vector records, VpdSoftwareObject r) {
        return contains((VpdSoftwareObject[]) records.toArray(new VpdSoftwareObject[records.size()]), r);
    }

    /** The record as the registry holds it now. */
    private static VpdSoftwareObject current(VpdSoftwareObject r) {
        return (VpdSoftwareObject) VpdRegistry.getInstance().findSoftwareObject(r.getUUID(), r.getVersion(), r.getInstanceNumber());
    }

    /** The record of the id at an equal version (instance 1). */
    private VpdSoftwareObject find(String uuid, String version) {
        Vector records = VpdRegistry.getInstance().objects;
        for (int i = 0; i < records.size(); i++) {
            VpdSoftwareObject r = (VpdSoftwareObject) records.elementAt(i);
            // Only instance 1 matches, and versions are compared with VersionString rather than as
            // strings.
            if (r.getUUID().equals(uuid) && r.getInstanceNumber() == 1 && new VersionString(r.getVersion()).compareVersionString(version) == 0) {
                return r;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- recording

    private static VpdSoftwareObject record(String uuid, String version, String name, String location) {
        VpdSoftwareObject r = new VpdSoftwareObject();
        r.setUUID(uuid);
        // A null version becomes empty, so key gives it five blank version parts.
        r.setVersion(version == null ? "" : version);
        r.setName(name);
        r.setInstallLocation(location);
        return r;
    }

    /**
     *  Records the install that just ended: the product with its uninstaller,
     *  the features installed and their components.
     */
    public void registerProduct(Installer installer, File uninstallerFolder) {
        if (!isAvailable()) {
            return;
        }
        // unregisterProduct matches products on this same substituted folder, so an install of the
        // product elsewhere is not touched.
        String location = VariableManager.getInstance().substitute("$USER_INSTALL_DIR$");
        String version = installer.getInstallerInfoData().getProductVersion();
        VpdSoftwareObject product = record(installer.getProductID().toString(), version, installer.getProductName(), location);
        product.setVendor(installer.getVendorName());
        product.setUninstallerLocation(uninstallerFolder.getPath());
        product.setUninstallerName("uninstaller.jar");
        product.setHasUninstaller(true);
        // A null result means the registry holds no record of the key after the write, and then
        // nothing more is recorded.
        product = put(product, new Vector());
        if (product == null) {
            return;
        }
        Vector features = new Vector();
        for (Enumeration e = installer.getInstallBundlesUnfiltered(); e.hasMoreElements(); ) {
            InstallBundle f = (InstallBundle) e.nextElement();
            // Features held back, or whose own rules fail, get no record.
            if (installer.isFeatureHeldBack(f) || !f.checkRulesSelf(null)) {
                continue;
            }
            // The feature's id is the product id, a slash and the feature key, so features with
            // the same key in different products get different ids; the internal name keeps the
            // bare key for unregisterProduct.
            VpdSoftwareObject feature = record(product.getUUID() + "/" + featureKey(f), version, f.getBundleName(), location);
            feature.setInternalName(featureKey(f));
            Vector parent = new Vector();
            parent.addElement(product);
            feature = put(feature, parent);
            if (feature == null) {
                continue;
            }
            // features holds pairs: the record at an even index and its bundle right after it,
            // which is why the loop below steps by two.
            features.addElement(feature);
            features.addElement(f);
        }
        for (Enumeration e = installer.getInstallComponentsUnfiltered(); e.hasMoreElements(); ) {
            InstallComponent c = (InstallComponent) e.nextElement();
            Vector parents = new Vector();
            for (int i = 0; i < features.size(); i += 2) {
                if (((InstallBundle) features.elementAt(i + 1)).getAllInstallChildren().contains(c)) {
                    parents.addElement(features.elementAt(i));
                }
            }
            // A component in none of the recorded features is not recorded here.
            if (!parents.isEmpty()) {
                registerComponent(c, parents);
            }
        }
    }

    private static String featureKey(InstallBundle feature) {
        // The short name when it is not empty, otherwise the bundle name.
        return feature.getShortName().length() > 0 ? feature.getShortName() : feature.getBundleName();
    }

    /**
     *  The registry's record of the component, with the given features added
     *  to those it has (recorded now if it was not).
     */
    public RegisteredComponent registerComponent(ComponentDescriptor c, Vector features) {
        // Four dotted parts, e.g. 2.1.0.5.
        String version = c.getVersionMajor() + "." + c.getVersionMinor() + "." + c.getVersionRevision() + "." + c.getVersionSubRevision();
        VpdSoftwareObject existing = find(c.getUniqueId(), version);
        Vector parents = new Vector();
        // The parents the existing record already has come first; each given feature is appended
        // unless one with its key is already there.
        for (int i = 0; existing != null && i < parentsOf(existing).length; i++) {
            parents.addElement(parentsOf(existing)[i]);
        }
        for (int i = 0; i < features.size(); i++) {
            if (!contains(parents, (VpdSoftwareObject) features.elementAt(i))) {
                parents.addElement(features.elementAt(i));
            }
        }
        // An existing record with no features to add is returned as it is, without writing.
        if (existing != null && features.isEmpty()) {
            return new RegisteredComponent(existing);
        }
        // An existing record's version string is reused so the key matches its line and write
        // replaces that line.
        VpdSoftwareObject r = record(c.getUniqueId(), existing != null ? existing.getVersion() : version, c.getComponentName(), VariableManager.getInstance().substitute("$USER_INSTALL_DIR$"));
        r.setVendor(c.getVendorName());
        return new RegisteredComponent(put(r, parents));
    }

    /**
     *  Forgets the install the uninstaller removed (featureKeys null: all of
     *  it), or the features of the given short names: their records, the
     *  components left in no feature, with those of their resources that go
     *  with them (a component keeping a resource stays, by itself), and with
     *  all of it the product.
     */
    public void unregisterProduct(Installer installer, Vector featureKeys) {
        if (!isAvailable()) {
            return;
        }
        String location = VariableManager.getInstance().substitute("$USER_INSTALL_DIR$");
        Vector products = new Vector();
        Vector gone = new Vector();
        Vector records = VpdRegistry.getInstance().objects;
        for (int i = 0; i < records.size(); i++) {
            VpdSoftwareObject p = (VpdSoftwareObject) records.elementAt(i);
            // A product record matches on product id, uninstaller flag and install folder.
            if (p.getUUID().equals(installer.getProductID().toString()) && p.getHasUninstaller() && p.getInstallLocation().equals(location)) {
                products.addElement(p);
                Vector features = childrenOf(p, FEATURE);
                for (int f = 0; f < features.size(); f++) {
                    // Short names are matched against the internal name registerProduct sets on
                    // each feature.
                    if (featureKeys == null || featureKeys.contains(((VpdSoftwareObject) features.elementAt(f)).getInternalName())) {
                        gone.addElement(features.elementAt(f));
                    }
                }
            }
        }
        Vector components = new Vector();
        // Each component appears once, compared by key, however many departing features hold it.
        for (int i = 0; i < gone.size(); i++) {
            Vector held = childrenOf((VpdSoftwareObject) gone.elementAt(i), COMPONENT);
            for (int c = 0; c < held.size(); c++) {
                if (!contains(components, (VpdSoftwareObject) held.elementAt(c))) {
                    components.addElement(held.elementAt(c));
                }
            }
        }
        for (int i = 0; i < components.size(); i++) {
            // Fetched again because the writes made for earlier components reloaded the registry.
            VpdSoftwareObject c = current((VpdSoftwareObject) components.elementAt(i));
            Vector kept = new Vector();
            VpdSoftwareObject[] parents = parentsOf(c);
            for (int p = 0; p < parents.length; p++) {
                // Parents that are not departing features are kept.
                if (!contains(gone, parents[p])) {
                    kept.addElement(parents[p]);
                }
            }
            if (kept.isEmpty()) {
                // A component left in no feature has its resources unregistered; projectComponent
                // gives null when the project has no component with that id.
                ResourceRegistryHandler.getInstance().unregisterResources(new RegisteredComponent(c), projectComponent(installer, c.getUUID()));
                // The handler's writes reloaded the registry, so the record is fetched again
                // before its resources are counted.
                c = current(c);
                // With no resources left the component is removed; otherwise it is rewritten below
                // with no parents, standing by itself.
                if (childrenOf(c, RESOURCE).isEmpty()) {
                    remove(c);
                    continue;
                }
            }
            // Written again with only the kept parents.
            put(c, kept);
        }
        // Features are removed only after the components were decided, since childrenOf and the
        // parent checks above rely on the feature records.
        for (int i = 0; i < gone.size(); i++) {
            remove((VpdSoftwareObject) gone.elementAt(i));
        }
        // The product record goes only when the whole install is removed.
        for (int i = 0; featureKeys == null && i < products.size(); i++) {
            remove((VpdSoftwareObject) products.elementAt(i));
        }
    }

    /**
     * The project's component of the id, or null when the project has none.
     */
    private static InstallComponent projectComponent(Installer installer, String uuid) {
        for (Enumeration e = installer.getInstallComponentsUnfiltered(); e.hasMoreElements(); ) {
            InstallComponent c = (InstallComponent) e.nextElement();
            if (c.getUniqueId().equals(uuid)) {
                return c;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- the registry's file

    /**
     *  Writes the record with its parents in place of the record of its key
     *  (whose dependencies it keeps); returns it as the registry reads it.
     */
    VpdSoftwareObject put(VpdSoftwareObject r, Vector parents) {
        // The old record is read first, so the dependencies it lists are carried into the new
        // line.
        VpdSoftwareObject old = (VpdSoftwareObject) VpdRegistry.getInstance().findSoftwareObject(r.getUUID(), r.getVersion(), r.getInstanceNumber());
        VpdSoftwareObject[] dependencies = old == null ? null : (VpdSoftwareObject[]) VpdRegistry.getInstance().dependencies.get(old);
        // The line holds the key, then the record's fields separated by '|' with fixed values
        // between some of them, the dependency count and keys, the parent count and keys, the
        // shareable flag, the uninstaller, and the key again.
        StringBuffer line = new StringBuffer(key(r)).append('=');
        line.append(field(r.getName())).append('|').append(field(r.getInternalName())).append('|').append(field(r.getDescription()))
                .append('|').append(field(r.getVendorName())).append('|').append(field(r.getVendorWebsite())).append("| |")
                .append(field(r.getInstallLocation())).append("|0|").append(dependencies == null ? 0 : dependencies.length);
        for (int i = 0; dependencies != null && i < dependencies.length; i++) {
            // Each dependency is written as its key followed by fixed fields.
            line.append('|').append(key(dependencies[i])).append("|0|0| ");
        }
        line.append('|').append(parents.size());
        for (int i = 0; i < parents.size(); i++) {
            line.append('|').append(key((VpdSoftwareObject) parents.elementAt(i)));
        }
        // A product's uninstaller is written as the quoted folder and the quoted file name,
        // separated by a space; other records get a single blank.
        line.append("|0|").append(r.isPubliclyShareable()).append('|')
                .append(r.getHasUninstaller() ? "\"" + r.getUninstallerLocation() + "\" \"" + r.getUninstallerName() + "\"" : " ")
                .append("|true|3|").append(key(r));
        write(key(r), line.toString());
        // The record as the reloaded registry holds it, or null when it has none of this key.
        return (VpdSoftwareObject) VpdRegistry.getInstance().findSoftwareObject(r.getUUID(), r.getVersion(), r.getInstanceNumber());
    }

    void remove(VpdSoftwareObject r) {
        // A null line removes every line of the key and adds nothing.
        write(key(r), null);
    }

    private void write(String key, String line) {
        ResourceAccessor accessor = ResourceAccessor.getInstance();
        ResourceHandle handle = null;
        try {
            handle = accessor.openDefault();
            Vector lines = handle.getLines();
            // Walks backward so removing a line doesn't shift lines still to be checked; every
            // line of the key goes, so duplicates collapse into one.
            for (int i = lines.size() - 1; i >= 0; i--) {
                if (((String) lines.elementAt(i)).startsWith(key + "=")) {
                    lines.removeElementAt(i);
                }
            }
            if (line != null) {
                lines.addElement(line);
            }
            accessor.commit(handle, true);
        } catch (Exception e) {
            System.err.println("The product registry " + accessor.getResource().getPath() + " could not be written: " + e.getMessage());
        } finally {
            try {
                if (handle != null) {
                    accessor.release(handle);
                }
            } catch (IOException e) {
            }
        }
        // Setting the registry's location to the one it has runs after every write, whether it
        // succeeded or not.
        VpdRegistry.getInstance().setVpdLocation(VpdRegistry.getInstance().getVpdLocation());
    }

    /** A registry key: the id, the five parts of the version, the instance. */
    private static String key(VpdSoftwareObject r) {
        // Example: id "abc", version "1.2", instance 1 give "abc| 1|2| | | |1"; version parts
        // beyond five are dropped.
        StringBuffer key = new StringBuffer(field(r.getUUID()));
        StringTokenizer parts = new StringTokenizer(r.getVersion(), ".");
        for (int i = 0; i < 5; i++) {
            key.append('|').append(parts.hasMoreTokens() ? parts.nextToken() : " ");
        }
        return key.append('|').append(r.getInstanceNumber()).toString();
    }

    private static String field(String s) {
        // A null or empty value becomes one space, and '|' becomes '/' so a value can't split the
        // line's fields.
        return s == null || s.length() == 0 ? " " : s.replace('|', '/');
    }
}
