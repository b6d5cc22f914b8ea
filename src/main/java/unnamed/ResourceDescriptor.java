package unnamed;

/**
 *  What the product registry records of a resource an install puts on the
 *  machine (a custom action's, a merge module's): its name, type, path and
 *  arguments, the component that installed it, and whether an uninstall
 *  removes it.
 */
public interface ResourceDescriptor {
    public String getResourceName();

    public String getResourceType();

    public String getResourcePath();

    public String getResourceArguments();

    public ComponentDescriptor getResourceComponent();

    public boolean isResourceUninstallable();

    public boolean getRollbackEnabledCancel();
}
