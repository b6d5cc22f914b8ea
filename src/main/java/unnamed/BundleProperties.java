package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

/**
 *  The key/value table of one PropertyBundle file.
 */
public class BundleProperties extends Properties
{
    /**
     *  Loads the table from the text of a property file (already decoded).
     */
    protected void loadFromReader(Reader reader, boolean isUTF8) throws IOException
    {
        load(reader);
    }
}
