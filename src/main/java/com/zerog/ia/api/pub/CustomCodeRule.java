package com.zerog.ia.api.pub;

/**
 * Base of a rule written by a project's author.  The installer hands the rule
 * its proxy (variables, localised text, services) before it asks
 * evaluateRule(); the piece the rule belongs to runs only when it answers true.
 */
public abstract class CustomCodeRule {

    protected static CustomCodeRuleProxy ruleProxy;

    public static void setCustomCodeRuleProxy(CustomCodeRuleProxy proxy) {
        ruleProxy = proxy;
    }

    public abstract boolean evaluateRule();
}
