/*
 * Checks the i5/OS builders two ways. The first is the save commands each builder generates for a
 * piece and a set temporary save file; the three builders share one IFSFile at /tmp/IA1. The
 * second is a full designer build of a project holding a library piece, which must return false
 * and name a connection error among its failures.
 */
package com.zerog.ia.builder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.as400.access.IFSFile;
import com.zerog.ia.designer.build.BuildTarget;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.iseries.i5OSIFS;
import com.zerog.ia.installer.iseries.i5OSLibrary;
import com.zerog.ia.installer.iseries.i5OSPTF;

import java.io.File;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.BuildManager;
import unnamed.ProjectManager;

/**
 *  The i5/OS build steps: their save commands, and the designer's build of a
 *  project holding i5/OS pieces ending at the IBM i of the sign-on (here this
 *  machine, where nothing answers).
 */
public class I5BuildersTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void saveCommands() {
        i5OSLibrary library = new i5OSLibrary();
        // The lower-case name is sent as LIB(MYLIB), and the extra save parameters go at the end
        // of the command.
        library.setSourceLibrary("mylib");
        library.setAdditionalSaveParameters("DTACPR(*YES)");
        i5OSLibraryBuilder libraryBuilder = new i5OSLibraryBuilder();
        libraryBuilder.setAction(library);
        // tempFile is set directly; the expected commands show this path as save file IA1 in
        // library QGPL.
        libraryBuilder.tempFile = new IFSFile(library.i5.geti5(), "/tmp/IA1");
        assertArrayEquals(new String[]{"SAVLIB LIB(MYLIB) TGTRLS(*CURRENT) DEV(*SAVF) SAVF(QGPL/IA1) DTACPR(*YES)"}, libraryBuilder.generateSaveCommand());

        i5OSIFS ifs = new i5OSIFS();
        i5OSIFSBuilder ifsBuilder = new i5OSIFSBuilder();
        ifsBuilder.setAction(ifs);
        // The IFS save uses the same save file in QSYS.LIB path form as DEV, and saves the
        // directory as OBJ with its whole subtree.
        ifsBuilder.setIFSDirectory("/home/app");
        ifsBuilder.tempFile = libraryBuilder.tempFile;
        assertArrayEquals(new String[]{"SAV DEV('/QSYS.LIB/QGPL.LIB/IA1.FILE') OBJ('/home/app') SUBTREE(*ALL)"}, ifsBuilder.generateSaveCommand());

        i5OSPTF ptf = new i5OSPTF();
        ptf.setProductId("5770SS1");
        i5OSPTFBuilder ptfBuilder = new i5OSPTFBuilder();
        ptfBuilder.setAction(ptf);
        // Two space-separated ids give six commands. The work library QPPKPZLIB is deleted and
        // recreated, each id is copied to its own save file QSI1 or QSI2, the library is saved
        // into QGPL/IA1, and then it is deleted.
        ptfBuilder.setPtfID("SI1 SI2");
        ptfBuilder.tempFile = libraryBuilder.tempFile;
        assertArrayEquals(new String[]{"QSYS/DLTLIB QPPKPZLIB", "QSYS/CRTLIB QPPKPZLIB ASP(1)",
                "CPYPTF LICPGM(5770SS1) FROMDEV(*SERVICE) TODEV(*SAVF) SELECT(SI1) TOSAVF(QPPKPZLIB/QSI1) COVER(*NO)",
                "CPYPTF LICPGM(5770SS1) FROMDEV(*SERVICE) TODEV(*SAVF) SELECT(SI2) TOSAVF(QPPKPZLIB/QSI2) COVER(*NO)",
                "SAVLIB LIB(QPPKPZLIB) TGTRLS(*CURRENT) DEV(*SAVF) SAVF(QGPL/IA1)", "DLTLIB QPPKPZLIB"}, ptfBuilder.generateSaveCommand());
    }

    @Test
    public void theBuildOfAnI5PieceEndsAtTheSignOnSystem() throws Exception {
        Installer project = ProjectManager.newProject();
        project.setProductName("I5");
        i5OSLibrary library = new i5OSLibrary();
        library.setSourceLibrary("MYLIB");
        project.addVisualChild(library);
        BuildTarget target = new BuildTarget(BuildTarget.PURE_JAVA_BUILD_PLATFORM);
        Vector targets = new Vector();
        targets.addElement(target);
        project.setBuildTargets(targets);
        ProjectManager.saveProject(new File(tmp.getRoot(), "I5.iap_xml"), project);
        BuildManager build = new BuildManager(project);
        // With nothing answering at the sign-on system the build must fail, and the failure text
        // must carry the piece's label, i5/OS Library, and a ConnectException.
        assertFalse(build.build());
        assertTrue(build.getFailures().toString(), build.getFailures().toString().indexOf("i5/OS Library: The IBM i could not be reached or the save failed: java.net.ConnectException") != -1);
    }
}
