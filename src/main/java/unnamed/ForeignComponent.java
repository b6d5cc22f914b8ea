/*
 * Adapts an InstallComponent into a ComponentDescriptor, with a version parsed from a separate
 * registry string and an attached key resource. Identity, name, vendor and feature queries pass
 * through to the wrapped component. The four version numbers come from the parsed
 * ComponentVersion, which is fixed at construction.
 */
package unnamed;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.util.ComponentVersion;

public class ForeignComponent
    implements ComponentDescriptor
{
	private String registryName;
	private InstallComponent component;
	private String versionText;
	private ComponentVersion version = null;
	private Resource keyResource = null;

	public ForeignComponent(String registryName, String versionText, InstallComponent c, Resource keyResource)
	{
		this.registryName = registryName;
		this.component = c;
		this.versionText = versionText;
		this.keyResource = keyResource;
		try
		{
			this.version = new ComponentVersion(this.versionText);
		}
		catch (NumberFormatException nfe)
		{
			System.err.println("unable to parse version from foreign registry:" + nfe);
			this.version = new ComponentVersion("1.0.0.0");
		}
	}

    @Override
    public String getUniqueId()
    {
        return component.getUniqueId();
    }

    @Override
    public String getComponentName()
    {
        return component.getComponentName();
    }

    @Override
    public String getVendorName()
    {
        return component.getVendorName();
    }

    @Override
    public ResourceDescriptor getKeyResource()
    {
        return keyResource;
    }

    @Override
    public InstallBundle[] getFeatureReferences()
    {
        return component.getFeatureReferences();
    }

    @Override
    public int getVersionMajor()
    {
        return version.getVersionMajor();
    }

    @Override
    public int getVersionMinor()
    {
        return version.getVersionMinor();
    }

    @Override
    public int getVersionRevision()
    {
        return version.getVersionRevision();
    }

    /**
     * Reads getVersionSubrevision, whose spelling in ComponentVersion differs from this interface
     * method.
     */
    @Override
    public int getVersionSubRevision()
    {
        return version.getVersionSubrevision();
    }
}
