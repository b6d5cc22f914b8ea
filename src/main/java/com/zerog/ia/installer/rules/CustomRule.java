/*
 * Defines an install rule whose verdict comes from a user-supplied class implementing
 * CustomCodeRule, and which also packs that class's code archive into the installer at build time.
 * At run time checkSelf resolves the class name through variable substitution, loads and
 * instantiates it once through getClientRule and loadClientRule, installs the shared static proxy,
 * and returns the client's evaluateRule result. Any load or evaluation failure is printed to
 * stderr and the rule then passes. At build time zipCustomCodeSelf either copies the archive's
 * entries straight into the installer zip or, in merge mode, also writes a .ccm listing of those
 * entries. The archive's dependencies are zipped through DependencyZipper in both modes.
 */
package com.zerog.ia.installer.rules;

import com.zerog.ia.api.pub.CustomCodeRule;
import com.zerog.ia.api.pub.CustomCodeRuleProxy;
import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.build.ZipToUtility;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.ResourceDependent;
import com.zerog.ia.installer.ResourceUser;
import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;
import com.zerog.util.zip.ZipCreator;

import java.beans.Beans;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.BuildErrorReporter;
import unnamed.BuildTempFile;
import unnamed.I18NAccessImpl;
import unnamed.VariableAccessImpl;
import unnamed.DependencyZipper;
import unnamed.FeatureSetManager;
import unnamed.FileEntrySource;
import unnamed.StreamEntrySource;

/**
 * Rule that delegates its evaluation to a dynamically loaded custom code
 * class implementing CustomCodeRule.
 */
public final class CustomRule extends Rule implements ResourceUser, ResourceDependent
{
    /**
     * Short type code returned by getGenericDisplayString.
     */
    public static final String GENERIC_RULE_DISP_STRING = "ECR";

    /**
     * Holds the path in the form produced by createPathBasedOnAccessPath; getResourcePath turns it
     * back with restorePath, and the zip methods expand it with getSubstitutedFilePath.
     */
    private String rawResourcePath;
    private String resourceName;
    /**
     * Stored unsubstituted; getClientClassFullName applies variable substitution on every read, so
     * the class loaded can depend on install variables.
     */
    private String clientClassFullName;
    /**
     * Handed unchanged to DependencyZipper; when null, no dependencies are zipped.
     */
    private Vector dependencies;
    /**
     * Set to true by the zip methods when the code archive turns out to be a signed jar.
     */
    private boolean archivesSigned = false;
    /**
     * Not serialized; filled lazily by getClientRule on first evaluation and reused afterwards,
     * while a failed load leaves it null so the next evaluation tries again.
     */
    private transient CustomCodeRule clientRule;
    public static int ruleCount = 0;
    /**
     * Feature bit checked by both canBeDisplayed and hasInstallPermissions.
     */
    public static long FEATURE_SET = FeatureSetManager.ADVANCED_RULES;
    /**
     * Static and shared by every instance; each constructor replaces it, and checkSelf installs
     * the current one into CustomCodeRule before each evaluation.
     */
    public static CustomCodeRuleProxy codeRuleProxy = null;
    public static final String DESCRIPTION =
            IAResourceBundle.getValue("Designer.Rule.CustomRule.visualName");
    /**
     * Prefix for the visual name, e.g. DESCRIPTION followed by ": " and then the class name.
     */
    public static final String TAG = CustomRule.DESCRIPTION + ": ";
    /**
     * Text shown in place of the class name while none is set.
     */
    public static final String NONE_YET =
            IAResourceBundle.getValue("Designer.Action.CustomCode.noCustomCodeClassSpecified");

    /**
     * Allows us to create/register our serializable properties here.
     */
    public static String[] getSerializableProperties()
    {
        // There is no field named resourcePath; the matching accessors are getResourcePath and
        // setResourcePath, which convert to and from rawResourcePath.
        return new String[]{
                "clientClassFullName",
                "resourcePath",
                "resourceName",
                "dependencies",
                "ruleId",
                "archivesSigned",
                "expressionID"
        };
    }

    /**
     * Runs once when the class loads, registering DESCRIPTION as the display name for this rule
     * type.
     */
    static
    {
        ClassInfoManager.registerClassInfo(CustomRule.class, DESCRIPTION, null);
    }

    public static boolean isCompatibleWith(InstallPiece ip)
    {
        // The rule can be attached to any install piece.
        return true;
    }

    public CustomRule()
    {
        super();
        // Builds a new proxy over fresh variable and i18n access objects and overwrites the static
        // one shared by all instances.
        codeRuleProxy = new CustomCodeRuleProxy(new VariableAccessImpl(), new I18NAccessImpl());
    }

    /**
     * Returns a fully-resolved textual description of this rule.
     */
    public String getVisualNameSelf()
    {
        String arg = null;
        // Outside the designer, signed-jar verification runs each time the name is built,
        // including when the zip methods call this method to label their error reports.
        if (!Beans.isDesignTime())
        {
            ZGUtil.verifyForSignedJars(this);
        }
        arg = getClientClassFullName();
        // A null, empty or whitespace-only name such as "  " yields TAG + NONE_YET.
        if ((arg == null) || arg.trim().equals(""))
            arg = NONE_YET;
        return TAG + arg;
    }

    /**
     * Zips the code archive and its dependencies.
     */
    public void zipCustomCodeSelf(ZipCreator zcr)
    {
        // Now zip the thing
        if (ZGPathManager.getInstance().isMergeModeActive())
        {
            // Merge mode writes a .ccm listing of the copied entries in addition to the entries
            // themselves; otherwise zipArchive copies the entries with no listing.
            this.zipCustomCodeManifest(zcr);
        }
        else
        {
            zipArchive(zcr);
        }
        // zip the dependencies if present
        if (getDependencies() != null)
        {
            if (ZGPathManager.getInstance().isMergeModeActive())
            {
                // The static flag is on only for the duration of the dependency zip call and is
                // switched off right after it.
                DependencyZipper.customCodeMode = true;
                DependencyZipper.zipDependenciesWithManifest(zcr, this, getDependencies());
                DependencyZipper.customCodeMode = false;
            }
            else
            {
                DependencyZipper.customCodeMode = true;
                DependencyZipper.zipDependencies(zcr, this, getDependencies());
                DependencyZipper.customCodeMode = false;
            }
        }
    }

    /**
     * Returns true at design time, returns true without loading anything when
     * ZGUtil.shouldThisEvaluateRulesBeforeHand is set, and otherwise returns the client's
     * evaluateRule result.
     */
    public boolean checkSelf(Hashtable props)
    {
        // Starts as true, so any exception caught below leaves the rule passing.
        boolean retval = true;

        if (!Beans.isDesignTime())
        {
            if (ZGUtil.shouldThisEvaluateRulesBeforeHand)
                return true;
            try
            {
                ZGUtil.verifyForSignedJars(this);
                // Installs the shared proxy, built over variable and i18n access, before the
                // client code runs its evaluation.
                CustomCodeRule.setCustomCodeRuleProxy(codeRuleProxy);
                // The first call loads the class; later calls reuse the cached instance.
                retval = getClientRule().evaluateRule();
            }
            catch (ClassNotFoundException cnfe)
            {
                // Load failures, including a missing name or a class of the wrong type, arrive
                // here as ClassNotFoundException.
                System.err.println(DESCRIPTION);
                System.err.println(cnfe + " class " + getClientClassFullName() + " unavailable.");
            }
            catch (RuntimeException re)
            {
                System.err.println(DESCRIPTION);
                System.err.println("    class " + getClientClassFullName() + ".install() runtime exception:");
                re.printStackTrace();
            }
            catch (Throwable t)
            {
                System.err.println(DESCRIPTION);
                System.err.println("    class " + getClientClassFullName() + ".install() Unexpected Fatal Error:");
                t.printStackTrace();
            }
        }

        return retval;
    }

    /**
     * Loads and instantiates the named class and guarantees that it
     * implements CustomCodeRule.
     */
    private static CustomCodeRule loadClientRule(String className) throws ClassNotFoundException
    {
        // Creates the instance through Class.forName and the no-argument constructor. Every
        // failure is printed and then rethrown as ClassNotFoundException, so callers handle only
        // that one exception type.
        Object rawOp = null;
        try
        {
            // A null or empty name fails before any loading is attempted.
            if ((className == null) || (className.equals("")))
            {
                System.err.println(DESCRIPTION + ": ");
                System.err.println("    no client class was specified, or we haven't been initialized yet.");
                throw new ClassNotFoundException();
            }
            rawOp = Class.forName(className).newInstance();
        }
        catch (NoClassDefFoundError ncdfe)
        {
            // Caught ahead of the Throwable clause, so a missing dependent class is rethrown
            // without a printed message.
            throw new ClassNotFoundException(className);
        }
        catch (InstantiationException ie)
        {
            System.err.println(DESCRIPTION + ": ");
            System.err.println("    " + className + " is an interface or an abstract class.");
            throw new ClassNotFoundException(className);
        }
        catch (IllegalAccessException iae)
        {
            System.err.println(DESCRIPTION + ": ");
            System.err.println("    " + className + " or its default constructor is not public");
            throw new ClassNotFoundException(className);
        }
        catch (Throwable t)
        {
            System.err.println(DESCRIPTION + ": ");
            System.err.println("    " + className + " was unable to be loaded: " + t);
            throw new ClassNotFoundException(className);
        }

        // A class that loads but does not implement CustomCodeRule is rejected in the same way as
        // one that cannot be found.
        if (rawOp instanceof com.zerog.ia.api.pub.CustomCodeRule)
        {
            return (com.zerog.ia.api.pub.CustomCodeRule) rawOp;
        }
        else
        {
            System.err.println(DESCRIPTION + ": ");
            System.err.println("    " + className + " does not implement com.zerog.ia.pub.CustomCodeRule");
            throw new ClassNotFoundException(className);
        }
    }

    private CustomCodeRule getClientRule() throws ClassNotFoundException
    {
        // Lazy load: only the first successful call pays the loading cost, and the instance stays
        // cached for this rule object.
        if (this.clientRule == null)
        {
            this.clientRule = CustomRule.loadClientRule(getClientClassFullName());
        }
        return this.clientRule;
    }

    /**
     * Does nothing when no resource name is set.
     */
    public void zipCustomCodeManifest(ZipCreator zipCreator)
    {
        File manifestFile;
        BufferedWriter writer = null;

        //Get the manifest
        if (getResourceName() == null)
            return;

        // The listing file sits in the build temp directory under the resource name plus ".ccm";
        // for example "rules.jar" gives "rules.jar.ccm".
        manifestFile = new BuildTempFile(
                ((BuildSettings) BuildSettings.getInstance(installer)).getBuildTempDirectory().getAbsolutePath(), getResourceName() + ".ccm");

        try
        {
            writer = new BufferedWriter(
                    new FileWriter(manifestFile));

            //Write the content and zip the zipped files
            this.zipArchiveWithListing(zipCreator, writer);

            //Close the file so that it can be rewritten
            writer.flush();
            // The writer must be closed before the file is added, so that every listed name is on
            // disk when it is zipped.
            writer.close();
            //Add the manifest
            String fileName=getResourcePath()+File.separator+getResourceName()+".ccm";
            // The listing goes into the installer zip at resourcePath + separator + resourceName +
            // ".ccm", next to where the archive came from.
            zipCreator.addFile(new FileEntrySource(fileName,ZipEntry.DEFLATED, -1L, manifestFile));

        }
        catch (IOException ioe)
        {
            // On an I/O error the trace is printed and a resource error is reported, and no
            // listing is added to the zip.
            String processName = "CustomAction: There was an I/O error creating the manifest for Installer.zip";
            ioe.printStackTrace();
            String resourcePath = pathManager.getSubstitutedFilePath(this.getResourcePath());
            String resourceName = this.getResourceName();
            BuildErrorReporter.getInstance().reportResourceError(
                    getVisualNameSelf(),
                    resourceName,
                    resourcePath, processName);
        }
        finally
        {
            try
            {
                // Closes the writer again in case the try block failed before reaching its own
                // close.
                if (writer != null)
                    writer.close();
            }
            catch (IOException e)
            { /*ignore*/ }
        }
    }

    /**
     * Because this returns true, the guard at the top of zipArchiveWithListing always passes for
     * this class.
     */
    public boolean shouldZipCodeArchive()
    {
        // The code archive is always zipped.
        return true;
    }

    /**
     * Zip the archive, and optionally build the manifest
     * containing its listing.
     * @see #zipCustomCodeManifest(com.zerog.util.zip.ZipCreator)
     */
    public void zipArchiveWithListing(ZipCreator zipOut, BufferedWriter writer)
    {
        // A null writer copies the entries without recording a listing.
        try
        {
            if (!shouldZipCodeArchive())
                return;
            if (getResourcePath() == null)
            {
                // With no archive selected, an error is reported and nothing is zipped.
                String processName = getVisualNameSelf() + ": No code archive was selected!";
                BuildErrorReporter.getInstance().reportError(processName, false);
                return;
            }
            // The archive is found by expanding the raw path and appending the resource name.
            File srcFile = new File(pathManager.getSubstitutedFilePath(getRawResourcePath()), getResourceName());

            // Signed jars are added whole.
            if (ZGUtil.isThisJarSigned(srcFile.getAbsolutePath()))
            {
                // A signed jar is not unpacked: it is added as one whole jar, the listing writer
                // is passed along, and the signed flag is recorded.
                ZipToUtility.addSignedDependantJar(zipOut, srcFile, srcFile.getName(), writer);
                setArchivesSigned(true);
                return;
            }
            ZipFile zipFile = new ZipFile(srcFile);
            ZipEntry zipEntry = null;
            InputStream inputStream = null;
            StreamEntrySource zipResource;
            Enumeration entries = zipFile.entries();
            while (entries.hasMoreElements())
            {
                zipEntry = (ZipEntry) entries.nextElement();
                // Directories and any manifest are skipped; the name is uppercased with
                // Locale.ENGLISH so that "META-INF/manifest.mf" also matches "MANIFEST.MF".
                if (zipEntry.isDirectory() || zipEntry.getName().toUpperCase(Locale.ENGLISH).endsWith("MANIFEST.MF"))
                {
                    continue;
                }
                //Write the updateOut to the file ccm so that we can add to the Installer.zip
                if (writer != null)
                {
                    // Each copied entry's name is written on its own line, in the same order as
                    // the entries are copied.
                    writer.write(zipEntry.getName());
                    writer.newLine();
                }
                inputStream = zipFile.getInputStream(zipEntry);
                // This source serves only to build the DEFLATED ZipEntry used for the output; its
                // stream is closed before the copy.
                zipResource = new StreamEntrySource(zipEntry.getName(), ZipEntry.DEFLATED, -1L, inputStream);
                //reopen so we can rewind
                inputStream.close();
                inputStream = zipFile.getInputStream(zipEntry);
                // Copies the bytes from a second stream opened on the same entry.
                zipOut.addInputStream(inputStream, zipResource.getZipEntry());
                inputStream.close();
            }
            zipFile.close();
            return;
        }
        catch (IOException ioe)
        {
            String processName = null;
            // The path is checked again here so that the report can tell a missing selection apart
            // from a real I/O failure.
            if (this.getResourcePath() == null)
            {
                processName = "No code archive was selected!";
                BuildErrorReporter.getInstance().reportError(getVisualNameSelf() + ": No code archive was selected!", false);
            }
            else
            {
                processName = "There was an I/O error storing the classes.";
                ioe.printStackTrace();
                String resourcePath = pathManager.getSubstitutedFilePath(this.getResourcePath());
                String resourceName = this.getResourceName();
                BuildErrorReporter.getInstance().reportResourceError(getVisualNameSelf(), resourceName, resourcePath, processName);
            }
        }
    }

    /**
     * Zip the archive without building a listing.
     */
    private void zipArchive(ZipCreator zipCreator)
    {
        // Follows the same steps as zipArchiveWithListing, but with no listing writer and without
        // the shouldZipCodeArchive check.
        try
        {
            if (this.getResourcePath() == null)
            {
                String processName = getVisualNameSelf() + ": No code archive was selected!";
                BuildErrorReporter.getInstance().reportError(processName, false);
                return;
            }
            File srcFile = new File(pathManager.getSubstitutedFilePath(getRawResourcePath()), getResourceName());

            // Signed jars are added whole.
            if (ZGUtil.isThisJarSigned(srcFile.getAbsolutePath()))
            {
                // A null writer means the signed jar is added without a listing.
                ZipToUtility.addSignedDependantJar(zipCreator, srcFile, srcFile.getName(), null);
                setArchivesSigned(true);
                return;
            }
            ZipFile zipFile = new ZipFile(srcFile);
            ZipEntry zipEntry = null;
            InputStream inputStream = null;
            StreamEntrySource zipResource;
            Enumeration entries = zipFile.entries();
            while (entries.hasMoreElements())
            {
                zipEntry = (ZipEntry) entries.nextElement();
                // Skips the same entries as the listing variant: directories and manifest files,
                // matched without regard to case.
                if (zipEntry.isDirectory() || zipEntry.getName().toUpperCase(Locale.ENGLISH).endsWith("MANIFEST.MF"))
                {
                    continue;
                }
                inputStream = zipFile.getInputStream(zipEntry);
                zipResource = new StreamEntrySource(zipEntry.getName(), ZipEntry.DEFLATED, -1L, inputStream);
                //reopen so we can rewind
                inputStream.close();
                inputStream = zipFile.getInputStream(zipEntry);
                zipCreator.addInputStream(inputStream, zipResource.getZipEntry());
                inputStream.close();
            }
            zipFile.close();
            return;
        }
        catch (IOException ioe)
        {
            String processName = null;
            if (this.getResourcePath() == null)
            {
                processName = "No code archive was selected!";
                BuildErrorReporter.getInstance().reportError(getVisualNameSelf() + ": No code archive was selected!", false);
            }
            else
            {
                processName = "There was an I/O error storing the classes.";
                ioe.printStackTrace();
                String resourceName = this.getResourceName();
                String resourcePath = pathManager.getSubstitutedFilePath(this.getResourcePath());
                BuildErrorReporter.getInstance().reportResourceError(getVisualNameSelf(), resourceName, resourcePath, processName);
            }
        }
    }

    /**
     * Since this is only for custom code clients, we need the following:
     */
    public static boolean canBeDisplayed()
    {
        // Shown only when the advanced-rules feature bit in FEATURE_SET is licensed.
        return FeatureSetManager.hasFeature(FEATURE_SET);
    }

    /**
     * @see #canBeDisplayed()
     */
    public boolean hasInstallPermissions()
    {
        return FeatureSetManager.hasFeature(FEATURE_SET);
    }

    // Resource methods
    public boolean verifyCodeArchive(String path)
    {
        // Accepts only names ending in .jar or .zip in any case: "Rules.JAR" passes, "rules.war"
        // fails, and null fails.
        boolean valid = false;
        if (path != null)
        {
            String tmp = path.toLowerCase();
            if (tmp.endsWith(".jar") || tmp.endsWith(".zip"))
            {
                valid = true;
            }
        }
        return valid;
    }

    public String getResourcePath()
    {
        // Returns the stored path converted back by restorePath, not the raw stored form.
        return pathManager.restorePath(rawResourcePath);
    }

    public String getRawResourcePath()
    {
        return rawResourcePath;
    }

    public String getResourceName()
    {
        return resourceName;
    }

    public void setResourceName(String resourceName)
    {
        this.resourceName = resourceName;
    }

    public void setResourcePath(String resourcePath)
    {
        // Converts the path through createPathBasedOnAccessPath before storing it, so
        // getResourcePath and getRawResourcePath can return different strings.
        this.rawResourcePath = ZGPathManager.getInstance().createPathBasedOnAccessPath(resourcePath);
    }

    public String getClientClassFullName()
    {
        // Substitutes install variables on each call, while the setter stores the text as given.
        return variableFacade.substitute(this.clientClassFullName);
    }

    public void setClientClassFullName(String fullName)
    {
        this.clientClassFullName = fullName;
    }

    /**
     * Accessors for ResourceDependent
     */
    public Vector getDependencies()
    {
        return this.dependencies;
    }

    public void setDependencies(Vector dependencies)
    {
        this.dependencies = dependencies;
    }

    public String getGenericDisplayString()
    {
        return GENERIC_RULE_DISP_STRING;
    }

    public boolean isArchivesSigned()
    {
        // Reports true only after a zip method has found the archive to be signed.
        return this.archivesSigned;
    }

    public void setArchivesSigned(boolean archivesSigned)
    {
        this.archivesSigned = archivesSigned;
    }
}
