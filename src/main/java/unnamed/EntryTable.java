/*
 * Contract for a table of source-to-target entries that can be added, removed or cleared.
 */
package unnamed;

public interface EntryTable {
	public void removeEntry(String oldName, String dest);
	public void addEntry(String src, String target);
	public void reset();
}
