package com.zerog.ia.installer.rules.operators;

/**
 *  A rule expression that is not well formed.
 */
public class RuleValidationException extends Exception{
    public RuleValidationException(String message){
        super(message);
    }
}
