/*
 * Models installer folders whose paths depend on the running platform, and keeps them in one table
 * owned by the installer that LifeCycleManager holds. Folders are created on demand, by get(int),
 * which maps each numeric id to a subclass, or by get(String) through reflection. Each subclass
 * constructor sets its fields and registers itself, and registering also publishes the folder as a
 * VariableFacade variable so that variable references resolve to it. Paths start empty and are
 * filled by each subclass's resolvePath, either all at once through the bulk initialize methods or
 * one at a time in getPath once setInitializePaths has turned that on. getPath then substitutes
 * variables and tidies slashes, and toString can swap the file separator for $/$ while a shared
 * static switch is set.
 */
package com.zerog.ia.installer.util.magicfolders;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.LifeCycleManager;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.ia.installer.util.magicfolders.priv.AllVolumesMF;
import com.zerog.ia.installer.util.magicfolders.priv.ClassPathStringMF;
import com.zerog.ia.installer.util.magicfolders.priv.PathStringMF;
import com.zerog.ia.script.AbstractScriptObject;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import unnamed.EditionFlags;
import unnamed.UpdatableVariable;
import unnamed.MirebexPathSource;

/**
 *  A well-known folder, such as the user's desktop, whose path is resolved
 *  for the current platform.
 */
public abstract class MagicFolder extends AbstractScriptObject
        implements UpdatableVariable, MirebexPathSource {

    /**
     * -1 means no numeric id: registerFolder then keys the folder by its class name instead of by
     * id.
     */
    public int id = -1;

    /**
     * An empty string means not yet resolved, and getPath calls resolvePath on that value only
     * while initializePaths is true. The stored value may hold variable references, because
     * substitution happens on read and is never written back.
     */
    public String path = "";
    /**
     * Name under which registration publishes the folder in VariableFacade. When the folder is
     * registered with id -1 and this is empty or null, the class name is used instead.
     */
    public String variableName = "";
    /**
     * Optional second variable name; null means registration publishes the folder under
     * variableName only.
     */
    public String altVariableName = null;
    public String shortVisualName = "";

    //  This is a mask with bits set for every platform on which this MagicFolder
    //  is available.
    public int platforms = 0;

    private static Hashtable folderTable = new Hashtable();
    /**
     * Set only through setInitializePaths; while false, getPath returns an empty path as it is
     * instead of resolving it.
     */
    private static boolean initializePaths = false;
    private static Installer installer = null;
    /**
     * One facade shared by all folders, assigned once in the static block below and used both to
     * substitute variables in getPath and to publish folders by name.
     */
    private static VariableFacade variables = null;
    /**
     * Stays false until loadAllFolders has run to its end. folders() checks it so the built-in set
     * is walked once, and setInitializePaths clears it to force a fresh pass.
     */
    private static boolean foldersLoaded = false;

    static {
        // Runs when the class is initialized, before any instance or static method can call
        // substitute or setVariable.
        variables = VariableFacade.getInstance();
    }

    /**
     *  MagicFolders have no serializable properties.
     *
     *  @see AbstractScriptObject
     */
    public static String[] getSerializableProperties() {
        // A new empty array is built on each call, so no caller can change an array that others
        // share.
        return new String[]{};
    }

    public String getPath() {
        // An empty path is resolved here only when initializePaths is on; a subclass whose
        // resolvePath leaves the path empty is resolved again on every call.
        if ("".equals(path) && initializePaths) {
            resolvePath();
        }

        // Works on a copy so the stored path keeps its variable references and is substituted
        // again on each call, picking up later changes to those variables.
        String answer = path;

        //  Pass through the VariableFacade variables so that a Magic
        //  Folder can be defined with a reference to another variable.
        answer = variables.substitute(answer);

        // Slash clean-up runs after substitution so it also covers separators that come from
        // substituted values.
        answer = ZGUtil.removeDoubleSlashes(answer);
        answer = ZGUtil.removeTrailingSlashes(answer);

        // The extra normalization applies only when ZGUtil reports running on i5.
        if (ZGUtil.getRunningI5()) {
            answer = ZGUtil.normalizeForI5Path(answer);
        }

        return answer;
    }

    public void setId(int i) {
        id = i;
    }

    public void setVariableName(String nom) {
        variableName = nom;
    }

    public void setShortVisualName(String nom) {
        shortVisualName = nom;
    }

    public void setPlatforms(int i) {
        platforms = i;
    }

    /**
     * Stores the value as given; getPath still substitutes and cleans it on each read, and an
     * empty value is resolved again when initializePaths is on.
     */
    public void setPath(String s) {
        this.path = s;
    }

    public int getId() {
        return id;
    }

    public String getVariableName() {
        return variableName;
    }

    public String getAltVariableName() {
        return altVariableName;
    }

    /**
     *  If the folder name is desktopVisualName, the output<br>
     *  of getShortVisualName() is "Desktop".
     */
    public String getShortVisualName() {
        return shortVisualName;
    }

    /**
     *  If the folder name is desktopVisualName, its variableName is
     *  $WIN_DESKTOP$, the output of getShortVisualName() is
     *  "Desktop ($WIN_DESKTOP$)".
     */
    public String getLongVisualName() {

        // Example: with shortVisualName "/opt" and variableName "$UNIX_OPT$", as OptMF sets them,
        // the result is "/opt ($UNIX_OPT$)"; an empty variable name gives "/opt ()".
        String answer = getShortVisualName() + " (";
        answer += getVariableName();
        answer += ")";

        return answer;
    }

    public int getPlatforms() {
        return platforms;
    }

    /**
     *  Resolves this folder's path on the current platform.
     */
    public abstract void resolvePath();

    /**
     *  Sets the path from the given value, using its string form when it is
     *  itself a path source such as another MagicFolder.
     */
    @Override
    public void update(Object value) {
        // MagicFolder itself implements MirebexPathSource, so passing another folder copies its
        // toString form: its resolved and substituted path, or the $/$ form while
        // useVariableSeparator is set.
        if (value instanceof MirebexPathSource) {
            value = value.toString();
        }

        // Any other value must be a String or null; another type throws ClassCastException here,
        // and null is stored as the path unchanged.
        setPath((String) value);
    }


    /**
     *  Register this object in the Hashtable of MagicFolders under its
     *  (integer) id.
     */
    public void register() {
        // Uses the current id, so a subclass must set id before calling this, as OptMF's
        // constructor sets 987 first. If a folder is already registered under the same key, that
        // folder stays and this one is not published.
        registerFolder(this, getId());
    }

    /**
     *  Whether this MagicFolder is available on the current platform.
     */
    public boolean isSupported() {
        // Each OS test is paired with its own bit: on WIN32 bit 1, on MACOS or MACOSX bit 2048, on
        // MACOS bit 2, on MACOSX bit 8, on UNIX bit 4, on OS2 bit 256, while bits 131072, 512 and
        // 1024 count on every platform. Example: OptMF's mask 4 is supported only when ZGUtil.UNIX
        // holds, while ProgramsDirMF's mask 131072 is supported everywhere.
        return (ZGUtil.WIN32 && supportsPlatform(1))
                || ((ZGUtil.MACOS || ZGUtil.MACOSX)
                && supportsPlatform(2048))
                || (ZGUtil.MACOS && supportsPlatform(2))
                || (ZGUtil.MACOSX && supportsPlatform(8))
                || (ZGUtil.UNIX && supportsPlatform(4))
                || (ZGUtil.OS2 && supportsPlatform(256))
                || supportsPlatform(131072)
                || supportsPlatform(512)
                || supportsPlatform(1024);
    }

    /**
     *  Whether this MagicFolder is available for all platforms in the given
     *  bit mask.
     */
    public boolean supportsPlatform(int platform) {
        // True only when every bit of the argument is set in the mask. Example: with platforms 6,
        // supportsPlatform(4) gives 6&4=4, true, while supportsPlatform(5) gives 6&5=4, not 5,
        // false; an argument of 0 is always true.
        return (platforms & platform) == platform;
    }

    @Override
    public String toString() {
        // Starts from getPath, so toString also triggers lazy resolution and variable
        // substitution.
        String answer = getPath();

        // Two passes: platform separators first become the $prop.file.separator$ token, then every
        // such token, including any already in the path, becomes $/$. On Windows, C:\Apps ends as
        // C:$/$Apps.
        if (useVariableSeparator) {
            answer = replaceAll(answer, File.separator,
                    "$prop.file.separator$");

            answer = replaceAll(answer, "$prop.file.separator$",
                    "$/$");
        }

        return answer;
    }

    /**
     *  Replaces every occurrence of a in the string with b.
     */
    private static String replaceAll(String string, String a, String b) {
        // Replacement is literal, not by regular expression, so the backslash separator and the $
        // signs in the tokens need no escaping.
        String answer = string;

        int index = answer.indexOf(a);

        // Each pass searches from the start again, so a must be non-empty and b must not contain
        // a, or matches keep being found.
        while (index > -1) {
            StringBuffer buffer = new StringBuffer(answer);
            buffer = buffer.replace(index, index + a.length(), b);
            answer = buffer.toString();
            index = answer.indexOf(a);
        }

        return answer;
    }

    /**
     *  Every MagicFolder is aware of the state of its Installer.
     */
    public Installer getInstaller() {
        // Goes through LifeCycleManager on each call, so the result is whichever installer that
        // manager holds at the time.
        return LifeCycleManager.getInstaller().getInstaller();
    }

    /**
     *  Sets the installer and whether empty paths are resolved on demand,
     *  then loads all built-in folders again.
     */
    public static void setInitializePaths(Installer installer2,
            boolean initializePaths2) {
        // Both values are static and shared by every folder.
        installer = installer2;
        initializePaths = initializePaths2;
        // Clearing the flag and reloading at once walks the full built-in list again; folders
        // already in the table are kept, not recreated, but get republishes any of their variable
        // names that are no longer set.
        foldersLoaded = false;

        loadAllFolders();
    }

    /**
     *  Registers a folder in the folder table, under its class name when the
     *  id is -1 and under its id otherwise, and publishes it as a variable
     *  unless a folder is already registered there.
     */
    public static void registerFolder(MagicFolder mf, int id) {
        // Folders without an id are keyed by their fully qualified class name, so the table holds
        // both String and Integer keys.
        if (id == -1) {
            // The first registration wins: a second folder of the same class is neither stored nor
            // published.
            if (getFolderTable().get(mf.getClass().getName()) == null) {
                String s = mf.getVariableName();
                getFolderTable().put(mf.getClass().getName(), mf);

                // With no variable name the folder is published under its class name, and in that
                // case its alternate name is not published.
                if ("".equals(s) || s == null) {
                    variables.setVariable(mf.getClass().getName(), mf);
                }

                else {
                    variables.setVariable(s, mf);

                    //  Some folder-like variables may have more than one name.
                    String alt = mf.getAltVariableName();

                    if (alt != null) {
                        variables.setVariable(alt, mf);
                    }
                }
            }
        }

        else {
            // The Integer key keeps numeric ids apart from the class-name String keys.
            Integer idInt = new Integer(id);

            // Don't clobber the ids if this folder is already set
            if (getFolderTable().get(idInt) == null) {
                // Only the first folder for an id is stored and published, so a later one with the
                // same id is dropped and the variable keeps pointing at the first. Unlike the id
                // -1 branch, an empty variable name is passed to setVariable as it is.
                getFolderTable().put(new Integer(id), mf);
                variables.setVariable(mf.getVariableName(), mf);

                String alt = mf.getAltVariableName();

                if (alt != null) {
                    variables.setVariable(alt, mf);
                }
            }

        }
    }

    /**
     *  Walk through all of the MagicFolders and have each resolve its
     *  path.
     */
    public final static void initializeAllMagicFolderPaths() {
        // folders() loads the built-in folders first if needed, so this also creates them.
        Enumeration e = MagicFolder.folders();

        MagicFolder current = null;

        while (e.hasMoreElements()) {
            current = (MagicFolder) e.nextElement();
            // There is no exception handling here, so a failure in one resolvePath ends the walk,
            // unlike initCustomizableMagicFolders. A folder stored under both its id and its class
            // name is resolved twice.
            current.resolvePath();
        }
    }

    public static MagicFolder get(int id) {
        // This matches the Integer key that registerFolder stores for ids other than -1.
        Integer idInt = new Integer(id);

        MagicFolder answer = (MagicFolder) getFolderTable().get(idInt);

        // Computed on every call. When this edition flag is not set, each id whose case checks it
        // returns null without creating or registering anything, so callers must allow for null.
        boolean isUserDefined = EditionFlags.hasFlags(EditionFlags.flagBit5);

        // If we don't know the MagicFolder already, we need to instantiate it.
        // This will initialize the folder, and what's more, register it.
        if (answer == null) {
            // Example: get(16) on an empty table builds DesktopMF, whose constructor registers it
            // under 16, and the registerFolder call below then finds 16 taken and adds nothing.
            switch (id) {
            case 2:
                answer = new ProgramsMenuMF();
                break;

            case 6:
                answer = new FavoritesMF();
                break;

            case 7:
                answer = new StartupMF();
                break;

            case 8:
                answer = new RecentMF();
                break;

            case 9:
                answer = new SendToMF();
                break;

            case 11:
                answer = new StartMenuMF();
                break;

            case 16:
                answer = new DesktopMF();
                break;

            case 19:
                answer = new NethoodMF();
                break;

            case 20:
                answer = new FontsMF();
                break;

            case 21:
                answer = new ShellNewMF();
                break;

            case 22:
                answer = new CommonStartMenuMF();
                break;

            case 23:
                answer = new CommonProgramsMenuMF();
                break;

            case 24:
                answer = new CommonStartupMF();
                break;

            case 25:
                answer = new CommonDesktopMF();
                break;

            case 26:
                answer = new QuickLaunchMF();
                break;

            case 155:
                answer = new InstallDirMF();
                break;

            case 156:
                answer = new InstallDriveRootMF();
                break;

            case 157:
                answer = new SystemDriveRootMF();
                break;

            case 158:
                answer = new ShortcutsMF();
                break;

            case 159:
                answer = new ProgramsDirMF();
                break;

            case 254:
                answer = new SystemMF();
                break;

            case 255:
                answer = new WindowsMF();
                break;

            case 971:
                answer = new System32MF();
                break;

            case 972:
                answer = new System64MF();
                break;

            case 973:
                answer = new ProgramsDir32MF();
                break;

            case 974:
                answer = new ProgramsDir64MF();
                break;

            case 975:
                if (isUserDefined) {
                    answer = new UserMagicFolder10MF();
                } else {
                    return null;
                }

                break;

            case 976:
                if (isUserDefined) {
                    answer = new UserMagicFolder9MF();
                } else {
                    return null;
                }

                break;

            case 977:
                if (isUserDefined) {
                    answer = new UserMagicFolder8MF();
                } else {
                    return null;
                }

                break;

            case 978:
                if (isUserDefined) {
                    answer = new UserMagicFolder7MF();
                } else {
                    return null;
                }

                break;

            case 979:
                if (isUserDefined) {
                    answer = new UserMagicFolder6MF();
                } else {
                    return null;
                }

                break;

            case 981:
                answer = new PreferencesMF();
                break;

            case 983:
                answer = new ChewableItemsMF();
                break;

            case 986:
                answer = new UserBinMF();
                break;

            case 987:
                answer = new OptMF();
                break;

            case 988:
                if (isUserDefined) {
                    answer = new UserMagicFolder5MF();
                } else {
                    return null;
                }

                break;

            case 989:
                if (isUserDefined) {
                    answer = new UserMagicFolder4MF();
                } else {
                    return null;
                }

                break;

            case 990:
                if (isUserDefined) {
                    answer = new UserMagicFolder3MF();
                } else {
                    return null;
                }

                break;

            case 991:
                if (isUserDefined) {
                    answer = new UserMagicFolder2MF();
                } else {
                    return null;
                }

                break;

            case 992:
                if (isUserDefined) {
                    answer = new UserMagicFolder1MF();
                } else {
                    return null;
                }

                break;

            case 993:
                answer = new DoNotInstallMF();
                break;

            case 994:
                answer = new UserHomeMF();
                break;

            case 995:
                answer = new UsrLocalBinMF();
                break;

            case 996:
                answer = new JavaHomeMF();
                break;

            case 997:
                answer = new ExtensionsMF();
                break;

            case 998:
                answer = new ControlPanelsMF();
                break;

            case 999:
                answer = new AppleMenuMF();
                break;

            case 1111:
                answer = new MacOSXDockMF();
                break;

            case 1112:
                answer = new MacOSXUserAppsMF();
                break;

            case 1113:
                answer = new TempMF();
                break;

            case 1114:
                answer = new IATempMF();
                break;

            case 1120:
                if (isUserDefined) {
                    answer = new AllVolumesMF();
                } else {
                    return null;
                }

                break;

            case 1121:
                if (isUserDefined) {
                    answer = new ClassPathStringMF();
                } else {
                    return null;
                }

                break;

            case 1122:
                if (isUserDefined) {
                    answer = new PathStringMF();
                } else {
                    return null;
                }

                break;

            case 1200:
                if (isUserDefined) {
                    answer = new UserMagicFolder11MF();
                } else {
                    return null;
                }

                break;

            case 1201:
                if (isUserDefined) {
                    answer = new UserMagicFolder12MF();
                } else {
                    return null;
                }

                break;

            case 1202:
                if (isUserDefined) {
                    answer = new UserMagicFolder13MF();
                } else {
                    return null;
                }

                break;

            case 1203:
                if (isUserDefined) {
                    answer = new UserMagicFolder14MF();
                } else {
                    return null;
                }

                break;

            case 1204:
                if (isUserDefined) {
                    answer = new UserMagicFolder15MF();
                } else {
                    return null;
                }

                break;

            case 1205:
                if (isUserDefined) {
                    answer = new UserMagicFolder16MF();
                } else {
                    return null;
                }

                break;

            case 1206:
                if (isUserDefined) {
                    answer = new UserMagicFolder17MF();
                } else {
                    return null;
                }

                break;

            case 1207:
                if (isUserDefined) {
                    answer = new UserMagicFolder18MF();
                } else {
                    return null;
                }

                break;

            case 1208:
                if (isUserDefined) {
                    answer = new UserMagicFolder19MF();
                } else {
                    return null;
                }

                break;

            case 1209:
                if (isUserDefined) {
                    answer = new UserMagicFolder20MF();
                } else {
                    return null;
                }

                break;

            case 1210:
                if (isUserDefined) {
                    answer = new UserMagicFolder21MF();
                } else {
                    return null;
                }

                break;

            case 1211:
                if (isUserDefined) {
                    answer = new UserMagicFolder22MF();
                } else {
                    return null;
                }

                break;

            case 1212:
                if (isUserDefined) {
                    answer = new UserMagicFolder23MF();
                } else {
                    return null;
                }

                break;

            case 1213:
                if (isUserDefined) {
                    answer = new UserMagicFolder24MF();
                } else {
                    return null;
                }

                break;

            case 1214:
                if (isUserDefined) {
                    answer = new UserMagicFolder25MF();
                } else {
                    return null;
                }

                break;

            // Such a folder is never stored or published, so each call with an unknown id returns
            // a new VariableMF.
            default:
                // Unknown ids get an unregistered variable folder.
                return new VariableMF();
            }

            // Subclass constructors already call register() with their own id, so this call
            // normally finds the key taken and does nothing. It stores the folder only when the
            // constructor did not register it under the requested id.
            registerFolder(answer, id);
        }

        else {
            // For a folder already in the table, its variable names are published again only where
            // VariableFacade has nothing under them, so values set elsewhere are not overwritten.
            if ((id != -1)
                    && (variables.getVariable(answer.getVariableName()) == null)) {
                variables.setVariable(answer.getVariableName(), answer);

                String altName = answer.getAltVariableName();

                if (altName != null) {
                    if (variables.getVariable(altName) == null) {
                        variables.setVariable(altName, answer);
                    }
                }
            }
        }

        return answer;
    }

    /**
     *  Return as well as instantiate and cache the MagicFolder subclass bearing
     *  the given name.
     */
    public static MagicFolder get(String className) {
        // Looks up the String key that registerFolder uses for id -1.
        MagicFolder answer = (MagicFolder) getFolderTable().get(className);

        if (answer == null) {
            try {
                // Needs a public no-argument constructor. Subclass constructors register under
                // their own id as well, so a class such as OptMF ends up stored twice, under 987
                // and under its class name.
                answer = (MagicFolder) Class.forName(className).newInstance();
                registerFolder(answer, -1);
            }

            catch (Throwable t) {
                // Any failure, including a missing class or one that is not a MagicFolder, is
                // printed and leaves answer null, and that null is returned.
                System.err.println("MagicFolder: No folder called " + className);
                t.printStackTrace();
            }
        }

        return answer;
    }

    /**
     *  Return all registered MagicFolders, loading the built-in ones first
     *  if that has not been done yet.
     */
    public static Enumeration folders() {
        // Loading happens once, and again only after setInitializePaths clears the flag.
        if (!foldersLoaded) {
            loadAllFolders();
        }

        // Values come in Hashtable order with no sorting, and a folder stored under two keys
        // appears twice.
        return getFolderTable().elements();
    }

    /**
     *  Cause all built-in folders to be loaded and registered.
     */
    private static void loadAllFolders() {
        // Each get creates and registers a folder only if its id is missing; ids gated on the
        // edition flag return null, and this method ignores that result.
        MagicFolder.get(155);
        MagicFolder.get(159);
        MagicFolder.get(974);
        MagicFolder.get(973);

        MagicFolder.get(158);
        MagicFolder.get(16);
        MagicFolder.get(7);
        MagicFolder.get(156);
        MagicFolder.get(157);

        MagicFolder.get(996);
        MagicFolder.get(20);
        MagicFolder.get(255);
        MagicFolder.get(11);

        MagicFolder.get(2);
        MagicFolder.get(254);
        MagicFolder.get(972);
        MagicFolder.get(971);

        MagicFolder.get(22);
        MagicFolder.get(23);
        MagicFolder.get(24);
        MagicFolder.get(25);
        MagicFolder.get(26);

        MagicFolder.get(999);
        MagicFolder.get(998);
        MagicFolder.get(997);
        MagicFolder.get(981);
        MagicFolder.get(983);

        MagicFolder.get(1111);
        MagicFolder.get(1112);

        MagicFolder.get(995);
        MagicFolder.get(994);
        MagicFolder.get(987);
        MagicFolder.get(986);
        MagicFolder.get(993);
        MagicFolder.get(1113);
        MagicFolder.get(1114);

        // User-defined magic folders.
        MagicFolder.get(992);
        MagicFolder.get(991);
        MagicFolder.get(990);
        MagicFolder.get(989);
        MagicFolder.get(988);
        MagicFolder.get(979);
        MagicFolder.get(978);
        MagicFolder.get(977);
        MagicFolder.get(976);
        MagicFolder.get(975);
        MagicFolder.get(1200);
        MagicFolder.get(1201);
        MagicFolder.get(1202);
        MagicFolder.get(1203);
        MagicFolder.get(1204);
        MagicFolder.get(1205);
        MagicFolder.get(1206);
        MagicFolder.get(1207);
        MagicFolder.get(1208);
        MagicFolder.get(1209);
        MagicFolder.get(1210);
        MagicFolder.get(1211);
        MagicFolder.get(1212);
        MagicFolder.get(1213);
        MagicFolder.get(1214);

        // Set only after every get above has returned, so if a constructor throws, the flag stays
        // false and the next folders() call tries again.
        foldersLoaded = true;
    }

    /**
     *  Whether empty paths are resolved when they are requested.
     */
    public static boolean isInitializePaths() {
        return initializePaths;
    }

    /**
     *  Return the canonical form of the given path (no symbolic links, no
     *  dotdots), or the passed-in string if that fails.
     */
    public static String getCanonicalPath(String s) {
        // The input is returned when canonicalization fails. File.getCanonicalPath can throw
        // IOException, and a null argument makes the File constructor throw NullPointerException,
        // which is caught here too, so null gives back null.
        String answer = s;

        try {
            File file = new File(s);
            answer = file.getCanonicalPath();
        }

        catch (Exception e) {
            // A failure is only reported on standard error; the result alone does not tell the
            // caller whether canonicalization happened.
            System.err.println("The MagicFolder caught error " + e
                    + " while trying to set a canonical path.");
            System.err.println("    We have returned your path, " + s
                    + ", to you.");
        }

        return answer;
    }

    /**
     *  Resolve the paths of all the customizable magic folders.
     */
    public static void initCustomizableMagicFolders() {
        Enumeration folders = MagicFolder.folders();
        MagicFolder current = null;

        while (folders.hasMoreElements()) {
            current = (MagicFolder) folders.nextElement();

            // Only CustomizableMF folders are resolved; all others keep their current path.
            if (current instanceof CustomizableMF) {
                // Each resolve has its own try, so a failing folder, even one that throws an
                // Error, is reported and the rest still run.
                try {
                    current.resolvePath();
                }

                catch (Throwable t) {
                    System.err.println(
                            "Please report the following to IA Engineering:");
                    t.printStackTrace();
                }
            }
        }
    }

    public static Hashtable getFolderTable() {
        // The table belongs to the installer that LifeCycleManager holds, so every static method
        // here needs that installer to exist, and all code using that installer shares the same
        // folders.
        return LifeCycleManager.getInstaller().getMagicFolders();
    }

    //  When set, toString() writes the file separator as $/$ instead of the
    //  platform's separator.
    private static boolean useVariableSeparator;

    /**
     * A static switch shared by all folders, in effect for every toString call until
     * useSystemFileSeparator clears it.
     */
    public static void useVariableFileSeparator() {
        useVariableSeparator = true;
    }

    public static void useSystemFileSeparator() {
        useVariableSeparator = false;
    }

    //  The names the folders are shown by.
    public static String desktopVisualName = IAResourceBundle.getValue("MagicFolder.desktopVisualName");
    /**
     * Like desktopVisualName above, each name is looked up once when the class initializes, and
     * subclass constructors copy these values into shortVisualName.
     */
    public static String favoritesVisualName = IAResourceBundle.getValue("MagicFolder.favoritesVisualName");
    public static String fontsVisualName = IAResourceBundle.getValue("MagicFolder.fontsVisualName");
    public static String nethoodVisualName = IAResourceBundle.getValue("MagicFolder.nethoodVisualName");
    public static String recentVisualName = IAResourceBundle.getValue("MagicFolder.recentVisualName");
    public static String sendToVisualName = IAResourceBundle.getValue("MagicFolder.sendToVisualName");
    public static String shellNewVisualName = IAResourceBundle.getValue("MagicFolder.shellNewVisualName");
    public static String programsMenuVisualName = IAResourceBundle.getValue("MagicFolder.programsMenuVisualName");
    public static String startMenuShortName = IAResourceBundle.getValue("MagicFolder.startMenuShortName");
    public static String startupShortName = IAResourceBundle.getValue("MagicFolder.startupShortName");
    public static String quickLaunchVisualName = IAResourceBundle.getValue("MagicFolder.quickLaunchVisualName");
    public static String commonStartMenuVisualName = IAResourceBundle.getValue("MagicFolder.commonStartMenuVisualName");
    public static String commonProgramsMenuVisualName = IAResourceBundle.getValue("MagicFolder.commonProgramsMenuVisualName");
    public static String commonStartupVisualName = IAResourceBundle.getValue("MagicFolder.commonStartupVisualName");
    public static String commonDesktopVisualName = IAResourceBundle.getValue("MagicFolder.commonDesktopVisualName");
    public static String windowsShortName = IAResourceBundle.getValue("MagicFolder.windowsShortName");
    public static String systemShortName = IAResourceBundle.getValue("MagicFolder.systemShortName");
    public static String system32ShortName = IAResourceBundle.getValue("MagicFolder.system32ShortName");
    public static String system64ShortName = IAResourceBundle.getValue("MagicFolder.system64ShortName");
    public static String programsDirVisualName = IAResourceBundle.getValue("MagicFolder.programsDirVisualName");
    public static String programsDir32VisualName = IAResourceBundle.getValue("MagicFolder.programsDir32VisualName");
    public static String programsDir64VisualName = IAResourceBundle.getValue("MagicFolder.programsDir64VisualName");
    public static String systemDriveRootShortName = IAResourceBundle.getValue("MagicFolder.systemDriveRootShortName");
    public static String installDirShortName = IAResourceBundle.getValue("MagicFolder.installDirShortName");
    public static String installDriveRootShortName = IAResourceBundle.getValue("MagicFolder.installDriveRootShortName");
    public static String shortcutsShortName = IAResourceBundle.getValue("MagicFolder.shortcutsShortName");
    public static String userHomeShortName = IAResourceBundle.getValue("MagicFolder.userHomeShortName");
    public static String tempShortName = IAResourceBundle.getValue("MagicFolder.tempShortName");
    public static String installerTempShortName = IAResourceBundle.getValue("MagicFolder.installerTempShortName");
    public static String javaHomeShortName = IAResourceBundle.getValue("MagicFolder.javaHomeShortName");
    public static String doNotInstallShortName = IAResourceBundle.getValue("MagicFolder.doNotInstallShortName");
    public static String preferencesVisualName = IAResourceBundle.getValue("MagicFolder.preferencesVisualName");
    public static String chewableItemsVisualName = IAResourceBundle.getValue("MagicFolder.chewableItemsVisualName");
    public static String extensionsVisualName = IAResourceBundle.getValue("MagicFolder.extensionsVisualName");
    public static String controlPanelsVisualName = IAResourceBundle.getValue("MagicFolder.controlPanelsVisualName");
    public static String appleMenuVisualName = IAResourceBundle.getValue("MagicFolder.appleMenuVisualName");
    public static String dockVisualName = IAResourceBundle.getValue("MagicFolder.dockVisualName");
    public static String userApplicationsVisualName = IAResourceBundle.getValue("MagicFolder.userApplicationsVisualName");
    public static String allVolumesVisualName = IAResourceBundle.getValue("MagicFolder.allVolumesVisualName");
    public static String pathVisualName = IAResourceBundle.getValue("MagicFolder.pathVisualName");
    public static String classPathVisualName = IAResourceBundle.getValue("MagicFolder.classPathVisualName");
}
