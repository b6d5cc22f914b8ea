package com.zerog.ia.installer;

import java.util.Vector;

/**
 * A piece whose code needs other archives (DependenciesPropertyData), and
 * whose signed archives the build added whole.
 */
public interface ResourceDependent {
    Vector getDependencies();

    boolean isArchivesSigned();
}
