/*
 * Stand-in for the FlexLM client library (Macrovision/Flexera), which can't be
 * had: a refused checkout or licence.
 */
package com.macrovision.flexlm;

public class FlexlmException extends Exception {
    public FlexlmException(String message) {
        super(message);
    }
}
