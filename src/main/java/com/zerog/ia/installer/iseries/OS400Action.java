package com.zerog.ia.installer.iseries;

/**
 *  The kind of the actions that work on IBM i (OS/400): the designer shows
 *  them in a tab of their own.
 */
public interface OS400Action {
}
