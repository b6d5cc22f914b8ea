package unnamed;

import java.beans.Beans;
import java.util.Vector;

/**
 * This class is used to represent an Archive of distinct files, as well as
 * individual files within the Archive.
 * <P>
 * Instances are obtained from the appropriate methods of the
 * <CODE>FileHandleFactory</CODE>.
 *
 */
public abstract class AbstractArchiveHandle {
    // INSTANCE MEMBERS
    public String name = ""; //$NON-NLS-1$;

    private Vector children = null;

    private boolean enabled = false;

    private boolean locked = false;

    // CONSTRUCTORS

    /**
     * Constructor for an Archive instance.
     *
     * @param aName The filename of the archive path.
     */
    public AbstractArchiveHandle(String aName) {
        name = aName;
    }

    // ABSTRACT METHODS

    /**
     * Opens the archive.
     *
     * @throws FileHandleException General error during archive read process.
     */
    public abstract FileStatusValue open() throws FileHandleException;

    public abstract FileStatusValue extract() throws FileHandleException;

    public void setEnabled(boolean aState) {
        if (Beans.isDesignTime() || isLocked()) {
            enabled = false;
        } else {
            enabled = aState;
        }
    }

    public boolean isEnabled() {
        if (Beans.isDesignTime() || isLocked()) {
            return false;
        }
        return enabled;
    }

    public String getName() {
        return name;
    }

    /**
     * @return The boolean value of the locked property.
     */
    public boolean isLocked() {
        return locked;
    }

    public Vector getChildren() {
        if (children == null) {
            children = new Vector();
        }
        return children;
    }

    public void setChildren(Vector elements) {
        children = elements;
    }
}
