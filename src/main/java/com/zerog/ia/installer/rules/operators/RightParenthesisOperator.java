/*
 * Closes a group; it takes no operands and has precedence 10.
 */
package com.zerog.ia.installer.rules.operators;

public class RightParenthesisOperator implements RuleOperator{

    public int getPrecedence(){
        return 10;
    }

    public short getArguementType(){
        return 0;
    }
}
