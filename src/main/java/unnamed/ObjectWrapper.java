/*
 * Declares operations to create, wrap, unwrap, resolve and describe objects.
 */
package unnamed;

public interface ObjectWrapper {
    public Object newInstance();

    public Object wrap(Object old);

    public Object unwrap(Object wrp);

    public Object resolve(Object objectOrString);

    public String describe(Object wrappedObject);
}
