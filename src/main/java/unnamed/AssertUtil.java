package unnamed;

/**
 *  Checks a condition the code relies on and stops with an error when it
 *  does not hold.
 */
public class AssertUtil {

    public static void check(boolean condition) {
        check("assertion failed", condition);
    }

    public static void check(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
