package com.zerog.ia.api.pub;

import java.io.IOException;
import java.io.InputStream;

import unnamed.PropertyFileLoader;
import unnamed.ReaderFactory;

/* Loads a property file from a stream through a decoding reader */
public class PropertyFileEncodedLoader extends PropertyFileLoader {
    
    public synchronized void load(InputStream inStream, boolean isUTF8) throws IOException {
        loadFromReader(ReaderFactory.getInstance().openUtf8Reader(inStream), isUTF8);
    }
}
