/*
 * Builds the registry's software records on Solaris by scanning the package directory under
 * /var/sadm/pkg. Each subdirectory's pkginfo file is read into a Properties table by readPkgInfo,
 * and createRecord turns each table that has an ISJE_NAME entry into a record appended to the
 * inherited objects list. Required and parent references come from the ISJE_REQUIRED and
 * ISJE_PARENTS entries; parseRequired, parseParents and parseKey turn them into key-only records
 * stored in the inherited dependencies and parents tables. Versions pass through normalizeVersion,
 * which swaps their last two parts. The superclass constructor runs first, so records from any
 * vpd.properties file are loaded before the package records are appended.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class SolarisVpdRegistry extends VpdRegistry {
    /**
     * Absolute path of the package database directory; loadPackages lists its subdirectories and
     * isVpdAvailable checks that it can be read.
     */
    private static String packageDir = new File(File.separator + "var" +
                                                       File.separator +
                                                       "sadm" + File.separator +
                                                       "pkg").getAbsolutePath();
    private static final String space = new String(new byte[] { 0x20 });
    private boolean loaded = false;

    public SolarisVpdRegistry() {
        loadPackages();
    }

    private void loadPackages() {
        File pkgDirFile = new File(packageDir);
        String[] dirs = pkgDirFile.list();
        // File.list returns null when the path is not a directory or cannot be read; the empty
        // array then leaves only the inherited records.
        if (dirs == null) dirs = new String[0];
        InputStream input = null;
        Properties pt = new Properties();
        for (int i = 0; i < dirs.length; i++) {
            try {
                // One Properties table is reused for every package, so it is cleared first to keep
                // keys from the previous pkginfo out of this record.
                pt.clear();

                File pkgFile = new File(new File(pkgDirFile.getAbsolutePath(),
                                                 dirs[i]).getAbsolutePath(),
                                        "pkginfo");
                // Subdirectories without a regular pkginfo file are skipped.
                if (!pkgFile.exists() || !pkgFile.isFile()) continue;

                input = new FileInputStream(pkgFile);
                readPkgInfo(pt, input);
                input.close();

                // Only packages whose pkginfo has an ISJE_NAME entry are registered; all other
                // packages are ignored.
                if (pt.getProperty("ISJE_NAME") == null) {
                    continue;
                }

                VpdSoftwareObject rec = createRecord(pt);
                if (rec != null) {
                    objects.add(rec);
                }
            } catch (Exception e) {
                // A failure in one package is printed and the scan moves on to the next directory.
                e.printStackTrace();
            }
        }
        System.out.println("vpd size is" + objects.size());
    }

    /**
     * Maps pkginfo keys onto a record. Missing text keys become empty strings, ISJE_IS_ACTIVE
     * defaults to true, ISJE_IS_PUBLICLY_SHAREABLE to false and ISJE_INSTALL_STATUS to 3. It also
     * stores the package's required and parent references in the inherited tables, keyed by the
     * new record.
     */
    private VpdSoftwareObject createRecord(Properties pt) {
        VpdSoftwareObject item = new VpdSoftwareObject();
        item.setName(pt.getProperty("NAME", ""));
        item.setUUID(pt.getProperty("ISJE_UID", ""));
        item.setVersion(normalizeVersion(pt.getProperty("VERSION")));
        item.setInternalName(pt.getProperty("ISJE_NAME", ""));
        item.setDescription(pt.getProperty("DESC", ""));
        item.setVendor(pt.getProperty("VENDOR", ""));
        item.setWebsite(pt.getProperty("ISJE_WEB", ""));
        // The instance number is the text after the first dot of PKGINST: "pkg.2" gives 2, while
        // "pkg" or "pkg.x" keep the default of 1.
        int n = 1;
        String instString = pt.getProperty("PKGINST");
        if (instString.indexOf(".") > 0) try {
            n = Integer.parseInt(instString.substring(instString.indexOf(".") +
                                                      1));
        } catch (NumberFormatException ex) {
            ;
        }

        item.setInstanceNumber(n);
        item.setInstallLocation(pt.getProperty("BASEDIR", ""));
        dependencies.put(item, parseRequired(pt));

        VpdSoftwareObject[] requires = parseRequired(pt);
        if (requires.length > 0) {
            System.out.println(item.getUUID() + "requires" +
                               requires[0].getUUID());
        }
        parents.put(item, parseParents(pt));
        item.setPubliclyShareable(Boolean.valueOf(pt.getProperty("ISJE_IS_PUBLICLY_SHAREABLE",
                                               Boolean.FALSE.toString())).
                              booleanValue());
        String uninstaller = pt.getProperty("ISJE_UNINSTALLER");
        // A value such as "/opt/app" "uninst" with both parts quoted splits on quotes into
        // /opt/app, a space and uninst. Dropping the middle part leaves element 0 as the location
        // and element 1 as the name.
        if (uninstaller != null && !uninstaller.trim().equals("")) {
            // keep every other quote-delimited part
            StringTokenizer tokenizer = new StringTokenizer(uninstaller, "\"");
            Vector vec = new Vector();
            while (tokenizer.hasMoreTokens()) {
                vec.add(tokenizer.nextToken());
                if (!tokenizer.hasMoreTokens()) {
                    break;
                }
                tokenizer.nextToken();
            }
            item.setUninstallerName((String)vec.elementAt(1));
            item.setUninstallerLocation((String)vec.elementAt(0));
            item.setHasUninstaller(true);
        }
        item.setActive(Boolean.valueOf(pt.getProperty("ISJE_IS_ACTIVE",
                                               Boolean.TRUE.toString())).
                              booleanValue());
        item.setInstallStatus(Integer.parseInt(pt.getProperty("ISJE_INSTALL_STATUS",
                                                Integer.toString(3))));
        return item;
    }

    /**
     * Reads ISJE_REQUIRED_COUNT, which defaults to 0, and then entries numbered from 1. A count of
     * 2 reads ISJE_REQUIRED.1 and ISJE_REQUIRED.2, and the text of each entry before its first
     * pipe is parsed as a key.
     */
    private VpdSoftwareObject[] parseRequired(Properties pt) {
        int count =
            Integer.parseInt(pt.getProperty("ISJE_REQUIRED_COUNT",
                                            Integer.toString(0)));
        System.out.println("count is " + count);
        if (count == 0) {
            return new VpdSoftwareObject[0];
        }
        VpdSoftwareObject[] refs = new VpdSoftwareObject[count];
        for (int i = 0; i < count; i++) {
            refs[i] =
                    parseRequiredItem(pt.getProperty("ISJE_REQUIRED." + (i + 1)));
        }
        return refs;

    }

    private VpdSoftwareObject parseRequiredItem(String requiredEntry) {
        VpdSoftwareObject obj =
                parseKey(new StringTokenizer(requiredEntry, "|", false).
                                 nextToken());
        System.out.println("The require uuid is " + obj.getUUID());
        return obj;
    }

    /**
     * ISJE_PARENTS is split on whitespace, and each token is parsed as a uuid:version:instance
     * key.
     */
    private VpdSoftwareObject[] parseParents(Properties pt) {

        StringTokenizer tokenizer =
                new StringTokenizer(pt.getProperty("ISJE_PARENTS"));
        Vector vec = new Vector();
        while (tokenizer.hasMoreTokens())
            vec.addElement(parseKey((String)tokenizer.nextElement()));
        return (VpdSoftwareObject[])vec.toArray(new VpdSoftwareObject[0]);
    }


    private VpdSoftwareObject parseKey(String key) {
        System.out.println("The key is " + key);

        StringTokenizer tokenizer = new StringTokenizer(key, ":");
        VpdSoftwareObject item = new VpdSoftwareObject();
        item.setUUID(nextTokenOrEmpty(tokenizer));
        item.setVersion(normalizeVersion(nextTokenOrEmpty(tokenizer)));

        try {
            item.setInstanceNumber(Integer.parseInt(nextTokenOrEmpty(tokenizer)));
        } catch (NumberFormatException ex) {
            item.setInstanceNumber(1);
        }

        System.out.println("The uuid is " + item.getUUID());
        System.out.println("The version is " + item.getVersion());
        System.out.println("The instance is " + item.getInstanceNumber());
        return item;
    }

    // the third and fourth version parts are stored swapped
    private String normalizeVersion(String origin) {
        String ret = "";
        String dotstr = ".";
        String[] stringarr = new String[4];
        int[] index = new int[] { 0, 1, 3, 2 };
        // Dots are returned as tokens so that two dots in a row can be seen as an empty part; a
        // single leading dot is skipped.
        StringTokenizer tokenizer = new StringTokenizer(origin, ".", true);
        int current = 0;
        boolean lastIsDot = false;
        while (tokenizer.hasMoreTokens() && current < 4) {
            String token = tokenizer.nextToken();
            if (token.equals(dotstr)) {
                // For "1..3" the second dot stores an empty second part, which later cuts the
                // output short at "1".
                if (lastIsDot) {
                    stringarr[index[current]] = "";
                    current++;
                }
                lastIsDot = true;
                continue;
            }

            stringarr[index[current]] = token;
            current++;
            lastIsDot = false;
        }

        // Parts are joined only up to the first null or empty slot. "1.2.3" stores 3 in slot 3 and
        // leaves slot 2 empty, so it yields "1.2".
        ret = stringarr[0];
        for (int i = 1; i < 4; i++) {
            if (stringarr[i] == null || stringarr[i].equals("")) {
                break;
            }
            ret += ".";
            ret += stringarr[i];
        }

        return ret;
    }

    /**
     * Returns the next token, or an empty string once the tokenizer is exhausted.
     */
    private String nextTokenOrEmpty(StringTokenizer tokenizer) {
        String result = "";
        try {
            result = tokenizer.nextToken();
        } catch (Exception ex) {
            ;
        }
        return result;
    }

    /**
     * Reads key=value lines into pt and trims both sides. Lines that start with # or ! are
     * skipped, as are lines with no = and lines that start with =. A later duplicate key replaces
     * the earlier one.
     */
    private void readPkgInfo(Properties pt, InputStream input) throws
            IOException {
        BufferedReader read = new BufferedReader(new InputStreamReader(input));
        String currentLine = read.readLine().trim();
        int index = -1;
        while (currentLine != null) {
            index = currentLine.indexOf("=");
            if (currentLine.startsWith("#") || currentLine.startsWith("!") ||
                index <= 0) {
                currentLine = read.readLine();
                continue;
            }

            pt.put(currentLine.substring(0, index).trim(),
                   currentLine.substring(index + 1).trim());
            currentLine = read.readLine();
        }

        read.close();
    }


    @Override
    public boolean isVpdAvailable() {
        // The package directory counts as a data source even when no writable vpd.properties file
        // was found.
        return super.isVpdAvailable() || new File(packageDir).canRead();
    }


}
