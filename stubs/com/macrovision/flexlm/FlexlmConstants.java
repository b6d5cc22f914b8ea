/*
 * Stand-in for the FlexLM client library (Macrovision/Flexera), which can't be
 * had: its constants (none are used by the product).
 */
package com.macrovision.flexlm;

public interface FlexlmConstants {
}
