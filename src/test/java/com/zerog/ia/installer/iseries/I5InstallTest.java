/*
 * Exercises i5/OS install pieces without a reachable system. It checks the CL commands that
 * library and PTF pieces generate, library names parsed from console input, the registration XML
 * node and PCML documents, and an install that stops at the connection. Library commands depend on
 * variables in the shared variable manager, so the first test sets them before generating. The
 * last test points the sign-on system at localhost, where nothing answers.
 */
package com.zerog.ia.installer.iseries;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.as400.data.ProgramCallDocument;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.iseries.service.i5OSServiceImpl;
import com.zerog.ia.installer.iseries.util.RemoteJavaCallService;
import com.zerog.ia.installer.iseries.util.rair.i5OSRAIRUpdateCallService;
import com.zerog.ia.installer.util.VariableManager;

import org.junit.Test;

/**
 *  i5/OS pieces without an IBM i: the CL commands and RAIR/PCML input they
 *  make, and the install ending at jt400's attempt to reach the system of the
 *  sign-on (here this machine, where nothing answers).
 */
public class I5InstallTest {

    @Test
    public void restoreCommandsFollowTheLibraryOverrideAndThePtfList() {
        VariableManager vm = VariableManager.getInstance();
        // With these two variables set, the expected command below restores MYLIB (upper-cased
        // from mylib) into NEWLIB.
        vm.setVariable("$ResolvedSrcLibrary$", "OTHER MYLIB ");
        vm.setVariable("$ResolvedLibrary$", "OTHER NEWLIB ");
        i5OSLibrary library = new i5OSLibrary();
        library.setSourceLibrary("mylib");
        // The save file takes its name, IA1234, from the last part of this path and is expected in
        // QGPL.
        library.setifsTempFile("/tmp/IA1234");
        assertArrayEquals(new String[]{"RSTLIB SAVLIB(MYLIB) DEV(*SAVF) SAVF(QGPL/IA1234) RSTLIB(NEWLIB)"}, library.generateRestoreCommand());

        i5OSPTF ptf = new i5OSPTF();
        ptf.setProductId("5770ss1");
        // Two comma-separated PTF IDs: each gets its own LODPTF from a save file named Q plus the
        // ID, and a single APYPTF applies both.
        ptf.setPtfID("SI1, SI2");
        ptf.setifsTempFile("/tmp/IA99");
        // Expected order: restore the temporary library, load each PTF, apply all of them, then
        // delete the temporary library.
        assertArrayEquals(new String[]{"RSTLIB SAVLIB(QPPKPZLIB) DEV(*SAVF) SAVF(QGPL/IA99)",
                "LODPTF LICPGM(5770SS1) DEV(*SAVF) SELECT(SI1) SAVF(QPPKPZLIB/QSI1)",
                "LODPTF LICPGM(5770SS1) DEV(*SAVF) SELECT(SI2) SAVF(QPPKPZLIB/QSI2)",
                "APYPTF LICPGM(5770SS1) SELECT(SI1 SI2) DELAYED(*NO)", "DLTLIB LIB(QPPKPZLIB)"}, ptf.generateRestoreCommand());

        i5OSLibraryOverrideConsole console = new i5OSLibraryOverrideConsole();
        // Comma-separated names with a trailing newline come back upper-cased, without the
        // newline.
        console.tokenizeList("mylib,other\n");
        assertArrayEquals(new String[]{"MYLIB", "OTHER"}, console.getDefaultLibnames());
    }

    @Test
    public void registrationInputAndPcmlDocuments() throws Exception {
        i5OSServiceImpl service = new i5OSServiceImpl();
        i5OSRAIRUpdateCallService rair = new i5OSRAIRUpdateCallService(service, i5OSRAIRUpdateCallService.RAIR_ADD);
        // The empty fourth argument adds no attribute to the node expected below.
        rair.setComponentProperties("Prod", "1.0.0.0", "Comp", "", "/opt/prod", "37", "InstallAnywhere (x)");
        assertEquals("<Component ProductName=\"Prod\" ComponentName=\"Comp\" ComponentVersion=\"1.0.0.0\" Instance=\"/opt/prod\">\n"
                + "<ExtendedData InstallerType=\"InstallAnywhere (x)\" CCSID=\"37\"></ExtendedData>\n</Component>\n", rair.getComponentInputNode());

        com.ibm.as400.access.IFSFile xml = new com.ibm.as400.access.IFSFile(service.geti5(), "/tmp/IA1.xml");
        ProgramCallDocument update = new ProgramCallDocument(service.geti5(), rair.getProgramCallDocumentFullName());
        rair.initPCMLInput(update, xml, null);
        // 12 is the length of "/tmp/IA1.xml", the path of the IFS file passed in.
        assertEquals(12, update.getIntValue("qszupdra.appPath.pathLength"));
        // The RAIR_ADD mode given to the service shows up as function code 1.
        assertEquals(1, update.getIntValue("qszupdra.functionCode"));
        ProgramCallDocument list = new ProgramCallDocument(service.geti5(), "com.zerog.ia.installer.iseries.util.qszlstra");
        list.setValue("qszlstra.outputXML.appInfoPathName", "/tmp/IA2.xml");
        // Checks that the list document loads and keeps the value set on its output path.
        assertEquals("/tmp/IA2.xml", list.getValue("qszlstra.outputXML.appInfoPathName"));
    }

    @Test
    public void installAndSubinstallerEndAtTheSignOnSystem() throws Exception {
        // This machine, where nothing answers, so connecting fails.
        VariableManager.getInstance().setVariable("IA_I5OS_SYSTEM", "localhost");
        i5OSObject object = new i5OSObject();
        object.setSourceLibrary("LIB");
        object.setSourceObjects("A B");
        Installer installer = new Installer();
        installer.addVisualChild(object);
        // its save file, i5OSObject_LIB_A_B.savf, is a resource of the tests
        IAStatus status = object.installSelf();
        assertEquals(IAStatus.FATAL_ERROR, status.getCode());
        assertTrue(status.toString(), status.toString().contains("ConnectException"));

        RemoteJavaCallService call = new RemoteJavaCallService();
        try {
            // The expected ConnectException is caught, and the getters below still return the
            // parsed parameters.
            call.setParametersAndExec(new String[]{"java", "/tmp/m.jar", "com.zerog.ia.installer.Main", " -i ", "silent"}, null, "/tmp", "IASUBINST");
        } catch (java.net.ConnectException expected) {
        }
        assertEquals("com.zerog.ia.installer.Main", call.getCommand());
        assertEquals("/tmp/m.jar", call.getClasspath());
        // Arguments after the main class are trimmed: " -i " becomes "-i".
        assertArrayEquals(new String[]{"-i", "silent"}, call.getArguments());
    }
}
