/*
 * Packages an installed licensed program. build checks that product ID and target release are set,
 * then copies product, option, release, language, object type and extra parameters from the action
 * into upper-cased fields. It then either reuses an existing save file or resolves the release to
 * report and runs the inherited execute. generateSaveCommand, generateRestoreCommand and
 * generateDeleteCommand build their SAVLICPGM, RSTLICPGM and DLTLICPGM commands from those same
 * fields, so the fields must be filled before any of them is used. The resave setting decides
 * whether a save file already at the file key is reused, and a new archive is registered with its
 * size.
 */
package com.zerog.ia.builder;

import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.Builder;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.iseries.service.i5OSService;
import com.zerog.ia.installer.iseries.i5OSLicensedPgm;
import com.zerog.ia.installer.iseries.service.ProdInfoImpl;

import java.io.File;

public class i5OSLicensedPgmBuilder extends I5BuilderAbstract implements Builder
{

    /**
     * Key passed to notifyFatalError when the action has no product ID.
     */
    public static final String PRODUCT_ID_NOT_SPECIFIED = "productIdNotSpecified";
    /**
     * Key passed to notifyFatalError when the action has no target release.
     */
    public static final String TARGET_RELEASE_NOT_SPECIFIED = "targetReleaseNotSpecified";
	private String productId;
    private String option;
    private String releaseLvl;
    private String language;
    private String objectType;    
    private String targetRelease;
    private String restoreLanguage;

    private String targetArchive;
	private String temporaryPath;
    /**
     * Static, so the sign-on value is shared by every instance of this builder.
     */
    private static String signon = null;
    /**
     * This and resaveEachBuildFlag hold the same setting in two forms; each of the two setters
     * below updates both so they stay in step.
     */
    private Boolean resaveEachBuild;
    private boolean resaveEachBuildFlag;

    /**
     * Release shown in the saving message; build sets it to the installed release or to the
     * requested level.
     */
    private String savedRelease;
    private i5OSLicensedPgm action = null;
     private static String defaultSignon = null;

    public i5OSLicensedPgmBuilder()
    {
		try {
                      action = (i5OSLicensedPgm)getAction();
                      // Failures while reading the action or finding the sign-on are only printed.
                      action.i5.findiasignon(defaultSignon);
		}
		catch(Exception p){
                    System.out.println(p.getLocalizedMessage());
		}
        temporaryPath = null;
    }
  

    public i5OSLicensedPgmBuilder(i5OSService buildService) {
        super(buildService);

        try {
            action = (i5OSLicensedPgm) getAction();

        } catch (Exception s) {
            System.out.println(s.getLocalizedMessage());
            }
    }

    public String genDltDirCmd() {
        return null;
    }

    public String[] generateRestoreCommand()
    {
        String[] command = new String[1];
        // The language comes from restoreLanguage, which only setRestoreLanguage sets; build does
        // not fill it.
        command[0] = "RSTLICPGM  LICPGM(" +  productId + ") OPTION(" + option + ") RSTOBJ(" + objectType + ") LNG(" + restoreLanguage + ") DEV(*SAVF) SAVF(" + getTempFilePathQSYSFormat() + ")";
        return( command );

    }


    public String[] generateSaveCommand()
    {
        String[] command = new String[1];
        // Example: product P, option *BASE, release *ONLY, language *PRIMARY, type *ALL and target
        // *CURRENT give SAVLICPGM LICPGM(P) OPTION(*BASE) RLS(*ONLY) LNG(*PRIMARY) OBJTYPE(*ALL)
        // DEV(*SAVF) SAVF(…) TGTRLS(*CURRENT).
        command[0] = "SAVLICPGM LICPGM(" + productId + ") OPTION(" + option + ") RLS(" + releaseLvl + ") LNG(" + language + ") OBJTYPE(" + objectType + ") DEV(*SAVF) SAVF(" + getTempFilePathQSYSFormat() + ") TGTRLS(" +targetRelease + ")";  
        return( command );
    }
	
	public String[] generateDeleteCommand()
	{
	    String[] command = new String[1];	
	    command[0] = "DLTLICPGM LICPGM(" + productId + ") RLS(" + releaseLvl + ") ";
      	// Option *BASE is widened to OPTION(*ALL), e.g. P with *ONLY gives DLTLICPGM LICPGM(P)
      	// RLS(*ONLY) OPTION(*ALL); any other option is passed as given.
      	if ( option.equals("*BASE") )
      	{
      		command[0] += "OPTION(*ALL)";
      	}
      	else
      	{
      		command[0] += "OPTION(" + option + ")";
      	}  
	    return( command );
	}

        public String generateSavingMessage(String serverName) {
            // Reads resaveEachBuild, which build sets before this can matter.
            if (usesExistingSavefile()) {
                return "Using savefile for product " + productId + " option " + option + ".";
            } else {
                return "Saving packaged product " + productId + " option " + option
                        + " release " + savedRelease + " from system " + serverName.toUpperCase() + "...";
            }
        }

    public void build(BuildServices buildServices, InstallPiece action) {
        setAction((i5OSLicensedPgm)action);
        if (getAction().getProductID() == null || getAction().getProductID().trim().equals("")) {
            // Neither check returns by itself; the build stops here only if isBuildCancelled below
            // reports true.
            buildServices.notifyFatalError(action, PRODUCT_ID_NOT_SPECIFIED);
        }
        if (getAction().getTargetRelease() == null || getAction().getTargetRelease().trim().equals("")) {
            buildServices.notifyFatalError(action, TARGET_RELEASE_NOT_SPECIFIED);
        }

        if (buildServices.isBuildCancelled()) {
            return;
        }

        // Set up the location of the archive to be created
        String zipPath = buildServices.getBuildTempDirectory().toString() + File.separator + this.action.getArchivedResourceName();
        this.targetArchive = zipPath;
        // Each setter upper-cases or inspects its value, so a null from the action throws at the
        // matching line.
        this.setLanguage(this.action.getLanguage());
        this.setProductID(this.action.getProductID());
        this.setOption(this.action.getOption());
        this.setObjectType(this.action.getObjtype());
        this.setMoreRestoreParms(this.action.getAdditionalRestoreParameters());
        this.setMoreSaveParms(this.action.getAdditionalSaveParameters());
        this.setTargetRelease(this.action.getTargetRelease());
        this.setReleaseLvl(this.action.getReleaseLvl());
        // Must run before usesExistingSavefile, which reads the Boolean that this setter fills.
        this.setResaveEachBuildBoolean(this.action.getResaveEachBuildBoolean());

        // Reusing a save file skips execute and the archive registration below.
        if (usesExistingSavefile()) return;

        // For *ONLY, report the installed release if the product is installed.
        if (releaseLvl.equals("*ONLY"))
        {
           System.out.println("productID , option " + productId + " " + option);
            ProdInfoImpl prodinfo = new ProdInfoImpl();
            prodinfo.setI5Service(this.action.i5);
            prodinfo.setProductID(productId);
            prodinfo.setProductOption(option);
            prodinfo.setMinVRM("*ANY");

            if (prodinfo.isInstalled())
            {
                savedRelease = prodinfo.getInstalledVRM();
            }
            else savedRelease = releaseLvl;
            }
        else {
            savedRelease = releaseLvl;
        }

        try {
            super.execute();
        } catch (Exception e) {
            // Reported as fatal, but the archive check below still runs.
            buildServices.notifyFatalError(action, "ServiceAccessException", e);
        }
        // Register the archive if it was created
        File archive = new File(targetArchive);
        if (archive.exists()) {
            buildServices.addResourceFile(archive);
            this.action.setFileSize(this.getEstimatedFileSize());
        }
    }

    public i5OSLicensedPgm getAction() {
        return action;
    }

    public void setAction(i5OSLicensedPgm action) {
        this.action = action;
    }

    private boolean usesExistingSavefile() {
        // With resave on, the product is always saved again; otherwise a file already at the file
        // key is reused, and a null file key throws.
        if (this.resaveEachBuild.equals(Boolean.TRUE)) {
            return false;
        } else {
            return (new File(this.getFileKey())).exists();
        }
    }
	
	public String getTargetArchive()
	{
		return targetArchive;
	}
        
    public String getSignon_i5OS() {
		return signon;
    }
    
    public  String[] getDefaultRestoreParms()
    {
	//default restore behaviour is REPLACERLS(*ONLY)
	return new String[]{"REPLACERLS(*ONLY)"};
    }
    
    public String getNumJars() {
        return "0";
    }
    
    public String getProductID()
    {
		return productId;
    }
	
	public  void setMoreRestoreParms(String s)
	{
	  //Ignore the String if it looks like markup
	      if( (s.startsWith("<")) || (s.startsWith("&lt")) ) return;
	      super.setMoreRestoreParms(new String[]{s});
    }
	
	public  void setMoreSaveParms(String s)
	{
	  //Ignore the String if it looks like markup
	      if( (s.startsWith("<")) || (s.startsWith("&lt")) ) return;
	      super.setMoreSaveParms(new String[]{s});
    }
    
    public void setProductID(String productID)
    {
		// Stored upper-cased; a null value throws.
		this.productId = productID.toUpperCase();
    }
	

    public static void main(String[] par) { }

    public String getOption()
    {
		return option;
    }
        
    public void setOption(String option)
    {
		this.option = option.toUpperCase();
    }
        
    public String getReleaseLvl()
    {
		return releaseLvl;
    }
        
    public void setReleaseLvl(String releaseLvl)
    {
		this.releaseLvl = releaseLvl.toUpperCase();
    }
        
    public String getLanguage()
    {
		return language;
    }
        
    public void setSignon_i5OS(String value)
    {
		signon = value;
    }
        
    public void setLanguage(String language)
    {
		this.language = language.toUpperCase();
    }
    
    public String getObjectType()
    {
		return objectType;
    }

    public void setObjectType(String objectType)
    {
		this.objectType = objectType.toUpperCase();
    }
    
     public String getTargetRelease()
    {
		return targetRelease;
    }

    public void setTargetRelease(String targetRelease)
    {
		this.targetRelease = targetRelease.toUpperCase();
    }

    public void setResaveEachBuild(Boolean resaveEachBuild) {
        this.resaveEachBuild = resaveEachBuild;
        // A null argument throws here, after the Boolean field has already been assigned.
        this.resaveEachBuildFlag = resaveEachBuild.equals(Boolean.TRUE);
    }
    public Boolean getResaveEachBuild() {
        return this.resaveEachBuildFlag?Boolean.TRUE:Boolean.FALSE;
    }
    public boolean getResaveEachBuildBoolean() {
        return this.resaveEachBuildFlag;
    }
    public void setResaveEachBuildBoolean(boolean resaveEachBuildFlag) {
        this.resaveEachBuildFlag = resaveEachBuildFlag;
        // Mirrors the primitive into the Boolean field so usesExistingSavefile sees the same
        // setting.
        this.resaveEachBuild = this.resaveEachBuildFlag?Boolean.TRUE:Boolean.FALSE;

    }
    public String getSavedRelease() {
        return savedRelease;
    }

    public void setSavedRelease(String savedRelease) {
        this.savedRelease = savedRelease;
    }

	public void setTargetArchive(String targetArchive) {
		this.targetArchive = targetArchive.toUpperCase();
	}

     public String getRestoreLanguage()
    {
		return restoreLanguage;
    }

    public void setTemporaryPath(String temporaryPath) {
		this.temporaryPath = temporaryPath.toUpperCase();
    }

    public void setRestoreLanguage(String restoreLanguage)
    {
		this.restoreLanguage = restoreLanguage.toUpperCase();
    }
    
    public String toString() {
        return "i5/OS Packaged Product";
    }
    
    /**
     * Returns false if language, product ID, release level or target release is null or empty;
     * nothing is thrown or printed.
     */
    public boolean validateProperties() {
        boolean ret = true;
        String language;
        if (this.language == null || this.language.equals("")) {
            ret = false;
            language = "Language not specified";
            new Exception(language);
        }
        if (this.productId == null || this.productId.equals("")) {
            ret = false;
           String productId = "Product ID not specified";
            new Exception(productId);
        }
        if (this.releaseLvl == null || this.releaseLvl.equals("")) {
            ret = false;
            String releaseLvl = "Release not specified";
            new Exception(releaseLvl);
        }
        if (this.targetRelease == null || this.targetRelease.equals("")) {
            ret = false;
            String targetRelease = "Target release not specified";
            new Exception(targetRelease);
        }

        return ret;
    }
   
}
