package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.Installer;
import com.zerog.resources.BuildInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Vector;
import java.util.zip.ZipFile;

public interface BuildContext {

   public BuildEntry getSourceProjectFile();

   public BuildEntry getTargetProjectFile();

   public BuildEntry getBackupProjectFile();

   public BuildEntry getOutputFile();

   public BuildEntry getTempFile();

   public boolean isWritableFile(File file);

   public void logBuildInfo(BuildEntry file, int fileType, String languageId, BuildInfo buildInfo);

   public void setBuildDate(String rootUID, Calendar buildCal);

   public boolean isDebugMode();

   public BuildEntry getWorkingProjectFile();

   public BuildEntry getInstallerProjectFile();

   public PlatformInstallerFiles getPlatformInstallers();

   public boolean isBuildCancelled();

   public BuildEntry createEntry(String path, Vector files, String destination)
   throws IOException;

   public InputStream openEntryStream(BuildEntry source, String entry, String rootUID,
                                                  ZipFile jarFile)
   throws IOException;

   public long getEntrySize(BuildEntry zipEntry, String name);

   public void setStatusMessage(String msg);

   public void setVerbose(boolean b);

   public void setProgress(int reset);

   public void resetProgress();

   public BuildEntry getResourceRoot();

   public BuildEntry getSharedRoot();

   public BuildEntry getEntryAt(BuildEntry source, int index);

   public void copyFile(File source, BuildEntry sourceFile, File targetFile)
   throws IOException, BuildException;

   public BuildEntry getInstallerRoot();

   public void reportException(Exception e, String msg);

   public void reportMessage(String msg);

   public void reportOutOfMemory(OutOfMemoryError err);

   public void reportNullPointer(NullPointerException err, String msg);

   public void reportFileNotFound(FileNotFoundException fnfe, String msg);

   public BuildEntry getSourceRoot();

   public void reportInstallerException(BuildException wbe, String userDataRootUID,
                                                      String buildLogDirName);

   public void logException(Exception e);

   public String getPlatformName();

   public void writeEntry(ArchiveOutput zos,
                           int localOS,
                           BuildEntry source)
   throws IOException;

   public String getVersion();

   public File getWorkingDirectory();

   public String getLocale();

   public void copyEntries(BuildEntry sourceDir,
                            BuildEntry targetDir,
                            boolean recurseIntoDirs,
                            boolean overwriteExisting,
                            boolean deleteFlag)
   throws IOException;

   public void copyEntry(BuildEntry sourceEntry,
                          BuildEntry targetDir,
                          boolean deleteFlag)
   throws IOException;

   public BuildEntry getStagingDirectory();

   public BuildEntry getBuildRoot();

   public Installer getInstaller();

   public BuildEntry getChildEntry(BuildEntry dir, int index);

   public BuildSettings getBuildSettings();

   public BuildEntry getRootEntry();

   public void reportIoError(IOException ioe, String msg);

   public void reportError(Error err, String msg, int logicalLocation);

   public boolean isBuildSuccessful();

   public void reportFailure(String msg, String logMsg, int logicalLocation, Exception err);

   public void logFileEvent(int logicalLocation, String msg, File file);

}
