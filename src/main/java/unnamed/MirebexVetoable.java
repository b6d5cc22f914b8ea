/*
 * Declares one boolean check, with no arguments, that implementers answer.
 */
package unnamed;

public interface MirebexVetoable {
    boolean veto();
}
