package com.zerog.ia.installer.hosts;

import com.zerog.ia.installer.InstallPiece;

/**
 *  A place the project installs to besides this machine's file system (an
 *  application server, a database): a node at the top of the install tree
 *  holding the actions that install there.
 */
public abstract class InstallHost extends InstallPiece {
}
