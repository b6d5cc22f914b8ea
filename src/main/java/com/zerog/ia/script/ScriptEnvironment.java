package com.zerog.ia.script;

/**
 *  Where a project (script) is written: the product code of the program
 *  that writes it, for the script's header.
 */
public interface ScriptEnvironment {

    String getProductCode();
}
