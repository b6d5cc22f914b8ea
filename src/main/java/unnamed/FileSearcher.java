/*
 * Walks a directory tree from searchRoot and collects the paths of entries whose names match one
 * of the separator-split parts of a pattern, compared exactly or by pattern. search() splits the
 * pattern into pathTokens and hands the root to searchDirectory. That method screens each
 * directory (existence, alias, volume, already visited), notifies the listener, compares every
 * entry name with every token, and recurses into each entry when recursive is set. Matches pile up
 * in results across calls, and lastMatch, currentPath and the listener events expose progress.
 * setRunning(false) ends the walk at its next check.
 */
package unnamed;

import com.zerog.util.ZGUtil;
import com.zerog.util.nativelib.macos.MacFile;

import java.io.File;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;

public class FileSearcher implements Serializable
{
    public String searchRoot = null;
    private String pattern = null;
    /**
     * Parts of the pattern split on the file separator; rebuilt by each search() and shared by the
     * whole recursive walk.
     */
    private Vector pathTokens = new Vector(1);
    private boolean recursive = false;
    private boolean matchPatterns = false;
    private boolean caseInsensitive = false;
    private boolean ignoreTypeCheck = false;
    private boolean stopAtFirstMatch = false;
    private boolean defaultEnabled = true;
    private int limit = 3000;
    /**
     * This class never clears it, so matches from every earlier search() stay in it.
     */
    private Vector results = new Vector(100);
    /**
     * Canonical paths that are not searched; filled by recordLink and addVisitedPath and tested
     * before a directory's entries are listed.
     */
    private Vector visitedPaths = new Vector(200);
    /**
     * Counts entries on MACOS so that System.gc() runs once every twelve entries.
     */
    private int gcCounter;
    private File currentDir = null;
    private String currentPath = "";
    private String lastMatch = "";
    private FileSearchListener listener = null;
    /**
     * Set false by setRunning to end the walk; checked on entry to each directory, before each
     * entry and before each token.
     */
    private boolean running = true;
    /**
     * Read by isTargetType: 0 asks for a regular file and 1 for a directory; any other value never
     * lets stopAtFirstMatch end a directory.
     */
    private int targetType;
    private boolean matchFiles = false;
    private boolean useRegex = false;

    public FileSearcher()
    {
        this.gcCounter = 0;
    }

    public boolean search()
    {
        // Without a pattern there is nothing to split, so no search takes place.
        if (this.pattern == null)
        {
            return false;
        }
        StringTokenizer st = new StringTokenizer(this.pattern, System.getProperty("file.separator"));
        // Tokens from a previous search are dropped. For example, "*.txt" gives one token, while
        // "a/b" on a system whose separator is / gives "a" and "b", and each is matched against
        // every entry name.
        this.pathTokens.removeAllElements();
        while (st.hasMoreTokens())
        {
            this.pathTokens.addElement(st.nextToken());
        }

        // Size before the walk, so the return value tells whether this call added matches, not
        // whether results is non-empty.
        int resultCount = this.results.size();

        try
        {
            // A null searchRoot makes the File constructor throw; that lands here and returns
            // false before the length check below.
            this.currentDir = new File(this.searchRoot);
        }
        catch (Exception e)
        {
            return false;
        }

        // An empty root or pattern passes the constructor above and is refused here.
        if ((this.searchRoot == null) || (this.searchRoot.length() < 1) || (this.pattern == null) || (this.pattern.length() < 1))
        {
            return false;
        }
        else
        {
            searchDirectory(this.currentDir, this.pathTokens);
            if (this.results.size() > resultCount)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
    }

    private void searchDirectory(File dir, Vector pathTokens)
    {
        if (!this.running)
        {
            return;
        }
        String[] dirContents = null;
        int contentLength = 0;
        // Directories on drives a: or b: are skipped together with everything below them.
        if (ZGUtil.WIN32)
        {
            String temp = dir.getAbsolutePath().toLowerCase();
            if (temp.startsWith("a:") || temp.startsWith("b:"))
            {
                return;
            }
            else
            {
                temp = null;
            }
        }

        // Recursion reaches every entry, files included. Missing paths return here, and plain
        // files return at the isDirectory test below.
        if (!dir.exists())
        {
            return;
        }
        String candidatePath;
        String cDirCanonical;
        try
        {
            candidatePath = dir.getAbsolutePath();
            cDirCanonical = dir.getCanonicalPath();
            // Mac aliases are not searched into, just like non-directories.
            if ((!(dir.isDirectory())) ||
                    (ZGUtil.MACOS && ((new MacFile(dir)).isAlias())))

            {
                return;
            }
        }
        catch (Exception e)
        {
            // A failure to resolve the path prints its trace and skips only this directory; the
            // caller's loop goes on with its next entry.
            e.printStackTrace();
            return;
        }

        // Unless the JVM vendor string contains the checked text or ignoreTypeCheck is set, only
        // directories that isAcceptedDrive accepts are searched.
        if ((System.getProperty("java.vendor").toLowerCase().indexOf("microsoft") >= 0) ||
                (this.ignoreTypeCheck || (isAcceptedDrive(dir))))
        {
            // A directory whose canonical form was recorded earlier, by recordLink or
            // addVisitedPath, is not searched again.
            if (visitedPaths.contains(cDirCanonical))
            {
                return;
            }

            this.currentPath = candidatePath;
            // A doubled separator in the absolute path is collapsed by fixSeparators before
            // entries are listed, and both path forms are recomputed from the cleaned File.
            int doubledSepIndex = candidatePath.indexOf(ZGUtil.FILE_SEPARATOR_AS_STRING + ZGUtil.FILE_SEPARATOR_AS_STRING);
            if (doubledSepIndex > -1)
            {
                dir = fixSeparators(dir);
                try
                {
                    candidatePath = dir.getAbsolutePath();
                    cDirCanonical = dir.getCanonicalPath();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    return;
                }
            }


            try
            {
                if (ZGUtil.UNIX)
                {
                    // Runs after the visited check, so a link's own directory is still searched
                    // this once. Recording its target makes the real directory return at the check
                    // above when the walk reaches it later. A resolution failure ends this
                    // directory.
                    recordLink(dir);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return;
            }

            if (this.listener != null)
            {
                FileSearchEvent event = new FileSearchEvent(this);
                this.listener.dirChanged(event);
            }

            // list() gives null when the path cannot be listed; that is treated as an empty
            // directory.
            dirContents = dir.list();
            if (dirContents == null)
            {
                contentLength = 0;
            }
            else
            {
                contentLength = dirContents.length;
            }
            for (int i = 0; i < contentLength; i++)
            {
                if (!this.running)
                {
                    return;
                }
                String candidateElement = dirContents[i];
                // Built from the absolute path of the directory, so every result is an absolute
                // path.
                String candidatePathOnly = candidatePath + File.separator + candidateElement;
                File candidate = new File(candidatePathOnly);

                // With stopAtFirstMatch set, this directory is left once a result exists and the
                // last match is of targetType. Each enclosing level repeats the same test on its
                // next entry, so the whole walk unwinds.
                if (this.stopAtFirstMatch && (this.results.size() > 0))
                {
                    if (getLastMatch() != "")
                    {
                        if (isTargetType(getLastMatch()))
                        {
                            return;
                        }
                    }

                }
                // Each token is tested on its own, so an entry that matches two tokens is added
                // twice.
                Enumeration op = pathTokens.elements();
                while (op.hasMoreElements())
                {
                    if (!this.running)
                    {
                        return;
                    }
                    boolean match = false;
                    String pathToken = (String) op.nextElement();
                    // matchPatterns chooses pattern comparison; otherwise the name must equal the
                    // token under the platform's case rule.
                    if (this.matchPatterns)
                    {
                        if (matchPattern(pathToken, candidateElement))
                        {
                            match = true;
                        }
                    }
                    else if (matchExact(pathToken, candidateElement))
                    {
                        match = true;
                    }
                    if (match == true)
                    {
                        // normalize Windows paths with a leading separator or a separator after the drive
                        if (ZGUtil.WIN32)
                        {
                            if ((WildcardMatcher.matches("\\?:*", candidatePathOnly)))
                            {
                                candidatePathOnly = candidatePathOnly.substring(1, candidatePathOnly.length());
                            }

                            if ((WildcardMatcher.matches("?:\\/", candidatePathOnly)))
                            {
                                String remainder = candidatePathOnly.substring(4);
                                char driveLetter = candidatePathOnly.charAt(0);
                                candidatePathOnly = driveLetter + ":\\" + remainder;
                            }
                        }
                        // lastMatch is kept in step with results so the listener and the
                        // stopAtFirstMatch test see the newest match.
                        this.results.addElement(candidatePathOnly);
                        this.lastMatch = candidatePathOnly;
                        if (this.listener != null)
                        {
                            FileSearchEvent event = new FileSearchEvent(this);
                            this.listener.fileMatched(event);
                        }
                    }
                }
                if (ZGUtil.MACOS)
                {
                    // The post-increment compares the old count: old values 0 to 10 pass, the
                    // twelfth entry sees 11, runs the collector and resets the count to 0.
                    if (this.gcCounter++ > 10)
                    {
                        this.gcCounter = 0;
                        System.gc();
                    }
                }
                if (this.recursive)
                {
                    // Called for every entry, not just directories; files return early at the
                    // directory test, so the tree is descended depth first from here.
                    searchDirectory(candidate, pathTokens);
                }
            }
        }
    }

    public String getLastMatch()
    {
        return this.lastMatch;
    }

    public boolean isRunning()
    {
        return this.running;
    }

    public void setRunning(boolean runningStatus)
    {
        this.running = runningStatus;
    }

    /**
     * Each pass removes one separator from the first doubled pair until none is left. For example,
     * "C:\a\\b" has its pair at index 4 and splits into "C:\a" and "\b", giving "C:\a\b".
     */
    private File fixSeparators(File file)
    {
        File cleanDir = file;
        String toMatch = ZGUtil.FILE_SEPARATOR_AS_STRING + ZGUtil.FILE_SEPARATOR_AS_STRING;
        int dblIndex = cleanDir.getAbsolutePath().indexOf(toMatch);
        while (dblIndex > -1)
        {
            String pathPart1 = cleanDir.getAbsolutePath().substring(0, dblIndex);
            String pathPart2 = cleanDir.getAbsolutePath().substring(dblIndex + 1);
            try
            {
                cleanDir = new File(pathPart1 + pathPart2);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return cleanDir;
            }
            dblIndex = cleanDir.getAbsolutePath().indexOf(toMatch);
        }
        return cleanDir;
    }

    /**
     * Asks VolumeManager whether the directory's volume is local. A NullPointerException from the
     * lookup counts as accepted, so directories whose volume cannot be looked up are searched.
     */
    private boolean isAcceptedDrive(File candidate)
    {
        boolean answer = true;
        try
        {
            VolumeManager volInfo = VolumeManager.getInstance();
            answer = volInfo.getVolume(candidate).isLocal();
        }
        catch (NullPointerException e)
        {
            answer = true;
        }
        return answer;
    }

    // remembers the resolved target of a symbolic link so it is not searched again
    private boolean recordLink(File candidateDir)
            throws Exception
    {
        try
        {
            // The canonical path is resolved before the platform test, so on any platform a
            // resolution failure becomes the rethrown Exception.
            String cDirCanonical = candidateDir.getCanonicalPath();
            if (!ZGUtil.UNIX)
            {
                return false;
            }
            // Equal forms mean no link along the path, and only differing forms are recorded. For
            // example, a link /home/u/data that resolves to /mnt/data records /mnt/data.
            if (candidateDir.getAbsolutePath().equals(cDirCanonical))
            {
                return false;
            }
            else
            {
                this.visitedPaths.addElement(cDirCanonical);
            }
        }
        catch (Exception e)
        {
            throw new Exception("Could not resolve potential link at: " + candidateDir.getAbsolutePath());
        }
        return true;
    }

    /**
     * Lets a caller exclude a directory before search(). The string is compared by equals with
     * canonical paths, so it takes effect only when given in canonical form.
     */
    public void addVisitedPath(String path)
    {
        this.visitedPaths.addElement(path);
    }

    /**
     * Exact comparison on UNIX, case-insensitive on WIN32 and MACOS, and exact on any other
     * platform.
     */
    private boolean matchExact(String pathToken, String candidateElement)
    {
        if (ZGUtil.UNIX)
        {
            if (pathToken.equals(candidateElement))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else if ((ZGUtil.WIN32) || (ZGUtil.MACOS))
        {
            if (pathToken.equalsIgnoreCase(candidateElement))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        return pathToken.equals(candidateElement);
    }

    /**
     * On WIN32 and MACOS both the token and the name are lower-cased first, so case is ignored
     * there and kept elsewhere. useRegex picks the RE path over WildcardMatcher, and an
     * RESyntaxException prints the error and counts as no match.
     */
    private boolean matchPattern(String pathToken, String candidateElement)
    {
        try
        {

            if (ZGUtil.UNIX)
            {
                RE entrySearcher;
                if (useRegex)
                {
                    // A new RE is built from the token for every entry compared.
                    entrySearcher = new RE(pathToken);
                    return entrySearcher.match(candidateElement);
                }
                else
                {
                    return WildcardMatcher.matches(pathToken, candidateElement);
                }
            }
            else if ((ZGUtil.WIN32) || (ZGUtil.MACOS))
            {
                RE entrySearcher;
                if (useRegex)
                {
                    entrySearcher = new RE(pathToken.toLowerCase());
                    return entrySearcher.match(candidateElement.toLowerCase());
                }

                else
                {
                    return WildcardMatcher.matches(pathToken.toLowerCase(), candidateElement.toLowerCase());
                }
            }
            else
            {
                if (useRegex)
                {
                    RE entrySearcher = new RE(pathToken);
                    return entrySearcher.match(candidateElement);
                }
                else
                {
                    return WildcardMatcher.matches(pathToken, candidateElement);
                }
            }
        }
        catch (RESyntaxException e)
        {
            System.err.println("Regular expression invalid: " + e);
        }
        return false;
    }


    public void setSearchRoot(String newSearchRoot)
    {
        this.searchRoot = newSearchRoot;
    }

    public void setPattern(String newPattern)
    {
        this.pattern = newPattern;
    }

    public void setTargetType(int newTargetType)
    {
        this.targetType = newTargetType;
    }

    public void setMatchFiles(boolean value)
    {
        this.matchFiles = value;
    }

    public void setRecursive(boolean recursiveFlag)
    {
        this.recursive = recursiveFlag;
    }

    public void setMatchPatterns(boolean matchPatternsFlag)
    {
        this.matchPatterns = matchPatternsFlag;
    }

    public void setStopAtFirstMatch(boolean stopFlag)
    {
        this.stopAtFirstMatch = stopFlag;
    }

    public void setIgnoreTypeCheck(boolean ignoreFlag)
    {
        this.ignoreTypeCheck = ignoreFlag;
    }

    /**
     * Returns the field itself, so the caller's reference keeps growing with later searches.
     */
    public Vector getResults()
    {
        return this.results;
    }

    public String getCurrentPath()
    {
        return this.currentPath;
    }

    public void setListener(FileSearchListener newListener)
    {
        this.listener = newListener;
    }

    /**
     * Tests the match as it exists on disk now: targetType 0 needs a regular file, 1 a directory,
     * and any other value gives false.
     */
    private boolean isTargetType(String matchedString)
    {
        File matched = null;
        try
        {
            matched = new File(matchedString);
        }
        catch (Exception e)
        {
            return false;
        }

        if ((this.targetType == 0) && (matched.isFile()))
        {
            return true;
        }
        else if ((this.targetType == 1) && (matched.isDirectory()))
        {
            return true;
        }

        return false;
    }

    public void setUseRegex(boolean useRegex)
    {
        this.useRegex = useRegex;
    }
}
