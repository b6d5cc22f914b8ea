package unnamed;

import java.io.File;

/**
 *  A path as the installer records it: absolute, without "." and ".."
 *  parts or a trailing separator.
 */
public class PathNormalizer {
    public static String normalize(File f) {
        return f.getAbsoluteFile().toPath().normalize().toString();
    }
}
