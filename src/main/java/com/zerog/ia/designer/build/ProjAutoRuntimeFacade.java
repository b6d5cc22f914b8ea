/*
 * Offers static entry points that let an automation caller run designer functions without the GUI:
 * prepare the runtime, make identifiers, report version strings, and create, load and re-save
 * installer projects. initializeRuntimeResources sets the design-time and console flags and sets
 * up the path, resource and bidi handling that the project methods then use. The SUID-generation
 * and runtime-conversion flags are static, so one setting applies to every caller in the process.
 * The credential-store methods only delegate to MirebexProjectStore.
 */
package com.zerog.ia.designer.build;

import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.designer.util.ZGDesignTimePathManager;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.BidiUtilFactory;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ia.script.NameManager;
import com.zerog.ia.script.SUID;
import com.zerog.ia.script.ScriptEnvironment;
import com.zerog.registry.UUID;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.beans.Beans;
import java.io.File;
import java.io.IOException;
import java.util.Locale;

import unnamed.Launcher;
import unnamed.MirebexPasswordEncryptor;
import unnamed.MirebexProjectStore;
import unnamed.DesignerEnvironment;
import unnamed.MirebexScriptEnvironment;
import unnamed.ProductInfo;
import unnamed.ProjectManager;

public class ProjAutoRuntimeFacade {
   private static boolean suidGenerationEnabled = true;
   private static boolean runtimeConversionEnabled = true;

   public static ScriptEnvironment getScriptEnvironment() {
      return new MirebexScriptEnvironment();
   }

   /**
    * Sets the design-time and console-mode flags first, then initialises DesignerEnvironment and
    * the path manager, and always uses English for resources and bidi handling, whatever the
    * default locale is.
    */
   public static void initializeRuntimeResources() {
      Beans.setDesignTime(true);
      ZGUtil.setRunningProjAutoAPI(true);
      ZGUtil.setDesignerConsoleMode(true);
      DesignerEnvironment.initialize();
      ZGPathManager.getInstance().initialize();
      IAResourceBundle.createBundleAndSetAsBundleDefault(Locale.ENGLISH);
      BidiUtilFactory.initialize(Locale.ENGLISH);
   }

   public static File getIAResourceDir() {
      return ZGUtil.getResourceDirectory();
   }

   /**
    * While generation is switched off through setSuidGenerationEnabled, this returns the empty
    * string instead of a new identifier.
    */
   public static String generateSUID() {
      return isSuidGenerationEnabled() ? SUID.createIdentifier() : "";
   }

   public static UUID generateUUID() {
      return UUID.generate();
   }

   /**
    * Joins major, minor and build number with dots and always adds a trailing .0, so major 9,
    * minor 0 and build 1234 give 9.0.1234.0.
    */
   public static String getIAVersion() {
      return ProductInfo.getMajorVersion() + "." + ProductInfo.getMinorVersion() + "." + ProductInfo.getBuildNumber() + ".0";
   }

   public static String getIABuildInfo() {
      return Launcher.getBuildVersion();
   }

   /**
    * Clears reference IDs, loads the project, encrypts any code-signing password, then writes the
    * installer back to the file it reports as its project file.
    */
   public static void loadAndSaveInstaller(File ia) throws IOException {
      NameManager.getInstance().clearReferenceIDs();
      ZGPathManager pathManager = ZGDesignTimePathManager.getInstance();
      pathManager.initialize();
      // The project directory worked out below is registered as $IA_PROJECT_DIR$ before
      // loadProject runs, so the mapping is in place while the project loads.
      String baseDir = "";
      File currentDir = new File(".");
      // Relative parent paths are resolved against the current working directory
      if (ia.getParent() == null) {
         // A bare name such as build.iap_xml has no parent, so the canonical working directory
         // becomes the base.
         baseDir = currentDir.getCanonicalPath();
      } else if (ia.getParent() != null && !ia.getParent().startsWith(".." + File.separator) && !ia.getParent().startsWith("." + File.separator)) {
         // A parent that is absolute, or relative without a leading dot segment such as proj, is
         // used as given.
         baseDir = ia.getParent();
      } else {
         // A parent such as ../proj is appended to the canonical working directory, for example
         // /work/../proj, and the result is not canonicalised.
         baseDir = currentDir.getCanonicalPath() + File.separator + ia.getParent();
      }

      pathManager.addAccessPath("$IA_PROJECT_DIR$", baseDir);
      Installer installer = ProjectManager.loadProject(null, ia, true, true);
      encryptPassword(installer);
      ProjectManager.saveProject(installer.getProjectFile(), installer);
   }

   /**
    * Acts only when the installer has code-sign settings with a non-null password. It encrypts the
    * trimmed password, stores the result back on the installer and returns it. In every other case
    * it returns the empty string.
    */
   public static String encryptPassword(Installer installer) {
      String encryptedPassword = "";
      if (installer != null && installer.getWinCodeSign() != null && installer.getWinCodeSign().getPassword() != null) {
         encryptedPassword = (String)MirebexPasswordEncryptor.encrypt(installer.getWinCodeSign().getPassword().trim(), installer);
         installer.getWinCodeSign().setPassword(encryptedPassword);
      }

      return encryptedPassword;
   }

   public static void createCredentialsForAmazonVirtualAppliance(File ia, String uuid, String accessKeyID, String secretAccessKey, String certName, String pkPassword, String userID, String ec2URL, String amiSize, String encryptionKey) throws Exception {
      MirebexProjectStore.createAmazonCredentials(ia, uuid, accessKeyID, secretAccessKey, certName, pkPassword, userID, ec2URL, amiSize, encryptionKey);
   }

   public static void createCredentialsForVMwareVirtualAppliance(File ia, String customerName, String vaName, String vcHost, String vcAdmin, String vcClone, String datastore, String password, boolean thickVirtualDisk, String nameServerIP, String netmask, String gateway, String ipAddress, String keymapLayout, String defaultPassword) throws Exception {
      MirebexProjectStore.createVMwareCredentials(ia, customerName, vaName, vcHost, vcAdmin, vcClone, datastore, password, thickVirtualDisk, nameServerIP, netmask, gateway, ipAddress, keymapLayout, defaultPassword);
   }

   public static boolean isSuidGenerationEnabled() {
      return suidGenerationEnabled;
   }

   /**
    * This is static, so it changes what every later generateSUID call returns in the process.
    */
   public static void setSuidGenerationEnabled(boolean b) {
      suidGenerationEnabled = b;
   }

   /**
    * On macOS the LAX file name build.command.lax is used; all other platforms get build.lax.
    */
   public static String getLaxPropertiesFile() {
      return ZGUtil.MACOSX ? "build.command.lax" : "build.lax";
   }

   public static boolean isRuntimeConversionEnabled() {
      return runtimeConversionEnabled;
   }

   public static void setRuntimeConversionEnabled(boolean b) {
      runtimeConversionEnabled = b;
   }

   /**
    * Loads the reference project only to give the encryptor an installer context. The input
    * password is not trimmed first, but the encrypted result is.
    */
   public static String getEncryptedPassword(String password, String reference) throws IOException {
      NameManager.getInstance().clearReferenceIDs();
      Installer installer = ProjectManager.loadProject(null, new File(reference), true, true);
      return ((String)MirebexPasswordEncryptor.encrypt(password, installer)).trim();
   }

   /**
    * Gets the base name by cutting at the last .iap_xml, so /a/MyProj.iap_xml gives MyProj; a name
    * without that extension is used whole.
    */
   public static void createNewProject(String iapXML) throws IOException {
      File projFile = new File(iapXML);
      String baseDir = projFile.getName();
      if (baseDir != null) {
         int extensionIndex = baseDir.lastIndexOf(".iap_xml");
         if (extensionIndex >= 0) {
            baseDir = baseDir.substring(0, extensionIndex);
         }
      }

      Installer installer = DesignerUtil.installerNewInstaller(projFile, baseDir);
      ProjectManager.saveProject(installer.getProjectFile(), installer);
   }

   /**
    * The new installer is saved to its own project file, which the template helper sets.
    */
   public static void createNewProjectFromTemplate(String templateFile, String newFile) throws IOException {
      Installer installer = DesignerUtil.createNewProjectFromTemplate(templateFile, newFile);
      ProjectManager.saveProject(installer.getProjectFile(), installer);
   }

   public static boolean doesCredentialExistInCredentialStore(File CredentialStore, String uuid) throws Exception {
      return MirebexProjectStore.credentialExists(CredentialStore, uuid);
   }

   public static void deleteCredentialFromCredentialStore(File CredentialStore, String uuid) throws Exception {
      MirebexProjectStore.deleteCredential(CredentialStore, uuid);
   }
}
