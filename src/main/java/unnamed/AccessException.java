/*
 * Checked exception that carries only a message; callers must catch or declare it.
 */
package unnamed;

public final class AccessException extends Exception {
	public static final long serialVersionUID = 5261531805497260490L;
	public AccessException(String msg) {
        super(msg);
    }
}
