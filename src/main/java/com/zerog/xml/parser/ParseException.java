package com.zerog.xml.parser;

/**
 *  An XML document that could not be read or did not have the expected form.
 */
public class ParseException extends Exception {
    public ParseException(String message) {
        super(message);
    }
}
