package unnamed;

import java.io.IOException;

/**
 * This class allows access to a persistent resource which is known by
 * a symbolic name. Call the 'release' method on an open resource when
 * it is no longer needed.
 * 
 */
public abstract class ResourceAccessor
{
    private static ResourceAccessor instance;
    
    public abstract Resource getResource();
    
    /**
     * Can never return <code>null</code>
     * 
     * @return a ResourceAccessor instance, never <code>null</code>.
     */
    public static ResourceAccessor getInstance()
    {
        if (instance == null)
        {
            instance = new DefaultResourceAccessor();
        }
        return instance;
    }
    
    /**
     * Return resource for default storage.
     * 
     * @return the acquired resource
     * @throws IOException
     * @throws ResourceException
     *             if resource cannot be acquired
     */
    public abstract ResourceHandle openDefault() throws IOException, ResourceException;
    
    /**
     * Return resource for symbolic <code>storageName</code>.
     * 
     * @param storageName
     * @return the acquired resource
     * @throws IOException
     * @throws ResourceException
     *             if resource cannot be acquired
     */
    public abstract ResourceHandle open(String storageName) throws IOException, ResourceException;
    
    /**
     * Release an open resource.
     * 
     * @param aResource
     *            a resource previously returned by {@link #openDefault()} or
     *            {@link #open(String)}.
     * @throws IOException
     */
    public abstract void release(ResourceHandle aResource) throws IOException;
    
    /**
     * Commit or rollback an open resource.
     * 
     * @param aResource
     *            a resource previously returned by {@link #openDefault()} or
     *            {@link #open(String)}.
     * @param commit
     *            <code>true</code> - perform commit, <code>false</code> - perform rollback.
     * @throws IOException
     */
    public abstract void commit(ResourceHandle aResource, boolean commit) throws IOException;
}
