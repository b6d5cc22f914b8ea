package unnamed;

import java.util.EventObject;

/**
 *  A FileSearcher entered a folder or found a match (getCurrentPath(),
 *  getLastMatch() of the searcher).
 */
public class FileSearchEvent extends EventObject {
    public FileSearchEvent(FileSearcher searcher) {
        super(searcher);
    }

    public FileSearcher getSearcher() {
        return (FileSearcher) getSource();
    }
}
