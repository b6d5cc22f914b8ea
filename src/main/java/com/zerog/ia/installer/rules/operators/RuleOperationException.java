package com.zerog.ia.installer.rules.operators;

/**
 *  A rule expression that could not be evaluated.
 */
public class RuleOperationException extends Exception{
}
