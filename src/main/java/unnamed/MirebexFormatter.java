/*
 * Declares one operation that turns any object into a string.
 */
package unnamed;

public interface MirebexFormatter {

    String format( Object obj );
}
