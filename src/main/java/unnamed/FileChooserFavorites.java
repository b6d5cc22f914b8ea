/*
 * Keeps one lazily created set of favorite directories for file choosers in a properties file in
 * the preferences folder of the hidden IA directory. getInstance creates the instance, registers
 * it with ObjectKeeper and loads the file. addFavorite stores entries and saves at once, and
 * finalize saves again. Entries are stored as favorite.0, favorite.1 and so on, followed by a
 * terminator value, and getFavorites walks that sequence. getMacFavorites instead lists folders
 * from the user's Library/Favorites on macOS.
 */
package unnamed;

import com.zerog.util.ObjectKeeper;
import com.zerog.util.ZGUtil;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

public class FileChooserFavorites {
    private Properties favoritesProps;
    private File favoritesFile;
    /**
     * Written by Properties.save as the comment header of the file.
     */
    private static String fileHeader = "@(#)com.zerog.ia.FileChooserFavorites.properties\n#\n#Resource strings for InstallAnywhere File Chooser Dialogs";
    private boolean unsaved = false;
    private static FileChooserFavorites instance = null;
    private FileChooserFavorites() {
        favoritesProps = new Properties();
        favoritesFile = new File(ZGUtil.getHiddenIADirectory().getPath()
                + File.separator
                + "preferences"
                + File.separator
                + "com.zerog.ia.FileChooserFavorites.properties");
    }

    /**
     * Writes the entries once more when the garbage collector finalizes the instance.
     */
    public void finalize() {
        saveFavorites();
    }

    public static FileChooserFavorites getInstance() {
        if (instance == null) {
            instance = new FileChooserFavorites();
            // The field is assigned before loading, so the load runs once on first use.
            ObjectKeeper.addObject(instance);
            instance.loadFavorites();
        }

        return instance;
    }

    private void loadFavorites() {
        // With no file the properties stay empty, and getFavorites then returns null.
        if (!favoritesFile.exists()) {
            return;
        }
        try {
            favoritesProps.load(new FileInputStream(favoritesFile));
        }
        catch (IOException e) {
            System.err.println(e);
        };
    }

    private void saveFavorites() {
        try {
            File f = new File(favoritesFile.getParent());
            // The preferences folder is created on the first save if it is absent.
            if (!f.exists()) f.mkdirs();
            FileOutputStream out = new FileOutputStream(favoritesFile);
            favoritesProps.save(out,fileHeader);
            out.flush();
            out.close();
        }
        catch (IOException e ) {
            System.err.println(e);
            System.err.println("Your properties file is probably locked!");
        };
    }

    public void addFavorite(File favDir) {
        int key = 0;
        // The scan stops at the first key that is missing or holds the terminator; with
        // favorite.0=/a and favorite.1 as terminator, the new path goes to favorite.1 and the
        // terminator moves to favorite.2.
        String cur = favoritesProps.getProperty("favorite."+key,null);
        while (cur != null && !cur.equals("IA_FAVORITES_TERMINATOR")) {
            key++;
            cur = favoritesProps.getProperty("favorite."+key,null);
        }
        favoritesProps.put("favorite."+key,favDir.getAbsolutePath());
        key++;
        favoritesProps.put("favorite."+key,"IA_FAVORITES_TERMINATOR");
        saveFavorites();
    }

    public File[] getFavorites() {
        File[] result = null;
        String cur = null;

        int i = 0;
        cur = favoritesProps.getProperty("favorite."+i,null);
        // Returns null, not an empty array, when there are no entries; paths no longer on disk are
        // left out of the array but stay stored.
        if (cur != null && !cur.equals("IA_FAVORITES_TERMINATOR")) {
            final int VECSIZEEST = 5;
            Vector favs = new Vector(VECSIZEEST);
            File temp = null;
            while(cur != null && !cur.equals("IA_FAVORITES_TERMINATOR")) {
                temp = new File(cur);
                if (temp.exists()) favs.addElement(temp);
                i++;
                cur = favoritesProps.getProperty("favorite."+i,null);
            }
            result = new File[favs.size()];
            favs.copyInto(result);
        }
        return result;
    }

    public File[] getMacFavorites() {
        File[] result = null;
        
        if(ZGUtil.MACOSX) {
            File favorites = new File(System.getProperty("user.home"), "Library/Favorites");
    
            if(favorites.exists()) {
                //  get all the entries of the favorites directory that
                //  resolve to directories.
                File[] favFolders = favorites.listFiles(new FileFilter() {
                    public boolean accept(File pathname) {
                        String canonicalPath;
                        try {
                            // The canonical path resolves links, so a link to a folder counts; if
                            // resolving fails the absolute path is tested instead.
                            canonicalPath = pathname.getCanonicalPath();
                        }
                        catch (Exception ex) {
                            canonicalPath = pathname.getAbsolutePath();
                        }
                        File f = new File(canonicalPath);
                        return f.isDirectory();
                    }
                });
                // listFiles returns null when the folder cannot be read, which leaves the result
                // null.
                if (favFolders != null) {
                    int numFavs = favFolders.length;
    
                    //  create an array of File objects from the absolute
                    //  paths of the found entries.
                    result = new File[numFavs];
                    for(int i = 0; i < numFavs; i++) {
                        // Each result keeps the entry's own absolute path, not the resolved
                        // target.
                        result[i] = new File(favFolders[i].getAbsolutePath());
                    }
                }
            }
        }
    
        return result;
    }
}
