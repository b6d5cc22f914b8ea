package com.zerog.resources;

import com.zerog.ia.script.AbstractScriptObject;

/**
 * One medium of a CD-ROM build: its name (Disk1...) and how many bytes it holds.
 */
public class Media extends AbstractScriptObject {

    private String name;
    private long size;

    public static String[] getSerializableProperties() {
        return new String[]{"name", "size"};
    }

    public Media() {
    }

    public Media(String name, long size) {
        this.name = name;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
