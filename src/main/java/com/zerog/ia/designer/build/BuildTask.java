package com.zerog.ia.designer.build;

import com.zerog.ia.installer.BuildServices;

/**
 * A post-build plug-in's class: it runs once the build has made its
 * installers, with the build's services.
 */
public interface BuildTask {

    void execute(BuildServices buildServices);
}
