/*
 * Exposes installer state to custom code by delegating to one Installer and the shared
 * VariableFacade: which install set or bundles to install, the bundled JRE and Java VM choice, the
 * install and shortcut directories, and disk space. createInstance must run before getInstance,
 * and a second creation throws unless reinitialization is allowed. The constructor computes the
 * bundled JRE status once and then selects the default install set. Choosing bundles builds a
 * custom set named "zg_custominstallsetname", and both choice methods first remove any such custom
 * set, so only the latest choice remains. The last VM name is kept so installBundledJRE can apply
 * it again.
 */
package unnamed;

import com.zerog.ia.api.pub.CannotInstallJREException;
import com.zerog.ia.api.pub.InstallerResources;
import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.RunTimeUpgradeManager;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.util.CheckDiskSpaceUtil;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This is the implementation of the InstallerResources interface
 */

public class InstallerResourcesImpl implements InstallerResources
{

	//////////////////////////////////////////////////
	// Private data

	private static InstallerResourcesImpl instance;

	/**
	 * All set, bundle and VM operations read or change this one installer.
	 */
	private Installer installer;
	private VariableFacade variables;
	/**
	 * Last name passed to setJavaVM, starting empty; while it is empty, declining the bundled JRE
	 * falls back to the registry's default VM.
	 */
	private String javaVM;

	/**
	 * -1 means not yet computed, so initBundledJreStatus sets it only once; 99 marks that a system
	 * VM replaces the bundled JRE.
	 */
	private int bundledJreStatus = -1;



	//////////////////////////////////////////////////
	// Initialization

	public static void createInstance(Installer installer)
	{
		// When reinitialization is allowed, an existing instance is replaced; otherwise only the
		// first call succeeds.
		if (InstallerState.isReinitializationAllowed())
		{
			instance = new InstallerResourcesImpl(installer);
		}
		else
		{
			if (instance != null)
			{
				throw new IllegalStateException("The instance of this singleton class has ALREADY been created.");
			}
			instance = new InstallerResourcesImpl(installer);
		}
	}

	/**
	 * Throws until createInstance has run.
	 */
	public static InstallerResourcesImpl getInstance()
	{
		if (instance == null)
		{
			throw new IllegalStateException("The instance of this singleton class has NOT been created yet.");
		}
		return instance;
	}

	private InstallerResourcesImpl(Installer installer)
	{
		this.installer = installer;
		this.variables = VariableFacade.getInstance();
		// The JRE status is set before any install-set selection below.
		initBundledJreStatus();
		javaVM = "";

		// Keep the retained feature preferences when they differ from the set to install
		if (RunTimeUpgradeManager.getInstance().getRetainFeaturePreferencesFl()
				&& installer.getDefaultInstallSet() != installer.getSetToInstall())
		{
			// The set to install already differs from the default, so it is kept rather than
			// overwritten by the default set.
			return;

		}

		// ... otherwise select the default install set
		if (installer.getDefaultInstallSet() != null)
		{
			// The short name is passed, which setChosenInstallSet also matches, so the default set
			// becomes both the default and the set to install.
			setChosenInstallSet(installer.getDefaultInstallSet().getShortName());
		}

	}



	//////////////////////////////////////////////////
	// Installation sets

	@Override
	public Vector getInstallSets()
	{
		Enumeration e = installer.getInstallSetsUnfiltered();
		Vector v = new Vector();
		while (e.hasMoreElements())
		{
			InstallSet is = (InstallSet) e.nextElement();
			// This set's do-not-install rules are removed before checkRules runs; the loop is
			// followed by setDonotInstallRuleonIS, so they are set again before returning.
			installer.removeDoNotInstallRules(is);
			if (is.checkRules())
			{
				// The custom bundle set is left out of the list even when its rules pass.
				if (!is.getInstallSetName().equals("zg_custominstallsetname"))
				{
					v.addElement(is.getInstallSetName());
				}
				else
				{
					System.err.println("getInstallSets: custom install set was found");
				}
			}
		}
		installer.setDonotInstallRuleonIS();
		return v;
	}

	@Override
	public String getDefaultInstallSet()
	{
		String defaultISName = null;
		// Returns the display name, not the short name, or null when there is no default set.
		InstallSet is = installer.getDefaultInstallSet();
		if (is != null)
		{
			defaultISName = is.getInstallSetName();
		}
		return defaultISName;
	}

	@Override
	public boolean setChosenInstallSet(String isName)
	{
		removeCustomInstallSets();
		boolean isSetFound = false;
		// A null or blank name skips the search, so the result is false and the default stays in
		// place.
		if (isName != null && !isName.trim().equals(""))
		{
			Enumeration e = installer.getInstallSetsUnfiltered();
			while (e.hasMoreElements())
			{
				InstallSet is = (InstallSet) e.nextElement();

				// Case-insensitive match on display or short name, and the first match wins; for
				// example "typical" selects a set named "Typical".
				if (isName.equalsIgnoreCase(is.getInstallSetName()) || isName.equalsIgnoreCase(is.getShortName()))
				{
					// The match becomes both the set to install and the default, and its details
					// are written to variables under its short name.
					installer.setSetToInstall(is);
					installer.setDefaultInstallSet(is);
					installer.setDonotInstallRuleonIS();
					isSetFound = true;
					installer.addInstallSetInfoToVariables(is, is.getShortName());
					break;
				}
			}
		}
		// The warning is printed in every UI mode except 4.
		if (!isSetFound && InstallerState.getUiMode() != 4)
		{
			System.err.println("** Warning: The specified install set could not be found.  Using default.");
		}
		return isSetFound;
	}

	private void removeCustomInstallSets()
	{
		Enumeration visualChildren = installer.getInstallSetsUnfiltered();
		while (visualChildren.hasMoreElements())
		{
			InstallSet is = (InstallSet) visualChildren.nextElement();
			// Matched case-insensitively, so any casing of the custom name is removed.
			if ("zg_custominstallsetname".equalsIgnoreCase(is.getInstallSetName()))
			{
				installer.removeVisualChild(is);
			}
		}
	}



	//////////////////////////////////////////////////
	// Installation bundles

	@Override
	public Vector getInstallBundleShortNames()
	{
		Enumeration e = installer.getInstallBundles();
		Vector v = new Vector();
		while (e.hasMoreElements())
		{
			InstallBundle ib = (InstallBundle) e.nextElement();
			// Short names come in the same order as the visual names from getInstallBundles.
			v.addElement(ib.getShortName());
		}
		return v;
	}

	@Override
	public Vector getInstallBundles()
	{
		Enumeration e = installer.getInstallBundles();
		Vector v = new Vector();
		while (e.hasMoreElements())
		{
			InstallBundle ib = (InstallBundle) e.nextElement();
			v.addElement(ib.getVisualNameSelf());
		}
		return v;
	}

	@Override
	public boolean setChosenInstallBundles(String ibNamesCommaSepd)
	{
		// Any earlier custom set is dropped, so a new bundle choice replaces the old one instead
		// of adding to it.
		removeCustomInstallSets();
		boolean bundlesSetChosen = false;
		InstallSet customIS = new InstallSet();
		customIS.setInstallSetName("zg_custominstallsetname");
		// Consecutive commas yield no empty tokens, so "core, docs,,extras" gives "core", "docs"
		// and "extras" after trimming; names matching no bundle are ignored.
		StringTokenizer st = new StringTokenizer(ibNamesCommaSepd, ",");
		while (st.hasMoreTokens())
		{
			String tempName = st.nextToken();
			tempName = tempName.trim();
			Enumeration e = installer.getInstallBundles();
			while (e.hasMoreElements())
			{
				InstallBundle ib = (InstallBundle) e.nextElement();
				// Case-insensitive match on visual or short name; only the first matching bundle
				// is added for each token.
				if (tempName.trim().equalsIgnoreCase(ib.getVisualNameSelf()) || tempName.trim().equalsIgnoreCase(ib.getShortName()))
				{
					customIS.addInstallChild(ib);
					break;
				}
			}
		}
		// Unlike setChosenInstallSet, this leaves the set to install unchanged; it only registers
		// the custom set, makes it the default and records it in variables as "CUSTOMIZED_SET".
		if (customIS.getInstallChildren() != null)
		{
			installer.addVisualChild(customIS);
			installer.addInstallChild(customIS);
			installer.setDefaultInstallSet(customIS);
			installer.setDonotInstallRuleonIS();
			installer.addInstallSetInfoToVariables(customIS, "CUSTOMIZED_SET");
			bundlesSetChosen = true;
		}
		else
		{
			System.err.println("** Warning: None of the specified install bundles could be found.  Using default.");
		}
		return bundlesSetChosen;
	}



	//////////////////////////////////////////////////
	// Bundled JRE

	@Override
	public int getBundledJREStatus()
	{
		return bundledJreStatus;
	}

	private void initBundledJreStatus()
	{
		if (bundledJreStatus == -1)
		{
			bundledJreStatus = installer.getBundledJREInstall();
			// When the bundled VM should not be installed, 99 replaces the installer's value.
			if (!installer.shouldInstallBundledVM())
			{
				// 99: a system VM is used instead of the bundled JRE
				bundledJreStatus = 99;
			}
		}
	}

	@Override
	public boolean installBundledJRE(boolean proposedBundledJreStatus) throws CannotInstallJREException
	{

		boolean jreInstalledFl = false;
		int bundledJreStatus = getBundledJREStatus();
		// True with a bundled JRE available clears the user-selected VM and returns true; any
		// other case applies the remembered VM again, and true with status 99 then throws. For
		// example, false with javaVM "" uses the default VM and returns false.
		if (proposedBundledJreStatus == true && bundledJreStatus != 99)
		{
			installer.setVMSelectedByUser(null);
			jreInstalledFl = true;
		}
		else
		{
			jreInstalledFl = setJavaVM(javaVM);
			if (proposedBundledJreStatus == true && bundledJreStatus == 99)
			{
				throw new CannotInstallJREException("This installer cannot install a JRE.  A system VM has been selected.");
			}
		}
		return jreInstalledFl;
	}



	//////////////////////////////////////////////////
	// Java VM

	@Override
	public Vector getJavaVMList()
	{
		return JavaVMRegistry.getJavaVMList();
	}

	@Override
	public Vector getJavaVMList(boolean includeBundledJRE, boolean base, boolean forceScan)
	{
		// The three flags do not affect the result.
		return getJavaVMList();
	}

	@Override
	public void setJavaVMList(Vector javaVMList)
	{
		JavaVMRegistry.setJavaVMList(javaVMList);
	}

	@Override
	public boolean setJavaVM(String vmName)
	{
		boolean defaultVM = false;
		// A null or blank name applies the registry default but returns false; only an explicit
		// name returns true.
		if (vmName == null || vmName.trim().equals(""))
		{
			vmName = JavaVMRegistry.getDefaultJavaVM();
			defaultVM = true;
		}
		// javaVM is updated before the call, so it keeps the new name even when the installer
		// rejects it; the failure is only printed.
		try
		{
			this.javaVM = vmName;
			installer.setVMSelectedByUser(this.javaVM);
		}
		catch (Exception ex)
		{
			System.err.println("InstallerResources: Error setting the installer VM.");
		}
		return !defaultVM;
	}



	//////////////////////////////////////////////////
	// Installation and shortcut directories

	@Override
	public String getInstallDirectory()
	{
		// Resolves the variable to its current value, which setInstallDirectory changes and
		// getAvailableDiskSpace also reads.
		return variables.substitute("$USER_INSTALL_DIR$");
	}

	@Override
	public void setInstallDirectory(String installDir)
	{
		variables.setVariable("$USER_INSTALL_DIR$", installDir);
	}

	@Override
	public String getShortcutDirectory()
	{
		return variables.substitute("$USER_SHORTCUTS$");
	}

	@Override
	public void setShortcutDirectory(String shortcutDir)
	{
		variables.setVariable("$USER_SHORTCUTS$", shortcutDir);
	}



	//////////////////////////////////////////////////
	// Disk space

	@Override
	public long getRequiredDiskSpace()
	{
		long space = 0;

		// Based on the current set to install plus the VM size, so the result changes after a
		// different set or bundles are chosen.
		CheckDiskSpaceUtil checkDiskSpaceUtil = new CheckDiskSpaceUtil(installer.getSetToInstall(), installer.vmSize());
		space = checkDiskSpaceUtil.requiredDiskSpaceInBytes();

		return space;
	}

	@Override
	public long getAvailableDiskSpace()
	{
		long space = 0;

		CheckDiskSpaceUtil checkDiskSpaceUtil = new CheckDiskSpaceUtil(installer.getSetToInstall(), installer.vmSize());
		// Free space is measured at the resolved install directory.
		String installDir = variables.substitute("$USER_INSTALL_DIR$");
		space = checkDiskSpaceUtil.freeDiskSpaceInBytes(installDir, false);

		return space;
	}

}
