/*
 * Adds each dependency archive of an install piece to the installer zip, choosing a path per file.
 * A signed jar is handed whole to ZipToUtility; an unsigned jar or zip is unpacked entry by entry
 * when custom-code mode is on; any other file is added as one file. When a writer is given, every
 * name put into the zip is listed in it, one per line, and zipDependenciesWithManifest uses this
 * to build and add a .ccm listing for each dependency. I/O failures go to BuildErrorReporter, and
 * the loop moves on to the next dependency.
 */
package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.build.ZipToUtility;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.util.DependenciesPropertyData;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.util.ZGUtil;
import com.zerog.util.zip.ZipCreator;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Puts the archives a piece's code depends on (DependenciesPropertyData) into
 * the installer's zip.  In custom-code mode a jar or zip is unpacked, so that
 * its classes load beside the author's; otherwise it goes in whole.  A signed
 * jar always goes in whole.
 */
public class DependencyZipper
{
    /**
     * A static switch read on every call, so it must be set before zipping begins; unpacking
     * happens only while it is true.
     */
    public static boolean customCodeMode = false;

    public static void zipDependencies(ZipCreator zipCreator, InstallPiece piece, Vector dependencies)
    {
        for (int i = 0; i < dependencies.size(); i++)
        {
            // A null writer means no listing is written.
            zipDependency(zipCreator, piece, (DependenciesPropertyData) dependencies.elementAt(i), null);
        }
    }

    /**
     * As zipDependencies; each dependency also gets a listing of what it put
     * in (its name with ".ccm"), beside it in the zip.
     */
    public static void zipDependenciesWithManifest(ZipCreator zipCreator, InstallPiece piece, Vector dependencies)
    {
        for (int i = 0; i < dependencies.size(); i++)
        {
            DependenciesPropertyData dependency = (DependenciesPropertyData) dependencies.elementAt(i);
            // The listing is built in the build's temporary folder, named after the dependency
            // plus .ccm.
            File listing = new BuildTempFile(BuildSettings.getInstance(piece.getInstaller()).getBuildTempDirectory().getAbsolutePath(), dependency.getPropertyName() + ".ccm");
            BufferedWriter writer = null;
            try
            {
                writer = new BufferedWriter(new FileWriter(listing));
                zipDependency(zipCreator, piece, dependency, writer);
                // Closed and nulled before the add, so the listing is flushed to disk and the
                // finally block does not close it a second time.
                writer.close();
                writer = null;
                // Stored under the raw, unsubstituted folder joined to the name; for example,
                // folder lib and name util.jar give lib/util.jar.ccm, with the platform separator.
                zipCreator.addFile(new FileEntrySource(dependency.getRawPropertyValue() + File.separator + dependency.getPropertyName() + ".ccm", listing));
            }
            catch (IOException ioe)
            {
                // A failure here skips only this dependency's listing; the remaining dependencies
                // are still processed.
                BuildErrorReporter.getInstance().reportResourceError(piece.getVisualNameSelf(), dependency.getPropertyName(), dependency.getRawPropertyValue(), "There was an I/O error creating the manifest for Installer.zip");
            }
            finally
            {
                try
                {
                    if (writer != null)
                        writer.close();
                }
                catch (IOException e)
                { /*ignore*/ }
            }
        }
    }

    private static void zipDependency(ZipCreator zipCreator, InstallPiece piece, DependenciesPropertyData dependency, BufferedWriter writer)
    {
        // The raw folder has its path variables substituted so the file can be found on the build
        // machine.
        String folder = ZGPathManager.getInstance().getSubstitutedFilePath(dependency.getRawPropertyValue());
        File file = new File(folder, dependency.getPropertyName());
        try
        {
            // Lower-cased with the English locale, so .JAR matches and rules of other locales
            // cannot change the test.
            String name = file.getName().toLowerCase(Locale.ENGLISH);
            // Checked first, so a signed jar is never unpacked, even in custom-code mode.
            if (ZGUtil.isThisJarSigned(file.getAbsolutePath()))
            {
                ZipToUtility.addSignedDependantJar(zipCreator, file, file.getName(), writer);
            }
            else if (customCodeMode && (name.endsWith(".jar") || name.endsWith(".zip")))
            {
                ZipFile zipFile = new ZipFile(file);
                try
                {
                    Enumeration entries = zipFile.entries();
                    while (entries.hasMoreElements())
                    {
                        ZipEntry entry = (ZipEntry) entries.nextElement();
                        // Folders and every manifest are skipped, so no archive's manifest is
                        // copied into the installer zip and no folder names reach the listing.
                        if (entry.isDirectory() || entry.getName().toUpperCase(Locale.ENGLISH).endsWith("MANIFEST.MF"))
                        {
                            continue;
                        }
                        if (writer != null)
                        {
                            writer.write(entry.getName());
                            writer.newLine();
                        }
                        InputStream in = zipFile.getInputStream(entry);
                        // The new ZipEntry carries only the name, so sizes and compression are
                        // left to the zip writer.
                        zipCreator.addInputStream(in, new ZipEntry(entry.getName()));
                        in.close();
                    }
                }
                finally
                {
                    zipFile.close();
                }
            }
            else
            {
                // Added under its bare file name at the top of the zip.
                zipCreator.addFile(file, file.getName());
                if (writer != null)
                {
                    writer.write(file.getName());
                    writer.newLine();
                }
            }
        }
        catch (IOException ioe)
        {
            // This report gives the substituted folder, while the listing error above gives the
            // raw one.
            BuildErrorReporter.getInstance().reportResourceError(piece.getVisualNameSelf(), dependency.getPropertyName(), folder, "There was an I/O error storing the dependency.");
        }
    }
}
