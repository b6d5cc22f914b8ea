package unnamed;

/**
 * The level of the Java platform running: 1 without Swing, 2 with it.
 */
public class JavaVersion {

    public static int getLevel() {
        try {
            Class.forName("javax.swing.JComponent");
            return 2;
        } catch (Throwable t) {
            return 1;
        }
    }
}
