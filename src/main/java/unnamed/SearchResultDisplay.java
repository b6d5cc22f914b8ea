package unnamed;

import java.util.Enumeration;

/**
 *  What shows a search for a file or folder while it runs and when it ends.
 */
public interface SearchResultDisplay {
    void setCurrentDirLabelText(String folder);

    void addToSearchingList(String match);

    void showMultiResultCard(Enumeration results, Object[] previousResults);

    void showZeroResultCard();
}
