package unnamed;

import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.resources.CustomActionResource;

import java.util.Enumeration;
import java.util.Vector;

/**
 *  The resources of the product registry: each recorded under the component
 *  that installed it, as its child record (id: the component's id, a slash
 *  and the resource's name).
 */
public class ResourceRegistryHandler {
    private static ResourceRegistryHandler instance = new ResourceRegistryHandler();

    public static ResourceRegistryHandler getInstance() {
        return instance;
    }

    /**
     *  Records a resource an install has put on the machine; a custom
     *  action's recorded before is written over.
     */
    public void registerResource(ResourceDescriptor resource) {
        ProductRegistry registry = ProductRegistry.getInstance();
        if (resource.getResourceComponent() == null || !registry.isAvailable()) {
            return;
        }
        RegisteredComponent component = registry.registerComponent(resource.getResourceComponent(), new Vector());
        if (component.getDelegate() == null) {
            return;
        }
        VpdSoftwareObject record = new VpdSoftwareObject();
        record.setUUID(component.getComponentId() + "/" + resource.getResourceName().replace('=', '-'));
        record.setVersion(component.getDelegate().getVersion());
        record.setName(resource.getResourceName());
        record.setInternalName(resource.getResourceType());
        record.setInstallLocation(resource.getResourcePath());
        record.setDescription(resource.getResourceArguments());
        record.setPubliclyShareable(!resource.isResourceUninstallable());
        ResourceRegistryEntry entry = new ResourceRegistryEntry(record);
        if (resource instanceof CustomActionResource && find(component, entry.getName()) != null) {
            ((CustomActionResource) resource).overWriteDuplicateResourceEntryInReg(entry, this, resource);
        } else {
            overwriteResource(entry, component);
        }
    }

    public Enumeration getResources(RegisteredComponent component) {
        Vector entries = new Vector();
        Vector records = ProductRegistry.getInstance().childrenOf(component.getDelegate(), ProductRegistry.RESOURCE);
        for (int i = 0; i < records.size(); i++) {
            entries.addElement(new ResourceRegistryEntry((VpdSoftwareObject) records.elementAt(i)));
        }
        return entries.elements();
    }

    private ResourceRegistryEntry find(RegisteredComponent component, String name) {
        for (Enumeration e = getResources(component); e.hasMoreElements(); ) {
            ResourceRegistryEntry entry = (ResourceRegistryEntry) e.nextElement();
            if (entry.getName().equals(name)) {
                return entry;
            }
        }
        return null;
    }

    /** Writes the entry as the component's resource of its name. */
    public void overwriteResource(ResourceRegistryEntry entry, RegisteredComponent component) {
        Vector parent = new Vector();
        parent.addElement(component.getDelegate());
        ProductRegistry.getInstance().put(entry.getDelegate(), parent);
    }

    /**
     *  Forgets the resources of the component that its uninstall removes,
     *  read back with the project's component of its id (none: they stay).
     */
    public void unregisterResources(RegisteredComponent component, InstallComponent projectComponent) {
        for (Enumeration e = getResources(component); projectComponent != null && e.hasMoreElements(); ) {
            Resource resource = ((ResourceRegistryEntry) e.nextElement()).getResource(component, projectComponent);
            if (resource.isResourceUninstallable()) {
                unregisterResource(resource);
            }
        }
    }

    /** Forgets the resource under the registry's component its descriptor names (id and version). */
    public void unregisterResource(Resource resource) {
        ComponentDescriptor c = resource.getResourceComponent();
        String version = c.getVersionMajor() + "." + c.getVersionMinor() + "." + c.getVersionRevision() + "." + c.getVersionSubRevision();
        for (Enumeration e = ProductRegistry.getInstance().getComponentsOf(ProductRegistry.getInstance().getRegistryRoot()); e.hasMoreElements(); ) {
            RegisteredComponent component = (RegisteredComponent) e.nextElement();
            if (component.getComponentId().equals(c.getUniqueId()) && new VersionString(component.getDelegate().getVersion()).compareVersionString(version) == 0) {
                ResourceRegistryEntry entry = find(component, resource.getResourceName());
                if (entry != null) {
                    ProductRegistry.getInstance().remove(entry.getDelegate());
                }
            }
        }
    }
}
