package com.zerog.ia.installer;

/**
 * A piece that carries an archive of the author's code: its folder (as saved,
 * relative to an access path) and file name.
 */
public interface ResourceUser {
    String getRawResourcePath();

    String getResourceName();
}
