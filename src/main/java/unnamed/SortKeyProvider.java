package unnamed;

import java.util.Comparator;

/**
 *  Orders objects by the text a subclass makes of each.
 */
public abstract class SortKeyProvider implements Comparator {
    public abstract String format(Object obj);

    public int compare(Object a, Object b) {
        return format(a).compareTo(format(b));
    }
}
