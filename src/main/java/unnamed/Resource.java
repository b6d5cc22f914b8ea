/*
 * Holds the attributes of one resource entry and exposes them through ResourceDescriptor, turning
 * string flags into booleans. Setters fill the fields. getResourceComponent then wraps the
 * attached InstallComponent, registry name, version text and key resource in a new
 * ForeignComponent. The uninstall string must read true or false, in any case, before
 * isResourceUninstallable is called.
 */
package unnamed;

import com.zerog.ia.installer.InstallComponent;

public class Resource
    implements ResourceDescriptor
{
    private String  type =null;
    private String  path =null;
    private String  keyFile =null;
    private String  uninstall =null;
    private String  installPath =null;
    private String  arguments =null;
    private String  name =null;
	private InstallComponent component;
	private String registryName;
	private String versionText;
	private Resource keyResource;

    public void setType(String type)
        {this.type=type;}
    public String getType()
        {return type;}

    public void setPath(String path)
        {this.path=path;}
    public String getPath()
        {return path;}

    public void setKeyFile(String keyFile)
        {this.keyFile=keyFile;}

    public void setUninstall(String uninstall)
        {this.uninstall=uninstall;}
    public String getUninstall()
        {return uninstall;}

    public String getInstallPath()
        {return installPath;}

    public void setArguments(String arguments)
        {this.arguments=arguments;}
    public String getArguments()
        {return arguments;}

    /**
     * The debug text puts each label directly against its value with no separator. For example,
     * name db appears as "namedb".
     */
    @Override
    public String toString()
    {
        return
            "Resource"+
            "     name"+name+
            "\n     type"+type+
            "\n     location"+path+
            "\n     keyFile"+keyFile+
            "\n     uninstall"+uninstall+
            "\n     cdata"+arguments;
    }
    public void setName(String name)
    {
        this.name=name;
    }
    public String getName() {
        return name;
    }
    @Override
    public String getResourceName()
    {
        return getName();
    }
    @Override
    public String getResourceType()
    {
        return getType();
    }
    @Override
    public String getResourcePath()
    {
        return getPath();
    }
    /**
     * An empty argument string is reported as null, so callers see absent and empty arguments
     * alike.
     */
    @Override
    public String getResourceArguments()
    {
        if("".equals(getArguments()))
        {return null;}
        else            
        {return getArguments();}
    }
	public void setRegistryName(String registryName)
		{  			this.registryName = registryName;		}
	public void setVersionText(String versionText)
		{  			this.versionText = versionText;		}
	/**
	 * Builds a new ForeignComponent on each call, so the version text is parsed again every time.
	 */
	@Override
	public ComponentDescriptor getResourceComponent()
	{
		return new ForeignComponent(this.registryName, this.versionText, getComponent(), this.keyResource);
	}
	/**
	 * Throws if uninstall is null or anything other than true or false.
	 */
	@Override
	public boolean isResourceUninstallable()
		{	return parseBoolean(getUninstall());		}

	/**
	 * Accepts true or false in any letter case and throws UnsupportedOperationException for any
	 * other text. A null string throws NullPointerException at toLowerCase.
	 */
	private boolean parseBoolean(String s)
	{
		if (s.toLowerCase().equals("true"))
			return true;
		else if (s.toLowerCase().equals("false"))
			return false;
		else
			throw new UnsupportedOperationException("boolean string something other than true or false");
	}

	public void setComponent(InstallComponent component)
		{	this.component = component;		}
	public InstallComponent getComponent()
		{			return this.component;		}
	public void setKeyResource(Resource keyResource)
		{			this.keyResource = keyResource;		}

	/**
	 * A null installPath gives false; any other value must parse as a strict boolean or the call
	 * throws.
	 */
	@Override
	public boolean getRollbackEnabledCancel()
	{
		if (null == getInstallPath()) 
			return false;
		else
			return parseBoolean(getInstallPath());
	}
}
