package com.zerog.ia.script;

/**
 *  A compiled project script: the class a legacy project (.iap) is, which
 *  BackupConverter makes from the project's Java backup.
 */
public interface IAScript {
}
