/*
 * Empty marker interface; implementing it only tags a type as PartReadable.
 */
package unnamed;

public interface PartReadable {
}
