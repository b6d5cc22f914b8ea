package unnamed;

/**
 * Defaults interface.  Implemented by objects that can reset
 * themselves to their default values.
 */
public interface Defaults
{
	public void setToDefaults();
}
