/*
 * Asks in the console for an installation directory, checks it and stores the accepted path
 * through InstallerResources. executeConsoleAction first decides whether to prompt at all:
 * maintenance mode 1 or 3, or an upgrade that forbids changing the directory, only displays the
 * directory. Otherwise it loops until an answer passes every check in turn: absolute, not an
 * existing file, confirmed by the user, writable according to isWritableDir, a valid path and,
 * when needsOvertopCheck holds, not refused by the overtop test. The fields installDir and
 * chosenDir outlive one call, so going back to this step shows the default and the previous
 * choice.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.common.java.io.FileUtil;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.InstallerResources;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.ConsoleBasedAAMgr;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.InstanceDetector;
import com.zerog.ia.installer.RunTimeUpgradeManager;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.InstallDirActionConsole;
import com.zerog.util.CheckDiskSpaceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import unnamed.InstallerState;
import unnamed.PathNormalizer;

public class InstallDirActionConsoleUI extends ZGInstallConsole{

  /**
   * The default directory, read once on the first visit. Later calls to setInstallDirectory do not
   * change it, so it keeps serving as the "default" answer.
   */
  private String installDir = null;
  /**
   * The directory accepted on the last visit. It is null until the prompt branch first runs, where
   * it is seeded with installDir.
   */
  private String chosenDir = null;
  /**
   * Read once when the class loads. It only selects case-insensitive path comparison on Windows.
   */
  private static String osName = System.getProperty("os.name");

  public InstallDirActionConsoleUI(InstallConsoleAction iaCA) {
    super(iaCA);
  }


  /**
   * Prompts the user for an installation directory and validates it before
   * moving on.
   */
  @Override
  public void executeConsoleAction() throws PreviousRequestException{

    ConsoleUtils consoleUtils = (ConsoleUtils)cccp.getService(ConsoleUtils.class);
    InstallerResources ir = (InstallerResources)cccp.getService(InstallerResources.class);

    boolean shouldPrompt = true;
    String defaultDirStr = null;
    String chosenDirStr = null;
    String installDirIsStr = null;
    String promptMain = null;
    String promptWithDefault = null;
    String generalPrompt = ((InstallDirActionConsole)action).getAdditionalText();
    String mainPrompt = ((InstallDirActionConsole)action).getPrompt();

    promptMain = getValue("InstallDirActionConsole.promptMain");
    promptWithDefault = getValue("InstallDirActionConsole.promptWithDefault");
    defaultDirStr = getValue("InstallDirActionConsole.defaultDirStr");
    chosenDirStr = getValue("InstallDirActionConsole.chosenDirStr");
    installDirIsStr = getValue("InstallDirActionConsole.installDirIsStr");

    // With maintenance support enabled, maintenance mode 1 or 3 turns the step into a display of
    // the directory with no question asked.
    if(action.getInstaller().getMaintModeConfigs().isMaintModeSupportEnabled() && InstallerState.isMaintenanceMode()){
      if(InstallerState.getMaintenanceMode()==1 || InstallerState.getMaintenanceMode()==3){
      	shouldPrompt = false;
      }
    }

    Installer installer = getAction().getInstaller();

    // An upgrade run that does not allow customizing the user install directory also only displays
    // the directory.
    if (installer != null && installer.getUpgradeSettings().getEnableUpgrade() &&
        !installer.getUpgradeSettings().getAllowCustomizationOfUserInstallDirectory()
        && RunTimeUpgradeManager.getInstance().isRunningInUpgradeMode()) {
        shouldPrompt = false;
    }

    // remember the default installation directory the first time through
    if (installDir == null) {
      // Trimmed here because the later isDefault test trims only chosenDir and compares it with
      // this value as is.
      installDir = ir.getInstallDirectory().trim();
    }

    // the directory is only shown, not asked for
    if (!shouldPrompt) {
      if (generalPrompt != null && generalPrompt.length() != 0) {
        consoleUtils.wprintln(generalPrompt);
        IASys.out.println();
      }
      consoleUtils.wprintln(installDirIsStr);
      IASys.out.println();
      IASys.out.println("  " + defaultDirStr + installDir);

      // When going back during an upgrade, step further back to the previous piece.
      if (installer != null && installer.getUpgradeSettings().getEnableUpgrade() &&
        !installer.getUpgradeSettings().getAllowCustomizationOfUserInstallDirectory()
        && RunTimeUpgradeManager.getInstance().isRunningInUpgradeMode() && ConsoleBasedAAMgr.getInstance().isPrevClicked()) {
        	// Nothing is asked in this case, so a Previous request that arrived at this step is
        	// passed on. The flag is cleared first and the piece before this one runs instead.
        	ConsoleBasedAAMgr.getInstance().setPrevClicked(false);
        	ConsoleBasedAAMgr.getInstance().runPreviousInstallPiece();
      	}

    }
    else{
      if (chosenDir == null){
        chosenDir = installDir;
      }
      if (generalPrompt != null && generalPrompt.length() != 0) {
        consoleUtils.wprintln(generalPrompt);
        IASys.out.println();
      }
      consoleUtils.wprintln(mainPrompt);
      IASys.out.println();
      IASys.out.println("  " + defaultDirStr + installDir);
      // See if the user has chosen a different installation directory...
      // in which case, tell them what it is
      boolean isDefault;
      boolean fileExists = true;
      // On Windows, "C:\App" and "c:\app" both count as the default directory. Elsewhere the case
      // must match exactly.
      if ((osName != null) && (osName.toLowerCase().indexOf("windows") != -1)) {
        isDefault = (chosenDir.trim().equalsIgnoreCase(installDir));
      }
      else {
        isDefault = (chosenDir.trim().equals(installDir));
      }

      if (!isDefault){
        IASys.out.println();
        IASys.out.println("->" + chosenDirStr + chosenDir);
      }

      String installDirStr = "";
      int HTMLWorkers = 0;
      // Each pass reads one answer. Here fileExists means the answer passed every check so far,
      // not that the path exists, and the loop repeats while it is false.
      do {

        IASys.out.println();
        if (isDefault) {
          // The prompt wording differs depending on whether a non-default directory was chosen
          // earlier.
          installDirStr = consoleUtils.promptAndGetValue(promptMain, false);
        }
        else {
          installDirStr = consoleUtils.promptAndGetValue(promptWithDefault, false);
        }

        if (installDirStr != null && !installDirStr.trim().equals("")) {
          // Was the default chosen
          if (installDirStr != null && installDirStr.trim().equalsIgnoreCase("default")) {
            // Typing "default", in any letter case, restores the original default directory and
            // skips the absolute-path check.
            installDirStr = installDir;
            fileExists = true;
          }

          else{
            // make sure that the installation directory is an absolute path
            fileExists = FileUtil.isAbsolute(installDirStr);
            if (!fileExists){
              IASys.out.println();
              consoleUtils.wprintln(cccp.getValue("InstallDirActionPanel.alertDialog.relativePath"));
              // The continue jumps to the while test with fileExists false, so the user is asked
              // again.
              continue;
            }
          }

          File f = new File(installDirStr);
          // An existing regular file cannot serve as the install directory. fileExists stays
          // false, so the user is asked again after the message.
          if (f.isFile()){
            fileExists = false;
            IASys.out.println();
            IASys.out.println(cccp.getValue("InstallDirActionConsole.suppliedPathStr"));
            IASys.out.println();
            IASys.out.println("   " + installDirStr);
            IASys.out.println();
            IASys.out.println(cccp.getValue("InstallDirActionConsole.cannotOverwriteStr"));
          }
          else{
            // The normalized form is what the user confirms, what is checked further and what is
            // finally stored. Answering no to the confirmation restarts the loop.
            installDirStr = PathNormalizer.normalize(f);
            IASys.out.println();
            fileExists = consoleUtils.promptAndYesNoChoice(cccp.getValue("InstallDirActionConsole.installDirIsStr")
              + installDirStr + "\n" + cccp.getValue("GenericConsoleStrings.isThisCorrect"));
          }
        }
        else {
          // Empty or null input keeps the current choice: the default when none was made,
          // otherwise the previously chosen directory. It is accepted without asking for
          // confirmation.
          if (isDefault){
            installDirStr = installDir;
          }
          else{
            installDirStr = chosenDir;
          }
          fileExists = true;
        }


        if (fileExists) {

          // Every accepted answer is tested for writability, including the default and empty
          // input, and this test may create directories.
          fileExists = this.isWritableDir(installDirStr);

          // The installation directory must be writable
          if (!fileExists) {
            IASys.out.println();
            consoleUtils.wprintln(cccp.getValue("InstallDirActionConsole.alertDialog.text"));
          }
          else {
            fileExists = FileUtil.isValidPath(installDirStr);

            if (!fileExists) {
              IASys.out.println();
              consoleUtils.wprintln(cccp.getValue("InstallDirActionPanel.alertDialog.invalidPath"));
            }
            else {
              // When the location is an existing instance, overtop behaviour 30 only warns and
              // waits for Enter, so the same directory is still accepted. Any other value keeps
              // fileExists false, so another directory must be entered.
              if (needsOvertopCheck(action.getInstaller())) {
                if (InstanceDetector.getInstance().isThisOvertopInstallationBasedOnLocation(action.getInstaller(), installDirStr)) {
                  if (action.getInstaller().getInstanceDefinition().getOvertopBehaviour() == 30) {
                    IASys.out.println();
                    consoleUtils.wprintln(cccp.getValue("InstallDirActionPanel.alertDialog.instanceOvertopInstallation"));
                    consoleUtils.enterToContinue();
                  }
                  else {
                    IASys.out.println();
                    consoleUtils.wprintln(cccp.getValue("InstallDirActionPanel.alertDialog.instanceOvertopInstallationStay"));
                    fileExists = false;
                  }
                }
              }
            }
          }
        }

      } while(!fileExists);

      ir.setInstallDirectory(installDirStr);

      // recompute the disk space when a new directory was chosen
      if (InstallerState.getMaintenanceMode()==0){
        if (!installDirStr.equals(chosenDir)){
          CheckDiskSpaceUtil.recomputeDiskSpace(action.getInstaller());
        }
      }
      // Saved so that a later visit shows this directory as the current choice and compares it
      // with the default.
      chosenDir = installDirStr;
    }
  }


  /**
   * True only when overtop checking, instance management and maintenance mode support are all
   * enabled and the overtop check has not been marked as skipped.
   */
  private boolean needsOvertopCheck(Installer aInst) {
    if (aInst.getInstanceDefinition().isEnableOvertopCheck() &&
        aInst.getInstanceDefinition().isEnableInstanceManagement() &&
        aInst.getMaintModeConfigs().isMaintModeSupportEnabled() &&
        !InstallerState.isOvertopCheckSkipped()) {
      return true;
    } else {
      return false;
    }
  }


  /**
   * Walks up from path to the nearest existing ancestor, then tries to create, write and delete a
   * probe file there. It returns true only if no exception occurs. mkdirs has an effect only when
   * the walk found no existing ancestor.
   */
  private  boolean isWritableDir(String path){

    File f = new File(path);
    String fileSeparator = System.getProperty("file.separator");
    int separatorLocation = 0;
    File testFile = null;
    PrintStream ps = null;

    // Work our way up the tree, if necessary
    while (!f.exists() && separatorLocation > -1){
      separatorLocation = f.getPath().lastIndexOf(fileSeparator);
      if (separatorLocation > -1){
        f = new File(f.getPath().substring(0, separatorLocation));
      }
    }

    // Create the dir
    f.mkdirs();

    // Test to make sure we can write to it
    boolean result = false;
    try{
      testFile = new File(f.getPath() + fileSeparator + "ia_test");
      int x = 1;
      // The probe never overwrites a file that is already there: it tries ia_test, then test1,
      // test2 and so on until a name is free.
      while (testFile.exists()){
        testFile = new File(f.getPath() + fileSeparator + "test" + x);
        x++;
      }
      ps = new PrintStream(new FileOutputStream(testFile));
      ps.println("I can write here!");
      ps.close();
      testFile.delete();
			result = true;
    }
    catch(Exception e){
		  // Any failure to open or write the probe counts as not writable.
		  result = false;
    }

    return result;
  }


  /**
   * The title comes straight from the action, with no fallback to a resource string.
   */
  @Override
  public String getTitle() {
    return ((InstallDirActionConsole)action).getStepTitle();
  }
}
