/*
 * Base of operators taking one operand (argument type 1), such as NOT.
 */
package com.zerog.ia.installer.rules.operators;

public abstract class SingleArguementRuleOperator implements RuleOperator, EvaluatableOperators{

    public short getArguementType(){
        return 1;
    }
}
