/*
 * Implements PlatformServices by handing each call to installer utility classes: command execution
 * goes to ZGUtil, process start to Sys, and the temporary directory path to TemporaryDirectory. A
 * single shared instance is created when the class loads and is returned by getInstance.
 */
package unnamed;

import com.zerog.ia.platform.PlatformServices;
import com.zerog.ia.platform.Sys;
import com.zerog.util.TemporaryDirectory;
import com.zerog.util.ZGUtil;

public class PlatformServicesImpl implements PlatformServices
{
    private static PlatformServicesImpl instance = new PlatformServicesImpl();

    /**
     *  The platform services custom code gets from getService(PlatformServices.class).
     */
    public static PlatformServicesImpl getInstance()
    {
        return instance;
    }

    public boolean execCommandLine(String[] command, boolean wait, String pathname, boolean isConsole, boolean isDispose)
    {
        // Reports success only when the command's result code is 0; any other code maps to false.
        return ZGUtil.execCommandLine(command, wait, pathname, isConsole, isDispose) == 0;
    }

    public void startProcess(FileReference installLogDebug, String[] arguments,
            String workingDirPathname, boolean reportStdErr)
    {
        Sys.startProcess(installLogDebug, arguments, workingDirPathname, reportStdErr);
    }

    public String getTemporaryDirectoryPath()
    {
        // The path is the string form of the system-wide temporary directory instance.
        return TemporaryDirectory.getSystemInstance().toString();
    }
}
