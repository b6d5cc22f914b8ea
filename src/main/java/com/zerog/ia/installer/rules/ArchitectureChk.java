/*
 * Decides whether an install rule passes from the processor architecture of the machine running
 * the installer. The rule keeps two vectors of architecture display names: checkSelf fails on any
 * match in the do-not-install list, then passes on any match in the install list, and finally
 * passes only if the install list holds the "Unlisted architectures" entry. isRunningOn turns each
 * name into a test of the machine, using the same numeric code that produced the name in the
 * static block. The add methods move a name from one list to the other, and getUnusedArchitectures
 * reports names on neither.
 */
package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.ia.platform.Sys;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.beans.Beans;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ArchitectureChk extends Rule
{
    /**
     * Display names looked up from ZGUtil by numeric code in the static block; isRunningOn matches
     * list entries against these with equals, so entries must be exactly these strings.
     */
    public static final String X86;
    public static final String IA64;
    public static final String AMD64;
    public static final String MIPS;
    public static final String PARISC;
    public static final String SPARC;
    public static final String PPC;
    public static final String PPC64;
    public static final String ALPHA;
    public static final String POWER;
    public static final String A68K;
    public static final String AS390;
    public static final String GENERIC_RULE_DISP_STRING = "CSA";
    /**
     * Names that fail the rule when matched; this list is scanned before installOnList, so a name
     * on both lists fails.
     */
    private Vector doNotInstallOnList;
    private Vector installOnList;
    
    public static String[] getSerializableProperties() {
        return new String[] { "installOnList", "doNotInstallOnList", "ruleId", "expressionID" };
    }

    /**
     * A new rule has an empty install list and all thirteen names, the unlisted entry included, on
     * the do-not-install list, so it fails on every machine until names are moved with
     * addToInstallOnList.
     */
    public ArchitectureChk() {
        this.installOnList = new Vector();
        this.doNotInstallOnList = new Vector();
        this.doNotInstallOnList.addAll(getAllArchitectures());
    }
    
    /**
     * Builds a fresh vector on each call, the twelve named architectures followed by the unlisted
     * entry, so getUnusedArchitectures can remove from it without touching shared state.
     */
    public static Vector getAllArchitectures() {
        final Vector<String> allArchitectures = new Vector<String>();
        allArchitectures.addElement(ArchitectureChk.X86);
        allArchitectures.addElement(ArchitectureChk.IA64);
        allArchitectures.addElement(ArchitectureChk.AMD64);
        allArchitectures.addElement(ArchitectureChk.MIPS);
        allArchitectures.addElement(ArchitectureChk.PARISC);
        allArchitectures.addElement(ArchitectureChk.SPARC);
        allArchitectures.addElement(ArchitectureChk.PPC);
        allArchitectures.addElement(ArchitectureChk.PPC64);
        allArchitectures.addElement(ArchitectureChk.ALPHA);
        allArchitectures.addElement(ArchitectureChk.POWER);
        allArchitectures.addElement(ArchitectureChk.A68K);
        allArchitectures.addElement(ArchitectureChk.AS390);
        allArchitectures.addElement("Unlisted architectures");
        return allArchitectures;
    }
    
    public static boolean isCompatibleWith(final InstallPiece installPiece) {
        return true;
    }
    
    /**
     * At design time it always passes. Otherwise, on a machine where only the SPARC test holds,
     * with install list {X86, Unlisted architectures} and do-not-install list {PPC}: no deny entry
     * matches, X86 does not match, and the unlisted entry makes it pass. With SPARC also on the
     * deny list it fails in the first loop. The catch-all also passes a named architecture that is
     * on neither list.
     */
    @Override
    public boolean checkSelf(final Hashtable hashtable) {
        if (!Beans.isDesignTime()) {
            final Enumeration<Object> elements = this.doNotInstallOnList.elements();
            while (elements.hasMoreElements()) {
                if (this.isRunningOn((String)elements.nextElement())) {
                    return false;
                }
            }
            final Enumeration<Object> elements2 = this.installOnList.elements();
            while (elements2.hasMoreElements()) {
                if (this.isRunningOn((String)elements2.nextElement())) {
                    return true;
                }
            }
            if (this.installOnList.contains("Unlisted architectures")) {
                return true;
            }
            return false;
        }
        return true;
    }
    
    public static boolean canBeDisplayed() {
        return true;
    }
    
    @Override
    public boolean hasInstallPermissions() {
        return true;
    }
    
    public String getOsArch() {
        return System.getProperty("os.arch");
    }
    
    /**
     * Tests ZGUtil.ARCHITECTURE for equality with n; each call below passes the same number that
     * the static block gives getZGArchitectureName for that constant.
     */
    public boolean isArchitecture(final int n) {
        return ZGUtil.ARCHITECTURE == n;
    }
    
    /**
     * Compares the entry with each constant in turn; equals is called on the entry, so it must not
     * be null.
     */
    private boolean isRunningOn(final String anotherString) {
        if (anotherString.equals(ArchitectureChk.X86)) {
            // For X86, IA64 and AMD64 on Windows outside pure mode, the string from
            // Sys.getNativeArchitecture decides instead of the stored code.
            if (ZGUtil.WIN32 && !ZGUtil.getRunningPure()) {
                return Sys.getNativeArchitecture().equals("INTEL");
            }
            return this.isArchitecture(1);
        }
        else if (anotherString.equals(ArchitectureChk.IA64)) {
            if (ZGUtil.WIN32 && !ZGUtil.getRunningPure()) {
                return Sys.getNativeArchitecture().equals("IA64");
            }
            return this.isArchitecture(9);
        }
        else if (anotherString.equals(ArchitectureChk.AMD64)) {
            if (ZGUtil.WIN32 && !ZGUtil.getRunningPure()) {
                return Sys.getNativeArchitecture().equals("AMD64");
            }
            return this.isArchitecture(10);
        }
        else if (anotherString.equals(ArchitectureChk.MIPS)) {
            return this.isArchitecture(4);
        }
        else if (anotherString.equals(ArchitectureChk.PARISC)) {
            return this.isArchitecture(7);
        }
        else if (anotherString.equals(ArchitectureChk.SPARC)) {
            return this.isArchitecture(6);
        }
        else if (anotherString.equals(ArchitectureChk.PPC)) {
            return this.isArchitecture(2);
        }
        else if (anotherString.equals(ArchitectureChk.PPC64)) {
            return this.isArchitecture(12);
        }
        else if (anotherString.equals(ArchitectureChk.ALPHA)) {
            return this.isArchitecture(3);
        }
        else if (anotherString.equals(ArchitectureChk.POWER)) {
            return this.isArchitecture(8);
        }
        else if (anotherString.equals(ArchitectureChk.A68K)) {
            return this.isArchitecture(5);
        }
        else if (anotherString.equals(ArchitectureChk.AS390)) {
            return this.isArchitecture(11);
        }
        else {
            // Any other entry, the unlisted entry included, passes only if it equals the os.arch
            // property exactly, case included.
            if (anotherString.equals(this.getOsArch())) {
                return true;
            }
            return false;
        }
    }
    
    /**
     * Both setters keep the given vector itself, so later changes by the caller show in the rule,
     * and nothing here keeps the two lists disjoint.
     */
    public void setInstallOnList(final Vector installOnList) {
        this.installOnList = installOnList;
    }
    
    public void setDoNotInstallOnList(final Vector doNotInstallOnList) {
        this.doNotInstallOnList = doNotInstallOnList;
    }
    
    public Vector getInstallOnList() {
        return this.installOnList;
    }
    
    public Vector getDoNotInstallOnList() {
        return this.doNotInstallOnList;
    }
    
    /**
     * Adds the name once and takes it off the install list; addToInstallOnList mirrors this, so
     * these two keep a name on at most one list.
     */
    public void addToDoNotInstallOnList(final String s) {
        if (!this.doNotInstallOnList.contains(s)) {
            this.doNotInstallOnList.addElement(s);
        }
        if (this.installOnList.contains(s)) {
            this.installOnList.removeElement(s);
        }
    }
    
    public void removeFromDoNotInstallOnList(final String s) {
        this.doNotInstallOnList.removeElement(s);
    }
    
    public void addToInstallOnList(final String s) {
        if (!this.installOnList.contains(s)) {
            this.installOnList.addElement(s);
        }
        if (this.doNotInstallOnList.contains(s)) {
            this.doNotInstallOnList.removeElement(s);
        }
    }
    
    public void removeFromInstallOnList(final String s) {
        this.installOnList.removeElement(s);
    }
    
    /**
     * Starts from a fresh full list and removes both lists: install {X86} and do-not-install
     * {SPARC} leave 11 of the 13 names, and a new rule leaves none.
     */
    public Vector getUnusedArchitectures() {
        final Vector<Object> allArchitectures = (Vector<Object>)getAllArchitectures();
        allArchitectures.removeAll(this.installOnList);
        allArchitectures.removeAll(this.doNotInstallOnList);
        return (Vector)allArchitectures;
    }
    
    @Override
    public String getGenericDisplayString() {
        return "CSA";
    }
    
    static {
        X86 = ZGUtil.getZGArchitectureName(1, true);
        IA64 = ZGUtil.getZGArchitectureName(9, true);
        AMD64 = ZGUtil.getZGArchitectureName(10, true);
        MIPS = ZGUtil.getZGArchitectureName(4, true);
        PARISC = ZGUtil.getZGArchitectureName(7, true);
        SPARC = ZGUtil.getZGArchitectureName(6, true);
        PPC = ZGUtil.getZGArchitectureName(2, true);
        PPC64 = ZGUtil.getZGArchitectureName(12, true);
        ALPHA = ZGUtil.getZGArchitectureName(3, true);
        POWER = ZGUtil.getZGArchitectureName(8, true);
        A68K = ZGUtil.getZGArchitectureName(5, true);
        AS390 = ZGUtil.getZGArchitectureName(11, true);
        ClassInfoManager.registerClassInfo(ArchitectureChk.class, IAResourceBundle.getValue("Designer.Rule.ArchitectureChk.visualName"), null);
    }
}
