/*
 * Declares an empty interface, which ProgressBarFactory implements.
 */
package unnamed;

public interface ProgressBarTag {
}
