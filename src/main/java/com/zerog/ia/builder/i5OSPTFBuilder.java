/*
 * Builds an i5/OS PTF install piece. build copies the PTF IDs, product, release and delay-apply
 * settings from the i5OSPTF action and checks the IDs. It then runs the inherited execute step,
 * and registers the save-file archive as a resource if it appears in the build temp directory.
 * generateSaveCommand turns the same state into CL commands: recreate a work library, copy each
 * PTF into a save file there, save the library to the temporary path, then delete it. The static
 * sign-on value is shared by every instance through its getter and setter.
 */
package com.zerog.ia.builder;

import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.Builder;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.iseries.service.i5OSService;
import com.zerog.ia.installer.iseries.i5OSPTF;

import java.io.File;

public class i5OSPTFBuilder extends I5BuilderAbstract implements Builder {

	private String productId;
	private String targetRelease;

	private String[] ptfsLoaded;
	private String[] ptfIds;
	private String[] ptfsWithSavf;
	private String[] savedPtfs;
	private String[] loadedPtfs;
	private String releaseLevel;
	private String targetLibrary;
	private String temporaryPath;
	private String option;
	private String targetArchive;
	private int errorCount;
	private int state;
	private Boolean flag;

	private final boolean enabled = false;
	private String delayApply;

	private static String signOn = null;
	/**
	 * Shared by all instances; only getSignon_i5OS and setSignon_i5OS touch it, separately from
	 * signOn.
	 */
	static private String signOnStatic = null;
	private i5OSPTF action = null;

	public i5OSPTFBuilder() {
		super();
		try {
			action = this.getAction();
			action.i5.findiasignon(signOn);
		}
		catch (Exception e) {
			System.out.println(e.getLocalizedMessage());
		}
		System.out.println("in i5OSPTFBuilder");
		// Work library that generateSaveCommand deletes, recreates and finally deletes again.
		targetLibrary = "QPPKPZLIB";
		temporaryPath = null;
		// In this constructor the arrays start empty, so their getters return non-null before any
		// setter runs.
		ptfsWithSavf = new String[0];
		ptfsLoaded = new String[0];
		savedPtfs = new String[0];
		loadedPtfs = new String[0];

		errorCount = 0;
		state = 0;
		flag = new Boolean(false);
	}

	public i5OSPTFBuilder(i5OSService i5) {
		super(i5);
		targetLibrary = "QPPKPZLIB";
		try {
			action = this.getAction();
		}
		catch (Exception e) {
			System.out.println(e.getLocalizedMessage());
		}
	}

	public String genDltDirCmd() {
		return null;
	}

	public String getNumJars() {
		return "0";
	}

	public void build(BuildServices buildservices, InstallPiece installpiece) {
		setAction((i5OSPTF) installpiece);
		// The archive path is the build temp directory plus the action's archived resource name;
		// build checks that this file exists after execute.
		targetArchive = buildservices.getBuildTempDirectory().toString() + File.separator + this.action.getArchivedResourceName();
		this.setPtfID(this.action.getPtfID());
		this.setProductId(this.action.getProductId());
		this.setDelayApply(this.action.getDelayApply());
		this.setTargetRelease(this.action.getTargetRelease());
		this.setReleaseLvl(this.action.getReleaseLvl());
		int errors = 0;
		// A missing ID list or more than 300 IDs is one error, and each ID over 7 characters adds
		// one more; for example, an 8-character ID counts once.
		if (ptfIds == null || ptfIds.length > 300) {
			errors++;
		}
		for (int j = 0; ptfIds != null && j < ptfIds.length; j++) {
			if (ptfIds[j].length() > 7) {
				errors++;
			}
		}
		System.out.println("in i5OSPTFBuilder :: execute : errors = " + errors);
		// Any error skips execute without notifying the build; only an exception thrown inside
		// execute is reported as fatal.
		if (errors == 0) {
			try {
				super.execute();
			}
			catch (Exception exception) {
				buildservices.notifyFatalError(installpiece, "ServiceAccessException", exception);
			}
		}

		// The archive is registered whenever it exists, whether or not execute ran.
		File file = new File(targetArchive);
		if (file.exists()) {
			buildservices.addResourceFile(file);
			action.setFileSize(this.getEstimatedFileSize());
		}
	}

	public String[] generateSaveCommand() {
		// For n IDs the length is n+4: DLTLIB, CRTLIB, n CPYPTF, SAVLIB and DLTLIB. For example, 2
		// IDs give 6 commands with SAVLIB at index 4. ptfIds must be set first.
		String[] strings = new String[getNumberSaveCmds()];
		strings[0] = "QSYS/DLTLIB " + targetLibrary;
		strings[1] = "QSYS/CRTLIB " + targetLibrary + " ASP(1)";
		int i = 2;
		for (int j = 0; j < ptfIds.length; j++) {
			// Each PTF goes to a save file named Q plus its ID, e.g. ID SI12345 gives
			// QPPKPZLIB/QSI12345.
			strings[i] = "CPYPTF LICPGM(" + action.getProductId() + ") FROMDEV(*SERVICE) TODEV(*SAVF) SELECT(" + ptfIds[j] + ") TOSAVF(" + targetLibrary + "/Q" + ptfIds[j] + ") COVER(*NO)";
			i++;
		}
		strings[i] = "SAVLIB LIB(" + targetLibrary + ") TGTRLS(" + action.getTargetRelease() + ") DEV(*SAVF) SAVF(" + this.getTempFilePathQSYSFormat() + ")";
		// Extra save parameters are trimmed and appended to the SAVLIB command only when they are
		// not blank.
		String s = action.getAdditionalSaveParameters();
		if (s != null) {
			if (!s.trim().equals("")) {
				strings[i] = strings[i] + " " + s.trim();
			}
		}
		i++;
		strings[i] = "DLTLIB " + targetLibrary;
		return strings;
	}

	public String generateSavingMessage(String s) {
		return "Saving PTFs for Product " + action.getProductId() + " from system " + s.toUpperCase() + "...";
	}

	public String[] getDefaultRestoreParms() {
		return new String[] { "" };
	}

	public void setProductId(String s) {
		// Null becomes an empty string, which validateProperties then rejects.
		if (s == null) {
			productId = "";
		}
		else {
			productId = s.toUpperCase();
		}
	}

	public String getProductId() {
		return productId;
	}

	public void setReleaseLvl(String s) {
		if (s == null) {
			releaseLevel = "";
		}
		else {
			releaseLevel = s.toUpperCase();
		}
	}

	public String getReleaseLvl() {
		return releaseLevel;
	}

	public String getOption() {
		return option;
	}

	public void setOption(String s) {
		option = s.toUpperCase();
	}

	public void setPtfID(String input) {
		// Input starting with < or &lt is ignored and ptfIds keeps its previous value; otherwise
		// the inherited tokenizer splits the input into IDs. Input must not be null.
		if (!input.startsWith("<") && !input.startsWith("&lt")) {
			ptfIds = super.getNamesfromToken(input);
		}
	}

	public String getSignon_i5OS() {
		return i5OSPTFBuilder.signOnStatic;
	}

	public String[] getPtfID() {
		if (ptfIds == null) {
			return new String[0];
		}
		// Returns a copy, so callers cannot change ptfIds; getPtfsLoaded, by contrast, returns its
		// field directly.
		String[] retval = new String[ptfIds.length];
		java.lang.System.arraycopy(ptfIds, 0, retval, 0, ptfIds.length);
		return retval;
	}

	public void setPtfsLoaded(String input) {
		if (!input.startsWith("<") && !input.startsWith("&lt")) {
			// The whole input is stored as one element, without being split into IDs.
			ptfsLoaded = new String[] { (String) input };
		}
	}

	public String[] getPtfsLoaded() {
		return ptfsLoaded;
	}

	public void setPtfsWithsavf(String input) {
		if (!input.startsWith("<") && !input.startsWith("&lt")) {
			ptfsWithSavf = new String[] { (String) input };
		}
	}

	public String[] getPtfsWithsavf() {
		return ptfsWithSavf;
	}

	public String getTargetArchive() {
		return targetArchive;
	}

	public String getTargetLibrary() {
		return targetLibrary;
	}

	public void setDelayApply(String s) {
		// Unlike setProductId, null is not mapped to an empty string; it reaches toUpperCase
		// directly.
		delayApply = s.toUpperCase();
	}

	public String getDelayApply() {
		return delayApply;
	}

	public void setTargetRelease(String s) {
		targetRelease = s.toUpperCase();
	}

	public void setTemporaryPath(String s) {
		temporaryPath = s.toUpperCase();
	}

	public void setTargetArchive(String s) {
		targetArchive = s.toUpperCase();
	}

	public void setSignon_i5OS(String input) {
		i5OSPTFBuilder.signOnStatic = input;
	}

	public String getTargetRelease() {
		return targetRelease;
	}

	public int getNumberSaveCmds() {
		// Four fixed commands plus one CPYPTF per ID, matching the array that generateSaveCommand
		// fills.
		return ptfIds.length + 4;
	}

	public String toString() {
		return "i5/OS PTF";
	}

	public i5OSPTF getAction() {
		return action;
	}

	public void setAction(i5OSPTF action) {
		this.action = action;
	}

	public int getPositionofSaveCmd() {
		return getNumberSaveCmds() - 1;
	}

	public boolean validateProperties() {
		// True only when the ID list is non-empty and product, release level and target release
		// are all non-null and non-empty.
		boolean returnVal = true;
		if (ptfIds == null || ptfIds.length == 0) {
			returnVal = false;
		}
		if (productId == null || productId.equals("")) {
			returnVal = false;
		}
		if (releaseLevel == null || releaseLevel.equals("")) {
			returnVal = false;
		}
		if (targetRelease == null || targetRelease.equals("")) {
			returnVal = false;
		}
		return returnVal;
	}

}
