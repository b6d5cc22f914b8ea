package com.zerog.ia.designer.build;

/**
 * The build settings of an open project, kept by the designer beside it.
 */
public class BuildSettings {

    private Thread backgroundBuilder = null;

    /** The thread building the project in the background, or null when none runs. */
    public Thread getBackgroundBuilder() {
        return backgroundBuilder;
    }
}
