/*
 * Saves a single i5/OS program object into a save file archive during an installer build. build
 * copies the library, program name, target release and parameter list from the i5OSProgram install
 * piece. It then runs the base class's execute, which uses the one SAVOBJ command from
 * generateSaveCommand. If the resulting archive exists, it is registered as a build resource and
 * its size is recorded on the piece.
 */
package com.zerog.ia.builder;

import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.Builder;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.iseries.service.i5OSService;
import com.zerog.ia.installer.iseries.i5OSProgram;

import java.io.File;

public class i5OSProgramBuilder extends I5BuilderAbstract implements Builder {

	private String pgmName = "";
	/**
	 * *CURRENT applies only until build copies the piece's target release over it.
	 */
	private String targetRelease = "*CURRENT";
	private String[] parmList = new String[0];
	private String pgmLib = "";
	private final String emptyString = "";
	private final boolean flag = false;
	private i5OSProgram action = null;
	private final int limit = 37;

	private static String signOn = null;
	/**
	 * Static, so setSignon_i5OS on any builder changes what getSignon_i5OS returns for all of
	 * them.
	 */
	static private String signOnStatic;
	private String targetArchive;

	public i5OSProgramBuilder() {
		super();

		try {
			action = this.getAction();
			action.i5.findiasignon(i5OSProgram.IA_SIGN_ON);
		}
		catch (Exception e) {
			System.out.println(e.getLocalizedMessage());
		}
	}

	public i5OSProgramBuilder(i5OSService i5) {
		super(i5);
		try {
			action = this.getAction();
		}
		catch (Exception e) {
			System.out.println(e.getLocalizedMessage());
		}
	}

	public String getTargetArchive() {
		return targetArchive;
	}

	public void build(BuildServices buildServices, InstallPiece installPiece) {
		this.setAction((i5OSProgram) installPiece);
		this.setTargetRelease(action.getTargetRelease());
		this.setPgmLib(action.getPgmLib());
		this.setPgmName(action.getPgmName());
		// The parameter string is split on single spaces, so consecutive spaces give empty
		// entries; for example, "A  B" yields {"A", "", "B"}.
		this.setParmList(action.getParmList().split(" "));
		// Temp directory plus the piece's archived resource name; the same path is checked after
		// execute.
		targetArchive = buildServices.getBuildTempDirectory().toString() + File.separator + action.getArchivedResourceName();
		try {
			super.execute();
		}
		catch (Exception exception) {
			// Execute failures are reported as fatal, and the archive check below still runs.
			buildServices.notifyFatalError(installPiece, "ServiceAccessException", exception);
		}

		File file = new File(targetArchive);
		if (file.exists()) {
			buildServices.addResourceFile(file);
			action.setFileSize(this.getEstimatedFileSize());
		}
	}

	public String[] generateSaveCommand() {
		String[] strings = new String[1];
		// Saves only the named program from pgmLib at the target release into the temporary save
		// file; the name, library and release were upper-cased by their setters.
		strings[0] = "SAVOBJ OBJ(" + pgmName + ") OBJTYPE(*PGM) LIB(" + pgmLib + ") TGTRLS(" + targetRelease + ") DEV(*SAVF) SAVF(" + this.getTempFilePathQSYSFormat() + ")";
		return strings;
	}

	public i5OSProgram getAction() {
		return action;
	}

	public void setAction(i5OSProgram action) {
		this.action = action;
	}

	public void setPgmName(String input) {
		// Upper-cased on entry, like the library and release setters, so the save command always
		// gets upper-case names.
		this.pgmName = input.toUpperCase();
	}

	public String getNumJars() {
		return "0";
	}

	public String getPgmName() {
		return this.pgmName;
	}

	public void setSignon_i5OS(String input) {
		i5OSProgramBuilder.signOnStatic = input;
	}

	public void setTargetArchive(String input) {
		this.targetArchive = input.toUpperCase();
	}

	public void setPgmLib(String input) {
		this.pgmLib = input.toUpperCase();
	}

	public String getPgmLib() {
		return this.pgmLib;
	}

	public String getTargetRelease() {
		return targetRelease;
	}

	public void setTargetRelease(String input) {
		this.targetRelease = input.toUpperCase();
	}

	public String[] getParmList() {
		return this.parmList;
	}

	public void setParmList(String[] input) {
		this.parmList = input;
	}

	public String toString() {
		return "i5/OS Program";
	}

	public String generateSavingMessage(String x) {
		return "Saving Program " + pgmName + " from system " + x.toUpperCase() + "...";
	}

	public String genDltDirCmd() {
		return null;
	}

	public String getSignon_i5OS() {
		return i5OSProgramBuilder.signOnStatic;
	}

}
