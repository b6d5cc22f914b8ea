package unnamed;

/**
 * Compares two objects for ordering
 * 
 * @see java.lang.Comparable
 * 
 */
public interface ObjectComparator {
    public int compare(Object o1, Object o2);
}
