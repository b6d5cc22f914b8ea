/*
 * Holds the settings of one licensed program for the i5/OS install flow. The inherited install
 * path asks it for the restore command to run on the temporary save file, and uninstall asks it
 * for the delete command. The product ID is substituted and upper-cased on each read, so the
 * commands and the resource name always use its current value.
 */
package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.util.IAResourceBundle;

/**
 *  A licensed program (packaged product) of the IBM i: saved by the build
 *  (SAVLICPGM; kept from one build to the next unless resaveEachBuild),
 *  restored by the install (RSTLICPGM).
 */
public class i5OSLicensedPgm extends I5ActionAbstract {
    private String productID = "";
    private String option = "*BASE";
    private String releaseLvl = "*ONLY";
    private String language = "*PRIMARY";
    private String objtype = "*ALL";
    private String targetRelease = "*CURRENT";
    private boolean resaveEachBuild = false;

    static {
        ClassInfoManager.registerClassInfo(i5OSLicensedPgm.class, IAResourceBundle.getValue("Designer.Action.i5OSLicensedPgm.visualName"), null);
    }

    public i5OSLicensedPgm() {
        // REPLACERLS(*ONLY) is the default extra restore parameter: withRestoreParameters appends
        // it to RSTLICPGM unless the designer replaces it through setAdditionalRestoreParameters.
        setAdditionalRestoreParameters("REPLACERLS(*ONLY)");
    }

    public static String[] getSerializableProperties() {
        // This entry is "resaveEachBuildBoolean", which matches the accessor pair
        // getResaveEachBuildBoolean/setResaveEachBuildBoolean, not the field name resaveEachBuild.
        return new String[]{"productID", "option", "releaseLvl", "language", "objtype", "targetRelease", "resaveEachBuildBoolean"};
    }

    public String getProductID() {
        return VariableManager.getInstance().substitute(productID).toUpperCase();
    }

    public void setProductID(String s) {
        productID = s;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String s) {
        option = s;
    }

    /** The release saved: *ONLY, the one installed. */
    public String getReleaseLvl() {
        return releaseLvl;
    }

    public void setReleaseLvl(String s) {
        releaseLvl = s;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String s) {
        language = s;
    }

    public String getObjtype() {
        return objtype;
    }

    public void setObjtype(String s) {
        objtype = s;
    }

    public String getTargetRelease() {
        return targetRelease;
    }

    public void setTargetRelease(String s) {
        targetRelease = s;
    }

    public boolean getResaveEachBuildBoolean() {
        return resaveEachBuild;
    }

    public void setResaveEachBuildBoolean(boolean b) {
        resaveEachBuild = b;
    }

    public String[] generateRestoreCommand() {
        // Besides the product ID and the save file, only option, objtype and language go into the
        // restore command; releaseLvl and targetRelease are not used here.
        return new String[]{withRestoreParameters("RSTLICPGM LICPGM(" + getProductID() + ") DEV(*SAVF) OPTION(" + option + ") RSTOBJ(" + objtype + ") LNG(" + language + ") SAVF(" + getTempFilePathQSYSFormat() + ")")};
    }

    public String[] generateDeleteCommand() {
        // *BASE is turned into *ALL, so uninstalling the base option deletes every option of the
        // product. Any other option deletes only itself: *BASE gives OPTION(*ALL), while 01 gives
        // OPTION(01).
        return new String[]{"DLTLICPGM LICPGM(" + getProductID() + ") OPTION(" + (option.equals("*BASE") ? "*ALL" : option) + ")"};
    }

    public String getResourceName() {
        // Stars become underscores, so ID abc1234 with option *BASE gives ABC1234__BASE. This name
        // feeds getArchivedResourceName, so changing the ID or option changes the save file the
        // install looks for.
        return getProductID() + "_" + option.replace('*', '_');
    }

    public String getResourceType() {
        return "*LICPGM";
    }

    public String toString() {
        return "i5/OS Packaged Product";
    }
}
