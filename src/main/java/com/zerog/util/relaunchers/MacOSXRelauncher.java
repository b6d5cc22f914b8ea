/*
 * Relaunches an installer on Mac OS X from a temporary directory. copyInstallerFiles copies the
 * installer archive and its sibling zips and property files next to getTmpJarLocation(), unpacking
 * a bundled jre.zip if present and, under the authenticator, copying parts of the authenticator
 * bundle into an auth subdirectory. launchRelauncher then writes and starts either a shell script
 * or, for an authenticated run, a launchd property list. Both build their Java command from a
 * LaxConfig that createLaxConfig fills from the copied relauncher.properties merged with
 * userProperties, so the files must be copied first. The constructor reads installerJarPath right
 * after super(args), and in this class only getAppBundleFile assigns it.
 */
package com.zerog.util.relaunchers;

import com.zerog.util.ZGUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.AssertUtil;
import unnamed.ProcessRunner;
import unnamed.MirebexStreamUtil;

/**
 * MacOSXRelauncher executes on Mac OS X at installer runtime. It copies the
 * installer files to a temporary location and relaunches the installer from
 * there, either through a shell script or, when running authenticated, through
 * a launchd property list.
 */
public class MacOSXRelauncher extends JavaRelauncher {

    /**
     * Canonical path of the installer archive.
     */
    private String installerJarPath;

    /**
     * Path to Execute.zip, next to the installer archive.
     */
    private String executeZipPath = null;

    /**
     * Path to installscript.zip, next to the installer archive.
     */
    private String installScriptZipPath = null;

    /**
     * Path to MediaFiles.properties, next to the installer archive.
     */
    private String mediaFilesPath = null;

    /**
     * Path to InstalledMedias.properties, next to the installer archive.
     */
    private String installedMediasPath = null;

    /**
     * Path to relauncher.properties, next to the installer archive.
     */
    private String relauncherPropertiesPath = null;

    /**
     * Paths in this class are joined as plain strings with this separator, which is "/" on Mac OS
     * X.
     */
    public static final String fileSeparator = File.separator;

    /**
     * Keys that the LaxConfig constructor reads from the merged relauncher properties; an absent
     * or empty value leaves that setting at its default.
     */
    public static final String P_APPLICATION_NAME = "application.name";

    public static final String P_MAX_HEAP = "heap.max";

    public static final String P_INITIAL_HEAP = "heap.initial";

    public static final String P_EXTRA_ARGS = "args.extra";

    /**
     * Its value becomes the address of a client-mode JDWP debug socket in a leading JVM argument.
     */
    public static final String P_DEBUG_LOCATION = "args.debug.location";

    public static final String P_APPLICATION_ARGS = "application.args";

    /**
     * Main method: This is where this class starts.
     *
     */
    public static void main(String args[]) {
        System.out.println("executing from " + System.getProperty("user.dir"));

        int returnValue = 0; // 0 = OK, !0 = ERROR

        try {
            MacOSXRelauncher relauncher = new MacOSXRelauncher(args);
            relauncher.parseArguments(args);
            relauncher.executeRelauncher();
        } catch (Exception exception) {
            exception.printStackTrace();
            System.err.println("Exception in main(): [" + exception.getClass().getName() + "]" + exception.getMessage());
            // Any exception from construction, argument parsing or the relaunch itself maps to
            // exit code 2000.
            returnValue = 2000; // Error exit Code #2000
        }

        System.err.println("Leaving MacOSXRelauncher.main");
        // System.exit ends the JVM with 0 or 2000 whatever other threads are still running.
        System.exit(returnValue);
    }

    /**
     * Constructor
     *
     */
    public MacOSXRelauncher(String[] args) {
        super(args);

        // Despite the name this is the archive's directory with a trailing separator: for an
        // archive at /a/b/inst.zip it is "/a/b/", so executeZipPath becomes "/a/b/Execute.zip". A
        // path with no parent would give "null/".
        String installerJarName = new File(this.installerJarPath).getParent() + this.fileSeparator;
        this.executeZipPath = installerJarName + "Execute.zip";
        this.installScriptZipPath = installerJarName + "installscript.zip";
        this.mediaFilesPath = installerJarName + "MediaFiles.properties";
        this.installedMediasPath = installerJarName + "InstalledMedias.properties";
        this.relauncherPropertiesPath = installerJarName + "relauncher.properties";

        System.out.println("MacOSXRelauncher::()- getCurrentJarFilePath()=" +
            getCurrentJarFilePath());
    }

    /**
     * Copies the installer files next to the temporary jar location.
     *
     */
    @Override
    public void copyInstallerFiles() {
        // Execute.zip, installscript.zip, the installer archive, both media property files,
        // SelfExtractor.icns and relauncher.properties are copied every time; uninstall.zip,
        // jre.zip and launchers.zip only when present. If any step throws IOException the
        // remaining copies are skipped and the exception is only printed.
        File sourceFile = new File(this.executeZipPath);
        try {
            // Execute.zip (source)
            copyFile(sourceFile, new File(getTmpJarLocation().getParent(), "Execute.zip"));

            // uninstall.zip (source)
            sourceFile = new File(new File(this.executeZipPath).getParent() + File.separator + "uninstall.zip");
            if (sourceFile.exists()) {
                copyFile(sourceFile, new File(getTmpJarLocation().getParent(), "uninstall.zip"));
            }

            // jre.zip (optional bundled JRE)
            sourceFile = new File(new File(this.executeZipPath).getParent() + File.separator + "jre.zip");
            // The copied jre.zip is kept because LaxConfig.initDefaults tests for it in the
            // temporary directory to decide whether to use the bundled Java.
            if (sourceFile.exists()) {
                copyFile(sourceFile, new File(getTmpJarLocation().getParent(), "jre.zip"));

                // extract jre.zip to jre directory
                ZGUtil.extract(sourceFile.getAbsolutePath(), getTmpJarLocation().getParent());
                String jreDir = getTmpJarLocation().getParent() + fileSeparator + "jre" + fileSeparator;
                Runtime.getRuntime().exec(new String[] {
                    "chmod",
                    "-R",
                    "777",
                    jreDir
                });
            }

            // installscript.zip (source)
            copyFile(new File(this.installScriptZipPath), new File(getTmpJarLocation().getParent(), "installscript.zip"));

            // IAClasses (source)
            File installerJarFile = new File(this.installerJarPath);
            // The installer archive is renamed IAClasses.zip here, the name getNewClassPath puts
            // on the new classpath.
            copyFile(installerJarFile, new File(getTmpJarLocation().getParent(), "IAClasses.zip"));

            // launchers.zip
            sourceFile = new File(new File(this.executeZipPath).getParent() + File.separator + "launchers.zip");
            if (sourceFile.exists()) {
                copyFile(sourceFile, new File(getTmpJarLocation().getParent(), "launchers.zip"));
            }

            // copy common base files
            super.copyBaseFiles();

            // MediaFiles.properties (source)
            copyFile(new File(this.mediaFilesPath), new File(getTmpJarLocation().getParent(), "MediaFiles.properties"));

            // InstalledMedias.properties (source)
            copyFile(new File(this.installedMediasPath), new File(getTmpJarLocation().getParent(), "InstalledMedias.properties"));

            // SelfExtractor.icns (two levels above the installer archive)
            File sourceIconFile = new File(installerJarFile.getParentFile().getParent(), "SelfExtractor.icns");
            // For an archive at /A/B/C/inst.zip, getParentFile() is /A/B/C and its getParent() is
            // /A/B, so the icon is read from /A/B/SelfExtractor.icns.
            copyFile(sourceIconFile, new File(getTmpJarLocation().getParent(), "SelfExtractor.icns"));

            // relauncher.properties
            copyFile(new File(this.relauncherPropertiesPath), new File(getTmpJarLocation().getParent(), "relauncher.properties"));

            // Collects PkgInfo, Info.plist, every entry of Contents/MacOS and of MainMenu.nib, and
            // the image files of Contents/Resources, then copies them into tmp/auth keeping their
            // paths relative to the bundle.
            if (ZGUtil.isRunningAuthenticator()) {
                File authDir = new File(ZGUtil.getAuthenticatorDirFromClassPath());
                File textEncodingFile = new File(authDir, "Contents/PkgInfo");
                File infoPropertiesFile = new File(authDir, "Contents/Info.plist");
                File macOSDir = new File(authDir, "Contents/MacOS");
                File textEncodingDir = new File(authDir, "Contents/Resources/MainMenu.nib");
                File resourcesDir = new File(authDir, "Contents/Resources");

                File sharedLibAuthDir = new File(getTmpJarLocation().getParent(), "auth");
                // Only the auth directory itself is made here; deeper directories are made per
                // file in the copy loop.
                sharedLibAuthDir.mkdir();

                Vector fileVector = new Vector();
                fileVector.addElement(textEncodingFile);
                fileVector.addElement(infoPropertiesFile);

                // File.list() returns null when the directory is absent, and the resulting
                // NullPointerException is not an IOException, so it leaves this method uncaught.
                String[] macOSFiles = macOSDir.list();
                for (int i = 0; i < macOSFiles.length; i++) {
                    fileVector.addElement(new File(macOSDir, macOSFiles[i]));
                }

                String[] txtFiles = textEncodingDir.list();
                for (int i = 0; i < txtFiles.length; i++) {
                    fileVector.addElement(new File(textEncodingDir, txtFiles[i]));
                }

                FilenameFilter resourceFilter = new FilenameFilter() {
                    @Override
                    public boolean accept(File dir,
                            String name) {
                        // Compares the text after the last dot, case-sensitively: "logo.tiff"
                        // gives "tiff" and is accepted, "logo.PNG" gives "PNG" and is rejected,
                        // and a name without a dot is compared whole.
                        String subname = name.substring(name.lastIndexOf(".") + 1);
                        return "jpg".equals(subname) || "png".equals(subname) ||
                                "tiff".equals(subname) || "tif".equals(subname);
                    }
                };
                String[] resourceFiles = resourcesDir.list(resourceFilter);
                for (int i = 0; i < resourceFiles.length; i++) {
                    resourcesDir = new File(authDir, "Contents/Resources");
                    fileVector.addElement(new File(resourcesDir, resourceFiles[i]));
                }

                FilenameFilter languageFilter = new FilenameFilter() {
                    @Override
                    public boolean accept(File dir,
                            String name) {
                        // Accepts only directories whose names end in ".lproj".
                        return new File(dir, name).isDirectory() && name.endsWith(".lproj");
                    }
                };

                // Search for *.lproj directories
                String[] languagePacks = resourcesDir.list(languageFilter);
                for (int i = 0; i < languagePacks.length; i++) {
                    resourcesDir = new File(authDir, "Contents/Resources");
                    File temp = new File(languagePacks[i]);
                    temp.list();
                }

                byte[] buffer = new byte[2048];
                Enumeration filesToBeCopied = fileVector.elements();
                while (filesToBeCopied.hasMoreElements()) {
                    File srcFile = (File) filesToBeCopied.nextElement();
                    // Every collected file was built from authDir, so stripping that prefix leaves
                    // its bundle-relative path: with authDir /T/Auth.app,
                    // /T/Auth.app/Contents/Info.plist becomes auth/Contents/Info.plist.
                    File destFile = new File(sharedLibAuthDir, srcFile.getPath()
                            .substring(authDir.getPath().length()));

                    // Create directories as needed
                    if (!destFile.getParentFile().exists()) {
                        destFile.getParentFile().mkdirs();
                    }

                    FileInputStream fis = new FileInputStream(srcFile);
                    FileOutputStream fos = new FileOutputStream(destFile);

                    // Copy the file.
                    MirebexStreamUtil.copyAndClose(fis, fos, true);

                }
            }
        } catch (IOException ioe) {
            // The caller is not told of the failure; later steps then find whichever files were
            // copied before it.
            ioe.printStackTrace();
        }
    }

    /**
     * @see JavaRelauncher#getNewClassPath()
     */
    @Override
    public String getNewClassPath() {
        // Classpath order is the temporary jar, Execute.zip, installscript.zip, IAClasses.zip and
        // then the temporary directory itself, whose loose files can then be loaded as classpath
        // resources.
        String executePath = getTmpJarLocation().getParent() + this.fileSeparator + "Execute.zip";
        String installScriptPath = getTmpJarLocation().getParent() + this.fileSeparator + "installscript.zip";
        String iAClassesPath = getTmpJarLocation().getParent() + this.fileSeparator + "IAClasses.zip";
        String resourcePath = getTmpJarLocation().getParent();

        try {
            String[] paths = new String[] {
                getTmpJarLocation().getCanonicalPath(),
                executePath,
                installScriptPath,
                iAClassesPath,
                resourcePath
            };
            return buildClassPath(paths);
        } catch (IOException e) {
            System.err.println("MacOSXRelauncher: getNewClassPath");
            e.printStackTrace();
        }
        // Reached only when the canonical path of the temporary jar cannot be resolved.
        return null;
    }

    /**
     * Constructs a classpath string. Leaves Execute.zip, installscript.zip and the
     * installer archive of the original classpath out, so that they are replaced
     * by the new classpath info.
     *
     */
    private String buildClassPath(String[] newClassPath) {
        // Joins the new entries with ':' and then appends each entry of the running classpath
        // except exact string matches of the three original paths. For new [A, B] and old
        // "X:/d/Execute.zip:Y" with executeZipPath "/d/Execute.zip", the result is "A:B:X:Y".
        String temp = null;
        if (newClassPath != null) {
            temp = newClassPath[0];
            for (int i = 1; i < newClassPath.length; i++) {
                temp += ":" + newClassPath[i];
            }
        }
        String oldClassPathString = System.getProperty("java.class.path");
        // ':' is the Mac OS X path separator; entries spelled differently from the stored paths,
        // such as relative ones, are kept.
        StringTokenizer st = new StringTokenizer(oldClassPathString, ":");
        String token = null;
        while (st.hasMoreTokens()) {
            token = st.nextToken();
            if (token.compareTo(this.executeZipPath) != 0 &&
                    token.compareTo(this.installScriptZipPath) != 0 &&
                    token.compareTo(this.installerJarPath) != 0) {
                temp += ":" + token;
            }
        }
        return temp;
    }

    /**
     * @see JavaRelauncher#launchRelauncher()
     */
    @Override
    public void launchRelauncher() {
        try {
            // Authenticated runs go through launchd; all others run a shell script.
            if (ZGUtil.isRunningAuthenticated()) {
                writePlistFile();
                String plistPath = getTmpJarLocation().getParentFile().getCanonicalFile() + this.fileSeparator + "com.mirebex.ia.cdlauncher.plist";
                Runtime.getRuntime().exec(new String[] {
                    "chmod",
                    "755",
                    plistPath
                });
                // launchctl load registers the job with launchd, and because the plist sets
                // RunAtLoad to true, launchd starts it at once.
                Runtime.getRuntime().exec(new String[] {
                    "launchctl",
                    "load",
                    plistPath
                });
            } else {
                // The script ends its Java command with "&", so the sh process returns without
                // waiting for the relaunched installer.
                writeScriptFile();
                ProcessRunner execScriptShellProcess = null;
                File tmpDir = new File(getTmpJarLocation().getParent());
                String[] cmdLine = new String[] {
                    "sh",
                    tmpDir.getCanonicalPath() + this.fileSeparator + "script.sh"
                };
                String scriptPath = tmpDir.getCanonicalPath() + this.fileSeparator + "script.sh";
                // Running the script as "sh path" needs only read permission, so the chmod is not
                // required for this launch.
                Runtime.getRuntime().exec(new String[] {
                    "chmod",
                    "777",
                    scriptPath
                });
                execScriptShellProcess = new ProcessRunner(cmdLine, false, false);
                execScriptShellProcess.run();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads relauncher.properties from the temporary directory, so it throws FileNotFoundException
     * unless copyInstallerFiles has copied it there. User properties overwrite same-named keys,
     * the merged set is written back to that file, and the LaxConfig is built from it. Repeated
     * calls give the same config, since the merge only re-applies the same values.
     */
    public LaxConfig createLaxConfig() throws IOException {
        // create basic LAX config settings
        LaxConfig config = null;
        Properties relauncherProperties = new Properties();
        File relauncherPropertiesFile = new File(getTmpJarLocation().getParent(), "relauncher.properties");
        FileInputStream fis = new FileInputStream(relauncherPropertiesFile);
        relauncherProperties.load(fis);

        // merge user-defined properties into relauncher properties
        Enumeration userPropertyKeys = userProperties.keys();
        while (userPropertyKeys.hasMoreElements()) {
            String key = (String) userPropertyKeys.nextElement();
            System.out.println("merging " + key + " from user properties into relauncher properties");
            relauncherProperties.setProperty(key, userProperties.getProperty(key));
        }

        // LaxConfig reads none of this key, so OSX_AUTH_RC reaches only the saved file; the
        // command lines get it from getAuthRcArg or buildCommandLine.
        if (ZGUtil.isRunningAuthenticator()) {
            //Set the OSX_AUTH_RC
            relauncherProperties.put("OSX_AUTH_RC", new File(getTmpJarLocation().getParent(), "auth").getAbsolutePath());
        }

        // save relauncher properties
        try {
            System.out.println("saving relauncher properties to: " + relauncherPropertiesFile.getPath());
            // A failed store is only logged; the config is still built from the in-memory
            // properties.
            relauncherProperties.store(new FileOutputStream(relauncherPropertiesFile), "reconfigured lax properties");
        } catch (Exception e) {
            System.err.println("could not store relauncher properties");
        }

        config = new LaxConfig(relauncherProperties);

        // configure LAX
        config.setIconPath(new File(getTmpJarLocation().getParent(), "SelfExtractor.icns").getPath());
        config.addClassPath(getNewClassPath());
        // The relaunched JVM always starts this fixed main class rather than one from the
        // properties.
        config.setMainClass("com.zerog.lax.LAX");

        fis.close();
        return config;
    }

    /**
     * Writes a three-line script: the shebang, a cd into the temporary directory, and the full
     * Java command from buildCommandLine run in the background. Any IOException, including one
     * from createLaxConfig, is only printed.
     */
    public void writeScriptFile() {
        PrintWriter writer = null;
        try {
            writer = new PrintWriter(new FileOutputStream(getTmpJarLocation().getParent() + this.fileSeparator + "script.sh"));

            writer.println("#!/bin/sh");
            writer.println("cd " + ZGUtil.escapeSpaces(getTmpJarLocation().getParent()));
            LaxConfig laxConfig = createLaxConfig();

            writer.println(laxConfig.buildCommandLine() + " &"); // run all commands in background
            writer.flush();
            writer.close();
            // Clearing the writer keeps the finally block from closing it a second time.
            writer = null;
        } catch (IOException ioe) {
            System.err.println(ioe.getClass().getName() + ": " + ioe.getMessage());
            ioe.printStackTrace();
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }

    /**
     * Writes a launchd job whose ProgramArguments array holds one argv entry per string element,
     * in this order: java, toolkit, headless flag, temporary dir, extra args if any, -cp,
     * classpath, OSX_AUTH_RC, system properties if any, main class, application args. Leading
     * debug and heap arguments are left out, and each createLaxConfig call re-reads and re-saves
     * relauncher.properties.
     */
    public void writePlistFile() {
        PrintWriter writer = null;
        try {
            writer = new PrintWriter(new FileOutputStream(getTmpJarLocation().getParent() + this.fileSeparator + "com.mirebex.ia.cdlauncher.plist"));

            writer.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            writer.println("<!DOCTYPE plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\">");
            writer.println("<plist version=\"1.0\">");
            writer.println("<dict>");
            writer.println("<key>Label</key>");
            writer.println("<string>com.mirebex.ia.cdlauncher</string>");
            writer.println("<key>ProgramArguments</key>");
            writer.println("<array>");
            writer.print("<string>");
            writer.print(createLaxConfig().getJavaExecutable());
            writer.println("</string>");
            writer.print("<string>");
            writer.print("-Dawt.toolkit=sun.lwawt.macosx.LWCToolkit");
            writer.println("</string>");
            writer.print("<string>");
            writer.print("-Djava.awt.headless=false");
            writer.println("</string>");
            writer.print("<string>");
            // getTmpJarLocation() is a File, so concatenation inserts its path string.
            writer.print("-Djava.tmp.ia.cd.dir=" + getTmpJarLocation());
            writer.println("</string>");

            // getExtraArgs joins every extra argument with spaces into one string, which launchd
            // passes as a single argument.
            if (!createLaxConfig().getExtraArgs().equals("")) {
                writer.print("<string>");
                writer.print(createLaxConfig().getExtraArgs());
                writer.println("</string>");
            }
            writer.print("<string>");
            writer.print("-cp");
            writer.println("</string>");
            writer.print("<string>");
            writer.print(createLaxConfig().getClassPathString());
            writer.println("</string>");
            writer.print("<string>");
            writer.print(createLaxConfig().getAuthRcArg());
            writer.println("</string>");
            if (!createLaxConfig().getSystemPropertiesString().equals("")) {
                writer.print("<string>");
                writer.print(createLaxConfig().getSystemPropertiesString());
                writer.println("</string>");
            }
            writer.print("<string>");
            writer.print(createLaxConfig().getMainClass());
            writer.println("</string>");
            writer.print("<string>");
            // Prefixes the application args with the temporary directory: args "foo" become
            // "<tmpdir>/foo". With application.args unset, applicationArgs is null and the element
            // reads "<tmpdir>/null".
            writer.print(getTmpJarLocation().getParent() + this.fileSeparator + createLaxConfig().getApplicationArgs());
            writer.println("</string>");
            writer.println();
            writer.println("</array>");
            // The job runs once when loaded; with KeepAlive false, launchd does not restart it
            // after it exits. Its output goes to the two /tmp log files below.
            writer.println("<key>OnDemand</key>");
            writer.println("<true/>");
            writer.println("<key>RunAtLoad</key>");
            writer.println("<true/>");
            writer.println("<key>KeepAlive</key>");
            writer.println("<false/>");
            writer.println("<key>StandardErrorPath</key>");
            writer.println("<string>/tmp/err_cdrom.log</string>");
            writer.println("<key>StandardOutPath</key>");
            writer.println("<string>/tmp/out_cdrom.log</string>");
            writer.println("</dict>");
            writer.println("</plist>");
            writer.flush();
            writer.close();
            writer = null;
        } catch (IOException ioe) {
            System.err.println(ioe.getClass().getName() + ": " + ioe.getMessage());
            ioe.printStackTrace();
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }

    /**
     * @see com.zerog.util.relaunchers.JavaRelauncher#getAppBundleFile()
     */
    @Override
    public File getAppBundleFile() throws FileNotFoundException {
        // Records the canonical installer path as a side effect, then cuts it just after the last
        // ".app": "/Volumes/D/Install.app/Contents/Resources/x.zip" yields
        // "/Volumes/D/Install.app". Without ".app", or on IOException, the file from the
        // superclass is returned unchanged.
        File installerJarFile = super.getAppBundleFile();
        try {
            this.installerJarPath = installerJarFile.getCanonicalPath();
            int beginIndex = 0;

            // cut the path after the ".app" bundle directory
            int endIndex = this.installerJarPath.lastIndexOf(".app");
            if (endIndex == -1) {
                return installerJarFile;
            } else {
                return new File(this.installerJarPath.substring(beginIndex, endIndex + 4));
            }
        } catch (IOException e) {
            System.err.println(e.getClass().getName() + ": " + e.getMessage());
            e.printStackTrace();
            return installerJarFile;
        }
    }

    /**
     * Prepares the product name for use in authenticator executables: appends an
     * underscore if it equals the reserved name and replaces spaces with underscores.
     *
     * @param productName Name of product to be prepared for use in authenticator.
     * @return Prepared filename.
     * @exception NullPointerException Thrown if a null productName was supplied.
     */
    public static String getPreparedProductNameForAuthExes(String productName, String minusReserved) {
        // The suffix is added before spaces are replaced: "My App" equal to the reserved name
        // becomes "My_App_", while "Foo Bar" otherwise becomes "Foo_Bar".
        if (productName.equals(minusReserved)) {
            productName = minusReserved + "_";
        }
        return productName.replace(' ', '_');
    }

    /**
     * Internal helper class that collects the settings of the relaunched Java
     * command line.
     *
     */
    private class LaxConfig {
        /**
         * Set by initDefaults to the bundled or the running JVM's java binary.
         */
        private String javaExecutable;

        /**
         * Each entry is written followed by ':', including the last.
         */
        private Vector classPath;

        private Vector leadingArgs;

        /**
         * Holds -Xms and -Xmx entries only for positive heap values.
         */
        private Vector heapArgs;

        private Vector extraArgs;

        private String mainClass;

        private String applicationName;

        /**
         * Stays null unless application.args is set.
         */
        private String applicationArgs;

        private String iconPath;

        private Properties systemProperties;

        public LaxConfig(Properties p) {
            initDefaults();

            // The debug options go in as one string; sh splits it into separate arguments when the
            // script runs.
            if (p.getProperty(P_DEBUG_LOCATION, "").length() > 0) {
                addLeadingArg("-Xdebug -Xnoagent -Djava.compiler=NONE -Xrunjdwp:transport=dt_socket,server=n,address=" + p.getProperty(P_DEBUG_LOCATION));
            }
            if (p.getProperty(P_EXTRA_ARGS, "").length() > 0) {
                addExtraArg(p.getProperty(P_EXTRA_ARGS));
            }

            // determine heap settings for relauncher
            int initHeap = 0;
            int maxHeap = 0;

            if (p.getProperty(P_INITIAL_HEAP, "").length() > 0) {
                // A non-numeric value makes Integer.parseInt throw NumberFormatException out of
                // this constructor and createLaxConfig; heap.max=512 gives "-Xmx512".
                initHeap = Integer.parseInt(p.getProperty(P_INITIAL_HEAP));
            }
            if (p.getProperty(P_MAX_HEAP, "").length() > 0) {
                maxHeap = Integer.parseInt(p.getProperty(P_MAX_HEAP));
            }

            // Zero, the default, leaves the matching heap option out.
            setHeapSize(initHeap, maxHeap);

            if (p.getProperty(P_APPLICATION_NAME, "").length() > 0) {
                setApplicationName(p.getProperty(P_APPLICATION_NAME));
            }
            if (p.getProperty(P_APPLICATION_ARGS, "").length() > 0) {
                setApplicationArgs(p.getProperty(P_APPLICATION_ARGS));
            }
        }

        /**
         * When the copied jre.zip exists, the three layouts are checked in order and a later match
         * overwrites an earlier one, so jre/bin/java beats jre/Contents/Home/bin/java, which beats
         * jre/Contents/Home/jre/bin/java. Otherwise the java binary of the running JVM is used.
         */
        private void initDefaults() {
            File tempSunJre = new File(getTmpJarLocation().getParent() + fileSeparator + "jre.zip");
            if (tempSunJre.exists()) {
                if (new File(tempSunJre.getParent() + fileSeparator + "jre/Contents/Home/jre/bin/java").exists()) {
                    javaExecutable = tempSunJre.getParent() + fileSeparator + "jre/Contents/Home/jre/bin/java";
                }
                if (new File(tempSunJre.getParent() + fileSeparator + "jre/Contents/Home/bin/java").exists()) {
                    javaExecutable = tempSunJre.getParent() + fileSeparator + "jre/Contents/Home/bin/java";
                }
                if (new File(tempSunJre.getParent() + fileSeparator + "jre/bin/java").exists()) {
                    javaExecutable = tempSunJre.getParent() + fileSeparator + "jre/bin/java";
                }

                // Makes the unpacked java binary executable so the relaunch can start it.
                try {
                    Runtime.getRuntime().exec(new String[] {
                        "chmod",
                        "755",
                        String.valueOf(javaExecutable)
                    });
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            } else {
                // set default java executable (use JVM that's running this
                // class)
                javaExecutable = System.getProperty("java.home") + fileSeparator + "bin" + fileSeparator + "java";
            }

            classPath = new Vector();
            leadingArgs = new Vector();
            heapArgs = new Vector();
            extraArgs = new Vector();
            // Empty until setMainClass; buildCommandLine checks that it is non-empty.
            mainClass = new String();
            applicationName = new String("installer");
            iconPath = new String();
            systemProperties = new Properties();
        }

        public void addClassPath(String p) {
            classPath.addElement(p);
        }

        public void addLeadingArg(String a) {
            leadingArgs.addElement(a);
        }

        public void setHeapSize(int init, int max) {
            if (init > 0) {
                heapArgs.addElement("-Xms" + init);
            }
            if (max > 0) {
                heapArgs.addElement("-Xmx" + max);
            }
        }

        public void addExtraArg(String a) {
            extraArgs.addElement(a);
        }

        public void setMainClass(String mc) {
            mainClass = mc;
        }

        public void setApplicationName(String a) {
            applicationName = a;
        }

        public void setApplicationArgs(String a) {
            applicationArgs = a;
        }

        public void setIconPath(String a) {
            iconPath = a;
        }

        public String getJavaExecutable() {
            return javaExecutable;
        }

        /**
         * Single spaces between items, none trailing: ["-Da=1", "-Db=2"] gives "-Da=1 -Db=2", and
         * no items give "", which writePlistFile uses to omit the element.
         */
        public String getExtraArgs() {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < extraArgs.size(); i++) {
                sb.append((String) extraArgs.elementAt(i));
                if ((extraArgs.size() - 1) > i) {
                    sb.append(" ");
                }
            }
            return sb.toString();
        }

        /**
         * Every entry gets a trailing ':': ["A", "B"] yields "A:B:".
         */
        public String getClassPathString() {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < classPath.size(); i++) {
                sb.append(ZGUtil.escapeSpaces((String) classPath.elementAt(i))).append(":");
            }
            return sb.toString();
        }

        /**
         * Produces -DOSX_AUTH_RC="<tmpdir>/auth" with the double quotes written as part of the
         * string.
         */
        public String getAuthRcArg() {
            StringBuffer sb = new StringBuffer();
            File path = new File(getTmpJarLocation().getParent(), "auth");
            sb.append("-DOSX_AUTH_RC=\"").append(path.getPath()).append("\"");
            return sb.toString();
        }

        public String getSystemPropertiesString() {
            StringBuffer sb = new StringBuffer();
            int count = 1;
            Enumeration keys = systemProperties.keys();
            while (keys.hasMoreElements()) {
                count++;
                if (count > 1) {
                    sb.append(" ");
                }

                String key = (String) keys.nextElement();
                sb.append("-D").append(ZGUtil.escapeSpaces(key)).append("=").append(ZGUtil.escapeSpaces(systemProperties.getProperty(key)));
            }
            return sb.toString();
        }

        public String getMainClass() {
            return mainClass;
        }

        public String getApplicationArgs() {
            return applicationArgs;
        }

        /**
         * Order is the quoted java path, toolkit, headless and temporary-dir properties, then
         * leading, heap and extra args, classpath, auth property, system properties, main class
         * and application args, e.g. "\"/x/java\" ... -Xmx512 -cp A:B: com.zerog.lax.LAX args".
         */
        public String buildCommandLine() {
            AssertUtil.check("executable path required", javaExecutable.length() > 0);
            AssertUtil.check("must specify a main class", mainClass.length() > 0);
            StringBuffer sb = new StringBuffer();

            sb.append("\"" + javaExecutable + "\"");
            sb.append(" ").append("-Dawt.toolkit=sun.lwawt.macosx.LWCToolkit");
            sb.append(" ").append("-Djava.awt.headless=false");
            sb.append(" ").append("-Djava.tmp.ia.cd.dir=" + getTmpJarLocation());

            // Leading args
            for (int i = 0; i < leadingArgs.size(); i++) {
                String arg = (String) leadingArgs.elementAt(i);
                sb.append(" ").append(arg);
            }

            // Heap args
            for (int i = 0; i < heapArgs.size(); i++) {
                String arg = (String) heapArgs.elementAt(i);
                sb.append(" ").append(arg);
            }

            // Extra args
            for (int i = 0; i < extraArgs.size(); i++) {
                String arg = (String) extraArgs.elementAt(i);
                sb.append(" ").append(arg);
            }

            // Class path
            if (!classPath.isEmpty()) {
                sb.append(" -cp ");
                for (int i = 0; i < classPath.size(); i++) {
                    sb.append(ZGUtil.escapeSpaces((String) classPath.elementAt(i))).append(":");
                }
            }

            // Authenticator resource directory
            if (ZGUtil.isRunningAuthenticator()) {
                File path = new File(getTmpJarLocation().getParent(), "auth");
                sb.append(" ").append("-DOSX_AUTH_RC=\"").append(path.getPath()).append("\"");
            }

            // System Properties
            Enumeration keys = systemProperties.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                sb.append(" ").append("-D").append(ZGUtil.escapeSpaces(key)).append("=").append(ZGUtil.escapeSpaces(systemProperties.getProperty(key)));
            }

            // Main Class
            sb.append(" ").append(mainClass);

            // Application Args
            sb.append(" ").append(applicationArgs);

            // Echoes the finished command line to standard output before returning it.
            System.out.println("> " + sb.toString());

            return sb.toString();
        }
    }
}
