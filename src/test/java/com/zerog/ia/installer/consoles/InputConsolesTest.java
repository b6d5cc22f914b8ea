/*
 * Drives three console install steps with scripted keyboard input, then checks what they print and
 * which installer variables they set. Each test calls answer first to swap in the input lines,
 * capture the output and register a fresh Installer with a console proxy. It then configures a
 * step through setters and runs installSelf. Steps that must not finish go through run, which
 * requires an exception. Values are read from the VariableManager singleton: through var to
 * compare text, and directly to check that a variable is unset.
 */
package com.zerog.ia.installer.consoles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.CustomCodeConsoleProxy;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.LifeCycleManager;
import com.zerog.ia.installer.actions.GetPasswordConsole;
import com.zerog.ia.installer.actions.GetUserInputConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.SetSerialNumberConsole;
import com.zerog.ia.installer.util.EntryAtom;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.installer.util.iGetUserInput;
import com.zerog.util.ZGSys;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import org.junit.Test;

import unnamed.I18NAccessImpl;
import unnamed.InstallerControlImpl;
import unnamed.InstallerState;
import unnamed.MD5Digest;
import unnamed.ResourceAccessImpl;
import unnamed.VariableAccessImpl;

/**
 *  The console input steps: user input written to variables, the password
 *  gate and the serial-number gate.
 */
public class InputConsolesTest {
    /**
     * Collects everything the steps print. It is never cleared, so in one test a later answer call
     * appends to what earlier runs printed.
     */
    private ByteArrayOutputStream printed = new ByteArrayOutputStream();

    private void answer(String answers) {
        // Each newline-terminated line is one answer, and an empty line is an empty answer.
        ZGSys.in = new ZGSys.ConsoleReader(new ByteArrayInputStream(answers.getBytes()));
        ZGSys.out = IASys.out = new PrintStream(printed, true);
        InstallerState.setUiMode(InstallerState.CONSOLE);
        Installer installer = new Installer();
        LifeCycleManager.setInstaller(installer);
        InstallConsole.cccp = new CustomCodeConsoleProxy(new ResourceAccessImpl(), new VariableAccessImpl(), new I18NAccessImpl(), new InstallerControlImpl(installer));
    }

    /**
     * labels and defaults are parallel arrays, so defaults must be at least as long as labels.
     */
    private static Vector rows(String[] labels, String[] defaults) {
        Vector v = new Vector();
        for (int i = 0; i < labels.length; i++) {
            EntryAtom a = new EntryAtom();
            a.setLabel(labels[i]);
            a.setDefaultValue(defaults[i]);
            v.addElement(a);
        }
        return v;
    }

    private static String var(String name) {
        // String.valueOf turns an unset variable into the text "null", which is why absence is
        // checked with assertNull instead.
        return String.valueOf(VariableManager.getInstance().getVariable(name));
    }

    @Test
    public void answersAndChoicesLandInTheVariables() throws Exception {
        // The answers are taken in order: "Ann" for User, then an empty line that keeps Port's
        // default 8080, then "2" for the choice step, which picks Full.
        answer("Ann\n\n2\n");
        GetUserInputConsole questions = new GetUserInputConsole();
        questions.setPrompt("Your account:");
        questions.setVariableName("$ACCOUNT$");
        questions.setEntryAtoms(rows(new String[]{"User", "Port"}, new String[]{"guest", "8080"}));
        questions.installSelf();
        // The expected value quotes each row's value and joins them with commas. Each row is also
        // stored under a 1-based suffix, so Port lands in ACCOUNT_2.
        assertEquals("\"Ann\",\"8080\"", var("ACCOUNT"));
        assertEquals("8080", var("ACCOUNT_2"));

        GetUserInputConsole choice = new GetUserInputConsole();
        choice.setPrompt("Edition:");
        choice.setInputMethod(iGetUserInput.SINGLE_CHOICE);
        choice.setVariableName("$EDITION$");
        choice.setEntryAtoms(rows(new String[]{"Basic", "Full"}, new String[]{"", ""}));
        choice.installSelf();
        // The unchosen Basic appears as an empty quoted value, and each option gets a 0/1 flag
        // under _BOOLEAN_ plus its 1-based position.
        assertEquals("\"\",\"Full\"", var("EDITION"));
        assertEquals("0", var("EDITION_BOOLEAN_1"));
        assertEquals("1", var("EDITION_BOOLEAN_2"));
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneRecorded() throws Exception {
        // The empty first answer draws the "enter a password" message and "guess" draws "not
        // correct". "sesame" is then accepted.
        answer("\nguess\nsesame\n");
        GetPasswordConsole gate = new GetPasswordConsole();
        gate.setPrompt("Password:");
        Vector digests = new Vector();
        // The gate holds MD5 hex digests, not passwords. "sesame" is the second entry, hence a
        // matching index of 2.
        digests.addElement(new MD5Digest("open").getHexDigest());
        digests.addElement(new MD5Digest("sesame").getHexDigest());
        gate.setPasswordsList(digests);
        gate.installSelf();
        String out = printed.toString();
        assertTrue(out.contains("Please enter a password to continue."));
        assertTrue(out.contains("The password you entered is not correct."));
        assertEquals("sesame", var("USER_PASSWORD"));
        assertEquals("2", var("MATCHING_PASSWORD_INDEX"));
    }

    @Test
    public void withNoPasswordsSetEveryPasswordIsRefused() throws Exception {
        // With no digest list, even "sesame" is refused. The step must end in an exception and
        // leave the entered-password variable unset.
        answer("sesame\nback\n");
        GetPasswordConsole gate = new GetPasswordConsole();
        gate.setPrompt("Password:");
        gate.setPasswordEntered("$GATE_PASSWORD$");
        run(gate);
        assertTrue(printed.toString().contains("The password you entered is not correct."));
        assertNull(VariableManager.getInstance().getVariable("GATE_PASSWORD"));
    }

    /**
     * Passes only if installSelf throws an Exception of any type. fail throws an AssertionError,
     * which is an Error, so this catch does not swallow it.
     */
    private static void run(InstallConsoleAction step) throws Exception {
        try {
            step.installSelf();
            fail("the step went on");
        } catch (Exception e) {
        }
    }

    @Test
    public void theSerialNumberGateRefusesAnEmptyAndAWrongNumber() throws Exception {
        answer("\nback\n");
        SetSerialNumberConsole gate = new SetSerialNumberConsole();
        gate.setPrompt("Serial number:");
        gate.setSerialNumberEntered("$SERIAL$");
        run(gate);
        assertTrue(printed.toString().contains("Please enter a serial number to continue."));
        // The same gate object runs again with new input.
        answer("ABCD-1234-EFGH\nback\n");
        run(gate);
        assertNull(VariableManager.getInstance().getVariable("SERIAL"));
        // A wrong number leaves both SERIAL and the Product_1 flag unset.
        assertNull(VariableManager.getInstance().getVariable("Product_1"));

        answer("\n");
        // Once blank input is allowed, the empty answer is accepted: SERIAL becomes "" and
        // Product_0 becomes "true".
        gate.setAllowBlankInput(true);
        gate.installSelf();
        assertEquals("", var("SERIAL"));
        assertEquals("true", var("Product_0"));
    }
}
