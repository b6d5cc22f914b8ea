package com.zerog.ia.installer.rules.operators;

/**
 *  An operator of a rule expression; a smaller precedence binds tighter.
 */
public interface RuleOperator {
    public int getPrecedence();

    public short getArguementType();
}
