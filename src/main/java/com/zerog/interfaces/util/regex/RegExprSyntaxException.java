package com.zerog.interfaces.util.regex;

/**
 *  A regular expression that cannot be read.
 */
public class RegExprSyntaxException extends Exception {
    public RegExprSyntaxException(String message) {
        super(message);
    }
}
