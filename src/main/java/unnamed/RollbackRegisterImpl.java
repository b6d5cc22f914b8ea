package unnamed;

import com.zerog.ia.api.pub.FatalInstallException;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.RollbackHandler;
import com.zerog.ia.api.pub.RollbackRegister;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.Installer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * This is the runtime implementation of the rollback register.  This class also contains some
 * logic that should be executed during rollbacks.
 */

public class RollbackRegisterImpl implements RollbackRegister
{

	/** The singleton instance */
	private static RollbackRegister instance = new RollbackRegisterImpl();
	/** The registered rollback handlers, in registration order */
	private static ArrayList handlers = new ArrayList();


	public static RollbackRegister getInstance()
	{
		return instance;
	}


	/**
	 * When there is no installer or the project is not rollback enabled, iterate over the
	 * registered handlers in reverse order and invoke
	 * {@link RollbackHandler#rollBack(InstallerProxy)} on each.
	 */
	public static void rollBack(Installer installer)
	{
		if (installer == null || !installer.isRollbackEnabledProject())
		{
			Iterator iterator = reversedCopy(handlers);
			while (iterator.hasNext())
			{
				invokeHandler(installer, (RollbackHandler) iterator.next());
			}
		}
	}


	private static void invokeHandler(Installer installer, RollbackHandler handler)
	{
		IAStatus status = new IAStatus("Rollback Handler:         " + handler.getClass().getName());
		status.setDestinationName(handler.getClass().getName());
		try
		{
			handler.rollBack(toProxy(installer));
		}
		catch (FatalInstallException e)
		{
			status.appendStatus(e.getMessage(), 96);
		}
		catch (InstallException e)
		{
			status.appendStatus(e.getMessage(), 97);
		}
		IAStatusLog.getInstance().addStatus(status);
	}


	private static Iterator reversedCopy(ArrayList list)
	{
		List reversedCopy = (List) list.clone();
		Collections.reverse(reversedCopy);
		return reversedCopy.iterator();
	}


	private static InstallerProxy toProxy(Installer installer)
	{
		return (installer == null) ? null : new InstallerProxy(installer);
	}


	private RollbackRegisterImpl()
	{

	}


	@Override
	public void addHandler(RollbackHandler handler)
	{
		handlers.add(handler);
	}

}
