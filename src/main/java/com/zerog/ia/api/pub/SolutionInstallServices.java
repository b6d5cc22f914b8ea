package com.zerog.ia.api.pub;

/**
 *  Service: the installer as part of a solution install package.
 */
public interface SolutionInstallServices {
}
