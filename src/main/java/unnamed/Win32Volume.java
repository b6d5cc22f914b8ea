/*
 * Represents one Windows drive by its root path string and answers Volume questions through native
 * Win32File calls. Containment compares lowercased canonical paths against the root, and falls
 * back to the absolute path when canonicalization fails.
 */
package unnamed;

import com.zerog.util.ZGUtil;
import com.zerog.util.nativelib.win32.Win32File;

import java.io.File;
import java.io.IOException;

public class Win32Volume implements Volume {
    
    private String driveRoot;
    
    public Win32Volume(String root) {
        this.driveRoot = root;
    }
    
    public String getMountPoint() {
        return this.driveRoot;
    }
    
    public boolean isLocal() {
        // 4 is the Windows drive type of a remote (network) drive
        return Win32File.getDriveType(this.driveRoot) != 4;
    }
    
    public long getFreeSpace() {
        try {
            // A failed native call is logged and reported as -1, so callers must treat negative
            // values as unknown.
            return Win32File.freeSpace(this.driveRoot);
        } catch (IOException e) {
            System.err.println("Could not determine the free space on the " +
                               "disk: " + this.driveRoot);
            e.printStackTrace();
            return -1;
        }
    }
    
    public boolean contains(File file) {
        try {
            File f = file;

            // On Windows, use the nearest existing ancestor for the
            // canonical path calculation.
            while(ZGUtil.MS && !f.exists()) {
                // Walks up to the nearest existing ancestor; for C:\new\dir\a.txt, when nothing
                // below C:\ exists, the walk ends at C:\, and it also stops when there is no
                // parent.
                String parent = f.getParent();
                if(null != parent ) {
                    f = new File(parent);
                }
                else {
                    break;
                }
            }
            // If no ancestor exists, the original file is kept for the canonical path.
            if(null != f && f.exists()) {
                file = f;
            }
            String canonicalPath = file.getCanonicalPath();
            // The prefix match ignores case, so a root of C:\ contains c:\temp\a.txt.
            return canonicalPath.toLowerCase().startsWith(driveRoot.toLowerCase());
        } catch (IOException e) {
            System.err.println("Could not get the canonical path of " +
                               "file: " + file.getPath());
            e.printStackTrace();
            // The fallback still matches by case-insensitive prefix, but on the absolute path,
            // which is not resolved.
            return file.getAbsolutePath().toLowerCase().startsWith(driveRoot.toLowerCase());
        }
    }
    
    public String toString() {
        return "Win32Volume: " + driveRoot;
    }
}
