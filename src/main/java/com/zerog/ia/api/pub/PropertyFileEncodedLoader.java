package com.zerog.ia.api.pub;

import java.io.IOException;
import java.io.InputStream;

import unnamed.BundleProperties;
import unnamed.FileEncoding;

/* Loads a property file from a stream through a decoding reader */
public class PropertyFileEncodedLoader extends BundleProperties {
    
    public synchronized void load(InputStream inStream, boolean isUTF8) throws IOException {
        loadFromReader(FileEncoding.getInstance().openUtf8Reader(inStream), isUTF8);
    }
}
