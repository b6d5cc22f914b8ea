/*
 * Starts the designer application and keeps the list of its open frames. startDesigner sets up the
 * environment, may show a license expiry notice, creates the designer temp directory, and then
 * either opens a project given on the command line or shows a splash screen and an empty main
 * frame. The splash thread and the startup code share the static splashRunning flag: the startup
 * code clears it when the main frame is ready or has failed, and on some platforms the splash
 * thread polls it to close itself. The other methods close a project, find a class path entry and
 * read the build number from the resource directory.
 */
package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.gui.DialogAboutIA;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.Frame;
import java.beans.Beans;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.Vector;

public class Launcher {
   /**
    * Frames currently open: initial capacity 3, growing one slot at a time; closeProject removes
    * them and startDesigner adds the main frame.
    */
   public static Vector openFrames = new Vector(3, 1);
   /**
    * Cleared in startDesigner's finally block; on the platform branch that polls it, the splash
    * window stays up until then.
    */
   public static boolean splashRunning = true;

   /**
    * Stops the project's background build thread if it is still running, then cleans up the
    * project. Returns true only if f was in openFrames and has been removed. With a null
    * installer, it only removes the frame.
    */
   public static boolean closeProject(Frame f, Installer installer) {
      if (installer != null) {
         Thread t = ((BuildSettings) installer.getBuildSettings()).getBackgroundBuilder();
         if (t != null) {
            if (t.isAlive()) {
               t.stop();
            }
            try {
               // Waits one fixed second whenever a background builder exists, alive or not, before
               // cleanup starts; an interrupt just ends the wait early.
               Thread.sleep(1000L);
            } catch (InterruptedException e) {
            }
         }
         ProjectManager pa = (ProjectManager) ProjectManager.forInstaller(installer);
         pa.cleanup();
      }

      return openFrames.removeElement(f);
   }

   /**
    * Returns the first class path entry ending with suffix. If none matches, it returns the last
    * entry examined, or null when the class path is empty.
    */
   public static String findClassPathEntry(String suffix) {
      StringTokenizer st = new StringTokenizer(System.getProperty("java.class.path"), System.getProperty("path.separator"));
      String found = null;

      while (st.hasMoreElements()) {
         found = (String) st.nextElement();
         // Trailing slashes are stripped on both sides, so an entry such as "lib/resource/" still
         // matches the suffix "resource".
         if (ZGUtil.removeTrailingSlashes(found).endsWith(ZGUtil.removeTrailingSlashes(suffix))) {
            break;
         }
      }

      return found;
   }

   public static String getBuildVersion() {
      return getBuildLabel(false);
   }

   public static String getBuildLabel(boolean readableBuildVersion) {
      String version = readBuildVersion(readableBuildVersion);
      // A file holding 1234 gives "Build 1234"; the fallback text is returned without the prefix.
      return version.startsWith("Development build") ? version : "Build " + version;
   }

   public static String readBuildVersion(boolean readableBuildVersion) {
      String ver = "Development build";

      try {
         // Reads the first four bytes of the BuildVersion file in the resource entry as a
         // big-endian int; any failure, such as a missing file, keeps the default text.
         DataInputStream in = new DataInputStream(new FileInputStream(findClassPathEntry("resource") + File.separator + "BuildVersion"));
         ver = Integer.toString(in.readInt());
         in.close();
      } catch (Exception e) {
      }

      // E.g. "1234" becomes "1234 (x)" when the readable version is "x"; a null or blank readable
      // version leaves it unchanged.
      if (readableBuildVersion) {
         String readableVersion = ProductInfo.getReadableVersion();
         if (readableVersion != null && !readableVersion.trim().equals("")) {
            ver = ver + " (" + readableVersion + ")";
         }
      }

      return ver;
   }

   public static void main(String[] args) {
      startDesigner(args.length > 0 ? args[0] : null);
   }

   public static void launch() {
      startDesigner((String) null);
   }

   public static void startDesigner(String projectPath) {
      DesignerEnvironment.initialize();
      Beans.setDesignTime(true);
      if (LicenseMode.isActive() && LicenseManager.getInstance().getLicense().hasExpiry()) {
         try {
            String daysLeft = LicenseManager.getInstance().getLicense().getDaysLeft();
            // Only numeric values of 30 or less trigger the notice: "12" reads "12 days", "1"
            // reads "1 day", and a non-numeric value skips it. The user can turn the notice off
            // through the named preference.
            if (daysLeft != null && MirebexStringUtil.isInteger(daysLeft) && Integer.parseInt(daysLeft) <= 30) {
               String expiryDate = LicenseManager.getInstance().getLicense().getExpiryDate();
               String daysString = daysLeft.trim().equals("1") ? "day" : "days";
               String noticeMessage = IAResourceBundle.getValue("Designer.License.noticeMessageStart") + " \n" + daysLeft + " " + daysString + ", on " + expiryDate + ", " + IAResourceBundle.getValue("Designer.License.noticeMessageEnd");
               boolean defaultVal = true;
               if (Preferences.getPreferences().getBooleanProperty("designer.show.license.expiry.notice", defaultVal)) {
                  DesignerUtil.showLicenseExpiryNotice(noticeMessage, "designer.show.license.expiry.notice");
               }
            }
         } catch (Throwable e) {
            System.err.println("Could not display license expiry notice");
         }
      }

      File designerTempDirectory = new File(findClassPathEntry("resource"), "designerTemp");
      File tempDirMarker = new DesignerFile(designerTempDirectory.getPath(), "dummy.txt");
      // mkdirs on the marker path creates designerTemp and a "dummy.txt" directory inside it;
      // deleting the marker leaves just designerTemp.
      tempDirMarker.mkdirs();
      tempDirMarker.delete();
      File projectFile = null;
      if (projectPath != null) {
         File temp = new File(projectPath);
         projectFile = new File(temp.getAbsolutePath());
      }

      Installer project = null;
      // A nonexistent path skips loading, so project stays null and the else branch below reports
      // the missing file.
      if (projectFile != null && projectFile.exists()) {
         Frame ownerFrame = new Frame();
         ownerFrame.addNotify();
         SwingSupport.prepareFrame(ownerFrame);

         try {
            project = ProjectManager.loadProject(ownerFrame, projectFile, true, true);
         } catch (Exception e) {
            System.err.println("IADesigner: error attempting to load project file: " + projectPath);
            e.printStackTrace();
         }
      }

      // projectFile is never null here, because it is set whenever projectPath is non-null. The
      // loaded project opens behind a modal splash dialog, and saveDirty is cleared so the project
      // starts out unmodified.
      if (projectPath != null && projectFile.exists() && project != null) {
         DialogAboutIA splashScreen = new DialogAboutIA(null, true);
         splashScreen.setVisible(true);
         DesignerFrame designer = new DesignerFrame(false);
         designer.initialize();
         designer.openProject(project);
         splashScreen.block();
         splashScreen.setVisible(false);
         designer.setVisible(true);
         project.setSaveDirty(false);
      } else {
         if (projectPath != null) {
            if (!projectFile.exists()) {
               System.err.println("InstallAnywhere: " + projectPath + " doesn't exist.");
            } else {
               System.err.println("InstallAnywhere: error occurred while loading: " + projectPath);
            }
         }

         DesignerFrame mainFrame = null;
         Frame startUp = new Frame();
         startUp.addNotify();

         try {
            // macOS shows the splash on this thread for 2000 ms. Unix, Linux and Solaris show it
            // on a separate thread for 5000 ms with no polling. Any other platform shows it for
            // 8000 ms on a thread that polls splashRunning.
            if (!ZGUtil.MACOS && !ZGUtil.MACOSX) {
               if (!ZGUtil.UNIX_LINUX && !ZGUtil.SOLARIS) {
                  (new Thread(new Runnable() {
                     public void run() {
                        SplashWindow splashScreen = new SplashWindow();
                        splashScreen.showSplash(false, 8000);

                        // Checks the flag every 200 ms and hides and disposes the splash once
                        // startup clears it.
                        while (true) {
                           if (!Launcher.splashRunning) {
                              splashScreen.setVisible(false);
                              if (splashScreen != null) {
                                 splashScreen.dispose();
                              }

                              return;
                           }

                           try {
                              Thread.sleep(200L);
                           } catch (InterruptedException e) {
                           }
                        }
                     }
                  })).start();
                  Thread.currentThread();
                  // Pauses 200 ms after starting the splash thread and before building the main
                  // frame.
                  Thread.sleep(200L);
               } else {
                  (new Thread(new Runnable() {
                     public void run() {
                        SplashWindow splashScreen = new SplashWindow();
                        splashScreen.showSplash(true, 5000);
                     }
                  })).start();
                  Thread.currentThread();
                  Thread.sleep(200L);
               }
            } else {
               SplashWindow splashScreen = new SplashWindow();
               splashScreen.showSplash(true, 2000);
            }

            mainFrame = new DesignerFrame();
            mainFrame.initialize();
            openFrames.addElement(mainFrame);
         } catch (Exception e) {
            ByteArrayOutputStream sw = new ByteArrayOutputStream();
            e.printStackTrace(new PrintWriter(sw, true));
            e.printStackTrace();
            // The stack trace is written into a byte buffer so the full trace can be shown in the
            // dialog text as well as printed.
            StandardAlertDialog prompt = new StandardAlertDialog(mainFrame, "InstallAnywhere Designer Error", "An error has occurred. Please report the following information to Example Vendor (support@vendor.example):\n\n" + sw.toString() + "\n\nYou may be able to continue working, but you should save and quit the program to avoid data loss.");
            prompt.setDefaultButtonLabel("Quit now");
            prompt.setCancelButtonLabel("Continue");
            prompt.setCancelButtonVisible(true);
            prompt.setVisible(true);
            // A result of 1 deletes the temp directory, which File.delete removes only if it is
            // empty, and exits with status 1; any other result keeps the designer running.
            if (prompt.getLastButtonPressed() == 1) {
               designerTempDirectory.delete();
               System.exit(1);
            }
         } finally {
            // Runs on success and failure alike, so a polling splash thread never waits forever.
            splashRunning = false;
         }

      }
   }
}
