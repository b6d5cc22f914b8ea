/*
 * Keeps one shared instance, created when the class loads, and getInstance always returns it.
 */
package unnamed;

import com.zerog.ia.api.pub.SimpleRegistryManager;

/**
 *  The SimpleRegistryManager service.
 */
public class SimpleRegistryManagerImpl implements SimpleRegistryManager {
    private static SimpleRegistryManagerImpl instance = new SimpleRegistryManagerImpl();

    public static SimpleRegistryManagerImpl getInstance() {
        return instance;
    }
}
