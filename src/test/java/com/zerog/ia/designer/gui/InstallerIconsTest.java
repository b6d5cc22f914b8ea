/*
 * Checks that the Windows icon binding set on a project is written out and read back by
 * ProjectManager. It also checks that zipTo puts exactly the two named icon files into an archive,
 * at the entry paths ZGUtil.makeZipArchivePath gives for their folder and name.
 */
package com.zerog.ia.designer.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.BindingWin32;
import com.zerog.util.ZGUtil;
import com.zerog.util.zip.ZipCreator;

import java.io.File;
import java.util.Hashtable;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.ProjectManager;

/** The installer's icons (Project > Installer Icons) are kept with the project and bundled into an archive. */
public class InstallerIconsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theIconsAreSavedAndBundled() throws Exception {
        // Empty files are enough, since only names and archive entries are checked, not icon
        // content.
        File icons = tmp.newFolder("icons");
        new File(icons, "setup.ico").createNewFile();
        new File(icons, "big.gif").createNewFile();
        Installer project = ProjectManager.newProject();
        BindingWin32 chosen = new BindingWin32();
        project.setInstallerIcons(chosen);
        chosen.setICOPath(icons.getPath());
        chosen.setICOName("setup.ico");
        chosen.setLargeIconPath(icons.getPath());
        chosen.setLargeIconName("big.gif");
        File file = tmp.newFile("icons.iap_xml");
        ProjectManager.saveProject(file, project);

        // The project is read back from the saved file and its icon binding is taken from it.
        BindingWin32 loaded = ProjectManager.loadProject(null, file, false, false).getInstallerIcons();
        assertEquals("setup.ico", loaded.getICOName());
        // one GIF stands for both sizes
        assertEquals("big.gif", loaded.getSmallIconName());

        File archive = new File(tmp.getRoot(), "launcher.zip");
        ZipCreator zip = new ZipCreator(archive, false);
        loaded.zipTo(zip, new Hashtable());
        zip.close();
        ZipFile bundled = new ZipFile(archive);
        assertNotNull(bundled.getEntry(ZGUtil.makeZipArchivePath(icons.getPath(), "setup.ico")));
        assertNotNull(bundled.getEntry(ZGUtil.makeZipArchivePath(icons.getPath(), "big.gif")));
        // Exactly two entries, the ICO and the one GIF, so the GIF standing for the small size is
        // not added a second time.
        assertEquals(2, bundled.size());
        bundled.close();
    }
}
