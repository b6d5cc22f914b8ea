/*
 * Runs the installer's rule classes through their setters and checkSelf(null): text,
 * regular-expression, numeric and version comparisons, and the architecture lists. Operands may
 * name variables as $NAME$. These are looked up in the shared VariableManager before comparing, so
 * the variables set here stay set for later tests.
 */
package com.zerog.ia.installer.rules;

import static org.junit.Assert.assertEquals;

import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.util.VariableManager;

import org.junit.Test;

/**
 *  The comparisons each kind of rule makes when the installer reaches it.
 */
public class RuleKindsTest {

    /**
     * Sets both operands before the operator, then evaluates with no installer context. The same
     * rule object is reused, so each call replaces the last operands and operation.
     */
    private static boolean check(CompareVariable r, String one, String op, String two) {
        r.setOperands(one, two);
        r.setOperation(op);
        return r.checkSelf(null);
    }

    @Test
    public void textComparisonsOnSubstitutedVariables() {
        VariableManager.getInstance().setVariable("H4_OS", "Linux amd64");
        CompareVariable r = new CompareVariable();
        String answers = "";
        // Each operator adds two digits: the first compares against "linux AMD64", the second
        // against "Linux".
        String[] ops = {"=", "!=", "equalsIgnoreCase", "beginsWith", "endsWith", "contains", "doesNotContain"};
        for (int i = 0; i < ops.length; i++) {
            answers += check(r, "$H4_OS$", ops[i], "linux AMD64") ? "1" : "0";
            answers += check(r, "$H4_OS$", ops[i], "Linux") ? "1" : "0";
        }
        // Traced: "=" 00, "!=" 11, "equalsIgnoreCase" 10, "beginsWith" 01, "endsWith" 00,
        // "contains" 01, "doesNotContain" 10, so only equalsIgnoreCase ignores case.
        assertEquals("00111001000110", answers);
        // A variable that was never set substitutes to nothing, and so equals the empty string.
        assertEquals(true, check(r, "$H4_UNSET$", "=", ""));
    }

    @Test
    public void regularExpressionMatchNegationAndBadPattern() {
        VariableManager.getInstance().setVariable("H4_VER", "build-1234");
        CompareRegExpression r = new CompareRegExpression();
        // The pattern is found anywhere in "build-1234"; it is not matched against the whole
        // value.
        assertEquals(true, check(r, "$H4_VER$", "=", "-\\d{4}$"));
        assertEquals(false, check(r, "$H4_VER$", "=", "^\\d"));
        // Negation flips the result of a pattern that compiles.
        r.setPositive(false);
        assertEquals(true, check(r, "$H4_VER$", "=", "^\\d"));
        // A pattern that cannot compile fails even while negated, and leaves the status log's
        // summary code at 98.
        assertEquals(false, check(r, "$H4_VER$", "=", "(unclosed"));
        assertEquals(98, IAStatusLog.getInstance().getSummaryCode());
    }

    @Test
    public void numbersCompareAsNumbers() {
        CompareVariableNumerically r = new CompareVariableNumerically();
        String answers = "";
        String[] ops = {"=", "!=", "<", "<=", ">", ">="};
        for (int i = 0; i < ops.length; i++) {
            r.setOperands("10", "9.5");
            r.setOperation(ops[i]);
            answers += r.checkSelf(null) ? "1" : "0";
            // "2e1" parses as 20, so it equals "20".
            r.setOperands("2e1", "20");
            answers += r.checkSelf(null) ? "1" : "0";
        }
        // Digit pairs per operator: "=" 01, "!=" 10, "<" 00, "<=" 01, ">" 10, ">=" 11. So 10 beats
        // 9.5 numerically, although "10" sorts before "9.5" as text.
        assertEquals("011000011011", answers);
        r.setOperands("ten", "9");
        // An operand that is not a number makes the check fail rather than throw; the operator
        // left set is ">=".
        assertEquals(false, r.checkSelf(null));
    }

    @Test
    public void versionsComparePartByPart() {
        CompareVersions r = new CompareVersions();
        // Parts compare as numbers, so 10 is greater than 9.
        r.setOperands("1.10", "1.9");
        r.setOperation(">");
        assertEquals(true, r.checkSelf(null));
        // Missing trailing parts count as zero, so "1.2" equals "1.2.0".
        r.setOperands("1.2", "1.2.0");
        r.setOperation("=");
        assertEquals(true, r.checkSelf(null));
        r.setOperation(">=");
        assertEquals(true, r.checkSelf(null));
        // The operator is still ">="; a non-numeric part makes the check fail.
        r.setOperands("1.2.beta", "1.2");
        assertEquals(false, r.checkSelf(null));
    }

    @Test
    public void versionLessThanIsStrict() {
        CompareVersions r = new CompareVersions();
        r.setOperation("<");
        r.setOperands("1.2", "1.2.0");
        // Equal versions are not less.
        assertEquals(false, r.checkSelf(null));
        r.setOperands("1.9", "1.10");
        assertEquals(true, r.checkSelf(null));
    }

    @Test
    public void architectureListsDecide() {
        // as a designer user picks it: the named entry that matches this machine, else its own name
        String here = System.getProperty("os.arch");
        for (Object a : ArchitectureChk.getAllArchitectures()) {
            ArchitectureChk probe = new ArchitectureChk();
            probe.setDoNotInstallOnList(new java.util.Vector());
            probe.addToInstallOnList((String) a);
            // A probe with an empty do-not-install list and one install-on entry passes only when
            // that entry covers this machine. The catch-all entry is skipped so that a named entry
            // is chosen when one matches; otherwise here keeps the raw os.arch value.
            if (!"Unlisted architectures".equals(a) && probe.checkSelf(null)) {
                here = (String) a;
            }
        }
        ArchitectureChk r = new ArchitectureChk();
        // An empty install-on list installs nowhere.
        assertEquals(false, r.checkSelf(null));
        r.addToInstallOnList(here);
        assertEquals(true, r.checkSelf(null));
        r.addToDoNotInstallOnList(here);
        // A do-not-install entry wins over the same install-on entry.
        assertEquals(false, r.checkSelf(null));
        r.removeFromDoNotInstallOnList(here);
        assertEquals(false, r.checkSelf(null));
        // Adding the catch-all entry makes the check pass.
        r.addToInstallOnList("Unlisted architectures");
        assertEquals(true, r.checkSelf(null));
    }
}
