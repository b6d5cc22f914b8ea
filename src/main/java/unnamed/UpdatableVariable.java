package unnamed;

/**
 *  A variable value that takes a new value in place instead of being replaced.
 */
public interface UpdatableVariable
{
    public void update(Object newValue);
}
