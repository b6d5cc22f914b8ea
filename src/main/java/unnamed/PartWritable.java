/*
 * Empty marker interface; implementing it only tags a type as PartWritable.
 */
package unnamed;

public interface PartWritable {
}
