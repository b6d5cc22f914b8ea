package unnamed;

import com.zerog.ia.platform.PlatformServices;
import com.zerog.ia.platform.Sys;
import com.zerog.util.TemporaryDirectory;
import com.zerog.util.ZGUtil;

public class PlatformServicesImpl implements PlatformServices
{
    public boolean execCommandLine(String[] command, boolean wait, String pathname, boolean isConsole, boolean isDispose)
    {
        return ZGUtil.execCommandLine(command, wait, pathname, isConsole, isDispose);
    }

    public void startProcess(ProcessOutputLog installLogDebug, String[] arguments,
            String workingDirPathname, boolean reportStdErr)
    {
        Sys.startProcess(installLogDebug, arguments, workingDirPathname, reportStdErr);
    }

    public String getTemporaryDirectoryPath()
    {
        return TemporaryDirectory.getSystemInstance().toString();
    }
}
