package unnamed;

/**
 * Readies the machine's environment for the designer before its first window.
 */
public class DesignerEnvironment {

    public static void initialize() {
        SwingSupport.initialize();
    }
}
