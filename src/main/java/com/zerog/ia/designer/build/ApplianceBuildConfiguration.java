package com.zerog.ia.designer.build;

/**
 * One build configuration of a project that builds a virtual appliance.
 */
public class ApplianceBuildConfiguration {
}
