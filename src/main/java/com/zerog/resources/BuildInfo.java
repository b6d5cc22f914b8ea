package com.zerog.resources;

/**
 * What an installer a build makes is: web or CD-ROM, whether it is an
 * installer (or the content of one), its platform and the build options it
 * was made with.  The build log records it beside the file.
 */
public class BuildInfo {

    private boolean web;
    private boolean installer;
    private String platformName;
    private int platformId = -1;
    private Object options;

    public BuildInfo(boolean web, boolean installer) {
        this.web = web;
        this.installer = installer;
    }

    public BuildInfo(boolean web, boolean installer, String platformName) {
        this(web, installer);
        this.platformName = platformName;
    }

    public BuildInfo(boolean web, boolean installer, int platformId, Object options) {
        this(web, installer);
        this.platformId = platformId;
        this.options = options;
    }

    public BuildInfo(boolean web, boolean installer, String platformName, int platformId, Object options) {
        this(web, installer, platformId, options);
        this.platformName = platformName;
    }

    /** The platform whose VM search specifications an installer carries. */
    public int getPlatformIdForJVMSpecCreation() {
        return platformId;
    }

    public String toString() {
        StringBuffer s = new StringBuffer(web ? "web " : "CD-ROM ");
        s.append(installer ? "installer" : "installer content");
        if (platformName != null) {
            s.append(" ").append(platformName);
        }
        if (platformId != -1) {
            s.append(" (platform ").append(platformId).append(")");
        }
        if (options != null) {
            s.append(", ").append(options);
        }
        return s.toString();
    }
}
