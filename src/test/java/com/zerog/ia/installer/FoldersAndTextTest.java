/*
 * Builds a project in memory, saves it with ProjectManager and packs it into a zip together with
 * an English custom locale file. The zip goes first on the class path of a separate java process
 * that runs Main in console mode. That process gets its own user.home and java.io.tmpdir, one
 * empty line on stdin and APP_DATA from the command line. The test can then check the message
 * text, the installed file and the log path against those folders.
 */
package com.zerog.ia.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.actions.DisplayMessageConsole;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallFile;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.ProjectManager;

/**
 *  A built installer (its project and its locale files in one archive)
 *  installs into folders named by $USER_HOME$, $TEMP_DIR$ and a variable of
 *  the user's, and shows a step in the text of its custom locale file.
 */
public class FoldersAndTextTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void foldersAndLocalisedTextResolveAtInstallTime() throws Exception {
        File source = tmp.newFile("a.txt");
        Files.write(source.toPath(), "one".getBytes());
        Installer installer = new Installer();
        installer.setProductName("Widget");
        // The test expects $TEMP_DIR$$/$logs to resolve to the logs folder under the child's
        // temporary folder, as the last assertion checks.
        installer.setInstallLogPath("$TEMP_DIR$$/$logs");
        DisplayMessageConsole note = new DisplayMessageConsole();
        note.setTitle("Note");
        note.setMessage("Files go into your home folder.");
        installer.getPreInstallActions().addElement(note);
        InstallDirectory folder = new InstallDirectory();
        folder.setDestinationName("$APP_DATA$");
        installer.addVisualChild(folder);
        InstallFile file = new InstallFile();
        file.setSourcePath(source.getPath());
        folder.addVisualChild(file);
        File project = tmp.newFile("installer.iap_xml");
        ProjectManager.saveProject(project, installer);

        File archive = new File(tmp.getRoot(), "installer.zip");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive));
        zip.putNextEntry(new ZipEntry(Main.PROJECT_RESOURCE));
        zip.write(Files.readAllBytes(project.toPath()));
        zip.putNextEntry(new ZipEntry("locales/custom_en"));
        // The key joins the class name, the step's reference ID and message; its text is expected
        // to replace the project's message, with $USER_HOME$$/$Widget$/$$APP_DATA$ becoming
        // home/Widget/data.
        zip.write(("DisplayMessageConsole." + note.getReferenceID() + ".message=Files go into $USER_HOME$$/$Widget$/$$APP_DATA$.\n").getBytes());
        zip.close();

        File home = tmp.newFolder("home");
        File temp = tmp.newFolder("temp");
        File out = new File(tmp.getRoot(), "out.txt");
        File answers = tmp.newFile("answers.txt");
        Files.write(answers.toPath(), "\n".getBytes());
        // The archive comes before the test class path, so its project resource and locale file
        // are the ones the child finds.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Duser.home=" + home,
                "-Djava.io.tmpdir=" + temp, "-Duser.language=en", "-cp", archive + File.pathSeparator + System.getProperty("java.class.path"),
                Main.class.getName(), "-i", "console", "-DAPP_DATA=data")
                .redirectErrorStream(true).redirectInput(answers).redirectOutput(out).start();
        assertEquals(0, p.waitFor());
        String printed = new String(Files.readAllBytes(out.toPath()));
        // The printed text is the locale file's message with each variable resolved against the
        // child's home folder and APP_DATA.
        assertTrue(printed, printed.contains("Files go into " + home.getCanonicalPath() + "/Widget/data."));
        assertEquals("one", new String(Files.readAllBytes(new File(home, "Widget/data/a.txt").toPath())));
        // The log file's name is the product name followed by _Install.log.
        assertTrue(new File(temp, "logs/Widget_Install.log").isFile());
    }
}
