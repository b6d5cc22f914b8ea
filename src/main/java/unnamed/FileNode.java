/*
 * FileNode pairs a directory and file name with a target object, a title, a kind and optional tag
 * fields, and can hold child nodes and links to other nodes. Two nodes are equal when their
 * directory and file name match, whatever their target, title or kind. getPath turns the pair into
 * one string, which toString and pathComparator use. Links are symmetric: adding one also adds the
 * reverse link on the other node.
 */
package unnamed;

import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.ia.installer.util.ZGPathManager;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

public class FileNode {

    private String directory = null;
    private String fileName = null;
    private String title = null;
    private String kind = null;
    private Object target = null;
    private Object attachment = null;
    private static ZGPathManager pathManager = ZGPathManager.getInstance();
    /**
     * Stays null until the first addChild, so null means no child was ever added.
     */
    private Vector children = null;
    private String groupName = null;
    private String category = null;
    private Class type = null;
    private Vector links = null;

    public FileNode(Object target, String directory, String title, String fileName, String kind) {
        this.target = target;
        this.directory = directory;
        this.fileName = fileName;
        this.title = title;
        this.kind = kind;
    }

    /**
     * Looks up the description of the target's runtime class and returns null when that text
     * contains "classDescription". The target must not be null.
     */
    public String getClassInfo() {
        String s = ClassInfoManager.getClassDescription(target.getClass());
        if (s.indexOf("classDescription") != -1) {
            return null;
        }
        return s;
    }

    public void setType(Class type) {
        this.type = type;
    }

    public Class getType() {
        return type;
    }
    
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }


    /**
     * Sorts nodes by plain string order of getPath. Both arguments must be FileNodes or the casts
     * throw.
     */
    public static ObjectComparator pathComparator() {
        return new ObjectComparator() {
            @Override
            public int compare(final Object o0, final Object o1) {
                FileNode item0 = (FileNode) o0;
                FileNode item1 = (FileNode) o1;
                return item0.getPath().compareTo(item1.getPath());
            }
        };
    }

    public boolean hasChildren() {
        return children != null;
    }

    public void addChild(FileNode node) {
        if (children == null) {
            children = new Vector();
        }
        children.addElement(node);
    }


    /**
     * Call only after hasChildren returns true, because the vector does not exist before the first
     * addChild.
     */
    public Enumeration getChildren() {
        return children.elements();
    }

    public Object getTarget() {
        return target;
    }

    public String getDirectory() {
        return directory;
    }

    public String getFileName() {
        return fileName;
    }

    public String getTitle() {
        return title;
    }

    public String getKind() {
        return kind;
    }

    /**
     * Checks if two filenames are the same.
     *
     * @param newDir      a <code>String</code> representing the new directory name.
     * @param newFileName a <code>String</code> representing the new file name.
     * @return a <code>boolean</code> that is true if the directory and file name match, false otherwise.
     */
    public boolean matches(String newDir, String newFileName) {

        // Null-tolerant comparison where a null matches only null. For example, newDir and
        // directory both null with file names "a" and "a" passes the check on the next branch and
        // returns true.
        if (newDir == null || directory == null || newFileName == null || fileName == null) {
            if (newDir == null && directory == null && newFileName == null && fileName == null) {
                return true;
            }
            if ((newDir == null ? directory == null : newDir.equals(directory)) && (newFileName == null ? fileName == null : newFileName.equals(fileName))) {
                return true;
            }
            return false;
        } else {
            return ((newDir.equals(directory) && newFileName.equals(fileName)));

        }
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            // Any argument that is not a FileNode fails this cast.
            FileNode node = (FileNode) o;
            return this.matches(node.getDirectory(), node.getFileName());
        }


    }

    public String getPath() {

        // With a file name set, the directory must be non-null.
        if (getFileName() != null) {
            // Directories inside "com/zerog/" or starting with a variable are joined as they are,
            // so the variables stay in the path.
            if (getDirectory().indexOf("com/zerog/") != -1 || getDirectory().startsWith("$")) {
                return getDirectory() + getFileName();
            } else {
                // File joins the parts with the platform separator and resolves a relative
                // directory against the working directory. For example, "lib" and "x.jar" give
                // "lib/x.jar" under the current directory.
                String path = (new File(getDirectory(), getFileName())).getAbsolutePath();
                return path;
            }
        } else {
            // With no file name, the directory is returned unchanged, and it may be null.
            return getDirectory();
        }
    }

    public String toString() {
        return getPath();
    }

    public void setAttachment(Object attachment) {
        this.attachment = attachment;
    }

    public Object getAttachment() {
        return attachment;
    }


    public void addLink(FileNode link) {
        if (links == null) {
            links = new Vector();
        }
        // links are kept in both directions
        if (link != null && !links.contains(link)) {
            links.addElement(link);
            // The reverse call adds this node to the other node's list. It then calls back once
            // more, finds the link already present and stops, so the contains check is what ends
            // the recursion. Because contains uses equals, a node with the same directory and file
            // name counts as a duplicate.
            link.addLink(this);
        }
    }
}
