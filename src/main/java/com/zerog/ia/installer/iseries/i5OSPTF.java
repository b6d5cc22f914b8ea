/*
 * Turns a list of PTF identifiers into the CL commands that install and remove them for one
 * licensed program. generateRestoreCommand restores the work library from the action's save file,
 * loads each PTF from its own save file in that library, applies them all in one APYPTF and
 * deletes the library. generateDeleteCommand removes each PTF with its own RMVPTF. The PTF list
 * and product id are substituted each time they are read, so the commands reflect the variables at
 * the moment they are generated.
 */
package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.util.IAResourceBundle;

/**
 *  PTFs of a licensed program: the build copies them into save files of the
 *  work library QPPKPZLIB and saves the library; the install restores the
 *  library, loads and applies the PTFs (delayed or at once) and deletes it.
 */
public class i5OSPTF extends I5ActionAbstract {
    /**
     * The library that the generated commands restore and then delete; each PTF's save file in it
     * is named Q followed by the PTF id.
     */
    public static final String WORK_LIBRARY = "QPPKPZLIB";

    private String ptfID = "";
    private String productId = "";
    private String delayApply = "*NO";
    private String releaseLvl = "*ONLY";
    private String targetRelease = "*CURRENT";

    static {
        ClassInfoManager.registerClassInfo(i5OSPTF.class, IAResourceBundle.getValue("Designer.Action.i5OSPTF.visualName"), null);
    }

    public static String[] getSerializableProperties() {
        return new String[]{"ptfID", "productId", "delayApply", "releaseLvl", "targetRelease"};
    }

    /** The PTFs, separated by spaces or commas. */
    public String getPtfID() {
        return VariableManager.getInstance().substitute(ptfID);
    }

    public void setPtfID(String s) {
        ptfID = s;
    }

    public String getProductId() {
        return VariableManager.getInstance().substitute(productId).toUpperCase();
    }

    public void setProductId(String s) {
        productId = s;
    }

    /** *YES: the PTFs are applied at the next IPL. */
    public String getDelayApply() {
        return delayApply;
    }

    public void setDelayApply(String s) {
        delayApply = s;
    }

    public String getReleaseLvl() {
        return releaseLvl;
    }

    public void setReleaseLvl(String s) {
        releaseLvl = s;
    }

    public String getTargetRelease() {
        return targetRelease;
    }

    public void setTargetRelease(String s) {
        targetRelease = s;
    }

    public String[] generateRestoreCommand() {
        String[] ptfs = getNamesfromToken(getPtfID());
        // The array holds one RSTLIB, one LODPTF per PTF, one APYPTF and one DLTLIB: for two PTFs
        // that is 5 commands, with the LODPTFs at indexes 1 and 2.
        String[] commands = new String[ptfs.length + 3];
        commands[0] = withRestoreParameters("RSTLIB SAVLIB(" + WORK_LIBRARY + ") DEV(*SAVF) SAVF(" + getTempFilePathQSYSFormat() + ")");
        String selection = "";
        for (int i = 0; i < ptfs.length; i++) {
            commands[i + 1] = "LODPTF LICPGM(" + getProductId() + ") DEV(*SAVF) SELECT(" + ptfs[i] + ") SAVF(" + WORK_LIBRARY + "/Q" + ptfs[i] + ")";
            // Builds the space-separated selection for the single APYPTF; PTFs A and B give "A B".
            selection += (i > 0 ? " " : "") + ptfs[i];
        }
        // DELAYED takes delayApply as stored (*NO unless set), while the product id is substituted
        // and upper-cased.
        commands[ptfs.length + 1] = "APYPTF LICPGM(" + getProductId() + ") SELECT(" + selection + ") DELAYED(" + delayApply + ")";
        // The library is deleted only after APYPTF, because every LODPTF before it reads its save
        // file from this library.
        commands[ptfs.length + 2] = "DLTLIB LIB(" + WORK_LIBRARY + ")";
        return commands;
    }

    public String[] generateDeleteCommand() {
        String[] ptfs = getNamesfromToken(getPtfID());
        String[] commands = new String[ptfs.length];
        for (int i = 0; i < ptfs.length; i++) {
            // Removal needs no restored library: each PTF gets one RMVPTF for the substituted,
            // upper-cased product id.
            commands[i] = "RMVPTF LICPGM(" + getProductId() + ") SELECT(" + ptfs[i] + ")";
        }
        return commands;
    }

    public String getResourceName() {
        // The product id plus _PTF, so PTF actions of the same product give the same resource
        // name.
        return getProductId() + "_PTF";
    }

    public String getResourceType() {
        return "*PTF";
    }

    public String toString() {
        return "i5/OS PTF";
    }
}
