/*
 * AND of two rules, binding between NOT (1) and OR (3); checks the second operand first, skipping
 * the first when false.
 */
package com.zerog.ia.installer.rules.operators;

import com.zerog.ia.installer.Rule;

import java.util.Hashtable;

public class ANDOperator extends DoubleArguementRuleOperator{

    public int getPrecedence(){
        return 2;
    }

    public boolean evaluateOperator(Rule[] operands, Hashtable variables){
        return operands[1].checkSelf(variables) && operands[0].checkSelf(variables);
    }
}
