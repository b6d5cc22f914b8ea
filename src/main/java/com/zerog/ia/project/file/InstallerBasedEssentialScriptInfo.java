/*
 * Supplies the identification strings written into generated scripts: product version, edition
 * comment, and the edition, script and build IDs. The three ID methods follow one scheme. Each
 * builds a text, encodes it as UTF-8, and renders the bytes as comma-separated signed decimals
 * through concatBytes; the script and build IDs add fixed prefixes. getBuildInfo distinguishes
 * design-time use, which reports the launcher build version, from a running generated installer.
 */
package com.zerog.ia.project.file;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.LifeCycleManager;
import com.zerog.ia.installer.actions.Version;
import com.zerog.ia.project.file.base.IAPEssentialScriptInfo;
import com.zerog.ia.script.ScriptEnvironment;

import java.beans.Beans;
import java.util.Date;

import unnamed.Launcher;
import unnamed.LicenseMode;
import unnamed.ProductInfo;

public class InstallerBasedEssentialScriptInfo implements IAPEssentialScriptInfo {

    private static final String LINE_SEP = "\n";
    private Installer installer;
    private ScriptEnvironment scriptEnvironment = null;

    public InstallerBasedEssentialScriptInfo(Installer installer, ScriptEnvironment scriptEnvironment) {
        this.installer = installer;
        this.scriptEnvironment = scriptEnvironment;
    }


    @Override
    public Version getProductVersion() {
        Version version = new Version();
        // The fourth version component is always 0. For example, major 9, minor 1 and build 42
        // give 9.1.42.0.
        version.setVersionFromString(ProductInfo.getMajorVersion() + "." + ProductInfo.getMinorVersion() + "." + ProductInfo.getBuildNumber() + ".0");

        return version;
    }

    @Override
    public String getIAEditionComment() {
        boolean isLicensed = false;
        // At design time the license mode decides licensing; otherwise the authorization result of
        // the running installer decides it.
        if (Beans.isDesignTime()) {
            isLicensed = LicenseMode.isActive();

        } else {
            // an authorization result of 2 marks a licensed installer
            isLicensed = (LifeCycleManager.getInstaller().getInstaller().getAuthorizationResult() == 2);
        }
        return "This script was automatically generated using " + ProductInfo.getEditionName() + ((Installer.devStatus != null) ? " " + Installer.devStatus : "") + ", " + getBuildInfo() + LINE_SEP + "     STATUS: " + (isLicensed ? "Fully Functional LICENSED Edition" : "Fully-Functional UNLICENSED Trial Edition") + LINE_SEP + "     DATE:   " + new Date().toString();
    }

    @Override
    public String getEditionID() {
        // The concatenation always contains a space, so the UNKNOWN fallback applies only when
        // both parts trim to empty.
        String str = Installer.getVersionString() + " " + getBuildInfo();
        if (str == null || str.trim().equals(""))
            str = "UNKNOWN";

        // If encoding fails, bytes stays null and concatBytes returns an empty string, so the
        // method returns an empty ID instead of throwing.
        byte[] bytes = null;
        try {
            bytes = str.getBytes("UTF8");
        } catch (Exception x) {
            bytes = null;
            System.err.println("Please report the following to IA Engineering:");
            x.printStackTrace();
        }
        return concatBytes(bytes);
    }

    @Override
    public String getScriptID() {
        String str = null;
        if (scriptEnvironment != null) {
            str = scriptEnvironment.getProductCode();
        }

        // When there is no script environment, or its product code is blank, the text UNLICENSED
        // is encoded instead.
        if (str == null || str.trim().equals("")) {
            str = "UNLICENSED";
        }

        byte[] idBytes = null;
        try {
            idBytes = str.getBytes("UTF8");
        } catch (Exception x) {
            idBytes = null;
            System.err.println("Please report the following to IA Engineering:");
            x.printStackTrace();
        }

        byte[] bytes = idBytes;
        // The fixed prefix 12,42,11 comes before the encoded product code. For example, a code of
        // AB becomes 12,42,11,65,66.
        return "12,42,11," + concatBytes(bytes);
    }

    /**
     * Generate a string of comma-separated byte values describing the OS and Java environment.
     */
    @Override
    public String getBuildID() {
        // Figure out what platform this is.
        //
        String strOS = System.getProperty("os.name", "Unknown");
        // Values within a group are joined with ", " and the OS, Java, locale and encoding groups
        // are separated by "; ". Any missing property reads as Unknown.
        strOS = strOS + ", " + System.getProperty("os.version", "Unknown");
        strOS = strOS + ", " + System.getProperty("os.arch", "Unknown");
        strOS = strOS + "; " + "Java " + System.getProperty("java.version", "Unknown");
        strOS = strOS + ", " + System.getProperty("java.vendor", "Unknown");
        strOS = strOS + ", " + System.getProperty("java.vendor.url", "Unknown");
        strOS = strOS + "; " + System.getProperty("user.language", "Unknown");
        strOS = strOS + ", " + System.getProperty("user.region", "Unknown");
        strOS = strOS + "; " + System.getProperty("file.encoding", "Unknown");

        byte[] bytes = null;
        try {
            bytes = strOS.getBytes("UTF8");
        } catch (Exception x) {
            bytes = null;
            System.err.println("Please report the following to IA Engineering:");
            x.printStackTrace();
        }


        String concatedBytes = concatBytes(bytes);
        // The prefix 3,13,71 comes before the encoded description, following the same pattern as
        // getScriptID.
        return "3,13,71," + concatedBytes;
    }

    @Override
    public String getAuthorizationID() {
        return installer.generateAuthorization(false);
    }

    /**
     * Writes each byte as a signed decimal, so non-ASCII UTF-8 bytes come out negative. For
     * example, é encodes as 0xC3 0xA9 and prints as -61,-87. A null or empty array gives an empty
     * string.
     */
    private String concatBytes(byte[] bytes) {

        StringBuffer sb = new StringBuffer();
        if (bytes != null) {
            for (int x = 0; x < bytes.length; x++) {
                if (x != 0) {
                    sb.append(",");
                }
                sb.append(((int) bytes[x]));
            }
        }
        return sb.toString();
    }

    /**
     * Both getIAEditionComment and getEditionID embed this value.
     */
    private String getBuildInfo() {
        String str = "";
        if (Beans.isDesignTime()) {
            // Design time
            String buildKey = Launcher.getBuildVersion();
            str = buildKey;

        } else {
            // The generated product installer
            str = "builtInInstaller";
        }
        return str;
    }
}
