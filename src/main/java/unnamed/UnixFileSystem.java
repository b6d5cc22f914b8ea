package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

/**
 *  The Unix mount table, read from /proc/mounts (or /etc/mtab).
 */
public class UnixFileSystem {
    private static final String[] MOUNT_TABLES = {"/proc/mounts", "/etc/mtab"};
    private static final String[] REMOTE_TYPES = {"nfs", "nfs4", "cifs", "smbfs", "smb3", "afs", "ncpfs", "sshfs", "fuse.sshfs", "9p"};

    /**
     *  The mounted file systems, in the order of the table.
     */
    public static Vector getMountEntries() {
        Vector entries = new Vector();
        for (int t = 0; t < MOUNT_TABLES.length && entries.isEmpty(); t++) {
            try {
                BufferedReader in = new BufferedReader(new FileReader(MOUNT_TABLES[t]));
                try {
                    String line;
                    while ((line = in.readLine()) != null) {
                        String[] fields = line.trim().split("\\s+");
                        if (fields.length >= 3) {
                            entries.addElement(new MountEntry(unescape(fields[0]), unescape(fields[1]), fields[2]));
                        }
                    }
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                // no such table here: try the next one
            }
        }
        return entries;
    }

    /**
     *  The file system that holds the file (or, for a file not yet made, its
     *  nearest existing folder): the one mounted on the longest leading part
     *  of its path.
     */
    public static MountEntry getMountEntry(File file) {
        File f = file.getAbsoluteFile();
        while (f.getParentFile() != null && !f.exists()) {
            f = f.getParentFile();
        }
        String path;
        try {
            path = f.getCanonicalPath();
        } catch (IOException e) {
            path = f.getAbsolutePath();
        }
        MountEntry found = null;
        Vector entries = getMountEntries();
        for (int i = 0; i < entries.size(); i++) {
            MountEntry e = (MountEntry) entries.elementAt(i);
            String mount = e.getMountPoint();
            boolean holds = path.equals(mount) || mount.equals("/") || path.startsWith(mount + "/");
            if (holds && (found == null || mount.length() >= found.getMountPoint().length())) {
                found = e;
            }
        }
        return found != null ? found : new MountEntry("", "/", "");
    }

    public static FileSystemInfo getFileSystemInfo(MountEntry entry) {
        return entry == null ? null : new FileSystemInfo(entry.getType());
    }

    /**
     *  False for a file system on another machine (NFS, SMB...).
     */
    public static boolean isLocal(FileSystemInfo info) {
        for (int i = 0; i < REMOTE_TYPES.length; i++) {
            if (REMOTE_TYPES[i].equals(info.getType())) {
                return false;
            }
        }
        return true;
    }

    /** The mount table writes a space in a path as \040 (octal). */
    private static String unescape(String s) {
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '\\' && i + 3 < s.length() && s.substring(i + 1, i + 4).matches("[0-7]{3}")) {
                out.append((char) Integer.parseInt(s.substring(i + 1, i + 4), 8));
                i += 3;
            } else {
                out.append(s.charAt(i));
            }
        }
        return out.toString();
    }
}
