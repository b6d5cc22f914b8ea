package com.zerog.ia.api.pub;

/**
 *  Thrown when the user asks a console step to go back to the previous step
 *  (by typing "back").
 */
public class PreviousRequestException extends Exception {
    public PreviousRequestException() {
        super("previous step requested");
    }
}
