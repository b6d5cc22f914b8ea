package unnamed;

import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.resources.ResourceAction;

/**
 *  A resource an action has put on the machine (its type, the component that
 *  installed it, its path, its rollback and uninstall settings): installing
 *  it records it in the product registry.
 */
public class GenericResource extends ResourceAction {
    private String id;
    private ComponentDescriptor component;
    private String path;
    private boolean canCancel;
    private boolean errorPossible;
    private boolean uninstallable;

    public GenericResource(String id, ComponentDescriptor resComponent, String pathToFile, boolean canCancel, boolean errorPossible, boolean uninstallable) {
        this.id = id;
        this.component = resComponent;
        this.path = pathToFile;
        this.canCancel = canCancel;
        this.errorPossible = errorPossible;
        this.uninstallable = uninstallable;
    }

    /** The action that holds the resource has installed it. */
    public IAStatus installResource() {
        return new IAStatus(this, getResourceName(), IAStatus.SUCCESS);
    }

    public String getResourceName() {
        return id;
    }

    public String getResourceType() {
        return id;
    }

    public String getResourcePath() {
        return path;
    }

    public String getResourceArguments() {
        return null;
    }

    public ComponentDescriptor getResourceComponent() {
        return component;
    }

    public boolean isResourceUninstallable() {
        return uninstallable;
    }

    public boolean getRollbackEnabledCancel() {
        return canCancel;
    }

    public boolean getRollbackEnabledError() {
        return errorPossible;
    }
}
