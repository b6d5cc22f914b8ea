package unnamed;

import java.io.File;

/**
 *  A file on classic Mac OS, whose absolute paths start with a volume name
 *  followed by a colon.
 */
public class MacFileHandle extends DefaultFileHandle {

    public MacFileHandle(String aPath) {
        super(aPath);
    }

    @Override
    public void checkAbsolutePath(String pathToCheck) {
        if (pathToCheck.indexOf(':') <= 0 && !new File(pathToCheck).isAbsolute()) {
            DebugLog.logVerbose("MacFileHandle was passed nonabsolute path");
        }
    }
}
