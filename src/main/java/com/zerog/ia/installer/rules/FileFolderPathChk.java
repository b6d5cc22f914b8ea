/*
 * Decides at install time whether a path, after variable substitution, meets the conditions set on
 * this rule: existence, file or folder, emptiness, readability, writability and, on Windows,
 * whether the file is locked. checkSelf runs these checks in order and returns false at the first
 * stage that fails. It returns true at design time and for a blank path. A "must not exist" check
 * passes during parent rule evaluation. For the install directory targeted by a directory action,
 * the first result of that check is cached per path so later evaluations repeat it.
 */
package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.rules.operators.RuleEvaluationUtility;
import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.ia.installer.util.InstallerUtil;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;
import com.zerog.util.nativelib.win32.WindowsFileServicesWrapper;

import java.beans.Beans;
import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;

import unnamed.DebugLog;
import unnamed.FeatureSetManager;
import unnamed.InstallSession;

public class FileFolderPathChk extends Rule
{

    /**
     * Returned unchanged by getGenericDisplayString.
     */
    public static final String GENERIC_RULE_DISP_STRING = "CFFA";


    /**
     * Holds the raw path, which may contain variable references; getPath substitutes them.
     */
    private String path = "";
    /**
     * Only consulted when both checkExists and exists are true and the path really exists.
     */
    private boolean checkIsFileFolder = true;
    private boolean isFile = true;       // false = folder
    private boolean checkExists = true;
    private boolean exists = true;      // false = doesn't exist
    private boolean checkReadWrite = false;
    /**
     * Only consulted when checkReadWrite is true; a path that does not exist fails the read check.
     */
    private boolean isReadable = true;
    /**
     * Only consulted when checkReadWrite is true; a missing path is judged by
     * InstallerUtil.isWritablePath, an existing one by File.canWrite.
     */
    private boolean isWriteable = true;
    /**
     * Only applies when isFile is false, and is tested even if checkIsFileFolder or checkExists is
     * false.
     */
    private boolean isEmpty = false;

    public static final String DESCRIPTION =
            IAResourceBundle.getValue("Designer.Rule.FileFolderPathChk.visualName");

    // Caches the first existence result for install directory paths
    private HashMap existenceCache = new HashMap();

    /**
     * Has an effect only when running on Win32.
     */
    private boolean checkInUse = false;
    /**
     * When true the rule passes if the file is locked; when false it passes if the file is not
     * locked.
     */
    private boolean checksInUseNotNotInUse = false;


    /**
     * @return the names of the serializable properties.
     */
    public static String[] getSerializableProperties()
    {
        // All eleven configurable fields appear here alongside ruleId and expressionID;
        // existenceCache is absent, so cached results are not persisted.
        return new String[]{
                "path",
                "checkIsFileFolder",
                "isFile",
                "checkExists",
                "exists",
                "checkReadWrite",
                "isReadable",
                "isWriteable",
                "checksInUseNotNotInUse",
                "checkInUse",
                "ruleId",
                "expressionID",
                "isEmpty"
        };
    }

    static
    {
        // Runs once when the class loads, registering the rule under DESCRIPTION.
        ClassInfoManager.registerClassInfo(FileFolderPathChk.class, DESCRIPTION, null);
    }

    /**
     * Default Constructor
     */
    public FileFolderPathChk()
    {
        super();
        // Gives every new instance its own rule id.
        generateAndSetRuleId();
    }

    public String getVisualNameSelf()
    {
        return DESCRIPTION;
    }

    public void setPath(String newPath)
    {
        path = newPath;
    }

    public String getPath()
    {
        // Substitutes on every call, so the result follows the current variable values.
        return variableFacade.substitute(path);
    }

    public void setCheckIsFileFolder(boolean checkIsFileFolder)
    {
        this.checkIsFileFolder = checkIsFileFolder;
    }

    public boolean getCheckIsFileFolder()
    {
        return checkIsFileFolder;
    }

    public void setIsFile(boolean isFile)
    {
        this.isFile = isFile;
    }

    public boolean getIsFile()
    {
        return isFile;
    }

    public void setIsEmpty(boolean isEmpty)
    {
        this.isEmpty = isEmpty;
    }

    public boolean getIsEmpty()
    {
        return isEmpty;
    }

    public void setCheckExists(boolean checkExists)
    {
        this.checkExists = checkExists;
    }

    public boolean getCheckExists()
    {
        return checkExists;
    }

    public void setExists(boolean exists)
    {
        this.exists = exists;
    }

    public boolean getExists()
    {
        return exists;
    }

    public void setCheckReadWrite(boolean checkReadWrite)
    {
        this.checkReadWrite = checkReadWrite;
    }

    public boolean getCheckReadWrite()
    {
        return checkReadWrite;
    }

    public void setIsReadable(boolean isReadable)
    {
        this.isReadable = isReadable;
    }

    public boolean getIsReadable()
    {
        return isReadable;
    }

    public void setIsWriteable(boolean isWriteable)
    {
        this.isWriteable = isWriteable;
    }

    public boolean getIsWriteable()
    {
        return isWriteable;
    }

    /**
     * Each stage may overwrite returnValue, so a later stage only runs if every earlier stage left
     * it true.
     */
    public boolean checkSelf(Hashtable props)
    {
        // In the designer the rule always passes without touching the file system.
        if (!Beans.isDesignTime())
        {
            boolean returnValue = true;
            String dir = getPath();

            // An unset or blank path is treated as satisfying the rule.
            if (dir == null || dir.trim().equals(""))
                return true;
            File checkMe = new File(dir);
            // This local holds the actual state; this.exists is the configured expectation.
            boolean exists = checkMe.exists();
            boolean isDirectory = ZGUtil.isDirectory(checkMe);

            if (checkExists)
            {
                if (this.exists)
                {
                    returnValue = exists;
                }
                else
                {

                    // Allow target dir to be created or file to be written
                    if (RuleEvaluationUtility.parentRuleEvaluation)
                    {
                        returnValue = true;
                    }
                    else
                    {
                        // The checked path doubles as the cache key.
                        String cachePath = dir;
                        String userInstallDir = VariableFacade.getInstance().substitute("$USER_INSTALL_DIR$");
                        String userInstallFile = InstallSession.getInstance().getUserInstallFile();

                        String parentDir = null;
                        // parentDir stays null when no install file is set, which disables the
                        // parent-directory matches below.
                        if (userInstallFile != null)
                        {
                            File pfile = new File(userInstallFile);
                            parentDir = pfile.getParent();
                        }

                        //allow files to be created
                        boolean fileSubStuff = false;
                        // fileSubStuff becomes true only when the action being evaluated is a
                        // directory whose destination equals the checked path, or whose
                        // destination is the install file's parent while the checked path is the
                        // install directory.
                        if (RuleEvaluationUtility.targetIP instanceof InstallDirectory || RuleEvaluationUtility.targetIP instanceof GhostDirectory)
                        {
                            FileAction action = (FileAction) RuleEvaluationUtility.targetIP;
                            String p = action.getDestinationPath() + action.getDestinationName();

                            boolean writingInInstallDir = VariableFacade.getInstance().substitute(p).equals(
                                    VariableFacade.getInstance().substitute(cachePath));
                            boolean creatingInstallerDir = VariableFacade.getInstance().substitute(p).equals(parentDir) &&
                                    VariableFacade.getInstance().substitute(cachePath).equals(userInstallDir);

                            if (writingInInstallDir || creatingInstallerDir)
                                fileSubStuff = true;
                            else
                                fileSubStuff = false;
                        }

                        // Only the install directory or the install file's parent, when targeted
                        // by that action, uses the cache.
                        if ((cachePath.equals(userInstallDir) || (parentDir != null && cachePath.equals(parentDir))) && fileSubStuff)
                        {
                            // The first evaluation stores !exists. For example, if the directory
                            // is missing, true is stored, and later checks still pass after the
                            // installer has created it.
                            Boolean value = (Boolean) existenceCache.get(cachePath);
                            if (value == null)
                            {
                                returnValue = !exists;
                                existenceCache.put(cachePath, new Boolean(returnValue));
                            }
                            else
                                returnValue = value.booleanValue();
                        }
                        else
                            returnValue = !exists;
                    }
                    // A failed "must not exist" check returns at once, skipping the file/folder
                    // test.
                    if (!returnValue)
                    {
                        return false;
                    }
                }

                // The type is only tested when the path is expected to exist and does; if it is
                // expected but missing, returnValue is already false.
                if (this.exists && exists)
                {
                    if (checkIsFileFolder)
                    {
                        if (isFile)
                            returnValue = !isDirectory;
                        else
                            returnValue = isDirectory;
                    }
                }

            }

            if (!returnValue)
            {
                return false;
            }

            // See if the folder is empty
            if ((!isFile) && isEmpty)
            {
                String[] entries = checkMe.list();
                if (entries != null && entries.length <= 0)
                {
                    returnValue = true;
                }
                else
                {
                    returnValue = false;
                }
            }

            // Read and write are tested separately, and the read result must be true before the
            // write test runs.
            if (checkReadWrite)
            {
                if (isReadable)
                {
                    // Uses the actual existence, so a missing path cannot be readable even if it
                    // could be created.
                    if (exists)
                    {
                        returnValue = checkMe.canRead();
                    }
                    else
                    {
                        returnValue = false;
                    }
                }
                if (!returnValue)
                {
                    return false;
                }
                if (isWriteable)
                {
                    // A missing path is judged on whether it could be written, for example by
                    // creating it.
                    if (!exists)
                    {
                        returnValue = InstallerUtil.isWritablePath(dir);
                    }
                    else
                    {
                        returnValue = checkMe.canWrite();
                    }
                }
            }
            if (!returnValue)
            {
                return false;
            }
            // Checks the absolute path for a lock and logs the outcome before applying the
            // configured direction.
            if (this.getCheckInUse() && ZGUtil.WIN32)
            {
                boolean lockedForOpen = WindowsFileServicesWrapper.isLockedForOpen(checkMe.getAbsolutePath());
                final StringBuffer sb = new StringBuffer();
                sb.append("File In Use: rule check: isLockedForOpen: returning: ");
                sb.append(lockedForOpen);
                final String message = sb.toString();

                DebugLog.logInfo(message);
                if (checksInUseNotNotInUse)
                {
                    returnValue = lockedForOpen;
                }
                else
                {
                    returnValue = !lockedForOpen;
                }
            }

            return returnValue;
        }
        return true;
    }

    public static boolean canBeDisplayed()
    {
        // Shows the rule in the designer only when the advanced rules feature is available.
        return FeatureSetManager.hasFeature(FeatureSetManager.ADVANCED_RULES);
    }

    public boolean hasInstallPermissions()
    {
        // Uses the same feature check as canBeDisplayed.
        return FeatureSetManager.hasFeature(FeatureSetManager.ADVANCED_RULES);
    }

    public static boolean isCompatibleWith(InstallPiece ip)
    {
        // The rule may be attached to any install piece.
        return true;
    }

    public void setCheckInUse(boolean checkInUse)
    {
        this.checkInUse = checkInUse;
    }

    public boolean getCheckInUse()
    {
        return this.checkInUse;
    }

    public void setChecksInUseNotNotInUse(boolean checksInUseNotNotInUse)
    {
        this.checksInUseNotNotInUse = checksInUseNotNotInUse;
    }

    public boolean getChecksInUseNotNotInUse()
    {
        return this.checksInUseNotNotInUse;
    }

    public String getGenericDisplayString()
    {
        // Returns the fixed code declared in GENERIC_RULE_DISP_STRING.
        return GENERIC_RULE_DISP_STRING;
    }
}
