package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.jvm.JVMSearchPath;
import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

import java.util.Vector;

import unnamed.JavaVMSearch;

/**
 *  Console step: the Java VM the installed product runs with: the one the
 *  installer carries, one found on this machine, or one the user names.
 *  The VMs are looked for where the search paths say; a VM is offered when
 *  its executable's name matches an executable pattern and its version a
 *  version filter.
 */
public class ChooseJavaVMActionConsole extends InstallConsoleAction {
    private String header = IAResourceBundle.getValue("ChooseJavaVMActionConsole.header");
    private boolean userHasVMChoice = true;
    private boolean allowChooseSpecificExe = true;
    private String[] filterForExePatterns = {"java", "java.exe"};
    private String[] filtersForFoundJVMs = {};
    private Vector searchPaths = new Vector();

    static {
        ClassInfoManager.registerClassInfo(ChooseJavaVMActionConsole.class, IAResourceBundle.getValue("Designer.Action.ChooseJavaVMActionConsole.visualName"), null);
    }

    public ChooseJavaVMActionConsole() {
        setTitle(IAResourceBundle.getValue("ChooseJavaVMActionConsole.title"));
        searchPaths.addElement(new JVMSearchPath(JVMSearchPath.SEARCH_VM_PATH_ITEM));
        searchPaths.addElement(new JVMSearchPath("/usr/lib/jvm", JVMSearchPath.FIRST_LEVEL));
        JavaVMSearch.setSearchPaths(searchPaths);
    }

    public static String[] getSerializableProperties() {
        return new String[]{"header", "userHasVMChoice", "allowChooseSpecificExe", "filterForExePatterns", "filtersForFoundJVMs", "searchPaths"};
    }

    public String getHeader() {
        return variableManager.substitute(header);
    }

    public void setHeader(String s) {
        header = s;
    }

    /** Whether the VMs found (and the installer's own) are offered. */
    public boolean getUserHasVMChoice() {
        return userHasVMChoice;
    }

    public void setUserHasVMChoice(boolean b) {
        userHasVMChoice = b;
    }

    /** Whether the user may name a VM of his own. */
    public boolean getAllowChooseSpecificExe() {
        return allowChooseSpecificExe;
    }

    public void setAllowChooseSpecificExe(boolean b) {
        allowChooseSpecificExe = b;
    }

    /** Names (wildcards allowed) a VM's executable may have. */
    public String[] getFilterForExePatterns() {
        return filterForExePatterns;
    }

    public void setFilterForExePatterns(String[] patterns) {
        filterForExePatterns = patterns;
    }

    /** Versions a VM may have: "17" exactly, "11+" or later, "1.8*" beginning so. */
    public String[] getFiltersForFoundJVMs() {
        return filtersForFoundJVMs;
    }

    public void setFiltersForFoundJVMs(String[] filters) {
        filtersForFoundJVMs = filters;
    }

    /** Where VMs are looked for (JVMSearchPath). */
    public Vector getSearchPaths() {
        return searchPaths;
    }

    public void setSearchPaths(Vector paths) {
        searchPaths = paths;
        JavaVMSearch.setSearchPaths(paths);
    }
}
