/*
 * Callbacks for a VM search, reporting each directory entered and each VM path found.
 */
package unnamed;

public interface VMSearchListener {
    public void directoryChanged(String outDir);

    public void vmFound(String vmPath);
}
