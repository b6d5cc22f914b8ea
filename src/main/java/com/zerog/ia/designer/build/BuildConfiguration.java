package com.zerog.ia.designer.build;

/**
 * One named build configuration of a project.
 */
public class BuildConfiguration {

    private String name = "Default Configuration";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The name as a folder of the build output has it: Default_Configuration. */
    public String getFormattedName() {
        return name.trim().replace(' ', '_');
    }
}
