/*
 * Walks the folders named by the project's search paths and collects the canonical paths of java
 * executables, each once, telling an optional listener of each folder entered and each VM found.
 * setSearchPaths must come before findJavaVMs, since with no paths set the search finds nothing.
 * Off Windows, a location equal to the registry item is skipped; on Windows it is searched as a
 * folder path.
 */
package unnamed;

import com.zerog.ia.installer.jvm.JVMSearchPath;
import com.zerog.util.ZGUtil;

import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *  Looks for the Java VMs of this machine where the project's search paths
 *  say: the folders of the PATH, or a folder and (by search type) its
 *  sub-folders one level or all levels deep.
 */
public class JavaVMSearch {
    private static Vector searchPaths = new Vector();

    public static void setSearchPaths(Vector paths) {
        // A null list is stored as an empty one, so isSearchEnabled and findJavaVMs always have a
        // list to read.
        searchPaths = paths == null ? new Vector() : paths;
    }

    public static boolean isSearchEnabled() {
        return !searchPaths.isEmpty();
    }

    /**
     *  The executables of the VMs found, each once.
     */
    public static Vector findJavaVMs() {
        return findJavaVMs(null);
    }

    public static Vector findJavaVMs(VMSearchListener listener) {
        Vector found = new Vector();
        for (int i = 0; i < searchPaths.size(); i++) {
            JVMSearchPath sp = (JVMSearchPath) searchPaths.elementAt(i);
            if (JVMSearchPath.SEARCH_VM_PATH_ITEM.equals(sp.getLocation())) {
                // The PATH item searches each PATH folder itself at depth 0; an unset PATH
                // searches nothing.
                StringTokenizer st = new StringTokenizer(System.getenv("PATH") == null ? "" : System.getenv("PATH"), File.pathSeparator);
                while (st.hasMoreTokens()) {
                    look(new File(st.nextToken()), 0, found, listener);
                }
            } else if (!JVMSearchPath.SEARCH_VM_WIN_REGISTRY_ITEM.equals(sp.getLocation()) || ZGUtil.WIN32) {
                // TOP_LEVEL looks only in the folder and FIRST_LEVEL also in its direct
                // sub-folders; any other type goes eight levels deep. For example, FIRST_LEVEL on
                // /opt checks /opt and then /opt/jdk, finding /opt/jdk/bin/java.
                int depth = sp.getSearchType() == JVMSearchPath.TOP_LEVEL ? 0 : sp.getSearchType() == JVMSearchPath.FIRST_LEVEL ? 1 : 8;
                look(new File(sp.getLocation()), depth, found, listener);
            }
        }
        return found;
    }

    private static void look(File dir, int depth, Vector found, VMSearchListener listener) {
        // A path that is not an existing folder ends this branch of the search.
        if (!dir.isDirectory()) {
            return;
        }
        if (listener != null) {
            listener.directoryChanged(dir.getPath());
        }
        // The folder and its bin folder are both checked, so a path naming either a Java home or
        // its bin folder finds the VM.
        String[] names = {"java", "java.exe", "bin" + File.separator + "java", "bin" + File.separator + "java.exe"};
        for (int i = 0; i < names.length; i++) {
            File exe = new File(dir, names[i]);
            if (exe.isFile()) {
                String path;
                try {
                    path = exe.getCanonicalPath();
                } catch (java.io.IOException e) {
                    path = exe.getAbsolutePath();
                }
                // Canonical paths let a VM reached through two routes, such as a link, be listed
                // once.
                if (!found.contains(path)) {
                    found.addElement(path);
                    if (listener != null) {
                        listener.vmFound(path);
                    }
                }
                // Once a folder holds a VM, its sub-folders are not searched.
                return;
            }
        }
        // listFiles gives null for a folder it cannot read, which ends the loop.
        File[] subs = depth > 0 ? dir.listFiles() : null;
        for (int i = 0; subs != null && i < subs.length; i++) {
            look(subs[i], depth - 1, found, listener);
        }
    }

    /**
     *  Whether the name of the executable matches one of the patterns
     *  (wildcards * and ?).
     */
    public static boolean matchesExePatterns(String exe, String[] patterns) {
        String name = new File(exe).getName();
        // Patterns are trimmed before matching, and only the file name is compared; a null pattern
        // array matches nothing.
        for (int i = 0; patterns != null && i < patterns.length; i++) {
            if (WildcardMatcher.matchWildcard(patterns[i].trim(), name, !ZGUtil.WIN32)) {
                return true;
            }
        }
        return false;
    }
}
