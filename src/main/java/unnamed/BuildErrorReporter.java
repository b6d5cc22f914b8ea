package unnamed;

import java.io.File;

/**
 * Reports the errors a build meets on the build's error output.
 */
public class BuildErrorReporter
{
    private static BuildErrorReporter instance = new BuildErrorReporter();

    public static BuildErrorReporter getInstance()
    {
        return instance;
    }

    public void reportError(String message, boolean isFatal)
    {
        System.err.println((isFatal ? "Fatal build error: " : "Build error: ") + message);
    }

    /**
     * An error with a file of the project: who uses it, the file and what the
     * build was doing.
     */
    public void reportResourceError(String user, String resourceName, String resourcePath, String process)
    {
        reportError(user + ": " + resourcePath + File.separator + resourceName + " (" + process + ")", false);
    }
}
