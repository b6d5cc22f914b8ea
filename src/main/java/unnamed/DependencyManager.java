/*
 * Checks the install components' dependencies, publishes the outcome as installer variables and
 * registers the satisfied ones. verifyAndRegister is the entry point: collectFailures evaluates
 * each eligible dependency, sets the status, name-list and report variables, and may end the
 * process; only when nothing failed does registerSatisfied register the satisfied dependencies and
 * log any uninstaller found through DependencyLocator. One shared instance is handed out by
 * getInstance and keeps the Installer given on the first call.
 */
package unnamed;

import com.zerog.ia.installer.ComponentDependency;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.util.IAResourceBundle;

import java.util.Enumeration;
import java.util.Vector;

public class DependencyManager
{

    private Installer installer=null;
    private static DependencyManager instance = null;

	/**
	 * The installer argument matters only on the first call; later calls return the existing
	 * instance and ignore it.
	 */
	public static DependencyManager getInstance(Installer installer)
	{
		if (null == instance)
			instance = new DependencyManager(installer);
		return instance; 
	}

    private DependencyManager(Installer installer)
    {
        this.installer=installer;
    }

	/**
	 * Only components that check dependencies and whose own rules pass are evaluated; a component
	 * whose rules fail is skipped here and so is counted among the successes later.
	 */
	public Vector collectFailures()
	{
		Enumeration components = installer.getInstallComponentsUnfiltered();
		Vector failures = new Vector();
	
		while ( components.hasMoreElements() )
		{
			InstallComponent component=((InstallComponent)components.nextElement());

			if (!component.getChecksDependency())
				continue;

			ComponentDependency dependency = component.getDependency();
			dependency.clear();
			if (component.checkRulesSelf(null))
			{
				dependency.evaluate();
				if (dependency.failed())
					failures.addElement(dependency);
			}
		}
		// A fresh enumeration is taken because the loop above has exhausted its own.
		Vector successes = collectSatisfied(failures, installer.getInstallComponentsUnfiltered());
		publishResults(failures, successes);
		// In the UI mode that exitIfFailed tests, a failure ends the process here and the caller
		// never receives the vector.
		exitIfFailed(failures);
		return failures;
	}

	private void publishResults(Vector failures, Vector successes)
	{
		VariableManager vm = VariableManager.getInstance();
		if (0 == failures.size())
			vm.setVariable("$DEPENDENCY_STATUS$", "success");
		else
			vm.setVariable("$DEPENDENCY_STATUS$", "failure");
		setComponentNamesVariable(failures, "$DEPENDENCY_FAILURES$");
		setComponentNamesVariable(successes, "$DEPENDENCY_SUCCESSES$");
		publishReport(failures);
	}

	/**
	 * Builds one line per failure as "component: message (guid version)\n", leaving out the
	 * version when it is null or empty and using the resource bundle text when the dependency's
	 * message is blank. Each line is also stored in that dependency's own message variable; with
	 * no failures the report is "".
	 */
	private	void publishReport(Vector failures)
	{
		Enumeration f = failures.elements();
		String report = "";
		while (f.hasMoreElements())
		{
			ComponentDependency dep = (ComponentDependency) f.nextElement();
			String msg = dep.getDependencyFailedMessage();
			if (msg == null || msg.trim().length() == 0)
				msg = IAResourceBundle.getValue("Installer.ComponentDependency.failed");
			msg = dep.getParentComponent().getComponentName() + ": " + VariableManager.getInstance().substitute(msg)
				+ " (" + dep.getGuid() + (dep.getVersion() == null || dep.getVersion().length() == 0 ? "" : " " + dep.getVersion()) + ")\n";
			VariableManager.getInstance().setVariable(dep.getDependencyFailedMessageVariableName(), msg);
			report += msg;
		}
		VariableManager.getInstance().setVariable("$DEPENDENCY_REPORT$", report);
	}

	/**
	 * Joins the visual names of the dependencies' parent components with commas and no spaces, for
	 * example "A,B,C"; an empty vector yields "". count only records whether a name has been
	 * written yet.
	 */
	private void setComponentNamesVariable(Vector deps, String varName)
	{
		String compNames = "";
		Enumeration elements = deps.elements();
		int count = 0;
		while (elements.hasMoreElements())
		{
			if (0 != count )
				compNames += ",";
			InstallComponent cmp = ((ComponentDependency) elements.nextElement()).getParentComponent();
			compNames += cmp.getVisualName();
			if ( 0 == count)
				count = 1;
		}
		VariableManager.getInstance().setVariable(varName, compNames);
	}

		/**
		 * Every dependency-checking component's non-null dependency that is not in failures counts
		 * as a success.
		 */
		private Vector collectSatisfied(Vector failures, Enumeration components)
		{
			Vector successes = new Vector();
			while ( components.hasMoreElements() )
			{
				InstallComponent component=((InstallComponent)components.nextElement());
				if (!component.getChecksDependency())
					continue;
				ComponentDependency dependency = component.getDependency();
				if (null != dependency && !failures.contains(dependency))
					successes.addElement(dependency);
			}
			return successes;
		}

    /**
     * Registers each satisfied dependency of a dependency-checking component and asks
     * DependencyLocator for its uninstaller; the location is logged only when one is found.
     */
    private void registerSatisfied()
    {
        Enumeration components = installer.getInstallComponentsUnfiltered();
        while (components.hasMoreElements())
        {
            InstallComponent component =
                ((InstallComponent) components.nextElement());
			if (!component.getChecksDependency())
				{					logComponent("No dependency check for component", component);				continue;				}
			else
				{logComponent("Dependency checked for component", component);}
			ComponentDependency dependency = component.getDependency();			
            if (dependency.satisfied())
            {
                dependency.register();
                logComponent("Dependency satisfied. Registered component", component);
                FoundProduct found = new DependencyLocator().findUninstaller(dependency);
                if (found != null)
                    logComponent("Dependency installed in " + found.getLocation() + ", uninstaller in " + found.getName() + ", for component", component);
            }
        }
    }

    private void logComponent(String message, InstallComponent component)
    {
        logMessage(message + ": " + component.getComponentName());
    }

    private void logMessage(String message)
    {
        DebugLog.logInfoMessage("DependencyManager: " + message);
    }

    /**
     * Exits with status 2003 only when failures exist and the UI mode is 4; in every other case it
     * returns normally.
     */
    public void exitIfFailed(Vector failureList)
    {
        if (failureList.size() > 0)
        {
            if (InstallerState.getUiMode() == 4)
            {
                System.exit(2003);
            }
        }
    }

    public void verifyAndRegister()
    {
        Vector failures = collectFailures();
        // Any failure skips registration entirely, so no dependency is registered unless all of
        // them passed.
        if (failures.size() != 0)
        {
            return;
        }

        registerSatisfied();
    }
}
