package com.zerog.ia.installer.rules.operators;

import com.zerog.ia.installer.Rule;

import java.util.Hashtable;

/**
 *  An operator that is applied to the rules on top of the evaluation stack.
 */
public interface EvaluatableOperators {
    public boolean evaluateOperator(Rule[] operands, Hashtable variables) throws RuleOperationException;
}
