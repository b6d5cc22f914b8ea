package com.zerog.ia.installer.consoles;

/**
 *  Marks the consoles of the installer's own steps (the install progress,
 *  the disk space check) as against those of the project's console actions.
 */
public interface ZGCoreConsoleInterface {
}
