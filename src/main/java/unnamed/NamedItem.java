/*
 * Contract for an item that has a settable name and reports whether it is ready.
 */
package unnamed;

public interface NamedItem {
    public void setName(String name);
    public boolean isReady();
    public String getName();
}
