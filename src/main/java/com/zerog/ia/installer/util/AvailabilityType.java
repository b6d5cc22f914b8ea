package com.zerog.ia.installer.util;

/**
 * Where a piece or a plug-in may be used: a phase of the install or
 * uninstall, or after a build.
 */
public class AvailabilityType {

    public static final AvailabilityType PREINSTALL = new AvailabilityType("PREINSTALL");
    public static final AvailabilityType INSTALL = new AvailabilityType("INSTALL");
    public static final AvailabilityType POSTINSTALL = new AvailabilityType("POSTINSTALL");
    public static final AvailabilityType PREUNINSTALL = new AvailabilityType("PREUNINSTALL");
    public static final AvailabilityType UNINSTALL = new AvailabilityType("UNINSTALL");
    public static final AvailabilityType POSTUNINSTALL = new AvailabilityType("POSTUNINSTALL");
    public static final AvailabilityType POSTBUILD = new AvailabilityType("POSTBUILD");

    private static final AvailabilityType[] ALL = {PREINSTALL, INSTALL, POSTINSTALL, PREUNINSTALL, UNINSTALL, POSTUNINSTALL, POSTBUILD};

    private String name;

    private AvailabilityType(String name) {
        this.name = name;
    }

    /** The type of a name (POSTBUILD...), or null. */
    public static AvailabilityType forName(String name) {
        for (int i = 0; i < ALL.length; i++) {
            if (ALL[i].name.equalsIgnoreCase(name.trim())) {
                return ALL[i];
            }
        }
        return null;
    }

    public String toString() {
        return name;
    }
}
