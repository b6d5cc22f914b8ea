/*
 * Each public call loads the whole properties file, changes keys of the form "<id>.<name>", and
 * writes the whole file back, so every operation is a full read-modify-write and nothing is kept
 * between calls. A missing file loads as an empty table, so the first create writes a new file. A
 * null value is skipped, not cleared, so an old value under that key stays. Secret fields pass
 * through encrypt before they are stored.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * The credential store of virtual appliances: a properties file holding, for
 * each appliance, the Amazon EC2 or VMware vCenter settings its build uses,
 * under the appliance's id (the given uuid for Amazon, the appliance's name
 * for VMware). Secrets are kept encrypted.
 */
public class MirebexProjectStore {

    /**
     * Only the secret access key, the private-key password and the encryption key are encrypted;
     * the other values are stored as given, e.g. uuid "a1" gives "a1.type=amazon".
     */
    public static void createAmazonCredentials(File store, String uuid, String accessKeyID, String secretAccessKey, String certName, String pkPassword, String userID, String ec2URL, String amiSize, String encryptionKey) throws Exception {
        Properties p = load(store);
        put(p, uuid, "type", "amazon");
        put(p, uuid, "accessKeyID", accessKeyID);
        put(p, uuid, "secretAccessKey", encrypt(secretAccessKey));
        put(p, uuid, "certName", certName);
        put(p, uuid, "pkPassword", encrypt(pkPassword));
        put(p, uuid, "userID", userID);
        put(p, uuid, "ec2URL", ec2URL);
        put(p, uuid, "amiSize", amiSize);
        put(p, uuid, "encryptionKey", encrypt(encryptionKey));
        save(store, p);
    }

    /**
     * The entry is keyed by vaName, not customerName, which is stored as an ordinary field.
     */
    public static void createVMwareCredentials(File store, String customerName, String vaName, String vcHost, String vcAdmin, String vcClone, String datastore, String password, boolean thickVirtualDisk, String nameServerIP, String netmask, String gateway, String ipAddress, String keymapLayout, String defaultPassword) throws Exception {
        Properties p = load(store);
        put(p, vaName, "type", "vmware");
        put(p, vaName, "customerName", customerName);
        put(p, vaName, "vcHost", vcHost);
        put(p, vaName, "vcAdmin", vcAdmin);
        put(p, vaName, "vcClone", vcClone);
        put(p, vaName, "datastore", datastore);
        put(p, vaName, "password", encrypt(password));
        // Concatenating with "" turns the flag into "true" or "false", so this key is never null
        // and is always written.
        put(p, vaName, "thickVirtualDisk", "" + thickVirtualDisk);
        put(p, vaName, "nameServerIP", nameServerIP);
        put(p, vaName, "netmask", netmask);
        put(p, vaName, "gateway", gateway);
        put(p, vaName, "ipAddress", ipAddress);
        put(p, vaName, "keymapLayout", keymapLayout);
        put(p, vaName, "defaultPassword", encrypt(defaultPassword));
        save(store, p);
    }

    /**
     * Only the "<id>.type" key is checked, which both create methods always write.
     */
    public static boolean credentialExists(File store, String uuid) throws Exception {
        return load(store).getProperty(uuid + ".type") != null;
    }

    /**
     * Matching keys are collected first and removed in a second pass, so the table is not changed
     * while its key enumeration is walked.
     */
    public static void deleteCredential(File store, String uuid) throws Exception {
        Properties p = load(store);
        Vector keys = new Vector();
        for (Enumeration e = p.keys(); e.hasMoreElements(); ) {
            String key = (String) e.nextElement();
            // The prefix includes the dot, so deleting "va1" removes "va1.type" but leaves
            // "va10.type".
            if (key.startsWith(uuid + ".")) {
                keys.addElement(key);
            }
        }
        for (int i = 0; i < keys.size(); i++) {
            p.remove(keys.elementAt(i));
        }
        save(store, p);
    }

    private static String encrypt(String secret) {
        // Passes null as the second argument and casts the result to String.
        return (String) MirebexPasswordEncryptor.encrypt(secret, null);
    }

    private static void put(Properties p, String id, String name, String value) {
        if (value != null) {
            p.setProperty(id + "." + name, value);
        }
    }

    private static Properties load(File store) throws IOException {
        Properties p = new Properties();
        // A missing file is not an error: the empty table is returned.
        if (store.exists()) {
            InputStream in = new FileInputStream(store);
            try {
                p.load(in);
            } finally {
                // Closed in finally so the file is released even when parsing fails.
                in.close();
            }
        }
        return p;
    }

    private static void save(File store, Properties p) throws IOException {
        // Opening the stream truncates the file, so the saved table replaces the old contents
        // entirely.
        OutputStream out = new FileOutputStream(store);
        try {
            p.store(out, "virtual appliance credentials");
        } finally {
            out.close();
        }
    }
}
