package com.zerog.ia.installer.actions;

import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.util.IAResourceBundle;

import java.awt.EventQueue;
import java.io.File;
import java.util.Vector;

import unnamed.FileSearchEvent;
import unnamed.FileSearchException;
import unnamed.FileSearchListener;
import unnamed.FileSearcher;
import unnamed.ProxyPanel;
import unnamed.SearchResultDisplay;

/**
 *  Panel step: searches a folder and those below it for files (or folders)
 *  whose names match a pattern; the user picks one of those found, or (none
 *  found, or he prefers) chooses one himself.  The one chosen, or its folder,
 *  goes into the result variable.
 */
public class FindFileOrFolder extends InstallPanelAction {
    public static final int FIND_FILE = 0;
    public static final int FIND_FOLDER = 1;

    private int findType = FIND_FILE;
    private int magicFolderId = 994;
    private String pathTail = "";
    private String filenamePattern = "*";
    private String askPrompt = IAResourceBundle.getValue("FindFileOrFolder.askPrompt");
    private int onMultiResult = 0;
    private int onZeroResult = 0;
    private boolean allowsUserOverride = true;
    private int returnType = 0;
    private String resultVariable = "$USER_FOUND_FILE$";
    private transient boolean keepSearching = true;
    private transient String result = "";
    private transient FileSearcher searcher = null;

    static {
        ClassInfoManager.registerClassInfo(FindFileOrFolder.class, IAResourceBundle.getValue("Designer.Action.FindFileOrFolder.visualName"), null);
    }

    public FindFileOrFolder() {
        setTitle(IAResourceBundle.getValue("FindFileOrFolderPanel.searchTitle"));
    }

    public static String[] getSerializableProperties() {
        return new String[]{"findType", "magicFolderId", "pathTail", "filenamePattern", "askPrompt", "onMultiResult", "onZeroResult",
                "allowsUserOverride", "returnType", "resultVariable"};
    }

    /** FIND_FILE or FIND_FOLDER. */
    public int getFindType() {
        return findType;
    }

    public void setFindType(int i) {
        findType = i;
    }

    /** The magic folder the search starts below. */
    public int getMagicFolderId() {
        return magicFolderId;
    }

    public void setMagicFolderId(int i) {
        magicFolderId = i;
    }

    /** The path below the magic folder where the search starts. */
    public String getPathTail() {
        return pathTail;
    }

    public void setPathTail(String s) {
        pathTail = s;
    }

    public String getStartFolder() {
        String base = MagicFolder.get(magicFolderId).getPath();
        return pathTail.length() == 0 ? base : new File(base, pathTail).getPath();
    }

    /** The name looked for, with wildcards (* and ?). */
    public String getFilenamePattern() {
        return filenamePattern;
    }

    public void setFilenamePattern(String s) {
        filenamePattern = s;
    }

    public String getAskPrompt() {
        return variableManager.substitute(askPrompt);
    }

    public void setAskPrompt(String s) {
        askPrompt = s;
    }

    /** 0: the user picks one of those found; else the first found is taken unless he picks another. */
    public int getOnMultiResult() {
        return onMultiResult;
    }

    public void setOnMultiResult(int i) {
        onMultiResult = i;
    }

    /** 1: nothing found, the install goes on with an empty result; else the user chooses. */
    public int getOnZeroResult() {
        return onZeroResult;
    }

    public void setOnZeroResult(int i) {
        onZeroResult = i;
    }

    /** Whether the user may choose one himself instead of those found. */
    public boolean getAllowsUserOverride() {
        return allowsUserOverride;
    }

    public void setAllowsUserOverride(boolean b) {
        allowsUserOverride = b;
    }

    /** 1: the variable receives the folder of the one found; else its path. */
    public int getReturnType() {
        return returnType;
    }

    public void setReturnType(int i) {
        returnType = i;
    }

    public String getResultVariable() {
        return resultVariable;
    }

    public void setResultVariable(String s) {
        resultVariable = s;
    }

    /** The first found, when it is taken without asking. */
    public String getResult() {
        return result;
    }

    /** Stops (false) a search that runs. */
    public synchronized void setKeepSearching(boolean b) {
        keepSearching = b;
        if (!b && searcher != null) {
            searcher.setRunning(false);
        }
    }

    /**
     *  Puts the one chosen (or its folder) into the result variable.
     */
    public void setVariable(CustomCodePanelProxy proxy, String found) {
        if (returnType == 1 && new File(found).getParent() != null) {
            found = new File(found).getParent();
        }
        proxy.setVariable(resultVariable, found);
    }

    /**
     *  Runs the search, showing on the panel where it looks and what it
     *  finds; at the end the panel lists the matches, or (none) lets the user
     *  choose himself.
     */
    public IAStatus installSelf() throws Exception {
        final SearchResultDisplay display = (SearchResultDisplay) ((ProxyPanel) getInstallPanel()).getProxy();
        final Vector found = new Vector();
        result = "";
        synchronized (this) {
            searcher = new FileSearcher();
            keepSearching = true;
        }
        final File start = new File(variableManager.substitute(getStartFolder()));
        if (!start.isDirectory()) {
            throw new FileSearchException(start.getPath());
        }
        searcher.setSearchRoot(start.getPath());
        searcher.setPattern(filenamePattern);
        searcher.setMatchPatterns(true);
        searcher.setRecursive(true);
        searcher.setTargetType(findType);
        searcher.setListener(new FileSearchListener() {
            public void dirChanged(FileSearchEvent event) {
                display.setCurrentDirLabelText(event.getSearcher().getCurrentPath());
            }

            public void fileMatched(FileSearchEvent event) {
                String match = event.getSearcher().getLastMatch();
                if (new File(match).isDirectory() == (findType == FIND_FOLDER)) {
                    found.addElement(match);
                    display.addToSearchingList(match);
                }
            }
        });
        searcher.search();
        if (!keepSearching) {
            return null;
        }
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                if (found.isEmpty()) {
                    if (onZeroResult != 1) {
                        display.showZeroResultCard();
                    }
                } else {
                    if (onMultiResult != 0) {
                        result = (String) found.elementAt(0);
                    }
                    display.showMultiResultCard(found.elements(), null);
                }
            }
        });
        return null;
    }
}
