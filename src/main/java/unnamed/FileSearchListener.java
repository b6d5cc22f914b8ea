package unnamed;

import java.util.EventListener;

/**
 *  Told of the folders a FileSearcher enters and of what it finds.
 */
public interface FileSearchListener extends EventListener {
    void dirChanged(FileSearchEvent event);

    void fileMatched(FileSearchEvent event);
}
