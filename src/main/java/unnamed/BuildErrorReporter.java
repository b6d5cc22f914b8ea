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
        if (currentBuild != null)
        {
            if (isFatal)
            {
                currentBuild.reportFailure(message, message, 0, null);
            }
            else
            {
                currentBuild.reportMessage(message);
            }
        }
    }

    private BuildContext currentBuild = null;

    /**
     * The build that runs now (its errors go into it: a fatal one fails it),
     * or null.
     */
    public void setCurrentBuild(BuildContext build)
    {
        currentBuild = build;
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
