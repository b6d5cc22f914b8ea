/*
 * IOException subclass with no added state; it only passes an optional message up.
 */
package unnamed;

import java.io.IOException;

public class FileSearchException extends IOException
{

    public FileSearchException()
    {
        super();
    }

    public FileSearchException(String comment)
    {
        super(comment);
    }
}
