package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.Rule;

import java.beans.Beans;
import java.util.Hashtable;
import java.util.Vector;

/**
 *  Holds its piece back unless the primary language of the IBM i system is on
 *  its install-on list (and not on its do-not-install list).  The installer's
 *  VM runs in the job's language, the system's primary language unless the
 *  job sets another; the lists hold ISO language codes.
 */
public class i5OSPrimaryLanguageInstallCondition extends Rule {

    private Vector installOnList = new Vector();
    private Vector doNotInstallOnList = new Vector();

    public static String[] getSerializableProperties() {
        return new String[] { "installOnList", "doNotInstallOnList", "ruleId", "expressionID" };
    }

    public Vector getInstallOnList() {
        return installOnList;
    }

    public void setInstallOnList(Vector installOnList) {
        this.installOnList = installOnList;
    }

    public Vector getDoNotInstallOnList() {
        return doNotInstallOnList;
    }

    public void setDoNotInstallOnList(Vector doNotInstallOnList) {
        this.doNotInstallOnList = doNotInstallOnList;
    }

    public boolean checkSelf(Hashtable variables) {
        if (Beans.isDesignTime()) {
            return true;
        }
        String language = System.getProperty("user.language");
        return installOnList.contains(language) && !doNotInstallOnList.contains(language);
    }

    public String getGenericDisplayString() {
        return "I5L";
    }
}
