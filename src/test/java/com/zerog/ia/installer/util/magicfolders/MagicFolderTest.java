/*
 * Tests magic folders, which are named locations that appear as $NAME$ variables and are also
 * reached by number through MagicFolder.get. Before each test a new installer is registered and
 * the folder paths are initialised. The home path is made canonical so that expected paths compare
 * as plain strings. The tests cover fixed folders and folders under home, the install folder set
 * by the project or given earlier, the shortcuts folder following another folder, and user folders
 * gated by an edition flag.
 */
package com.zerog.ia.installer.util.magicfolders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.LifeCycleManager;
import com.zerog.ia.installer.util.VariableManager;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

import unnamed.EditionFlags;

public class MagicFolderTest {
    /**
     * One manager serves every test, and newProject does not clear it, so variables set in one
     * test remain unless removed.
     */
    private VariableManager vm = VariableManager.getInstance();
    private String home;

    @Before
    public void newProject() throws Exception {
        Installer installer = new Installer();
        LifeCycleManager.setInstaller(installer);
        MagicFolder.setInitializePaths(installer, true);
        // Made canonical so that links in the home path don't make the expected strings differ.
        home = new File(System.getProperty("user.home")).getCanonicalPath();
    }

    @Test
    public void homeTempAndUserVariableResolveInAPath() {
        vm.setVariable("APP_DATA", "widgetData");
        String tmp = System.getProperty("java.io.tmpdir");
        // $/$ gives the path separator, "/" where this runs, and user variables can sit inside a
        // folder path.
        assertEquals(home + "/widgetData/a.txt", vm.substitute("$USER_HOME$$/$$APP_DATA$/a.txt"));
        assertEquals(tmp, vm.substitute("$TEMP_DIR$"));
        assertEquals("/opt", vm.substitute("$UNIX_OPT$"));
        assertEquals("/usr/bin", vm.substitute("$UNIX_USR_BIN$"));
    }

    @Test
    public void installFolderFromProjectThenFromEndUser() {
        vm.setVariable("PRODUCT_NAME", "Widget");
        // With no other value set, the install folder is expected to be the product name under
        // home.
        assertEquals(home + "/Widget", vm.substitute("$USER_INSTALL_DIR$"));
        // The name is given with its $ marks. The install folder is expected to take the new
        // value, and that value is substituted in turn.
        vm.setVariable("$USER_INSTALL_DIR$", "$TEMP_DIR$$/$Widget 2");
        assertEquals(System.getProperty("java.io.tmpdir") + "/Widget 2", MagicFolder.get(155).getPath());
        // The drive root of that folder is "/" on this system.
        assertEquals("/", vm.substitute("$INSTALL_DRIVE_ROOT$"));
        // The variable holds the folder object itself, not a string.
        assertTrue(vm.getVariable("USER_INSTALL_DIR") instanceof InstallDirMF);

        // a value given before the folders are loaded (a response file) stays
        vm.removeVariable("USER_INSTALL_DIR");
        // Set as a plain value after the removal, before a new installer loads the folders, as a
        // response file would do.
        vm.setVariable("USER_INSTALL_DIR", "/srv/widget");
        LifeCycleManager.setInstaller(new Installer());
        assertEquals("/srv/widget", MagicFolder.get(155).getPath());
    }

    @Test
    public void shortcutFolderFollowsTheEndUsersChoice() {
        // The shortcuts folder starts out as the home folder.
        ShortcutsMF shortcuts = (ShortcutsMF) MagicFolder.get(158);
        assertEquals(home, vm.substitute("$USER_SHORTCUTS$"));
        // Once it follows another folder, the path is that folder plus the subpath, here
        // home/Desktop/Widget.
        shortcuts.setMagicFolder(MagicFolder.get(16));
        shortcuts.setMagicFolderPath("Widget");
        assertEquals(home + "/Desktop/Widget", shortcuts.getPath());
        // With this folder followed, the path is expected to be empty.
        shortcuts.setMagicFolder(MagicFolder.get(993));
        assertEquals("", shortcuts.getPath());
        // An explicit path replaces the followed folder, so usesMagicFolder becomes false.
        shortcuts.setPath("/srv/links");
        assertEquals("/srv/links", vm.substitute("$USER_SHORTCUTS$"));
        assertTrue(!shortcuts.usesMagicFolder());
    }

    @Test
    public void userMagicFoldersAsTheFlagsAllow() {
        LifeCycleManager.setInstaller(new Installer());
        // Removed first so that the plain value set next is taken up when the folder is looked up.
        // The later set on 492 is then followed by substitution.
        vm.removeVariable("USER_MAGIC_FOLDER_3");
        vm.setVariable("USER_MAGIC_FOLDER_3", "/srv/data");
        assertEquals("/srv/data", MagicFolder.get(990).getPath());
        vm.setVariable("USER_MAGIC_FOLDER_3", "/srv/other");
        assertEquals("/srv/other", vm.substitute("$USER_MAGIC_FOLDER_3$"));

        LifeCycleManager.setInstaller(new Installer());
        // With flagBit5 off, this user folder is expected to be missing. Re-enabling it in finally
        // keeps the flag on for other tests.
        EditionFlags.disableFlags(EditionFlags.flagBit5);
        try {
            assertNull(MagicFolder.get(991));
        } finally {
            EditionFlags.enableFlags(EditionFlags.flagBit5);
        }
    }
}
