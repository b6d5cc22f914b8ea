/*
 * Pairs an uninstaller location, held as name, with the matched registry component. getLocation
 * reads that component's location attribute on each call.
 */
package unnamed;

public class FoundProduct
{
    private RegisteredComponent delegate;
    private String name;

    public FoundProduct(String name, RegisteredComponent delegate)
    {
        this.name = name;
        this.delegate = delegate;
    }

    public String getName()
    {
        return name;
    }

    public String getLocation()
    {
        return ((VpdSoftwareObject)
            delegate.getDelegate()).getAttribute("location");
    }
}
