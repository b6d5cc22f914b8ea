/*
 * Static helpers for the designer and the installer. The class decides at load time which platform
 * and processor it runs on, and on Windows it tries to load the native library, which
 * getRunningPure reports. The rest are independent helpers: path and string editing, DPI scaling
 * of sizes and icons, stream copying and archive handling, jar signature checks, and starting
 * external processes. Static fields are initialized in textual order, so OS_NAME and OS_ARCH are
 * set before the flags, architectureId and the native library load that read them.
 */
package com.zerog.util;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 *  Platform flags and the small string, file and stream helpers shared by the
 *  designer and the installer.
 */
public class ZGUtil {

    /**
     * Lowercased, with "" when the property is missing, so every startsWith test below is simply
     * false in that case.
     */
    private static final String OS_NAME = System.getProperty("os.name", "").toLowerCase();
    private static final String OS_ARCH = System.getProperty("os.arch", "").toLowerCase();

    public static final String JAVA_VERSION = System.getProperty("java.version");
    /**
     * True for version strings like "1.8.0_202". From Java 9 on, versions read "9", "11" and so
     * on, which isJava9AndAbove uses. A missing version also counts as 9 and above.
     */
    public static final boolean JAVA_1 = JAVA_VERSION != null && JAVA_VERSION.startsWith("1.");

    public static final boolean WIN32 = OS_NAME.startsWith("windows");
    public static final boolean MS = WIN32;
    /**
     * For example, "Mac OS X" becomes "mac os x", so MACOSX is true and MACOS, which stands for
     * any other name starting with "mac", is false.
     */
    public static final boolean MACOSX = OS_NAME.startsWith("mac os x") || OS_NAME.startsWith("macos");
    public static final boolean MACOS = OS_NAME.startsWith("mac") && !MACOSX;
    public static final boolean OS2 = OS_NAME.startsWith("os/2");
    public static final boolean UNIX_LINUX = OS_NAME.startsWith("linux");
    public static final boolean UNIX_SOLARIS = OS_NAME.startsWith("solaris");
    public static final boolean UNIX_SUNOS = OS_NAME.startsWith("sunos");
    public static final boolean SOLARIS = UNIX_SOLARIS || UNIX_SUNOS;
    public static final boolean UNIX_AIX = OS_NAME.startsWith("aix");
    public static final boolean UNIX_HPUX = OS_NAME.startsWith("hp-ux");
    public static final boolean UNIX_OS400 = OS_NAME.startsWith("os/400");
    /**
     * True for everything except Windows, MACOS and OS/2, so Mac OS X and unrecognized systems
     * count as UNIX.
     */
    public static final boolean UNIX = !WIN32 && !MACOS && !OS2;

    public static final char FILE_SEPARATOR = File.separatorChar;
    public static final String FILE_SEPARATOR_AS_STRING = File.separator;

    /** architecture ids as used by ArchitectureChk */
    public static final int ARCHITECTURE = architectureId();

    public static boolean shouldThisEvaluateRulesBeforeHand = false;

    private static boolean designerConsoleMode = false;
    private static boolean runningProjAutoAPI = false;
    /**
     * Null means getFileDialogStartingDir falls back to the user's home directory.
     */
    private static String fileDialogStartingDir = null;

    /**
     * The returned id indexes the name arrays of getZGArchitectureName. For example, "amd64" gives
     * 10, which is "amd64" or "AMD64 / x86_64". Exact matches keep "x86_64" out of 1 and "ppc64"
     * out of 2. Prefix matches send "sparcv9" to 6 and "mips64" to 4. Anything unmatched gives 0.
     */
    private static int architectureId() {
        if (OS_ARCH.equals("x86") || OS_ARCH.equals("i386") || OS_ARCH.equals("i486") || OS_ARCH.equals("i586") || OS_ARCH.equals("i686")) {
            return 1;
        }
        if (OS_ARCH.equals("ppc") || OS_ARCH.equals("powerpc")) {
            return 2;
        }
        if (OS_ARCH.equals("alpha")) {
            return 3;
        }
        if (OS_ARCH.startsWith("mips")) {
            return 4;
        }
        if (OS_ARCH.equals("68k")) {
            return 5;
        }
        if (OS_ARCH.startsWith("sparc")) {
            return 6;
        }
        if (OS_ARCH.startsWith("pa_risc") || OS_ARCH.startsWith("pa-risc")) {
            return 7;
        }
        if (OS_ARCH.equals("power") || OS_ARCH.equals("rs6000")) {
            return 8;
        }
        if (OS_ARCH.equals("ia64")) {
            return 9;
        }
        if (OS_ARCH.equals("amd64") || OS_ARCH.equals("x86_64")) {
            return 10;
        }
        if (OS_ARCH.equals("s390") || OS_ARCH.equals("s390x")) {
            return 11;
        }
        if (OS_ARCH.equals("ppc64") || OS_ARCH.equals("ppc64le")) {
            return 12;
        }
        return 0;
    }

    /**
     *  The name of an architecture id; the visual form is shown in the designer.
     */
    public static String getZGArchitectureName(int id, boolean visual) {
        // The two arrays are parallel and indexed by architecture id, so a new id needs an entry
        // in both and in architectureId.
        String[] names = {"unknown", "x86", "ppc", "alpha", "mips", "68k", "sparc", "pa_risc", "power", "ia64", "amd64", "as390", "ppc64"};
        String[] visualNames = {"Unknown", "x86", "PowerPC", "Alpha", "MIPS", "68K", "SPARC", "PA-RISC", "POWER", "Itanium (IA-64)", "AMD64 / x86_64", "S/390", "PowerPC 64"};
        // An id outside the arrays is shown as unknown rather than throwing.
        if (id < 0 || id >= names.length) {
            id = 0;
        }
        return visual ? visualNames[id] : names[id];
    }

    public static boolean isDesignerConsoleMode() {
        return designerConsoleMode;
    }

    public static void setDesignerConsoleMode(boolean mode) {
        designerConsoleMode = mode;
    }

    public static void setRunningProjAutoAPI(boolean running) {
        runningProjAutoAPI = running;
    }

    /** The installer's Windows library (iawin32.dll, iawin64.dll for a 64-bit VM), found on java.library.path. */
    private static final boolean NATIVE_LIBRARY_LOADED = WIN32 && loadNativeLibrary();

    /**
     * A missing library returns false instead of throwing, so getRunningPure reports true. iawin64
     * is chosen only for a 64-bit x86 VM.
     */
    private static boolean loadNativeLibrary() {
        try {
            System.loadLibrary(isWinX64() ? "iawin64" : "iawin32");
            return true;
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }

    /**
     *  Pure Java unless the Windows library was loaded (Mac OS X takes its own branches).
     */
    public static boolean getRunningPure() {
        return !NATIVE_LIBRARY_LOADED && !MACOSX;
    }

    public static boolean getRunningI5() {
        return UNIX_OS400;
    }

    public static String normalizeForI5Path(String path) {
        return path == null ? null : path.replace('\\', '/');
    }

    public static boolean isWin64() {
        // True when the VM's architecture contains "64", or when ProgramW6432 is set, which also
        // covers a 32-bit VM on 64-bit Windows. isWinX64 checks only the VM, and isOSWin64Bit only
        // the variable.
        return WIN32 && (OS_ARCH.indexOf("64") != -1 || System.getenv("ProgramW6432") != null);
    }

    public static boolean isWinX64() {
        return WIN32 && (OS_ARCH.equals("amd64") || OS_ARCH.equals("x86_64"));
    }

    public static boolean isOSWin64Bit() {
        return WIN32 && System.getenv("ProgramW6432") != null;
    }

    public static boolean isWin2008Server() {
        return WIN32 && OS_NAME.indexOf("2008") != -1;
    }

    public static boolean isWinHighContrastSet() {
        if (!WIN32) {
            return false;
        }
        Object on = Toolkit.getDefaultToolkit().getDesktopProperty("win.highContrast.on");
        // equals on Boolean.TRUE gives false when the desktop property is missing or null.
        return Boolean.TRUE.equals(on);
    }

    public static boolean isJava9AndAbove() {
        return !JAVA_1;
    }

    public static boolean isOSXHighSierraAndAbove() {
        if (!MACOSX) {
            return false;
        }
        String v = System.getProperty("os.version", "10.0");
        StringTokenizer st = new StringTokenizer(v, ".");
        try {
            int major = Integer.parseInt(st.nextToken());
            int minor = st.hasMoreTokens() ? Integer.parseInt(st.nextToken()) : 0;
            // Two numeric parts of os.version decide. "10.13.6" gives 10 and 13, which is true,
            // "11.2" is true through the major number, and "10.12" is false. A missing property is
            // read as "10.0", and a non-numeric part gives false.
            return major > 10 || minor >= 13;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     *  The folder of the macOS authenticator, the helper that runs the installer
     *  with administrator rights; its launcher (and MacOSXRelauncher) names it on
     *  the java command line as OSX_AUTH_RC. Null when not started through it.
     */
    public static String getAuthenticatorDirFromClassPath() {
        String dir = System.getProperty("OSX_AUTH_RC");
        // Quotes are stripped because the launcher may pass the folder quoted.
        return dir == null ? null : stripChar(dir, '"');
    }

    public static boolean isRunningAuthenticator() {
        return MACOSX && getAuthenticatorDirFromClassPath() != null;
    }

    public static boolean isRedhat() {
        return UNIX_LINUX && new File("/etc/redhat-release").exists();
    }

    public static String getRedhatVersion() {
        try {
            BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream("/etc/redhat-release")));
            String line = r.readLine();
            r.close();
            // Only the first line of the release file is returned, and "" for an empty or
            // unreadable file.
            return line == null ? "" : line;
        } catch (IOException e) {
            return "";
        }
    }

    /** DPI of the screen in percent of the standard 96 DPI. */
    public static int getSysCurrentDPI() {
        try {
            // Integer percent of 96 DPI: 96 gives 100, 120 gives 125, 144 gives 150. Any failure,
            // such as a headless toolkit, is taken as 100.
            return Toolkit.getDefaultToolkit().getScreenResolution() * 100 / 96;
        } catch (Throwable t) {
            return 100;
        }
    }

    public static int getDPIScalePercentage() {
        return getSysCurrentDPI();
    }

    public static boolean hasHighDPISettings() {
        return getSysCurrentDPI() > 100;
    }

    public static boolean isHighDPIWithJava9AndAbove() {
        return hasHighDPISettings() && isJava9AndAbove();
    }

    public static int getDPIScaleSize(int size) {
        // Only enlarges. At 150 percent a size of 16 becomes 24, and at or below 100 percent the
        // size is returned unchanged.
        return hasHighDPISettings() ? size * getSysCurrentDPI() / 100 : size;
    }

    public static Icon scaleIcon(Icon icon) {
        if (!(icon instanceof ImageIcon)) {
            return icon;
        }
        Image image = ((ImageIcon) icon).getImage();
        // Only an ImageIcon can be scaled here; any other Icon is returned as it is.
        return new ImageIcon(image.getScaledInstance(getDPIScaleSize(icon.getIconWidth()), getDPIScaleSize(icon.getIconHeight()), Image.SCALE_SMOOTH));
    }

    public static Icon getScaledComponentIcon(Icon icon, Component component) {
        if (icon == null || !hasHighDPISettings()) {
            return icon;
        }
        // Paints any Icon at its own size into an ARGB image, so icons that are not ImageIcons can
        // also pass through scaleIcon.
        BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        icon.paintIcon(component, g, 0, 0);
        g.dispose();
        return scaleIcon(new ImageIcon(image));
    }

    public static Image getARGBImage(Image image, int width, int height) {
        if (image == null || width <= 0 || height <= 0) {
            return image;
        }
        // The image is drawn at the origin without scaling, so parts beyond width and height are
        // cut off and uncovered areas stay transparent.
        BufferedImage argb = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = argb.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return argb;
    }

    public static RenderingHints getRenderingHints() {
        RenderingHints hints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        hints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        hints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        return hints;
    }

    public static void makePanelTransparent(JComponent component) {
        if (component != null) {
            component.setOpaque(false);
        }
    }

    public static Component getScrollComponent(Component component) {
        JScrollPane scroller = new JScrollPane(component);
        scroller.setBorder(null);
        return scroller;
    }

    public static Locale getSystemLocale() {
        return Locale.getDefault();
    }

    public static String getUnqualifiedClassName(Object o) {
        // Accepts either a Class or an instance. "java.util.Vector" gives "Vector", and a name
        // with no dot is returned whole, since lastIndexOf gives -1.
        String name = (o instanceof Class) ? ((Class) o).getName() : o.getClass().getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    // ---------------------------------------------------------------- strings

    public static String removeDoubleSlashes(String s) {
        if (s == null) {
            return null;
        }
        // Only the platform separator is collapsed; on Windows a leading "\\" UNC prefix is set
        // aside and restored. Each pass removes one separator, so on Unix "a///b" becomes "a//b"
        // and then "a/b".
        String sep = File.separator;
        String twice = sep + sep;
        boolean unc = WIN32 && s.startsWith("\\\\");
        String body = unc ? s.substring(2) : s;
        int i;
        while ((i = body.indexOf(twice)) != -1) {
            body = body.substring(0, i) + body.substring(i + sep.length());
        }
        return unc ? "\\\\" + body : body;
    }

    public static String removeTrailingSlashes(String s) {
        if (s == null) {
            return null;
        }
        // Either slash is removed. A single character is kept, so "/" stays, and on Windows a
        // drive root such as "C:\" is kept. "/tmp//" gives "/tmp".
        while (s.length() > 1 && (s.endsWith("/") || s.endsWith("\\")) && !(WIN32 && s.length() == 3 && s.charAt(1) == ':')) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    public static String removeLeadingSlashes(String s) {
        if (s == null) {
            return null;
        }
        while (s.startsWith("/") || s.startsWith("\\")) {
            s = s.substring(1);
        }
        return s;
    }

    public static String replaceAll(String s, String find, String replace) {
        if (s == null || find == null || find.length() == 0) {
            return s;
        }
        StringBuffer sb = new StringBuffer();
        int start = 0;
        int i;
        // Matches are literal and non-overlapping, scanned left to right, so "aaa" with "aa"
        // replaced by "b" gives "ba". An empty find returns s unchanged above, which keeps this
        // loop from repeating forever.
        while ((i = s.indexOf(find, start)) != -1) {
            sb.append(s.substring(start, i)).append(replace);
            start = i + find.length();
        }
        sb.append(s.substring(start));
        return sb.toString();
    }

    /**
     *  Replaces find by replace; with wholeWords, only where find is not part
     *  of a longer name (letters, digits and _ around it).
     */
    public static String replaceAll(String s, String find, String replace, boolean wholeWords) {
        if (!wholeWords || s == null || find == null || find.length() == 0) {
            return replaceAll(s, find, replace);
        }
        // Both find and replace are quoted, so regex characters and $ are taken literally. The
        // lookarounds reject a match next to a letter, digit or underscore, so replacing "id" with
        // "x" in "id idx" gives "x idx".
        return s.replaceAll("(?<![\\w])" + java.util.regex.Pattern.quote(find) + "(?![\\w])", java.util.regex.Matcher.quoteReplacement(replace));
    }

    public static String stripChar(String s, char c) {
        if (s == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) != c) {
                sb.append(s.charAt(i));
            }
        }
        return sb.toString();
    }

    public static String escapeSpaces(String s) {
        // The three-argument replaceAll inserts the backslash literally: "a b" becomes "a\ b".
        return replaceAll(s, " ", "\\ ");
    }

    /**
     *  Tidies a rule expression after rule ids were removed from it: collapses
     *  blanks and drops operators left without an operand.
     */
    public static String trimRuleExpression(String expression) {
        if (expression == null) {
            return null;
        }
        // The rules repeat until a pass changes nothing, because one removal can leave another
        // empty pair or dangling operator. For example, "( && r2) ||" loses "&&" after the
        // parenthesis and then the trailing "||", giving "( r2)". A "!" before an operator, before
        // ")" or at the end is also dropped.
        String s = expression.trim().replaceAll("\\s+", " ");
        String before;
        do {
            before = s;
            s = s.replaceAll("\\(\\s*\\)", "");
            s = s.replaceAll("(&&|\\|\\|)\\s*(&&|\\|\\|)", "$1");
            s = s.replaceAll("\\(\\s*(&&|\\|\\|)", "(");
            s = s.replaceAll("(&&|\\|\\|)\\s*\\)", ")");
            s = s.replaceAll("!\\s*(&&|\\|\\||\\)|$)", "$1");
            s = s.trim();
            s = s.replaceAll("^(&&|\\|\\|)", "").replaceAll("(&&|\\|\\|)$", "").trim();
        } while (!s.equals(before));
        return s;
    }

    public static String getDelimitedString(String[] array, String delimiter) {
        if (array == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < array.length; i++) {
            // The delimiter goes only between elements. A null array gives "", and a null element
            // is appended as "null".
            if (i > 0) {
                sb.append(delimiter);
            }
            sb.append(array[i]);
        }
        return sb.toString();
    }

    public static String[] getStringArrayFromDelimitedString(String s, String delimiter) {
        Vector parts = new Vector();
        int start = 0;
        int i;
        while ((i = s.indexOf(delimiter, start)) != -1) {
            // Empty pieces are skipped, so "a,,b," split on "," gives ["a", "b"], and a string of
            // only delimiters gives an empty array.
            if (i > start) {
                parts.addElement(s.substring(start, i));
            }
            start = i + delimiter.length();
        }
        if (start < s.length()) {
            parts.addElement(s.substring(start));
        }
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    /**
     *  Escapes a value for a properties file: backslashes, line breaks and
     *  characters outside ASCII.
     */
    public static String encodeExternalProperty(String value, char escape) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\') {
                sb.append(escape).append('\\');
            } else if (c == '\n') {
                sb.append(escape).append('n');
            } else if (c == '\r') {
                sb.append(escape).append('r');
            } else if (c == '\t') {
                sb.append(escape).append('t');
            } else if (c < 0x20 || c > 0x7e) {
                String hex = Integer.toHexString(c);
                sb.append(escape).append('u');
                for (int j = hex.length(); j < 4; j++) {
                    sb.append('0');
                }
                sb.append(hex);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     *  Sorts a[from..to] with the comparator's compare(Object, Object).
     */
    public static void xsort(Object[] a, int from, int to, java.util.Comparator comparator) {
        // to is inclusive, so it is turned into the exclusive end Arrays.sort expects. Sorting a
        // whole array passes 0 and a.length - 1.
        java.util.Arrays.sort(a, from, to + 1, comparator);
    }

    /**
     *  Sorts a[from..to] by the text the formatter makes of each element.
     */
    public static void xsort(Object[] a, int from, int to, final unnamed.MirebexFormatter formatter) {
        xsort(a, from, to, new java.util.Comparator() {
            public int compare(Object o1, Object o2) {
                // The formatted strings are compared with String.compareTo, which orders by
                // character code, so uppercase sorts before lowercase.
                return formatter.format(o1).compareTo(formatter.format(o2));
            }
        });
    }

    // ---------------------------------------------------------------- files

    public static boolean isDirectory(File f) {
        return f != null && f.isDirectory();
    }

    public static File newDirectory(String path) {
        File f = new File(path);
        if (!f.exists()) {
            // The File is returned either way; it exists afterward only if mkdirs succeeded.
            f.mkdirs();
        }
        return f;
    }

    /**
     *  The path of a file inside the installer archive: forward slashes and no
     *  leading slash.
     */
    public static String makeZipArchivePath(String path, String name) {
        // Backslashes become slashes and leading slashes are removed, and a slash is added before
        // the name. For example, "\lib\" with "a.jar" gives "lib/a.jar", and a null path gives
        // just the name.
        String p = path == null ? "" : path.replace('\\', '/');
        p = removeLeadingSlashes(p);
        if (p.length() > 0 && !p.endsWith("/")) {
            p = p + "/";
        }
        return p + (name == null ? "" : name);
    }

    public static String makeFileSourcePath(String path, String name) {
        // A null or empty path gives the name alone. Otherwise trailing slashes are removed so the
        // join has one separator: "dir/" and "f" give "dir/f" on Unix.
        if (path == null || path.length() == 0) {
            return name;
        }
        return removeTrailingSlashes(path) + File.separator + name;
    }

    /**
     *  An input stream on a path: a file if it exists, else a resource on the
     *  class path.
     */
    public static InputStream getInputStream(String path) {
        return getInputStream(path, true);
    }

    public static InputStream getInputStream(String path, boolean reportMissing) {
        try {
            File f = new File(path);
            // A file on disk wins over a class-path resource of the same path. The resource lookup
            // uses forward slashes, and null is returned when neither exists. The caller closes
            // the stream.
            if (f.isFile()) {
                return new FileInputStream(f);
            }
            InputStream in = ZGUtil.class.getClassLoader().getResourceAsStream(path.replace('\\', '/'));
            if (in == null && reportMissing) {
                System.err.println("ZGUtil: unable to find " + path);
            }
            return in;
        } catch (IOException e) {
            if (reportMissing) {
                System.err.println("ZGUtil: unable to open " + path + ": " + e.getMessage());
            }
            return null;
        }
    }

    /**
     *  The class-path directory that holds the given folder, ending with a
     *  separator, or null.
     */
    public static String findDirectory(String folder) {
        StringTokenizer st = new StringTokenizer(System.getProperty("java.class.path"), File.pathSeparator);
        while (st.hasMoreTokens()) {
            File entry = new File(st.nextToken());
            // The first class-path entry that holds the folder, either a directory containing it
            // or a zip or jar with entries under it, is returned as its own absolute path plus a
            // separator, not as the folder's path.
            if (entry.isDirectory() && new File(entry, folder).exists()) {
                return entry.getAbsolutePath() + File.separator;
            }
            if (entry.isFile() && isInArchive(entry, folder)) {
                return entry.getAbsolutePath() + File.separator;
            }
        }
        return null;
    }

    /** The product's resource directory: the class-path entry named "resource". */
    public static File getResourceDirectory() {
        StringTokenizer st = new StringTokenizer(System.getProperty("java.class.path"), File.pathSeparator);
        while (st.hasMoreTokens()) {
            String entry = removeTrailingSlashes(st.nextToken());
            // The first entry whose path, with trailing slashes removed, ends in "resource" is
            // taken. Without one, the result is user.dir/resource, which may not exist.
            if (entry.endsWith("resource")) {
                return new File(entry);
            }
        }
        return new File(System.getProperty("user.dir"), "resource");
    }

    public static File getHiddenIADirectory() {
        // The folder is created if needed. Outside Windows, its name starts with a dot, which
        // hides it on Unix systems.
        File dir = new File(System.getProperty("user.home"), WIN32 ? "InstallAnywhere" : ".InstallAnywhere");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String getHiddenIASubDirectory() {
        // The same folder name as getHiddenIADirectory, but nothing is created.
        return WIN32 ? "InstallAnywhere" : ".InstallAnywhere";
    }

    public static String getFileDialogStartingDir() {
        if (fileDialogStartingDir == null) {
            return System.getProperty("user.home");
        }
        return fileDialogStartingDir;
    }

    public static void setFileDialogStartingDir(String dir) {
        fileDialogStartingDir = dir;
    }

    public static String getMacOSXStartupVolumeName() {
        File[] roots = File.listRoots();
        // The first file-system root, which is "/" on Unix, or "/" when there are no roots.
        return roots.length > 0 ? roots[0].getPath() : "/";
    }

    /** Shows a path as it reads on the Mac: volume name then colon-separated folders. */
    public static String getMacPathAsVisualString(String path, boolean searchForFile) {
        if (path == null || !MACOS) {
            return path;
        }
        // Only classic Mac OS, not Mac OS X, gets colons in place of separators; every other path
        // is returned unchanged.
        return path.replace(File.separatorChar, ':');
    }

    public static void bufStreamCopy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int n;
        // Copies until end of stream and flushes, but closes neither stream; that is left to the
        // caller.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        out.flush();
    }

    public static Properties getEnvVars() {
        Properties env = new Properties();
        // A copy of the environment taken now; later changes to it do not reach the Properties.
        env.putAll(System.getenv());
        return env;
    }

    /** Unpacks a zip or jar archive into a folder. */
    public static void extract(String archive, String destination) throws IOException {
        ZipFile zip = new ZipFile(archive);
        try {
            Enumeration entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                File target = new File(destination, entry.getName());
                // Each entry's canonical path must lie under the canonical destination, so a name
                // such as "../x" throws before that entry is written. Entries extracted before it
                // remain on disk.
                if (!target.getCanonicalFile().toPath().startsWith(new File(destination).getCanonicalFile().toPath())) {
                    throw new IOException("Archive entry lies outside the destination folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // The parent folders are created for every file, because a file's directory entry
                // may be missing or may come after it.
                target.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(entry);
                OutputStream out = new FileOutputStream(target);
                bufStreamCopy(in, out, new byte[8192]);
                out.close();
                in.close();
            }
        } finally {
            zip.close();
        }
    }

    /**
     *  True if every class entry of the jar carries a signature.
     */
    public static boolean isThisJarSigned(String path) throws IOException {
        File f = new File(path);
        if (!f.isFile()) {
            return false;
        }
        try {
            JarFile jar = new JarFile(f, true);
            try {
                boolean any = false;
                Enumeration entries = jar.entries();
                while (entries.hasMoreElements()) {
                    JarEntry entry = (JarEntry) entries.nextElement();
                    // Directories and META-INF entries are skipped, since the signature files
                    // there carry no signature of their own.
                    if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                        continue;
                    }
                    InputStream in = jar.getInputStream(entry);
                    byte[] buffer = new byte[8192];
                    // An entry must be read to its end before getCodeSigners reports its signers,
                    // and reading is also when a changed entry fails verification.
                    while (in.read(buffer) != -1) {
                    }
                    in.close();
                    if (entry.getCodeSigners() == null) {
                        return false;
                    }
                    any = true;
                }
                // A jar with no entries outside META-INF gives false.
                return any;
            } finally {
                jar.close();
            }
        } catch (IOException e) {
            // I/O failures reach the caller. Any other exception, such as a SecurityException from
            // an entry that no longer matches its signature, means not signed.
            throw e;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     *  At install time: the signed archives a piece's build put in whole (its
     *  own and those it depends on) must still carry their signatures; one
     *  that does not is reported.
     */
    public static void verifyForSignedJars(Object piece) {
        // Pieces that are not ResourceDependent, or whose archives are not marked signed, are not
        // checked.
        if (!(piece instanceof com.zerog.ia.installer.ResourceDependent) || !((com.zerog.ia.installer.ResourceDependent) piece).isArchivesSigned()) {
            return;
        }
        Vector names = new Vector();
        if (piece instanceof com.zerog.ia.installer.ResourceUser && ((com.zerog.ia.installer.ResourceUser) piece).getResourceName() != null) {
            names.addElement(((com.zerog.ia.installer.ResourceUser) piece).getResourceName());
        }
        Vector dependencies = ((com.zerog.ia.installer.ResourceDependent) piece).getDependencies();
        for (int i = 0; dependencies != null && i < dependencies.size(); i++) {
            names.addElement(((com.zerog.ia.installer.util.DependenciesPropertyData) dependencies.elementAt(i)).getPropertyName());
        }
        for (int i = 0; i < names.size(); i++) {
            String name = (String) names.elementAt(i);
            // Names not found as class-path resources are skipped without a report.
            InputStream in = ZGUtil.class.getClassLoader().getResourceAsStream(name);
            if (in == null) {
                continue;
            }
            try {
                // JarFile needs a file on disk, so the resource is copied to a temporary jar
                // first. deleteOnExit removes it at exit if the delete below is skipped or fails.
                File copy = File.createTempFile("signed", ".jar");
                copy.deleteOnExit();
                OutputStream out = new FileOutputStream(copy);
                bufStreamCopy(in, out, new byte[8192]);
                out.close();
                if (!isThisJarSigned(copy.getAbsolutePath())) {
                    System.err.println(name + ": the signature of this archive could not be verified");
                }
                copy.delete();
            } catch (IOException e) {
                System.err.println(name + ": " + e);
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /** The outcome of a command run by commandExec. */
    public static class ExecResult {
        /**
         * completed is true once the process has started, and with wait, once it has also ended.
         * exitCode stays -1 when the command is not waited for or cannot start.
         */
        public boolean completed;
        public int exitCode = -1;
        public StringBuffer stdout = new StringBuffer();
        public StringBuffer stderr = new StringBuffer();
    }

    public static ExecResult commandExec(String command, String[] args, boolean wait) {
        ExecResult result = new ExecResult();
        Vector cmd = new Vector();
        // Quotes are stripped from the program name because ProcessBuilder uses no shell to remove
        // them.
        cmd.addElement(stripChar(command, '"'));
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                cmd.addElement(args[i]);
            }
        }
        try {
            Process p = new ProcessBuilder((String[]) cmd.toArray(new String[0])).start();
            if (wait) {
                final InputStream err = p.getErrorStream();
                final StringBuffer errText = result.stderr;
                // stderr is drained on its own thread while stdout is read here, so neither pipe
                // can fill and stall the process.
                Thread errReader = new Thread() {
                    public void run() {
                        try {
                            errText.append(readAll(err));
                        } catch (IOException e) {
                        }
                    }
                };
                errReader.start();
                result.stdout.append(readAll(p.getInputStream()));
                // Joining first makes stderr complete before the exit code is recorded.
                errReader.join();
                result.exitCode = p.waitFor();
            }
            result.completed = true;
        } catch (Exception e) {
            // On failure, completed stays false and stderr holds the exception's message.
            result.stderr.append(e.getMessage());
        }
        return result;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bufStreamCopy(in, out, new byte[4096]);
        // The bytes are decoded with the platform's default charset.
        return out.toString();
    }

    /**
     *  Runs a command line; with wait the exit code is returned, else 0 once
     *  it has started.
     */
    public static int execCommandLine(String[] command, boolean wait, String workingDir, boolean isConsole, boolean isDispose) {
        try {
            ProcessBuilder pb = new ProcessBuilder(command);
            if (workingDir != null) {
                pb.directory(new File(workingDir));
            }
            if (isConsole) {
                // With isConsole, the child uses this process's standard input, output and error.
                pb.inheritIO();
            }
            Process p = pb.start();
            // Returns the exit code with wait, 0 once started without it, and -1 if the command
            // could not be started.
            return wait ? p.waitFor() : 0;
        } catch (Exception e) {
            System.err.println("ZGUtil: unable to run " + command[0] + ": " + e.getMessage());
            return -1;
        }
    }

    /**
     *  Whether the program runs with the administrator's rights it asked for
     *  (as root).
     */
    public static boolean isRunningAuthenticated() {
        // Decided only by the user.name property being "root".
        return "root".equals(System.getProperty("user.name"));
    }

    /**
     *  Whether a zip or jar archive holds the given folder.
     */
    private static boolean isInArchive(File archive, String folder) {
        try {
            ZipFile zip = new ZipFile(archive);
            try {
                Enumeration entries = zip.entries();
                while (entries.hasMoreElements()) {
                    // The folder must be a directory prefix of an entry name, so "resource"
                    // matches "resource/x.gif" but not "resources/x.gif". An unreadable archive
                    // gives false.
                    if (((ZipEntry) entries.nextElement()).getName().startsWith(folder + "/")) {
                        return true;
                    }
                }
            } finally {
                zip.close();
            }
        } catch (IOException e) {
        }
        return false;
    }

    /**
     *  A size given in fractional pixels, scaled for the screen's resolution.
     */
    public static int getDPIScaleSize(float size) {
        // Unlike the int version, this scales at any DPI, including below 100 percent. At 150
        // percent, 12.5 gives 18.75, which rounds to 19; at 75 percent, 16 gives 12.
        return Math.round(size * getDPIScalePercentage() / 100f);
    }

    /**
     *  As makePanelTransparent(JComponent); a lightweight AWT container is
     *  transparent already.
     */
    public static void makePanelTransparent(Component component) {
        // Components that are not JComponents are left as they are.
        if (component instanceof JComponent) {
            ((JComponent) component).setOpaque(false);
        }
    }

    /** True if the component is an install panel of the author's custom code. */
    public static boolean isCustomCodePanel(java.awt.Component component) {
        // True only for an instance of CustomCodePanel.
        return component instanceof com.zerog.ia.api.pub.CustomCodePanel;
    }
}
