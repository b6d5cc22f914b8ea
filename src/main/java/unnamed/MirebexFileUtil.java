package unnamed;

import com.zerog.util.ZGUtil;

import java.io.File;
import java.io.IOException;

/**
 *  File paths as the end user should see them.
 */
public class MirebexFileUtil {

    /**
     *  The path with each Windows short (8.3) name written out long; other
     *  systems have no short names.
     */
    public static String getLongPath(File file) {
        if (ZGUtil.WIN32) {
            try {
                return file.getCanonicalPath();
            } catch (IOException e) {
            }
        }
        return file.getAbsolutePath();
    }
}
