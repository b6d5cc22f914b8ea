package com.zerog.ia.installer.util;

/**
 *  Where a piece (or a plug-in) can be used: a phase of the install or the
 *  uninstall, or after the designer's build.
 */
public class AvailabilityType {
    public static final AvailabilityType PREINSTALL = new AvailabilityType("preinstall");
    public static final AvailabilityType INSTALL = new AvailabilityType("install");
    public static final AvailabilityType POSTINSTALL = new AvailabilityType("postinstall");
    public static final AvailabilityType PREUNINSTALL = new AvailabilityType("preuninstall");
    public static final AvailabilityType UNINSTALL = new AvailabilityType("uninstall");
    public static final AvailabilityType POSTUNINSTALL = new AvailabilityType("postuninstall");
    public static final AvailabilityType POSTBUILD = new AvailabilityType("postbuild");
    private static final AvailabilityType[] ALL = {PREINSTALL, INSTALL, POSTINSTALL, PREUNINSTALL, UNINSTALL, POSTUNINSTALL, POSTBUILD};

    private String name;

    private AvailabilityType(String name) {
        this.name = name;
    }

    /** The type of the name (as a plug-in's manifest gives it), or null. */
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
