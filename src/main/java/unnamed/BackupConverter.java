/*
 * Turns a project backup whose opening bytes hold a Java class named InstallScript into a compiled
 * project file. The backup is renamed aside and its first 2048 bytes are read as text. In that
 * text the class name is replaced by a time-based name plus an implements clause, and the edited
 * head is joined with the rest of the renamed file and written to a file ending in Backup.iap.
 * That file is copied to a .java file and compiled through ProjectCompiler. The resulting .class
 * file is renamed to the Backup.iap path with that suffix replaced by .iap, and that path is
 * returned.
 */
package unnamed;

import com.zerog.util.ZGUtil;

import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;

public class BackupConverter {
    public static File convertBackupToIap(File srcBak, Frame lf)
            throws IOException, IllegalArgumentException {
        File result = null;
        if (srcBak.exists() && srcBak.isFile() && srcBak.getName().endsWith(".iap")) {
            InputStream project = null;
            File tempSourceFile = null;
            if (srcBak.getName().toLowerCase().endsWith("Backup.iap".toLowerCase())) {
                // Both input forms map to the same aside name: proj/fooBackup.iap loses its
                // ten-character suffix and proj/foo.iap its four, and each becomes
                // proj/foo_oldBackup.iap.
                tempSourceFile = new File(srcBak.getPath().substring(0, srcBak.getPath().length() - 10) + "_oldBackup.iap");
            } else {
                tempSourceFile = new File(srcBak.getPath().substring(0, srcBak.getPath().length() - 4) + "_oldBackup.iap");
            }

            // Any earlier aside copy is removed so the rename below has a free target; the
            // rename's boolean result is not checked.
            if (tempSourceFile.exists()) {
                tempSourceFile.delete();
            }

            srcBak.renameTo(tempSourceFile);
            byte[] temp = new byte[2048];
            int numRead = 0;
            try {
                project = new FileInputStream(tempSourceFile);
            } catch (FileNotFoundException e) {
                System.err.println("The file " + tempSourceFile + "was not found.");
                e.printStackTrace();
            }
            try {
                // Only one read is made, so the class header must fall within this first chunk;
                // the unread remainder stays in project and is appended after the edited head
                // further down.
                numRead = project.read(temp, 0, temp.length);
                System.err.println("Read in " + numRead + " bytes");
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            // Math.max turns the -1 returned for an empty file into a zero length; text is decoded
            // with the platform charset and getBytes below encodes it back the same way.
            String contents = new String(temp, 0, Math.max(numRead, 0));
            System.err.println("Loaded backup file.");
            // When the marker is missing, indexOf gives -1 and index becomes 12, which fails the
            // check below; a marker at offset 0 gives index 13, the first character of the name.
            int index = contents.indexOf("public class ") + 13;
            if (index > 12) {
                int index2;
                // The first name character is taken as given and the scan stops at the first
                // non-identifier character, so for "InstallScript {" index2 lands on the space and
                // the substring is InstallScript.
                for (index2 = index; Character.isJavaLetterOrDigit(contents.charAt(++index2)); ) {
                }

                String className = contents.substring(index, index2);
                if (className.toLowerCase().equals("installscript")) {
                    System.err.println("Found InstallScript.");
                    // The name is the current time in milliseconds as decimal digits, giving a new
                    // class name on each run.
                    String unID = Long.toString(System.currentTimeMillis());
                    System.err.println("Renaming class to " + unID);
                    if (unID.length() > 20) {
                        unID = unID.substring(unID.length() - 20, unID.length());
                    }

                    className = "ia" + unID;
                    // For example "public class InstallScript {" becomes "public class ia<millis>
                    // implements IAScript {".
                    contents = contents.substring(0, index) + className + " implements IAScript " + contents.substring(index2, contents.length());
                    ByteArrayInputStream scriptStream = new ByteArrayInputStream(contents.getBytes());
                    // The stream yields the edited head first, then the bytes of the renamed file
                    // not yet read.
                    SequenceInputStream tempProject = new SequenceInputStream(scriptStream, project);
                    System.err.println("Added interfaces.");
                    srcBak.delete();
                    System.err.println("Deleted original file.");
                    // An input without the Backup.iap suffix is written to that form instead, e.g.
                    // foo.iap becomes fooBackup.iap, replacing any file already there.
                    if (!srcBak.getName().toLowerCase().endsWith("Backup.iap".toLowerCase())) {
                        srcBak = new File(srcBak.getPath().substring(0, srcBak.getPath().length() - 4) + "Backup.iap");
                        if (srcBak.exists()) {
                            srcBak.delete();
                        }
                    }

                    System.err.println("Writing out new backup file.");
                    FileOutputStream promoteToBackupOS = new FileOutputStream(srcBak);
                    MirebexStreamUtil.copy(tempProject, promoteToBackupOS);
                    promoteToBackupOS.close();
                    tempProject.close();
                    scriptStream.close();
                    project.close();
                    System.err.println("Writing out new IAP.");
                    // The source file is named after the new public class so the compiler accepts
                    // it.
                    File toBeImported = new File(srcBak.getParent() + ZGUtil.FILE_SEPARATOR_AS_STRING + className + ".java");
                    FileInputStream fis = new FileInputStream(srcBak);
                    FileOutputStream fos = new FileOutputStream(toBeImported);
                    MirebexStreamUtil.copy(fis, fos);
                    fos.close();
                    fis.close();
                    System.err.println("Compiling new IAP.");
                    // The third argument is true only when a frame was passed.
                    ProjectCompiler.compile(lf, toBeImported, lf != null);
                    // srcBak now always ends in Backup.iap, so dropping ten characters and adding
                    // .iap gives e.g. fooBackup.iap to foo.iap.
                    result = new File(srcBak.getPath().substring(0, srcBak.getPath().length() - 10) + ".iap");
                    // Removing "java" and appending "class" gives the compiler's output path next
                    // to the source.
                    File classFile = new File(toBeImported.getPath().substring(0, toBeImported.getPath().length() - 4) + "class");
                    toBeImported.delete();
                    if (result.exists()) {
                        result.delete();
                    }

                    if (classFile.exists()) {
                        System.err.println("Finishing...");
                        classFile.renameTo(result);
                        return result;
                    }

                    project.close();
                    throw new IOException("Couldn't find the compiled project class.");
                } else {
                    // Any class name other than InstallScript is treated as an already converted
                    // head.
                    project.close();
                    throw new IllegalArgumentException("This project file has already been converted or is corrupt.");
                }
            } else {
                project.close();
                throw new IllegalArgumentException("This project file was not the backup copy.");
            }
        } else {
            throw new IllegalArgumentException("The project file doesn't exist.");
        }
    }
}
