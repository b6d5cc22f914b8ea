/*
 * Keeps an in-memory registry of installed software records read from a vpd.properties file and
 * answers lookups by UUID, install location, version and instance. getInstance picks the platform
 * class once and caches it; the constructor finds the first writable vpd.properties for the
 * platform, and loadRecords parses each of its lines through parseRecord. Parsing fills three
 * shared structures: the objects list, a dependencies table mapping each record to the records it
 * requires, and a parents table mapping each record to parent references. The query methods scan
 * objects in load order or read the two tables, and they build their result arrays with
 * toSoftwareObjectArray.
 */
package unnamed;

import com.zerog.ia.api.pub.InstallShieldUniversal10AndOlderRegistry;
import com.zerog.ia.api.pub.InstallShieldUniversalSoftwareObject;
import com.zerog.util.ZGUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class VpdRegistry implements InstallShieldUniversal10AndOlderRegistry {

    /**
     * Every loaded record; subclasses append to it directly and loadRecords clears it.
     */
    public Vector objects = new Vector();

    public static final String userHome = System.getProperty("user.home");

    public static final String fileSeparator = System.getProperty("file.separator");

    public static final String[] windowsVpdDirs = new String[] { "c:\\WINDOWS", "C:\\WINNT" };

    public static final String[] aixVpdDirs = new String[] { "/usr/lib/objrepos" };

    public static final String[] userHomeDirs = new String[] { userHome };

    public static VpdRegistry instance = null;

    private String vpdLocation = "";

    /**
     * Maps each record to a VpdSoftwareObject array of the records it requires; the entries carry
     * only UUID, version and instance.
     */
    public Hashtable dependencies = new Hashtable();

    /**
     * Maps each record to its parent references, which getSoftwareObjectParents resolves against
     * objects.
     */
    public Hashtable parents = new Hashtable();

    /**
     * Lazily creates one shared registry. The Solaris or HP-UX subclass is used only when running
     * as the root user on that system; otherwise the base class is used. Later calls return the
     * cached instance.
     */
    public static VpdRegistry getInstance() {
        if (instance == null) {
            if (ZGUtil.SOLARIS && System.getProperty("user.name").equals("root")) {
                instance = new SolarisVpdRegistry();
            } else if (ZGUtil.UNIX_HPUX && System.getProperty("user.name").equals("root")) {
                instance = new HpuxVpdRegistry();
            } else {
                instance = new VpdRegistry();
            }
        }
        return instance;
    }

    public VpdRegistry() {
        // detectVpdLocation may return null or an empty string; then nothing is loaded and
        // isVpdAvailable reports false.
        this.vpdLocation = detectVpdLocation();
        if (this.vpdLocation != null && !this.vpdLocation.equals("")) {
            loadRecords();
        }
    }

    /**
     * Replaces the location and reloads, which clears all records, dependencies and parents before
     * reading the new file, including records a subclass added.
     */
    @Override
    public void setVpdLocation(String str) {
        this.vpdLocation = str;
        loadRecords();
    }

    @Override
    public String getVpdLocation() {
        return this.vpdLocation;
    }

    /**
     * Returns every record with the given UUID, sorted by VpdSoftwareObject.SORT_ORDER; a null or
     * empty UUID yields an empty array.
     */
    @Override
    public InstallShieldUniversalSoftwareObject[] getSoftwareObjects(String uuid) {
        if (uuid == null || (uuid != null && uuid.equals(""))) {
            return new InstallShieldUniversalSoftwareObject[0];
        }

        Vector res = new Vector();

        Enumeration en = this.objects.elements();

        VpdSoftwareObject item;

        while (en.hasMoreElements()) {
            item = (VpdSoftwareObject) en.nextElement();

            if (item.getUUID().equals(uuid)) {
                res.add(item);
            }
        }

        Collections.sort(res, VpdSoftwareObject.SORT_ORDER);

        return toSoftwareObjectArray(res);

    }

    /**
     * A null or empty version skips the version test, so the result is the same as the
     * one-argument overload; otherwise type selects the comparison made in
     * matchesVersionCondition.
     */
    @Override
    public InstallShieldUniversalSoftwareObject[] getSoftwareObjects(String uuid, String version, int type) {
        if (uuid == null || (uuid != null && uuid.equals(""))) {
            return new InstallShieldUniversalSoftwareObject[0];
        }

        Vector res = new Vector();

        Enumeration en = this.objects.elements();

        InstallShieldUniversalSoftwareObject item;

        while (en.hasMoreElements()) {
            item = (InstallShieldUniversalSoftwareObject) en.nextElement();

            if (item.getUUID().equals(uuid) && (version == null || ((version != null && version.equals("")) || matchesVersionCondition(item, version, type)))) {
                res.add(item);
                matchesVersionCondition(item, version, type);
            }
        }

        Collections.sort(res, VpdSoftwareObject.SORT_ORDER);

        return toSoftwareObjectArray(res);
    }

    /**
     * Finds the record at installLocation first and then applies the version test, so a record
     * that exists but fails the condition yields null.
     */
    @Override
    public InstallShieldUniversalSoftwareObject getSoftwareObject(String uuid, String installLocation, String version, int type) {
        if (uuid == null || (uuid != null && uuid.equals(""))) {
            return null;
        }
        InstallShieldUniversalSoftwareObject res = getSoftwareObject(uuid, installLocation);
        if(matchesVersionCondition(res, version, type)) {
            return res; 
        }
        return null;
    }

    /**
     * Needs an exact match of UUID, instance number and version string, and a null version never
     * matches. Returns the first such record in load order.
     */
    public InstallShieldUniversalSoftwareObject findSoftwareObject(String uuid, String version, int instanceNumber) {
        if (uuid == null || (uuid != null && uuid.equals(""))) {
            return null;
        }

        Enumeration enumeration = this.objects.elements();
        InstallShieldUniversalSoftwareObject item;

        while (enumeration.hasMoreElements()) {
            item = (InstallShieldUniversalSoftwareObject) enumeration.nextElement();

            if (item.getUUID().equals(uuid) && item.getInstanceNumber() == instanceNumber && version != null && version.equals(item.getVersion())) {
                return item;
            }
        }
        return null;
    }

    // type: 0 prior, 1 prior or equal, 2 equal, 3 above or equal, 4 above
    private boolean matchesVersionCondition(InstallShieldUniversalSoftwareObject obj, String version, int type) {
        if(obj == null) {
            return false;
        }
        VersionString versionObject = new VersionString(obj.getVersion());
        int rc = versionObject.compareVersionString(version);

        if ((0 == type && rc < 0) ||
        		(1 == type && rc <= 0) || (2 == type && rc == 0)
                || (3 == type && rc >= 0) || (4 == type && rc > 0)) {

            return true;
        }
        return false;
    }

    /**
     * The array's runtime type is VpdSoftwareObject[], so every element must be a
     * VpdSoftwareObject or the store throws ArrayStoreException.
     */
    private InstallShieldUniversalSoftwareObject[] toSoftwareObjectArray(Vector elements) {
        Enumeration en = elements.elements();
        int currentIndex = 0;
        InstallShieldUniversalSoftwareObject[] res = new VpdSoftwareObject[elements.size()];
        while (en.hasMoreElements()) {
            res[currentIndex] = (InstallShieldUniversalSoftwareObject) en.nextElement();
            currentIndex++;
        }
        return res;
    }

    @Override
    public InstallShieldUniversalSoftwareObject getSoftwareObject(String uuid, String installLocation) {
        if (uuid == null || (uuid != null && uuid.equals(""))) {
            return null;
        }

        boolean checkWindows = false;

        if (isWindowsPath(installLocation)) {
            checkWindows = true;
        }

        Enumeration en = this.objects.elements();

        while (en.hasMoreElements()) {
            InstallShieldUniversalSoftwareObject item = (InstallShieldUniversalSoftwareObject) en.nextElement();

            if (item.getUUID().equals(uuid) && (item.getInstallLocation().equals(installLocation) || (checkWindows && item.getInstallLocation().equalsIgnoreCase(installLocation)))) {
                return item;

            }
        }
        return null;
    }

    /**
     * On Windows the two system directories are tried in order. On AIX the object repository
     * directory is tried before the user's home, other Unix systems use only the home directory,
     * and any other platform gets an empty string.
     */
    private String detectVpdLocation() {
        if (ZGUtil.WIN32) {
            return findWritableFile(VpdRegistry.windowsVpdDirs, "vpd.properties");
        } else if (ZGUtil.UNIX) {
            if (ZGUtil.UNIX_AIX) {
                String location = findWritableFile(VpdRegistry.aixVpdDirs, "vpd.properties");
                if (location != null) {
                    return location;
                }
            }
            return findWritableFile(VpdRegistry.userHomeDirs, "vpd.properties");
        }
        return "";
    }

    /**
     * Returns the path in the first directory where the file both exists and is writable, or null
     * when none qualifies or dirs is null.
     */
    private String findWritableFile(String[] dirs, String filename) {
        try {
            if (dirs != null) {
                for (int i = 0; i < dirs.length; i++) {
                    String str = dirs[i] + fileSeparator + filename;
                    File file = new File(str);
                    if (file.exists() && file.canWrite()) {
                        return str;
                    }
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A location counts as a Windows path when its second character is a colon and it has more
     * than two characters, so C:\x qualifies but C: alone does not.
     */
    private boolean isWindowsPath(String installLocation) {
        if (installLocation != null && installLocation.length() > 2 && installLocation.charAt(1) == ':') {
            return true;
        }
        return false;
    }

    /**
     * Reverse dependency lookup: returns every record whose dependency list holds an entry equal
     * to object in UUID, version and instance. Each record is added at most once, in Hashtable key
     * order, which is unspecified.
     */
    @Override
    public InstallShieldUniversalSoftwareObject[] getDependedSoftwareObjects(InstallShieldUniversalSoftwareObject object) {
        Vector deps = new Vector();
        Enumeration enumeration = dependencies.keys();

        while (enumeration.hasMoreElements()) {
            InstallShieldUniversalSoftwareObject key = (InstallShieldUniversalSoftwareObject) enumeration.nextElement();
            VpdSoftwareObject[] value = (VpdSoftwareObject[]) dependencies.get(key);

            for (int i = 0; i < value.length; i++) {
                if (value[i].getUUID().equals(object.getUUID()) && value[i].getVersion().equals(object.getVersion()) && value[i].getInstanceNumber() == object.getInstanceNumber()) {
                    deps.add(key);
                    break;
                }
            }
        }

        return toSoftwareObjectArray(deps);
    }

    /**
     * Resolves the parent references stored for object to loaded records through
     * findSoftwareObject and drops references with no match; a null object gives an empty array.
     */
    @Override
    public InstallShieldUniversalSoftwareObject[] getSoftwareObjectParents(InstallShieldUniversalSoftwareObject object) {
        Vector parent = new Vector();

        if (object != null) {
            VpdSoftwareObject[] records = (VpdSoftwareObject[]) this.parents.get(object);

            for (int i = 0; records != null && i < records.length; i++) {
                InstallShieldUniversalSoftwareObject item = findSoftwareObject(records[i].getUUID(), records[i].getVersion(), records[i].getInstanceNumber());

                if (item != null) {
                    parent.add(item);
                }
            }
        }
        return toSoftwareObjectArray(parent);
    }

    /**
     * Rebuilds all three collections from vpdLocation. The file is read as UTF-8; blank lines and
     * lines whose first raw character is # or ! are skipped.
     */
    private void loadRecords() {
        this.objects.clear();
        this.dependencies.clear();
        this.parents.clear();

        FileInputStream in = null;
        BufferedReader reader = null;
        try {
            String path = this.vpdLocation;
            File fl = new File(path);
            // An unreadable file leaves the registry empty.
            boolean exists = fl.canRead();
            if (exists) {
                in = new FileInputStream(fl);

                reader = new BufferedReader(new InputStreamReader(in, "UTF8"));
                boolean eof = false;

                String line;

                while (!eof) {
                    line = reader.readLine();

                    if (line == null) {
                        eof = true;
                        continue;
                    }

                    if (line.trim().length() <= 0) {
                        continue;
                    }

                    char c = line.charAt(0);
                    if (c == '#' || c == '!') {
                        continue;
                    }
                    // A line that fails to parse is printed and skipped, and loading goes on.
                    try {
                        VpdSoftwareObject newItem = parseRecord(line);
                        this.objects.add(newItem);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable throwable) {
        }

        try {
            if (in != null) {
                in.close();
            }
        } catch (IOException _ex) {
        }

        try {
            if (reader != null) {
                reader.close();
            }
        } catch (IOException _ex) {
        }
    }

    /**
     * Parses one key=value line. The key holds a UUID, five version tokens and an instance,
     * separated by pipes. The value holds, in order: name, internal name, description, vendor,
     * website, an unused field, install location, a counted string list, the dependency list, the
     * parent array, a counted version array, the shareable flag, the uninstaller, the active flag,
     * install status and a trailing basic record. Fields are consumed strictly in this order.
     */
    public VpdSoftwareObject parseRecord(String line) {
        int index = line.indexOf('=');
        String key = line.substring(0, index);
        String value = line.substring(index + 1);

        VpdSoftwareObject record = new VpdSoftwareObject();

        // StringTokenizer drops empty tokens between adjacent pipes, so an empty field must be
        // written as whitespace to keep later fields in place; nextToken2 turns such a field into
        // an empty string.
        StringTokenizer tokenizer = new StringTokenizer(key, "|", false);

        record.setUUID(nextToken2(tokenizer));
        record.setVersion(nextVersion(tokenizer));
        record.setInstanceNumber(nextInt(tokenizer));
        tokenizer = new StringTokenizer(value, "|", false);

        record.setName(nextToken2(tokenizer));
        record.setInternalName(nextToken2(tokenizer));
        record.setDescription(nextToken2(tokenizer));
        record.setVendor(nextToken2(tokenizer));
        record.setWebsite(nextToken2(tokenizer));
        // Consumes the field between website and install location without keeping it.
        nextToken2(tokenizer);
        record.setInstallLocation(nextToken2(tokenizer));
        nextStringList(tokenizer);
        this.dependencies.put(record, nextRecordList(tokenizer));
        this.parents.put(record, nextRecordArray(tokenizer));
        nextStringArray(tokenizer);
        record.setPubliclyShareable(nextBoolean(tokenizer));

        String uninstaller = nextToken2(tokenizer);
        if (uninstaller != null && !uninstaller.trim().equals("")) {
            // keep every other quote-delimited part
            StringTokenizer tk2 = new StringTokenizer(uninstaller, "\"");
            Vector vec = new Vector();
            while (tk2.hasMoreTokens()) {
                vec.add(tk2.nextToken());
                if (!tk2.hasMoreTokens()) {
                    break;
                }
                tk2.nextToken();
            }
            // Only a value with at least two quoted parts sets the uninstaller.
            if (vec.size() > 1) {
                record.setUninstallerName((String) vec.elementAt(1));
                record.setUninstallerLocation((String) vec.elementAt(0));
                record.setHasUninstaller(true);
            }
        }

        record.setActive(nextBoolean(tokenizer));
        record.setInstallStatus(nextInt(tokenizer));

        // Reads and discards a trailing UUID, version and instance; a line that lacks them throws
        // and is skipped by loadRecords.
        nextBasicRecord(tokenizer);

        return record;
    }

    private boolean nextBoolean(StringTokenizer tokenizer) {
        return Boolean.valueOf(nextToken2(tokenizer)).booleanValue();
    }

    /**
     * Reads a count and then that many five-token versions, so a count of 2 consumes 11 tokens.
     */
    private String[] nextStringArray(StringTokenizer tokenizer) {
        int length = nextInt(tokenizer);
        String[] numbers = new String[length];
        for (int i = 0; i < length; i++) {
            numbers[i] = nextVersion(tokenizer);
        }
        return numbers;
    }

    /**
     * Reads a count followed by that many basic records of seven tokens each.
     */
    private VpdSoftwareObject[] nextRecordArray(StringTokenizer tokenizer) {
        int length = nextInt(tokenizer);
        VpdSoftwareObject[] records = new VpdSoftwareObject[length];
        for (int i = 0; i < length; i++) {
            records[i] = nextBasicRecord(tokenizer);
        }
        return records;
    }

    private int nextInt(StringTokenizer tokenizer) {
        return Integer.parseInt(nextToken2(tokenizer));
    }

    /**
     * Reads a count followed by that many dependency entries, each a basic record plus a tail that
     * is read and dropped.
     */
    private VpdSoftwareObject[] nextRecordList(StringTokenizer tokenizer) {
        int len = Integer.parseInt(nextToken2(tokenizer));
        VpdSoftwareObject[] records = new VpdSoftwareObject[len];
        for (int i = 0; i < len; i++) {
            records[i] = nextRecordWithTail(tokenizer);
        }
        return records;
    }

    /**
     * After the basic record, consumes a counted string list, an integer and one more token
     * without keeping them.
     */
    public VpdSoftwareObject nextRecordWithTail(StringTokenizer tokenizer) {
        VpdSoftwareObject iorec = nextBasicRecord(tokenizer);

        nextStringList(tokenizer);
        nextInt(tokenizer);
        nextToken2(tokenizer);
        return iorec;
    }

    /**
     * Consumes seven tokens: a UUID, five version tokens and an instance number. A non-numeric
     * instance throws NumberFormatException.
     */
    public VpdSoftwareObject nextBasicRecord(StringTokenizer tokenizer) {
        VpdSoftwareObject iorec = new VpdSoftwareObject();

        iorec.setUUID(nextToken2(tokenizer));
        iorec.setVersion(nextVersion(tokenizer));

        iorec.setInstanceNumber(nextInt(tokenizer));
        return iorec;

    }

    /**
     * Always consumes five tokens and joins the non-blank ones with dots: 1, 0, blank, 2, blank
     * gives "1.0.2". A blank first token followed by 2 gives ".2", because every position after
     * the first adds its dot.
     */
    public String nextVersion(StringTokenizer tokenizer) {
        String ret = "";
        for (int i = 0; i < 5; i++) {
            String temp = nextToken2(tokenizer);
            if (temp == null || temp.trim().equals("")) {
                continue;
            }

            if (i != 0) {
                ret = ret + ".";
            }

            ret += temp;
        }

        return ret;
    }

    /**
     * Reads a count and then that many raw tokens.
     */
    private String[] nextStringList(StringTokenizer tokenizer) {
        int len = Integer.parseInt(nextToken2(tokenizer));

        String[] records = new String[len];

        for (int i = 0; i < len; i++) {
            records[i] = nextToken2(tokenizer);
        }

        return records;
    }

    /**
     * Turns whitespace-only tokens into empty strings. It throws NoSuchElementException once the
     * line has run out of fields, which ends parsing of that line.
     */
    private String nextToken2(StringTokenizer tokenizer) {
        String ret = tokenizer.nextToken();
        if (ret.trim().length() == 0) {
            ret = "";
        }
        return ret;
    }

    /**
     * True only when a vpd.properties location was found or set; it does not check that the file
     * is still readable.
     */
    @Override
    public boolean isVpdAvailable() {
        return this.vpdLocation != null && !this.vpdLocation.equals("");
    }
}
