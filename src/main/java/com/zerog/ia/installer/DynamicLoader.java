/*
 * Collects the public, concrete classes of one package that extend or implement a given base, read
 * either from a directory on disk or from a jar. A directory is listed file by file. For any other
 * path, the code walks up to the first parent that is a plain file, opens it as a zip, and matches
 * its entries against the package path. Every candidate name goes through addClass, which adds the
 * classes that fit to one list shared by all load calls.
 */
package com.zerog.ia.installer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 *  Finds the classes of a package that the designer offers: the concrete
 *  subclasses of a base class found in the package's folder on the class
 *  path (a folder, or a folder inside a jar).
 */
public class DynamicLoader {
    /**
     * Every load call adds to this list. Nothing clears it or drops duplicates, so loading the
     * same package twice lists its classes twice.
     */
    private Vector classList = new Vector();

    public Vector getClassList() {
        return classList;
    }

    public void loadClassesFromFolder(String folder, String packageName, Class base) throws FileNotFoundException {
        load(folder, packageName, base, false);
    }

    /**
     *  As loadClassesFromFolder, with the packages below it.
     */
    public void loadClassesFromFolderRecursively(String folder, String packageName, Class base) throws FileNotFoundException {
        load(folder, packageName, base, true);
    }

    private void load(String folder, String packageName, Class base, boolean recursive) throws FileNotFoundException {
        File dir = new File(folder);
        if (dir.isDirectory()) {
            loadFromDirectory(dir, packageName, base, recursive);
            return;
        }
        File jar = dir;
        // For a folder inside a jar, such as lib/a.jar/com/x, this climbs past lib/a.jar/com/x and
        // lib/a.jar/com and stops at lib/a.jar, the first path that is a plain file.
        while (jar != null && !jar.isFile()) {
            jar = jar.getParentFile();
        }
        if (jar == null) {
            throw new FileNotFoundException(folder);
        }
        String prefix = packageName.replace('.', '/') + "/";
        try {
            ZipFile zip = new ZipFile(jar);
            try {
                for (Enumeration e = zip.entries(); e.hasMoreElements(); ) {
                    String name = ((ZipEntry) e.nextElement()).getName();
                    // With prefix com/x/, the entry com/x/A.class passes. The entry
                    // com/x/y/B.class has a slash after the prefix, so it passes only when
                    // recursive.
                    if (name.startsWith(prefix) && name.endsWith(".class") && (recursive || name.indexOf('/', prefix.length()) == -1)) {
                        // Cutting the six characters of .class and turning slashes into dots turns
                        // com/x/A.class into com.x.A.
                        addClass(name.substring(0, name.length() - 6).replace('/', '.'), base);
                    }
                }
            } finally {
                zip.close();
            }
        } catch (IOException e) {
            throw new FileNotFoundException(jar + ": " + e.getMessage());
        }
    }

    private void loadFromDirectory(File dir, String packageName, Class base, boolean recursive) {
        String[] names = dir.list();
        // list() gives null for a directory it cannot read, and then the loop adds nothing.
        for (int i = 0; names != null && i < names.length; i++) {
            File f = new File(dir, names[i]);
            if (f.isDirectory()) {
                if (recursive) {
                    loadFromDirectory(f, packageName + "." + names[i], base, true);
                }
            } else if (names[i].endsWith(".class") && names[i].indexOf('$') == -1) {
                addClass(packageName + "." + names[i].substring(0, names[i].length() - 6), base);
            }
        }
    }

    private void addClass(String className, Class base) {
        if (className.indexOf('$') != -1) {
            return;
        }
        try {
            // The class is loaded with initialize set to false, so its static initialisers do not
            // run. Any failure to load simply leaves the class out.
            Class c = Class.forName(className, false, getClass().getClassLoader());
            if (base.isAssignableFrom(c) && !Modifier.isAbstract(c.getModifiers()) && !c.isInterface() && Modifier.isPublic(c.getModifiers())) {
                classList.addElement(c);
            }
        } catch (Throwable t) {
        }
    }
}
