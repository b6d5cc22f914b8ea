package unnamed;

import java.util.Properties;

/**
 *  The key/value table of one PropertyBundle file.
 */
public class BundleProperties extends Properties
{
}
