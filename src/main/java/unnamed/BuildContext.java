/*
 * Declares the services a build step draws on from the surrounding build. These cover locating
 * project, output, temp, staging and root files, reading and copying archive entries, and writing
 * entries into a ZipCreator. They also cover tracking progress, status and cancellation, and
 * reporting or logging failures. Implementations hold the state, and callers reach it only through
 * these methods.
 */
package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.Installer;
import com.zerog.resources.BuildInfo;
import com.zerog.util.zip.ZipCreator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Vector;
import java.util.zip.ZipFile;

public interface BuildContext {

   public DesignerFile getSourceProjectFile();

   public DesignerFile getTargetProjectFile();

   public DesignerFile getBackupProjectFile();

   public DesignerFile getOutputFile();

   public DesignerFile getTempFile();

   public boolean isWritableFile(File file);

   public void logBuildInfo(DesignerFile file, int fileType, String languageId, BuildInfo buildInfo);

   public void setBuildDate(String rootUID, Calendar buildCal);

   public boolean isDebugMode();

   public DesignerFile getWorkingProjectFile();

   public DesignerFile getInstallerProjectFile();

   public PlatformInstallerFiles getPlatformInstallers();

   public boolean isBuildCancelled();

   /**
    * The Vector is raw, so the element type of files is unchecked; callers and implementers must
    * agree on what it holds, and a mismatch shows up only as a ClassCastException at runtime.
    */
   public DesignerFile createEntry(String path, Vector files, String destination)
   throws IOException;

   /**
    * Takes an already-opened ZipFile together with the source file, entry name and root UID; read
    * failures are declared as IOException, so every caller has to handle them.
    */
   public InputStream openEntryStream(DesignerFile source, String entry, String rootUID,
                                                  ZipFile jarFile)
   throws IOException;

   public long getEntrySize(DesignerFile zipEntry, String name);

   public void setStatusMessage(String msg);

   public void setVerbose(boolean b);

   public void setProgress(int reset);

   public void resetProgress();

   public DesignerFile getResourceRoot();

   public DesignerFile getSharedRoot();

   public DesignerFile getEntryAt(DesignerFile source, int index);

   /**
    * Declares both IOException and BuildException, so a caller has to handle a plain I/O failure
    * and a build-level failure as separate cases.
    */
   public void copyFile(File source, DesignerFile sourceFile, File targetFile)
   throws IOException, BuildException;

   public DesignerFile getInstallerRoot();

   public void reportException(Exception e, String msg);

   public void reportMessage(String msg);

   public void reportOutOfMemory(OutOfMemoryError err);

   public void reportNullPointer(NullPointerException err, String msg);

   public void reportFileNotFound(FileNotFoundException fnfe, String msg);

   public DesignerFile getSourceRoot();

   public void reportInstallerException(BuildException wbe, String userDataRootUID,
                                                      String buildLogDirName);

   public void logException(Exception e);

   public String getPlatformName();

   public void writeEntry(ZipCreator zos,
                           int localOS,
                           DesignerFile source)
   throws IOException;

   public String getVersion();

   public File getWorkingDirectory();

   public String getLocale();

   /**
    * The three booleans are positional and share one type, so swapping recurseIntoDirs,
    * overwriteExisting and deleteFlag still compiles; keep this order at each call site.
    */
   public void copyEntries(DesignerFile sourceDir,
                            DesignerFile targetDir,
                            boolean recurseIntoDirs,
                            boolean overwriteExisting,
                            boolean deleteFlag)
   throws IOException;

   public void copyEntry(DesignerFile sourceEntry,
                          DesignerFile targetDir,
                          boolean deleteFlag)
   throws IOException;

   public DesignerFile getStagingDirectory();

   public DesignerFile getBuildRoot();

   public Installer getInstaller();

   public DesignerFile getChildEntry(DesignerFile dir, int index);

   public BuildSettings getBuildSettings();

   public DesignerFile getRootEntry();

   public void reportIoError(IOException ioe, String msg);

   /**
    * Takes the same kind of int logicalLocation as reportFailure and logFileEvent, so values
    * passed to these three methods should follow one numbering.
    */
   public void reportError(Error err, String msg, int logicalLocation);

   public boolean isBuildSuccessful();

   public void reportFailure(String msg, String logMsg, int logicalLocation, Exception err);

   public void logFileEvent(int logicalLocation, String msg, File file);

}
