package com.zerog.ia.installer;

/**
 *  A folder of the install tree that stands for a folder already there (a
 *  magic folder): the tree shows it to hold the pieces installed into it,
 *  the installer creates nothing for it (the pieces below make their own
 *  paths).
 */
public class GhostDirectory extends FileAction {

    public IAStatus installSelf() throws Exception {
        return new IAStatus(this, getVisualName(), IAStatus.SUCCESS);
    }
}
