/*
 * Loads a properties file into a new Properties object, printing any read error to standard error
 * instead of throwing it.
 */
package com.zerog.common.java.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtil {

    /**
     *  The properties of a file; empty when it cannot be read.
     */
    public static Properties loadProperties(File file) {
        Properties props = new Properties();
        try {
            // A missing file fails here, leaving props empty; the finally closes the stream even
            // when load throws.
            InputStream in = new FileInputStream(file);
            try {
                props.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            System.err.println("Unable to read " + file + ": " + e.getMessage());
        }
        return props;
    }
}
