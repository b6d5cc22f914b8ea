package unnamed;

import com.zerog.ia.installer.InstallBundle;

/**
 *  A component as the product registry knows it: its unique id, name,
 *  vendor, version, key resource and the features that hold it.
 */
public interface ComponentDescriptor {
    public String getUniqueId();

    public String getComponentName();

    public String getVendorName();

    public ResourceDescriptor getKeyResource();

    public InstallBundle[] getFeatureReferences();

    public int getVersionMajor();

    public int getVersionMinor();

    public int getVersionRevision();

    public int getVersionSubRevision();
}
