package com.zerog.ia.installer.rules.operators;

/**
 *  Opens a group; it stays on the operator stack until its right parenthesis.
 */
public class LeftParenthesisOperator implements RuleOperator{

    public int getPrecedence(){
        return 10;
    }

    public short getArguementType(){
        return 0;
    }
}
