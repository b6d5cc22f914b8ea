package unnamed;

/**
 * A value; its text is toString().
 */
public interface Value
{
}
