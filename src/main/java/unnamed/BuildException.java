package unnamed;

/**
 * A build step that cannot go on: the installer of the step is not made.
 */
public class BuildException extends Exception {

    public BuildException(String message) {
        super(message);
    }
}
