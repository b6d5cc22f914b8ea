package com.zerog.ia.installer.jee;

import com.zerog.ia.installer.GeneralAction;

/**
 *  An action under a JEE host of the install tree that deploys an archive
 *  (war, ear) to that host's server; its kinds do the deploying.  The
 *  deployment options steps find a host's archives by this type.
 */
public abstract class DeployJEEArchiveAction extends GeneralAction {
}
