/*
 * Holds the output location, VM name and four installer files of one build, through plain getters
 * and setters that check nothing; each file stays null until it is set.
 */
package com.zerog.ia.designer.build;

import java.io.File;

/**
 * The installers one build made for a platform and output location: without
 * and with a VM, web and CD-ROM, and the VM bundled.
 */
public class BuiltInstallerInfo {

    /**
     * Starts empty rather than null, so reading it before any set gives "".
     */
    private String outputLocation = "";
    private String vmName;
    /**
     * The four files are independent, and any of them may be left null, since nothing here needs
     * them all set.
     */
    private File vmExe;
    private File noVmExe;
    private File cdVmExe;
    private File cdNoVmExe;

    public String getOutputLocation() {
        return outputLocation;
    }

    public void setOutputLocation(String outputLocation) {
        this.outputLocation = outputLocation;
    }

    public String getVMName() {
        return vmName;
    }

    public void setVMName(String vmName) {
        this.vmName = vmName;
    }

    public File getVMExe() {
        return vmExe;
    }

    public void setVMExe(File vmExe) {
        this.vmExe = vmExe;
    }

    public File getNoVMExe() {
        return noVmExe;
    }

    public void setNoVMExe(File noVmExe) {
        this.noVmExe = noVmExe;
    }

    public File getCdVMExe() {
        return cdVmExe;
    }

    public void setCdVMExe(File cdVmExe) {
        this.cdVmExe = cdVmExe;
    }

    public File getCdNoVMExe() {
        return cdNoVmExe;
    }

    public void setCdNoVMExe(File cdNoVmExe) {
        this.cdNoVmExe = cdNoVmExe;
    }
}
