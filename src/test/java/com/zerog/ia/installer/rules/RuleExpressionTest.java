/*
 * Checks how an install piece combines its rules through an expression of rule ids. The helper
 * builds an InstallSet holding three CompareVariable rules whose outcomes are fixed, then sets the
 * expression on it. Each test asserts the result of checkRules() or of validateRulesExpression on
 * such a piece.
 */
package com.zerog.ia.installer.rules;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.rules.operators.RuleEvaluationUtility;
import com.zerog.ia.installer.rules.operators.RuleValidationException;

import org.junit.Test;

/**
 *  Rule expressions over rule ids, evaluated through InstallPiece.checkRules():
 *  ! binds tighter than &&, && tighter than ||, parentheses group.
 */
public class RuleExpressionTest {

    /** A piece with rules T (true), F (false) and U (true). */
    private static InstallSet piece(String expression) {
        InstallSet piece = new InstallSet();
        piece.addRule(rule("T", "yes"));
        piece.addRule(rule("F", "no"));
        piece.addRule(rule("U", "yes"));
        piece.setRuleExpression(expression);
        return piece;
    }

    /**
     * The outcome is fixed by the operands alone: "yes" against "yes" gives a true rule and "yes"
     * against "no" a false one, under whatever operation the rule starts with.
     */
    private static CompareVariable rule(String id, String value) {
        CompareVariable r = new CompareVariable();
        r.setOperands("yes", value);
        r.setRuleId(id);
        return r;
    }

    @Test
    public void operatorsBindByPrecedenceAndParentheses() {
        // Worked through: F && !U is false && false, so T || false is true. In the parenthesised
        // form on the next line, (true) && false is false.
        assertTrue(piece("T || F && !U").checkRules());      // T || (F && !U)
        assertTrue(!piece("(T || F) && !U").checkRules());
        assertTrue(piece("!F && U").checkRules());           // (!F) && U
        assertTrue(!piece("!(F || U)").checkRules());
        assertTrue(!piece("!T || F").checkRules());          // (!T) || F
        assertTrue(piece("T && (F || (U && !F))").checkRules());
        // An empty expression is expected to let the piece through.
        assertTrue(piece("").checkRules());
    }

    @Test
    public void invalidExpressionsAreReportedAndTheirPieceSkipped() {
        // Each string is invalid for one reason: an unknown id (X), unbalanced parentheses, a
        // missing or doubled operand, or a misplaced !.
        String[] bad = {"T && X", "(T && U", "T && U)", ")T", "T && || U", "T || || U",
                "T && && U", "T || && U", "( && T)", "! && T", "T ! U", "T &&", "!T !"};
        for (int i = 0; i < bad.length; i++) {
            InstallSet p = piece(bad[i]);
            try {
                RuleEvaluationUtility.validateRulesExpression(p, true);
                fail("accepted: " + bad[i]);
            } catch (RuleValidationException expected) {
            }
            // A piece whose expression fails validation must also fail checkRules, so it is
            // skipped rather than evaluated in part.
            assertTrue(bad[i], !p.checkRules());
        }
    }

    @Test
    public void duplicateRuleIdsAreRefused() throws Exception {
        InstallSet p = piece("T");
        assertTrue(RuleEvaluationUtility.validateRulesExpression(p, true));
        // Rule 1 is F. Renaming it "t" must be refused, so ids clash even when they differ only in
        // case.
        p.getRuleAt(1).setRuleId("t");
        p.setRuleExpression("T");
        try {
            RuleEvaluationUtility.validateRulesExpression(p, true);
            fail("duplicate ids accepted");
        } catch (RuleValidationException expected) {
        }
    }
}
