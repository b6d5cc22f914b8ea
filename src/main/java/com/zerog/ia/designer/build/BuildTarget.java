/*
 * Describes one build output target: the platform the installer is built for, the output folder,
 * and whether builds without and/or with a bundled VM are produced. It also records how the
 * launcher searches for, downloads or checksums a VM. Each target points to one of a fixed set of
 * shared BuildPlatform instances created once as static fields, and setType and setPlatformType
 * keep the integer type and that instance in step. Each platform subclass supplies its bundling VM
 * list, launcher extensions, default folder and build log names. getSerializableProperties names
 * the saved state, while getHtmlDescription and toString render a target for display.
 */
package com.zerog.ia.designer.build;

import com.zerog.ia.designer.util.ChooseBundledVMs;
import com.zerog.ia.script.AbstractScriptObject;
import com.zerog.util.IAResourceBundle;

import java.util.Enumeration;
import java.util.Vector;

import unnamed.VMPackProperties;
import unnamed.EditionFlags;

public class BuildTarget extends AbstractScriptObject
{

	/**
	 * Type ids; each equals the index of its platform in allBuildPlatforms and is the value that
	 * platform's getId returns.
	 */
	public static final int WINDOWS = 0;

	public static final int LINUX = 1;

	public static final int MAC_OS_X = 2;

	public static final int AIX = 3;

	public static final int SOLARIS = 4;

	public static final int HPUX = 5;

	public static final int UNIX_ALL = 6;

	public static final int PURE_JAVA = 7;

	public static final int UNIX = 8;
	
	public static final int PURE64BITWINDOWS = 9;

	/**
	 * Saved form of the platform choice; setType rebuilds platformType from it.
	 */
	private int type;

	/**
	 * Not among the serialized properties; it is derived from type through setType, or set
	 * directly by setPlatformType.
	 */
	private BuildPlatform platformType;

	private String outputDir;

	private String bundledVM;

	private boolean buildNoVM;

	private boolean buildWithVM;

	private String placeholderA = "";

	private String placeholderB = "";

	private String placeholderC = "";

	private String placeholderD = "";

	/**
	 * Holds distinct file spec strings, because addJvmResolutionFileSpec skips any already
	 * present.
	 */
	private Vector jvmResolutionFileSpecs = new Vector();

	private boolean md5CheckApplicable_search_notFound_download;

	private String md5CheckHash_search_notFound_download;

	private boolean md5CheckApplicable_dontSearch_download;

	private String md5CheckHash_dontSearch_download;

	public static final short WITHOUT_VM_SEARCH_FOR_VM_IF_NOT_FOUND_EXIT = 10;

	public static final short WITHOUT_VM_SEARCH_FOR_VM_IF_NOT_FOUND_DOWNLOAD =
		11;

	public static final short WITHOUT_VM_DO_NOT_SEARCH_DOWNLOAD = 12;

	public static final short USE_MAC_JRE = 13;

	/**
	 * With-VM options use values in the 20s and without-VM options use values in the 10s, so
	 * withVMSearchOption and withoutVmSearchOption take values from separate ranges.
	 */
	public static final short WITH_VM_SEARCH_FOR_VM_IF_NOT_FOUND_USE_BUNDLED =
		20;

	public static final short WITH_VM_DONT_SEARCH_USE_BUNDLED = 21;

	private short withoutVmSearchOption =
		WITHOUT_VM_SEARCH_FOR_VM_IF_NOT_FOUND_EXIT;

	private short withVMSearchOption = WITH_VM_DONT_SEARCH_USE_BUNDLED;

	private String withoutVmSearchForVmIfNotFoundDownloadUrl;

	private String withoutVmDirectDownloadUrl;

	/**
	 * Stored in win32InstallerLauncherType, which starts as GUI_LAUNCHER.
	 */
	public static final short GUI_LAUNCHER = 90;

	public static final short CONSOLE_LAUNCHER = 91;

	private short win32InstallerLauncherType = GUI_LAUNCHER;

	/**
	 * These are int constants while jreVendor is a short, so storing one there needs a cast.
	 */
	public static final int APPLE_JRE_WITHOUT_VM = 30;

	public static final int ORACLE_JRE_WITHOUT_VM = 31;

	public static final int ORACLE_JRE_WITH_VM = 32;

	private short jreVendor;

	/**
	 * Singleton shared by the platform subclasses for their VM lists; the Mac platform calls a
	 * static ChooseBundledVMs method instead.
	 */
	private static final ChooseBundledVMs bundledVMFinder =
		ChooseBundledVMs.getInstance();

	/**
	 * Shared per-platform instances. Because the subclasses are private, these are the only
	 * BuildPlatform objects this class creates, and setPlatformType matches against them by
	 * identity.
	 */
	public static final BuildPlatform WINDOWS_BUILD_PLATFORM =
		new WindowsBuildPlatform(WINDOWS);

	public static final BuildPlatform LINUX_BUILD_PLATFORM =
		new LinuxBuildPlatform(LINUX);

	public static final BuildPlatform MAC_BUILD_PLATFORM =
		new MacOSXBuildPlatform(MAC_OS_X);

	public static final BuildPlatform AIX_BUILD_PLATFORM =
		new AIXBuildPlatform(AIX);

	public static final BuildPlatform SOLARIS_BUILD_PLATFORM =
		new SolarisBuildPlatform(SOLARIS);

	public static final BuildPlatform HPUX_BUILD_PLATFORM =
		new HPUXBuildPlatform(HPUX);

	public static final BuildPlatform UNIX_ALL_BUILD_PLATFORM =
		new UNIXBuildPlatform(UNIX_ALL);

	public static final BuildPlatform PURE_JAVA_BUILD_PLATFORM =
		new PureJavaBuildPlatform(PURE_JAVA);

	public static final BuildPlatform GENERIC_UNIX_BUILD_PLATFORM =
		new GenericUNIXBuildPlatform(UNIX);
	
	public static final BuildPlatform WINDOWS_PURE_64BIT_BUILD_PLATFORM = 
		new WindowsPure64BitBuildPlatform(PURE64BITWINDOWS);

	/**
	 * The index order matches the type ids, though setType searches the array rather than indexing
	 * it. Unlike getAvailableBuildPlatforms, it always includes the generic UNIX platform.
	 */
	private static final BuildPlatform[] allBuildPlatforms =
	{WINDOWS_BUILD_PLATFORM, LINUX_BUILD_PLATFORM, MAC_BUILD_PLATFORM,
		AIX_BUILD_PLATFORM, SOLARIS_BUILD_PLATFORM, HPUX_BUILD_PLATFORM,
		UNIX_ALL_BUILD_PLATFORM, PURE_JAVA_BUILD_PLATFORM,
		GENERIC_UNIX_BUILD_PLATFORM, WINDOWS_PURE_64BIT_BUILD_PLATFORM};

	/**
	 * Returns a fresh array on each call; platformType is absent because setType restores it from
	 * type.
	 */
	public static String[] getSerializableProperties()
	{
		return new String[] {"type", "outputDir", "bundledVM", "buildNoVM",
			"buildWithVM", "jvmResolutionFileSpecs", "withoutVmSearchOption",
			"withVMSearchOption", "withoutVmSearchForVmIfNotFoundDownloadUrl",
			"withoutVmDirectDownloadUrl",
			"md5CheckApplicable_search_notFound_download",
			"md5CheckHash_search_notFound_download",
			"md5CheckApplicable_dontSearch_download",
			"md5CheckHash_dontSearch_download", "win32InstallerLauncherType",
			"jreVendor"};
	}

	/**
	 * Builds a one-row HTML table with a bold "+ platform" part, then "/", the localized
	 * output-folder label, the folder and a bold suffix. It needs platformType and outputDir set,
	 * since both are dereferenced and a null outputDir throws on toString().
	 */
	public String getHtmlDescription()
	{
		String suffix = "";
		String withVmText =
			IAResourceBundle.getValue("Designer.Customizer.TBuild.withVM");
		String withoutVmText =
			IAResourceBundle.getValue("Designer.Customizer.TBuild.withoutVM");
		// The suffix lists the requested builds in localized text; for example, both flags set
		// give " (withoutText,withText)" with no space after the comma.
		if (buildNoVM && buildWithVM)
			suffix = " (" + withoutVmText + "," + withVmText + ")";
		else if (buildNoVM)
			suffix = " (" + withoutVmText + ")";
		else if (buildWithVM)
			suffix = " (" + withVmText + ")";
		// Pure Java overrides the choice above: it shows only the without-VM label or nothing,
		// whatever buildWithVM says.
		if (platformType instanceof PureJavaBuildPlatform)
			if (buildNoVM)
				suffix = " (" + withoutVmText + ")";
			else
				suffix = "";
		StringBuffer buffer = new StringBuffer("<html>");
		buffer.append("<table border=\"0\" width=\"600\"><tr><td><b>"
				+ "+ " + "&nbsp;" + platformType.toString() + "&nbsp;"
				+ "</b>" + "/" + "&nbsp;" +
			IAResourceBundle.getValue("Designer.Customizer.TBuild.outputDir")
				+ "&nbsp;" + ":" + "&nbsp;" + outputDir.toString() + "<b>" +
			suffix + "</b>" + "</td></tr></table>");
		buffer.append("</html>");
		return buffer.toString();
	}

	/** The platform, its output folder and the installers asked for. */
	public String toString()
	{
		// Example: a Linux target in folder Linux with both flags set reads as the Linux display
		// name, then " (Linux)", the without-VM label, and the with-VM label followed by the
		// bundledVM name.
		return platformType + " (" + outputDir + ")" + (buildNoVM ? ", " +
			IAResourceBundle.getValue("Designer.Customizer.TBuild.withoutVM") : "") +
			(buildWithVM ? ", " + IAResourceBundle.getValue(
				"Designer.Customizer.TBuild.withVM") + " " + bundledVM : "");
	}

	/**
	 * Builds the list of platforms to offer. Unlike allBuildPlatforms, the generic UNIX platform
	 * is appended last, and only when the EditionFlags check passes.
	 */
	public static BuildPlatform[] getAvailableBuildPlatforms()
	{
		Vector vector = new Vector();
		vector.add(WINDOWS_BUILD_PLATFORM);
		vector.add(LINUX_BUILD_PLATFORM);
		vector.add(MAC_BUILD_PLATFORM);
		vector.add(AIX_BUILD_PLATFORM);
		vector.add(SOLARIS_BUILD_PLATFORM);
		vector.add(HPUX_BUILD_PLATFORM);
		vector.add(UNIX_ALL_BUILD_PLATFORM);
		vector.add(PURE_JAVA_BUILD_PLATFORM);
		vector.add(WINDOWS_PURE_64BIT_BUILD_PLATFORM);
		
		//
		// We need to check if the GENERIC_UNIX platform should be added.
		//
		if (EditionFlags.hasFlags(EditionFlags.flagBit31))
		{
			vector.add(GENERIC_UNIX_BUILD_PLATFORM);
		}

		// Passing a zero-length typed array makes toArray return a new BuildPlatform[] sized to
		// the vector.
		return (BuildPlatform[])vector.toArray(new BuildPlatform[0]);
	}

	/**
	 * Leaves platformType null, so setType or setPlatformType must run before methods that use the
	 * platform, such as canBundleVM, the extension getters or findBundledVmPath.
	 */
	public BuildTarget()
	{
	}

	/**
	 * setPlatformType also sets type when the argument is one of the shared instances. The output
	 * folder starts at the platform's default, for example Linux for LINUX_BUILD_PLATFORM.
	 */
	public BuildTarget(BuildPlatform platformType)
	{
		setPlatformType(platformType);
		setOutputDir(platformType.getDefaultOutputDirectory());
	}

	/**
	 * True when the platform returns a VM list, so false for Pure Java and generic UNIX, whose
	 * getVmList returns null.
	 */
	public boolean canModifyWithVMSettings()
	{
		return platformType.canBundleVM();
	}

	public short getWithoutVmSearchOption()
	{
		return this.withoutVmSearchOption;
	}

	public void setWithoutVmSearchOption(short withoutVmSearchOption)
	{
		this.withoutVmSearchOption = withoutVmSearchOption;
	}

	public short getWithVMSearchOption()
	{
		return this.withVMSearchOption;
	}

	public void setWithVMSearchOption(short withVMSearchOption)
	{
		this.withVMSearchOption = withVMSearchOption;
	}

	public String getWithoutVmSearchForVmIfNotFoundDownloadUrl()
	{
		return this.withoutVmSearchForVmIfNotFoundDownloadUrl;
	}

	public void setWithoutVmSearchForVmIfNotFoundDownloadUrl(
		String withoutVmSearchForVmIfNotFoundDownloadUrl)
	{
		this.withoutVmSearchForVmIfNotFoundDownloadUrl =
			withoutVmSearchForVmIfNotFoundDownloadUrl;
	}

	public String getWithoutVmDirectDownloadUrl()
	{
		return this.withoutVmDirectDownloadUrl;
	}

	public void setWithoutVmDirectDownloadUrl(String withoutVmDirectDownloadUrl)
	{
		this.withoutVmDirectDownloadUrl = withoutVmDirectDownloadUrl;
	}

	public short getWin32InstallerLauncherType()
	{
		return this.win32InstallerLauncherType;
	}

	public void setWin32InstallerLauncherType(
		short win32InstallerLauncherType)
	{
		this.win32InstallerLauncherType = win32InstallerLauncherType;
	}

	public String getOutputDir()
	{
		return outputDir;
	}

	public void setOutputDir(String outputDir)
	{
		this.outputDir = outputDir;
	}

	public boolean isBuildNoVM()
	{
		return this.buildNoVM;
	}

	public boolean getBuildNoVM()
	{
		return isBuildNoVM();
	}

	public void setBuildNoVM(boolean buildNoVM)
	{
		this.buildNoVM = buildNoVM;
	}

	public boolean isBuildWithVM()
	{
		return this.buildWithVM;
	}

	public boolean getBuildWithVM()
	{
		return isBuildWithVM();
	}

	public void setBuildWithVM(boolean buildWithVM)
	{
		this.buildWithVM = buildWithVM;
	}

	public void setBundledVM(String bundledVM)
	{
		this.bundledVM = bundledVM;
	}

	public String getBundledVM()
	{
		return this.bundledVM;
	}

	public BuildPlatform getPlatformType()
	{
		return platformType;
	}

	public int getType()
	{
		return type;
	}

	/**
	 * Stores type first, then takes the first platform whose getId matches. With no match, a
	 * target with no platform yet falls back to allBuildPlatforms[0] (Windows), while a target
	 * that already has a platform keeps it; type holds the passed value in both cases.
	 */
	public void setType(int type)
	{
		this.type = type;
		for (int i = 0; i < allBuildPlatforms.length; i++)
		{
			if (type == allBuildPlatforms[i].getId())
			{
				platformType = allBuildPlatforms[i];
				break;
			}
		}
		if (platformType == null)
		{
			platformType = allBuildPlatforms[0];
		}
	}

	/**
	 * type is updated only when the argument is one of the shared instances, compared with ==; any
	 * other object leaves type at its previous value.
	 */
	public void setPlatformType(BuildPlatform platformType)
	{
		this.platformType = platformType;
		for (int i = 0; i < allBuildPlatforms.length; i++)
		{
			if (platformType == allBuildPlatforms[i])
			{
				type = platformType.getId();
				break;
			}
		}
	}

	/**
	 * Mac OS X returns zip here and app from getCdInstallerExtension; every other platform uses
	 * one extension for both.
	 */
	public String getWebInstallerExtension()
	{
		return platformType.getWebLauncherExtension();
	}

	public String getCdInstallerExtension()
	{
		return platformType.getCdLauncherExtension();
	}

	/**
	 * Same test as canModifyWithVMSettings.
	 */
	public boolean canBundleVM()
	{
		return platformType.canBundleVM();
	}

	/**
	 * These four names prefix the output folder, so a folder Linux gives LinuxNoVmCD; the
	 * platform's own fixed getBuildLog* names are not consulted.
	 */
	public String getBuildLogCdNoVmName()
	{
		return getOutputDir() + "NoVmCD";
	}

	public String getBuildLogCdVmName()
	{
		return getOutputDir() + "VmCD";
	}

	public String getBuildLogWebNoVmName()
	{
		return getOutputDir() + "NoVm";
	}

	public String getBuildLogWebVmName()
	{
		return getOutputDir() + "Vm";
	}

	/**
	 * Looks up bundledVM by name in the platform's VM list and returns the matching entry's
	 * toString(), so every element must be a VMPackProperties. If the platform has no list, the
	 * stored name is null or empty, or nothing matches, the stored name itself is returned,
	 * possibly null.
	 */
	public String findBundledVmPath()
	{
		Vector vector = getPlatformType().getVmList();
		String storedBundledVmName = getBundledVM();
		if (vector != null && storedBundledVmName != null &&
			!storedBundledVmName.equals(""))
		{
			Enumeration gatheredBundledVMs = vector.elements();
			while (gatheredBundledVMs.hasMoreElements())
			{
				VMPackProperties aBundledVM =
					(VMPackProperties)gatheredBundledVMs.nextElement();
				if (aBundledVM.getName().equals(storedBundledVmName))
				{
					return aBundledVM.toString();
				}
			}
		}
		return storedBundledVmName;
	}

	public Vector getJvmResolutionFileSpecs()
	{
		return this.jvmResolutionFileSpecs;
	}

	public void setJvmResolutionFileSpecs(Vector jvmResolutionFileSpecs)
	{
		this.jvmResolutionFileSpecs = jvmResolutionFileSpecs;
	}

	/**
	 * Vector.contains compares with equals, so equal strings are stored once.
	 */
	public void addJvmResolutionFileSpec(String fileSpec)
	{
		if (!this.jvmResolutionFileSpecs.contains(fileSpec))
			this.jvmResolutionFileSpecs.add(fileSpec);
	}

	/**
	 * Vector.remove(Object) drops the first equal entry; when there is no match the list is left
	 * unchanged.
	 */
	public void removeJvmResolutionFileSpec(String fileSpec)
	{
		if (this.jvmResolutionFileSpecs.contains(fileSpec))
			this.jvmResolutionFileSpecs.remove(fileSpec);
	}

	/**
	 * Returns true for every target regardless of platform.
	 */
	public boolean isVMSpecsApplicable()
	{
		return true;
	}

	public boolean isMd5CheckApplicable_search_notFound_download()
	{
		return this.md5CheckApplicable_search_notFound_download;
	}

	public boolean getMd5CheckApplicable_search_notFound_download()
	{
		return isMd5CheckApplicable_search_notFound_download();
	}

	public void setMd5CheckApplicable_search_notFound_download(
		boolean md5CheckApplicable_search_notFound_download)
	{
		this.md5CheckApplicable_search_notFound_download =
			md5CheckApplicable_search_notFound_download;
	}

	public String getMd5CheckHash_search_notFound_download()
	{
		return this.md5CheckHash_search_notFound_download;
	}

	public void setMd5CheckHash_search_notFound_download(
		String md5CheckHash_search_notFound_download)
	{
		this.md5CheckHash_search_notFound_download =
			md5CheckHash_search_notFound_download;
	}

	public boolean isMd5CheckApplicable_dontSearch_download()
	{
		return this.md5CheckApplicable_dontSearch_download;
	}

	public boolean getMd5CheckApplicable_dontSearch_download()
	{
		return isMd5CheckApplicable_dontSearch_download();
	}

	public void setMd5CheckApplicable_dontSearch_download(
		boolean md5CheckApplicable_dontSearch_download)
	{
		this.md5CheckApplicable_dontSearch_download =
			md5CheckApplicable_dontSearch_download;
	}

	public String getMd5CheckHash_dontSearch_download()
	{
		return this.md5CheckHash_dontSearch_download;
	}

	public void setMd5CheckHash_dontSearch_download(
		String md5CheckHash_dontSearch_download)
	{
		this.md5CheckHash_dontSearch_download =
			md5CheckHash_dontSearch_download;
	}

	public short getJreVendor()
	{
		return this.jreVendor;
	}

	public void setJreVendor(short jreVendor)
	{
		this.jreVendor = jreVendor;
	}

	/**
	 * Per-platform build settings: the resource key for its display name, default output folder,
	 * resource directory, VM id, VM platform name and launcher extensions. Subclasses supply the
	 * VM list and fixed build log names. Because instances are shared statics, the setters here
	 * change the value seen by every target using that platform.
	 */
	public abstract static class BuildPlatform
	{
		private String defaultOutputDirectory;

		private String nameResourceKey;

		private String webLauncherExtension;

		private String cdLauncherExtension;

		private String relativeResourceDirectory;

		private String vmPlatformName;

		private int platformId;

		private int vmId;

		private int typeId;

		/**
		 * Uses launcherExtension for both the web and the CD launcher.
		 */
		public BuildPlatform(int typeId, int platformId,
			String nameResourceKey,
			String defaultOutputDirectory, String relativeResourceDirectory,
			int vmId, String vmPlatformName, String launcherExtension)
		{
			this(typeId, platformId, nameResourceKey, defaultOutputDirectory,
				relativeResourceDirectory, vmId, vmPlatformName,
				launcherExtension, launcherExtension);
		}

		/**
		 * typeId is what getId returns and what setType matches on. platformId and vmId are
		 * separate numbers, returned by getPlatformId and getVmId.
		 */
		public BuildPlatform(int typeId, int platformId,
			String nameResourceKey,
			String defaultOutputDirectory, String relativeResourceDirectory,
			int vmId, String vmPlatformName, String webLauncherExtension,
			String cdLauncherExtension)
		{
			this.typeId = typeId;
			this.platformId = platformId;
			this.defaultOutputDirectory = defaultOutputDirectory;
			this.nameResourceKey = nameResourceKey;
			this.vmPlatformName = vmPlatformName;
			this.webLauncherExtension = webLauncherExtension;
			this.cdLauncherExtension = cdLauncherExtension;
			this.relativeResourceDirectory = relativeResourceDirectory;
			this.vmId = vmId;
		}

		/**
		 * False only when getVmList returns null; an empty vector still counts as able to bundle.
		 */
		public boolean canBundleVM()
		{
			return getVmList() != null;
		}

		public String getNameResourceKey()
		{
			return nameResourceKey;
		}

		public void setNameResourceKey(String nameResourceKey)
		{
			this.nameResourceKey = nameResourceKey;
		}

		/**
		 * Same as getVmList, since none of the subclasses here override it.
		 */
		public Vector getDefaultVMList()
		{
			return getVmList();
		}

		public abstract Vector getVmList();

		public void setDefaultOutputDirectory(String defaultOutputDirectory)
		{
			this.defaultOutputDirectory = defaultOutputDirectory;
		}

		public String getDefaultOutputDirectory()
		{
			return defaultOutputDirectory;
		}

		public String getWebLauncherExtension()
		{
			return webLauncherExtension;
		}

		public String getCdLauncherExtension()
		{
			return cdLauncherExtension;
		}

		public String getRelativeResourceDirectory()
		{
			return relativeResourceDirectory;
		}

		public void setRelativeResourceDirectory(
			String relativeResourceDirectory)
		{
			this.relativeResourceDirectory = relativeResourceDirectory;
		}

		public String getVmPlatformName()
		{
			return vmPlatformName;
		}

		public int getPlatformId()
		{
			return platformId;
		}

		public int getVmId()
		{
			return vmId;
		}

		public int getId()
		{
			return typeId;
		}

		/**
		 * Looks up the display name through IAResourceBundle on each call.
		 */
		public String toString()
		{
			return IAResourceBundle.getValue(nameResourceKey);
		}

		/**
		 * These names are fixed per platform, unlike BuildTarget's own getBuildLog* methods, which
		 * prefix the output folder.
		 */
		public abstract String getBuildLogCdNoVmName();

		public abstract String getBuildLogCdVmName();

		public abstract String getBuildLogWebNoVmName();

		public abstract String getBuildLogWebVmName();

	}

	private static class WindowsBuildPlatform extends BuildPlatform
	{
		public WindowsBuildPlatform(int typeId)
		{
			super(typeId, 6,
				"Designer.Customizer.windows", "Windows",
				"windows", 0, "win32", "exe");
		}

		public Vector getVmList()
		{
			return bundledVMFinder.getWin32VMs();
		}

		public String getBuildLogCdNoVmName()
		{
			return "Win32NoVMCD";
		}

		public String getBuildLogCdVmName()
		{
			return "Win32VMCD";
		}

		public String getBuildLogWebNoVmName()
		{
			return "Win32NoVM";
		}

		public String getBuildLogWebVmName()
		{
			return "Win32VM";
		}
	}
	
	/**
	 * Shares platformId 6, vmPlatformName win32 and the exe extension with the Windows platform.
	 * It has its own resource directory, vmId 9 and the finder's 64-bit VM list.
	 */
	private static class WindowsPure64BitBuildPlatform extends BuildPlatform
	{
		public WindowsPure64BitBuildPlatform(int typeId)
		{
			super(typeId, 6,
				"Designer.Customizer.windows64", "Windows_Pure_64_Bit", 
				"windows64", 9, "win32", "exe"); //$NON-NLS-1$
		}

		public Vector getVmList()
		{
			return bundledVMFinder.getWin64VMs();
		}

		public String getBuildLogCdNoVmName()
		{
			return "Win64NoVMCD"; //$NON-NLS-1$
		}

		public String getBuildLogCdVmName()
		{
			return "Win32VMCD"; //$NON-NLS-1$
		}

		public String getBuildLogWebNoVmName()
		{
			return "Win64NoVM"; //$NON-NLS-1$
		}

		public String getBuildLogWebVmName()
		{
			return "Win64VM"; //$NON-NLS-1$
		}
	}

	private static class LinuxBuildPlatform extends BuildPlatform
	{
		public LinuxBuildPlatform(int typeId)
		{
			super(typeId, 10,
				"Designer.Customizer.TBuild.linux", "Linux", "linux",
				3, "Linux", "bin");
		}

		public Vector getVmList()
		{
			return bundledVMFinder.getLinuxVMs();
		}

		public String getBuildLogCdNoVmName()
		{
			return "LinuxCDNoVM";
		}

		public String getBuildLogCdVmName()
		{
			return "LinuxCDVM";
		}

		public String getBuildLogWebNoVmName()
		{
			return "LinuxNoVM";
		}

		public String getBuildLogWebVmName()
		{
			return "LinuxVM";
		}
	}

	/**
	 * Passes separate extensions, zip for web and app for CD, and a null vmPlatformName.
	 */
	private static class MacOSXBuildPlatform extends BuildPlatform
	{
		public MacOSXBuildPlatform(int typeId)
		{
			super(typeId, 20,
				"Designer.Customizer.macOSX", "MacOSX", "macosx",
				8, null, "zip", "app");
		}

		public Vector getVmList()
		{
			return ChooseBundledVMs.getMacosxVMs();
		}

		public String getBuildLogCdNoVmName()
		{
			return "MacOSNoVMcD";
		}

		public String getBuildLogCdVmName()
		{
			return "MacOSVMCD";
		}

		public String getBuildLogWebNoVmName()
		{
			return "MacOSNoVM";
		}

		public String getBuildLogWebVmName()
		{
			return "MacOSVM";
		}
	}

	/**
	 * AIX, Solaris and HP-UX pass a null resource directory, so getRelativeResourceDirectory
	 * returns null for them.
	 */
	private static class AIXBuildPlatform extends BuildPlatform
	{
		public AIXBuildPlatform(int typeId)
		{
			super(typeId, 11,
				"Designer.Customizer.TBuild.aix", "AIX", null,
				6, "AIX", "bin");
		}

		public Vector getVmList()
		{
			return bundledVMFinder.getAIXVMs();
		}

		public String getBuildLogCdNoVmName()
		{
			return "AIXCDNoVM";
		}

		public String getBuildLogCdVmName()
		{
			return "AIXCDVM";
		}

		public String getBuildLogWebNoVmName()
		{
			return "AIXNoVM";
		}

		public String getBuildLogWebVmName()
		{
			return "AIXVM";
		}
	}

	private static class SolarisBuildPlatform extends BuildPlatform
	{
		public SolarisBuildPlatform(int typeId)
		{
			super(typeId, 4,
				"Designer.Customizer.TBuild.solaris", "Solaris", null,
				2, "solaris", "bin");
		}

		public Vector getVmList()
		{
			return bundledVMFinder.getSolarisVMs();
		}

		public String getBuildLogCdNoVmName()
		{
			return "SolarisCDNoVM";
		}

		public String getBuildLogCdVmName()
		{
			return "SolarisCDVM";
		}

		public String getBuildLogWebNoVmName()
		{
			return "SolarisNoVM";
		}

		public String getBuildLogWebVmName()
		{
			return "SolarisVM";
		}
	}

	/**
	 * The web log names spell HP-UX with a hyphen, while the CD log names use HPUX.
	 */
	private static class HPUXBuildPlatform extends BuildPlatform
	{
		public HPUXBuildPlatform(int typeId)
		{
			super(typeId, 9,
				"Designer.Customizer.TBuild.hpux", "HPUX", null, 5,
				"HP-UX", "bin");
		}

		public Vector getVmList()
		{
			return bundledVMFinder.getHpUxVMs();
		}

		public String getBuildLogCdNoVmName()
		{
			return "HPUXCDNoVM";
		}

		public String getBuildLogCdVmName()
		{
			return "HPUXCDVM";
		}

		public String getBuildLogWebNoVmName()
		{
			return "HP-UXNoVM";
		}

		public String getBuildLogWebVmName()
		{
			return "HP-UXVM";
		}
	}

	/**
	 * Bundles VMs from the finder's generic Unix list; unlike GenericUNIXBuildPlatform, it can
	 * bundle a VM.
	 */
	private static class UNIXBuildPlatform extends BuildPlatform
	{
		public UNIXBuildPlatform(int typeId)
		{
			super(typeId, 7,
				"Designer.Customizer.TBuild.unixWithVM", "UNIX_with_VM", null,
				1, null, "bin");
		}

		public Vector getVmList()
		{
			return bundledVMFinder.getGenericUnixVMs();
		}

		public String getBuildLogCdNoVmName()
		{
			return "OtherNoVMCD";
		}

		public String getBuildLogCdVmName()
		{
			return "OtherVMCD";
		}

		public String getBuildLogWebNoVmName()
		{
			return "OtherNoVM";
		}

		public String getBuildLogWebVmName()
		{
			return "OtherVM";
		}
	}

	/**
	 * Cannot bundle a VM because getVmList returns null, so its with-VM and without-VM log names
	 * are the same. getAvailableBuildPlatforms offers it only when the edition flag is set.
	 */
	private static class GenericUNIXBuildPlatform extends BuildPlatform
	{
		public GenericUNIXBuildPlatform(int typeId)
		{
			super(typeId, 15,
				"Designer.Customizer.TBuild.unixAll", "GenericUnix", "unix",
				-1, null, "bin");
		}

		public Vector getVmList()
		{
			return null;
		}

		public String getBuildLogCdNoVmName()
		{
			return "UnixCD";
		}

		public String getBuildLogCdVmName()
		{
			return "UnixCD";
		}

		public String getBuildLogWebNoVmName()
		{
			return "Unix";
		}

		public String getBuildLogWebVmName()
		{
			return "Unix";
		}
	}

	/**
	 * Has the same platformId 15 and vmId -1 as the generic UNIX platform, with jar launchers and
	 * no VM list; getHtmlDescription gives this type its own suffix rule.
	 */
	private static class PureJavaBuildPlatform extends BuildPlatform
	{
		public PureJavaBuildPlatform(int typeId)
		{
			super(typeId, 15,
				"Designer.Customizer.TBuild.otherJavaPlatforms", "Java", null,
				-1, null, "jar");
		}

		public Vector getVmList()
		{
			return null;
		}

		public String getBuildLogCdNoVmName()
		{
			return "PureJavaCD";
		}

		public String getBuildLogCdVmName()
		{
			return "PureJavaCD";
		}

		public String getBuildLogWebNoVmName()
		{
			return "PureJava";
		}

		public String getBuildLogWebVmName()
		{
			return "PureJava";
		}
	}

}
