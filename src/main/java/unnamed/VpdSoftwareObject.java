/*
 * Holds one product instance's registry record as plain fields, with each string starting empty so
 * its getter returns null only if a setter stored null. SORT_ORDER orders records by UUID, then
 * version, then instance number. getCompatibleVersion and getDisplayName derive values from the
 * stored fields, and getAttribute looks four of the fields up by key.
 */
package unnamed;

import com.zerog.ia.api.pub.InstallShieldUniversalSoftwareObject;

import java.util.Comparator;

/**
 *  A record of the VPD registry: one installed instance of a product.
 */
public class VpdSoftwareObject implements InstallShieldUniversalSoftwareObject {

    /** By UUID, then version, then instance number. */
    public static final Comparator SORT_ORDER = new Comparator() {
        public int compare(Object a, Object b) {
            VpdSoftwareObject x = (VpdSoftwareObject) a;
            VpdSoftwareObject y = (VpdSoftwareObject) b;
            // UUIDs compare as plain strings, character by character.
            int c = x.getUUID().compareTo(y.getUUID());
            if (c == 0) {
                // Only records with equal UUIDs reach the version comparison, which VersionString
                // performs.
                c = new VersionString(x.getVersion()).compareVersionString(y.getVersion());
            }
            if (c == 0) {
                // With the same UUID and version, the lower instance number sorts first.
                c = x.getInstanceNumber() - y.getInstanceNumber();
            }
            return c;
        }
    };

    private String uuid = "";
    private String version = "";
    /**
     * Instance numbers start at 1.
     */
    private int instanceNumber = 1;
    private String name = "";
    private String internalName = "";
    private String description = "";
    private String vendor = "";
    private String website = "";
    private String installLocation = "";
    private boolean publiclyShareable = false;
    private String uninstallerName = "";
    private String uninstallerLocation = "";
    private boolean hasUninstaller = false;
    private boolean active = true;
    private int installStatus = 3;

    public String getUUID() {
        return uuid;
    }

    public void setUUID(String uuid) {
        this.uuid = uuid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCompatibleVersion() {
        String[] parts = version.split("\\.");
        StringBuffer vrmf = new StringBuffer();
        for (int i = 0; i < 4; i++) {
            vrmf.append(i > 0 ? "." : "").append(i < parts.length && parts[i].trim().length() > 0 ? parts[i].trim() : "0");
        }
        return vrmf.toString();
    }

    public int getInstanceNumber() {
        return instanceNumber;
    }

    public void setInstanceNumber(int instanceNumber) {
        this.instanceNumber = instanceNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        // Falls back to the internal name when no name was set; if both are empty, the result is
        // an empty string.
        return name.length() > 0 ? name : internalName;
    }

    public void setInternalName(String internalName) {
        this.internalName = internalName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVendorName() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getVendorWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getInstallLocation() {
        return installLocation;
    }

    public void setInstallLocation(String installLocation) {
        this.installLocation = installLocation;
    }

    public void setPubliclyShareable(boolean b) {
        publiclyShareable = b;
    }

    public void setUninstallerName(String s) {
        uninstallerName = s;
    }

    public void setUninstallerLocation(String s) {
        uninstallerLocation = s;
    }

    public void setHasUninstaller(boolean b) {
        hasUninstaller = b;
    }

    public void setActive(boolean b) {
        active = b;
    }

    public void setInstallStatus(int status) {
        installStatus = status;
    }

    public String toString() {
        // Uses the display name, so a record with no name shows its internal name.
        return getDisplayName() + " " + version + " (" + uuid + ", instance " + instanceNumber + ") " + installLocation;
    }

    // what the product registry (ProductRegistry) reads of a record

    public String getInternalName() {
        return internalName;
    }

    public boolean isPubliclyShareable() {
        return publiclyShareable;
    }

    public String getUninstallerName() {
        return uninstallerName;
    }

    public String getUninstallerLocation() {
        return uninstallerLocation;
    }

    public boolean getHasUninstaller() {
        return hasUninstaller;
    }

    /** A value of the record by name: location, name, uuid or version (else null). */
    public String getAttribute(String name) {
        String[] names = {"location", "name", "uuid", "version"};
        // The values are read at call time and matched to the keys by position; a null or unknown
        // key matches nothing and returns null.
        String[] values = {installLocation, this.name, uuid, version};
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return values[i];
            }
        }
        return null;
    }
}
