/*
 * Defines a rule that checks whether the destination of the file action it is attached to exists,
 * and passes either when the destination exists or when it does not, depending on a flag. At
 * design time the rule always passes. In the does-not-exist mode, parent rule evaluation always
 * passes. For the user install directory, or the folder holding the user install file, the first
 * result is cached per rule instance, so later checks return the same answer even after the
 * install has created that path.
 */
package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.actions.MakeRegEntry;
import com.zerog.ia.installer.rules.operators.RuleEvaluationUtility;
import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.util.IAResourceBundle;

import java.beans.Beans;
import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;

import unnamed.FeatureSetManager;
import unnamed.InstallSession;

/**
 * Checks whether the destination of the contained file action exists.
 */
public class FileChk extends Rule
{

    /**
     * Selects the mode: true means pass if the destination exists, false means pass if it does not
     * exist.
     */
    private boolean trueIfFileExistsOnTarget;
    public static final String GENERIC_RULE_DISP_STRING = "CFFE";

    // Caches the first existence result for install directory paths
    private HashMap existenceCache = new HashMap();

    /**
     * @return the names of the serializable properties.
     */
    public static String[] getSerializableProperties()
    {
        // Only the mode flag and the base rule identifiers are stored.
        return new String[]{
                "trueIfFileExistsOnTarget",
                "ruleId",
                "expressionID"
        };
    }

    static
    {
        // Registers the display name when the class loads.
        ClassInfoManager.registerClassInfo(FileChk.class, IAResourceBundle.getValue("Installer.rule.visualName"), null);
    }

    /**
     * Default Constructor
     */
    public FileChk()
    {
        super();
        // Goes through the setter rather than the field, so a new rule starts in does-not-exist
        // mode with the matching description.
        this.setTrueIfFileExistsOnTarget(false);
    }

    public void setContainer(InstallPiece container)
    {
        super.setContainer(container);
    }

    public String getVisualNameSelf()
    {
        // Builds "Check if <name> Exists" when attached to a FileAction; otherwise it shows the
        // container's string form, which may be null.
        if (getContainer() != null &&
                getContainer() instanceof FileAction)
        {
            FileAction a = (FileAction) getContainer();
            if (a != null)
            {
                StringBuffer ret = new StringBuffer("Check if ");
                ret.append(a.getVisualName());
                ret.append(" Exists");
                return ret.toString();
            }
        }

        return "getContainer() was " + getContainer();
    }

    /**
     * Also rewrites the description to match the mode; it is synchronized together with the
     * getter.
     */
    public synchronized void setTrueIfFileExistsOnTarget(boolean doesExist)
    {
        trueIfFileExistsOnTarget = doesExist;
        if (doesExist)
            this.setDescription("Install ONLY if item already exists on target");
        else
            this.setDescription("Install ONLY if item does NOT exist on target");
    }

    public static boolean canBeDisplayed()
    {
        return FeatureSetManager.hasFeature(FeatureSetManager.FILE_RULES);
    }

    public boolean hasInstallPermissions()
    {
        return FeatureSetManager.hasFeature(FeatureSetManager.FILE_RULES);
    }

    public synchronized boolean getTrueIfFileExistsOnTarget()
    {
        return trueIfFileExistsOnTarget;
    }

    public static boolean isCompatibleWith(InstallPiece ip)
    {
        // Only file actions qualify, and MakeRegEntry is excluded even though it is one.
        return (ip instanceof FileAction) && !(ip instanceof MakeRegEntry);
    }

    public boolean checkSelf(Hashtable props)
    {
        if (!Beans.isDesignTime())
        {
            // Assumes that the container is a FileAction, which isCompatibleWith ensures when the
            // rule is attached.
            String tempPath = ((FileAction) getContainer()).makeDestinationPath();
            File checkMe = new File(tempPath);
            boolean exists = checkMe.exists();
            // Exists mode reads the disk on every call and caches nothing.
            if (getTrueIfFileExistsOnTarget())
                return exists;
            else
            {
                // During parent rule evaluation the absent check passes, so the containing piece
                // is not filtered out.
                if (RuleEvaluationUtility.parentRuleEvaluation)
                    return true;

                String cachePath = checkMe.getAbsolutePath();
                String userInstallDir = VariableFacade.getInstance().substitute("$USER_INSTALL_DIR$");
                String userInstallFile = InstallSession.getInstance().getUserInstallFile();

                String parentDir = null;
                if (userInstallFile != null)
                {
                    File pfile = new File(userInstallFile);
                    parentDir = pfile.getParent();
                }

                // Caching applies only when the destination equals $USER_INSTALL_DIR$ or the
                // parent folder of the user install file.
                if (cachePath.equals(userInstallDir) || (parentDir != null && cachePath.equals(parentDir)))
                {
                    Boolean value = (Boolean) existenceCache.get(cachePath);
                    if (value == null)
                    {
                        // Example: the install dir is absent on the first check, so true is
                        // stored; after the install creates it, later checks still return true.
                        existenceCache.put(cachePath, !exists);
                        return !exists;
                    }
                    else
                        return value.booleanValue();
                }
                else
                    return !exists;
            }
        }
        // Always passes at design time.
        return true;
    }

    /**
     * Returns the type (in generic GUI terms) of the VP expression.
     *
     * @return the generic display string of this rule.
     */
    public String getGenericDisplayString()
    {
        return GENERIC_RULE_DISP_STRING;
    }
}
