package com.zerog.ia.api.pub;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/**
 *  Custom code's access to the installer's resources and temporary folder.
 */
public interface ResourceAccess {
    URL getResource(String name);

    File getTempDirectory() throws IOException;

    File saveURLContentToFile(URL url) throws IOException;
}
