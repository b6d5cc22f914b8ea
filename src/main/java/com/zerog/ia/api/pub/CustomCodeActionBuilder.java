package com.zerog.ia.api.pub;

/**
 * The build step of an author's action: the class named as the action's
 * class with "Builder" after it, in the action's archive.  The build runs it
 * on each such action of the project.
 */
public interface CustomCodeActionBuilder {

    void build(CustomBuildServices buildServices);
}
