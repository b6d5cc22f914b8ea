package com.zerog.ia.installer.util.service;

import com.zerog.interfaces.util.regex.RegExprSyntaxException;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 *  Regular-expression matching for the registry searches.
 */
public class RegexEvaluatorWrapper {

    /** True when the whole input matches the pattern. */
    public boolean matches(String input, String pattern) throws RegExprSyntaxException {
        try {
            return Pattern.matches(pattern, input);
        } catch (PatternSyntaxException e) {
            throw new RegExprSyntaxException(e.getMessage());
        }
    }
}
