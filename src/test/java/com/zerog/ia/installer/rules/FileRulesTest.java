/*
 * Checks file rules in two ways. A FileChk on an install piece decides whether the piece is
 * installed over an existing file. A FileFolderPathChk is evaluated directly under changing option
 * combinations. That check object is reused, so each assertion depends on every setting made
 * before it.
 */
package com.zerog.ia.installer.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.LifeCycleManager;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.util.VariableManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.InstallerState;

/**
 *  File rules: a file piece installed only where its file is (not) there yet,
 *  and the checks of a path's existence, kind, emptiness and access.
 */
public class FileRulesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }

    @Test
    public void aFileIsInstalledOnlyWhereItIsNotYetOrOnlyOverAnOldOne() throws Exception {
        // The source says new and an old copy already sits at the destination, so the content
        // shows whether the install ran.
        File source = tmp.newFile("a.txt");
        Files.write(source.toPath(), "new".getBytes());
        File dest = tmp.newFolder("dest");
        Files.write(new File(dest, "a.txt").toPath(), "old".getBytes());
        VariableManager.getInstance().setVariable("USER_INSTALL_DIR", dest.getPath());
        InstallerState.setUiMode(InstallerState.SILENT);
        Installer installer = new Installer();
        LifeCycleManager.setInstaller(installer);
        InstallFile file = new InstallFile();
        file.setSourcePath(source.getPath());
        installer.addVisualChild(file);
        FileChk check = new FileChk();
        check.setRuleId("NOT_THERE");
        file.addRule(check);
        // The piece is installed only when the rule with this id is true.
        file.setRuleExpression("NOT_THERE");

        installer.install();
        // With default settings the rule is false when the file already exists on the target, so
        // the old content stays.
        assertEquals("old", read(new File(dest, "a.txt")));
        // Now the rule is true when the file exists, so the second install overwrites it.
        check.setTrueIfFileExistsOnTarget(true);
        installer.install();
        assertEquals("new", read(new File(dest, "a.txt")));
    }

    @Test
    public void pathChecksOfExistenceKindEmptinessAndAccess() throws Exception {
        File folder = tmp.newFolder("f");
        FileFolderPathChk c = new FileFolderPathChk();
        c.setPath(folder.getPath());
        c.setIsFile(false);
        // checkSelf is passed null; only the path settings feed these checks.
        assertTrue(c.checkSelf(null));
        c.setIsFile(true);
        assertFalse("a folder is no file", c.checkSelf(null));
        c.setIsFile(false);
        c.setIsEmpty(true);
        assertTrue(c.checkSelf(null));
        new File(folder, "x").createNewFile();
        assertFalse("not empty", c.checkSelf(null));

        c.setIsEmpty(false);
        // Two levels below the folder, so neither level exists.
        c.setPath(folder + "/missing/deeper");
        assertFalse(c.checkSelf(null));
        c.setExists(false);
        // Expecting the path not to exist makes the missing path pass.
        assertTrue(c.checkSelf(null));
        c.setCheckExists(false);
        c.setCheckReadWrite(true);
        c.setIsReadable(false);
        // With the existence check off and readability not required, the missing path passes; its
        // nearest existing ancestor, the temporary folder, is writable.
        assertTrue("can be made in a writable folder", c.checkSelf(null));
        c.setIsReadable(true);
        assertFalse("a missing path cannot be read", c.checkSelf(null));
        c.setPath("");
        // An empty path passes under these same settings.
        assertTrue(c.checkSelf(null));
    }
}
