/*
 * Holds one named rule expression: an id, a display name, the expression text and the Vector of
 * Rule objects it refers to. generateAndSetExpressionID creates the id, and addRuleToExpression
 * stamps it onto each rule it adds, so the id must be generated or set before rules are added.
 * getSerializableProperties names the four properties saved for it.
 */
package com.zerog.ia.designer.manageexpressions;

import com.zerog.ia.installer.Rule;
import com.zerog.ia.script.AbstractScriptObject;

import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

/**
 * A saved rule expression of Manage Expressions: a name, the rules it is made of
 * and the expression (&&, ||, ! and parentheses over their ids) that combines them.
 * Pieces it is applied to get copies of its rules, which keep its id.
 */
public class Expression extends AbstractScriptObject {
    /**
     * A single generator shared by every Expression, seeded once when the class loads.
     */
    private static Random idRandom = new Random();

    private String expressionID = null;
    private String expressionName = "";
    private String expression = "";
    private Vector<Rule> rules = new Vector<Rule>();

    public static String[] getSerializableProperties() {
        return new String[] { "expressionID", "expressionName", "expression", "rules" };
    }

    public void generateAndSetExpressionID() {
        // nextInt(0xf00000) gives 0..0xEFFFFF, and adding 0x100000 gives 0x100000..0xFFFFFF, so
        // the id is always six upper-case hex digits. For example, a draw of 0x2A3F gives
        // "102A3F".
        expressionID = Integer.toHexString(0x100000 + idRandom.nextInt(0xf00000)).toUpperCase();
    }

    public String getExpressionID() {
        return expressionID;
    }

    public void setExpressionID(String expressionID) {
        this.expressionID = expressionID;
    }

    public String getExpressionName() {
        return expressionName;
    }

    public void setExpressionName(String expressionName) {
        this.expressionName = expressionName;
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public Vector<Rule> getRules() {
        return rules;
    }

    public void setRules(Vector<Rule> rules) {
        this.rules = rules;
    }

    public Vector<Rule> getAllRules() {
        // Returns the same live Vector as getRules, so changes made through either method change
        // this expression's rules.
        return rules;
    }

    public boolean isRuleExists(Rule rule) {
        return rules.contains(rule);
    }

    public void addRuleToExpression(Rule rule) {
        // The rule is stamped with the id as it is now; if no id has been generated or set yet, it
        // gets null. The add is not checked for duplicates, so callers use isRuleExists first when
        // that matters.
        rule.setExpressionID(expressionID);
        rules.addElement(rule);
    }

    public boolean removeRule(Rule rule) {
        return rules.removeElement(rule);
    }

    public Rule getRuleByID(String ruleId) {
        Iterator i = rules.iterator();
        while (i.hasNext()) {
            Rule rule = (Rule) i.next();
            // Both ids are trimmed and compared ignoring case, so " r1 " matches "R1", and the
            // first match wins. A null argument, or a stored rule with a null id, throws
            // NullPointerException.
            if (rule.getRuleId().trim().equalsIgnoreCase(ruleId.trim())) {
                return rule;
            }
        }
        return null;
    }

    /**
     * Returns the name, so a list or combo box showing Expression objects displays their names.
     */
    public String toString() {
        return expressionName;
    }
}
