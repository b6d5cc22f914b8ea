package com.zerog.ia.designer.build;

/**
 * One named build configuration of a project.
 */
public class BuildConfiguration {
}
