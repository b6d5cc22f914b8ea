package unnamed;

import java.util.Properties;

/**
 *  The properties of the running program: the system properties, which the
 *  launcher fills with its own settings (lax.*, ZG_*).
 */
public class RuntimeProperties
{
    public static Properties getProperties()
    {
        return System.getProperties();
    }
}
