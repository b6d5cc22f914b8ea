package unnamed;

import java.io.File;

/**
 *  Told of each file a search of a folder finds, and when the search ends.
 */
public interface FileMatchListener
{
    public void addFileToList(File file);

    public void searchComplete();
}
