package unnamed;

import java.io.File;

/**
 *  The Java executable a path names: the path of an executable itself, or of
 *  a VM's folder (its bin/java, or bin/java.exe).
 */
public class ExecutableResolver {
    public static String resolveExecutable(File path) {
        if (path.isDirectory()) {
            String[] names = {"bin" + File.separator + "java", "bin" + File.separator + "java.exe", "java", "java.exe"};
            for (int i = 0; i < names.length; i++) {
                File exe = new File(path, names[i]);
                if (exe.isFile()) {
                    return exe.getAbsolutePath();
                }
            }
        }
        return path.getAbsolutePath();
    }
}
