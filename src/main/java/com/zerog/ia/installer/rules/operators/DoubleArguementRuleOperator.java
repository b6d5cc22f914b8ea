/*
 * Abstract base for operators taking two rule operands; getArguementType reports 2.
 */
package com.zerog.ia.installer.rules.operators;

public abstract class DoubleArguementRuleOperator implements RuleOperator, EvaluatableOperators{

    public short getArguementType(){
        return 2;
    }
}
