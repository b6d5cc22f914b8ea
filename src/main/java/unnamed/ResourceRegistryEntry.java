package unnamed;

import com.zerog.ia.installer.InstallComponent;

/**
 *  A resource the product registry holds under a component: its name, its
 *  type (internal name), path (location), arguments (description); one that
 *  is publicly shareable stays when its component is uninstalled.
 */
public class ResourceRegistryEntry extends RegistryEntry {

    public ResourceRegistryEntry(VpdSoftwareObject record) {
        super(record);
    }

    /**
     *  The resource read back, described with the registry's component (its
     *  name and version) and the project's component of that id.
     */
    public Resource getResource(RegisteredComponent holder, InstallComponent component) {
        VpdSoftwareObject record = getDelegate();
        Resource resource = new Resource();
        resource.setName(record.getName());
        resource.setType(record.getInternalName());
        resource.setPath(record.getInstallLocation());
        resource.setArguments(record.getDescription());
        resource.setUninstall(String.valueOf(!record.isPubliclyShareable()));
        resource.setRegistryName(holder.getName());
        resource.setVersionText(holder.getDelegate().getVersion());
        resource.setComponent(component);
        return resource;
    }
}
