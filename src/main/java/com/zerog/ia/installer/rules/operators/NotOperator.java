/*
 * Negates its single rule operand; precedence 1 makes it bind tighter than AND and OR.
 */
package com.zerog.ia.installer.rules.operators;

import com.zerog.ia.installer.Rule;

import java.util.Hashtable;

public class NotOperator extends SingleArguementRuleOperator{

    public int getPrecedence(){
        return 1;
    }

    public boolean evaluateOperator(Rule[] operands, Hashtable variables){
        return !operands[0].checkSelf(variables);
    }
}
