/*
 * Singleton that finds the designer's Action, Rule and InstallHost subclasses by scanning
 * installer package folders with DynamicLoader. It hands out those class lists, optionally with
 * some types excluded. It also caches one bean Customizer per bean class for each owning
 * Container. Each class list stays null until its load method runs (loadAll runs all three).
 * Customizers are created lazily from the bean's BeanInfo, with a blank panel as fallback.
 */
package com.zerog.ia.designer.util;

import com.zerog.ia.designer.customizers.ABlankPanel;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.DynamicLoader;
import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.actions.TriggerRollbackAction;
import com.zerog.ia.installer.hosts.InstallHost;
import com.zerog.ia.installer.hosts.OSHost;
import com.zerog.util.ObjectKeeper;
import com.zerog.util.ZGUtil;

import java.awt.Container;
import java.beans.BeanDescriptor;
import java.beans.Customizer;
import java.beans.Introspector;
import java.io.FileNotFoundException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.DebugLog;

public class DesignerClassProvider {
    private Vector actionClasses;
    private Vector ruleClasses;
    private Vector hostClasses;
    private Hashtable customizerCache;
    /**
     * Created eagerly at class initialization, so getInstance never returns null; the static block
     * registers it with ObjectKeeper.
     */
    private static final DesignerClassProvider instance = new DesignerClassProvider();

    static {
        ObjectKeeper.addObject(instance);
    }

    private DesignerClassProvider() {
        // Keyed by owner Container; each value is that owner's own Hashtable from bean class to
        // Customizer.
        this.customizerCache = new Hashtable(15, 0.75f);
    }

    public static DesignerClassProvider getInstance() {
        return instance;
    }

    public void loadAll() {
        loadActionClasses();
        loadRuleClasses();
        loadHostClasses();
    }

    /**
     * Action classes are scanned recursively under com/zerog/ia/installer, appended to the root
     * found for the actions package. On FileNotFoundException the error is printed and the earlier
     * list, possibly null, is kept.
     */
    public void loadActionClasses() {
        DynamicLoader dl = new DynamicLoader();
        try {
            dl.loadClassesFromFolderRecursively(ZGUtil.findDirectory("com/zerog/ia/installer/actions") + "com/zerog/ia/installer", "com.zerog.ia.installer", Action.class);
            this.actionClasses = dl.getClassList();
        } catch (FileNotFoundException e) {
            System.err.println(e);
        }
    }

    /**
     * Unlike action loading, rule and host loading scan only their own package folder, without
     * recursion.
     */
    private void loadRuleClasses() {
        DynamicLoader dl = new DynamicLoader();
        try {
            dl.loadClassesFromFolder(ZGUtil.findDirectory("com/zerog/ia/installer/rules") + "com/zerog/ia/installer/rules", "com.zerog.ia.installer.rules", Rule.class);
            this.ruleClasses = dl.getClassList();
        } catch (FileNotFoundException e) {
            System.err.println(e);
        }
    }

    public void loadHostClasses() {
        DynamicLoader dl = new DynamicLoader();
        try {
            dl.loadClassesFromFolder(ZGUtil.findDirectory("com/zerog/ia/installer/hosts") + "com/zerog/ia/installer/hosts", "com.zerog.ia.installer.hosts", InstallHost.class);
            this.hostClasses = dl.getClassList();
        } catch (FileNotFoundException e) {
            System.err.println(e);
        }
    }

    public Vector getActionClassesVector() {
        return this.actionClasses;
    }

    public Vector getRuleClassesVector() {
        return this.ruleClasses;
    }

    public Vector getHostClassesVector() {
        return this.hostClasses;
    }

    /**
     * Keeps each class that no excluded type isAssignableFrom, so excluding a supertype also drops
     * all its subtypes; order is kept and the source Vector is untouched. A null classList, as
     * before loading, throws NullPointerException.
     */
    private Vector excludeClasses(Vector classList, Class[] dontInclude) {
        Enumeration e = classList.elements();
        Vector newClassList = new Vector(0, 1);
        while (e.hasMoreElements()) {
            boolean foundBadClass = false;
            Class ourClass = (Class) e.nextElement();
            int x = 0;
            while (true) {
                if (x >= dontInclude.length) {
                    break;
                } else if (dontInclude[x].isAssignableFrom(ourClass)) {
                    foundBadClass = true;
                    break;
                } else {
                    x++;
                }
            }
            if (!foundBadClass) {
                newClassList.addElement(ourClass);
            }
        }
        return newClassList;
    }

    private Vector excludeClass(Vector classList, Class dontInclude) {
        return excludeClasses(classList, new Class[]{dontInclude});
    }

    /**
     * Needs loadActionClasses to have run first; excluding Action itself returns an empty Vector.
     */
    public Vector getActionClassesVector(Class dontInclude) {
        return excludeClass(this.actionClasses, dontInclude);
    }

    public Vector getActionClassesVector(Class[] dontInclude) {
        return excludeClasses(this.actionClasses, dontInclude);
    }

    public Vector getRuleClassesVector(Class dontInclude) {
        return excludeClass(this.ruleClasses, dontInclude);
    }

    /**
     * Creates and stores an empty table the first time an owner is seen, so later calls for that
     * owner share it.
     */
    private Hashtable getCustomizerTable(Container owner) {
        Hashtable h = (Hashtable) this.customizerCache.get(owner);
        if (h == null) {
            h = new Hashtable(20, 0.75f);
            this.customizerCache.put(owner, h);
        }
        return h;
    }

    /**
     * Instantiates the customizer class named by the bean's BeanDescriptor through its no-arg
     * constructor. A missing descriptor, a missing customizer or any Throwable yields a new
     * ABlankPanel. The missing-customizer case is logged unless the class is a known no-customizer
     * class.
     */
    private Customizer createCustomizer(Class beanClass) {
        try {
            BeanDescriptor beanDescriptor = Introspector.getBeanInfo(beanClass).getBeanDescriptor();
            if (beanDescriptor != null) {
                Class customizerClass = beanDescriptor.getCustomizerClass();
                if (customizerClass != null) {
                    return (Customizer) customizerClass.newInstance();
                }
                if (!isNoCustomizerClass(beanClass)) {
                    DebugLog.logErrorMessage(new StringBuffer().append("Unable to find Customizer for ").append(beanClass.getName()).toString());
                }
            } else {
                DebugLog.logErrorMessage(new StringBuffer().append("Unable to find BeanDescriptor for ").append(beanClass.getName()).toString());
            }
        } catch (Throwable e) {
            DebugLog.logErrorException("Exception in DesignerClassProvider.getCustomizerInstance()", e);
        }
        return new ABlankPanel();
    }

    /**
     * Matches by class name rather than identity, so a same-named class from another class loader
     * also counts.
     */
    private boolean isNoCustomizerClass(Class beanClass) {
        Class[] s = {TriggerRollbackAction.class, OSHost.class};
        for (int i = 0; i < s.length; i++) {
            if (s[i].getName().equals(beanClass.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Repeated calls for the same owner and class return the same Customizer, a cached ABlankPanel
     * fallback included; different owners get separate instances.
     */
    public Customizer getCustomizer(Container owner, Class beanClass) {
        Hashtable h = getCustomizerTable(owner);
        Customizer cust = (Customizer) h.get(beanClass);
        if (cust == null) {
            cust = createCustomizer(beanClass);
            h.put(beanClass, cust);
        }
        return cust;
    }

    /**
     * The next getCustomizer for this owner and class then builds a fresh customizer.
     */
    public void removeCustomizer(Container owner, Class beanClass) {
        getCustomizerTable(owner).remove(beanClass);
    }
}
