/*
 * Singleton front for replay variables, refused during uninstall. Registration calls pass straight
 * to ReplayVariableManager, while variable exceptions are added to or removed from
 * VariableManager's exception list.
 */
package unnamed;

import com.zerog.ia.api.pub.ReplayVariableService;
import com.zerog.ia.installer.util.ReplayVariable;
import com.zerog.ia.installer.util.ReplayVariableManager;
import com.zerog.ia.installer.util.VariableManager;

/**
 * This is the implementation of the {@link ReplayVariableService} class. It is a singleton; please use {@linkplain #getInstance()}.
 *
 */
public class ReplayVariableServiceImpl implements ReplayVariableService
{

	/**
	 * Created eagerly; getInstance checks the uninstall state on every call, not at creation.
	 */
	private static ReplayVariableServiceImpl instance = new ReplayVariableServiceImpl();


	private ReplayVariableServiceImpl()
	{

	}

	public static ReplayVariableServiceImpl getInstance()
	{
		if (InstallerState.isUninstall())
		{
			throw new IllegalStateException("The ReplayVariableService is not available at uninstall time.");
		}
		return instance;
	}

	@Override
	public boolean isRegistered(String memoryHandle, String persistHandle)
	{

		return ReplayVariableManager.getInstance().isRegistered(memoryHandle, persistHandle);
	}

	@Override
	public void register(String[] memoryHandles, String persistHandle)
	{
		ReplayVariableManager.getInstance().register(memoryHandles, persistHandle);
	}

	@Override
	public void register(String memoryHandle, String persistHandle)
	{
		ReplayVariableManager.getInstance().register(memoryHandle, persistHandle);
	}

	@Override
	public void unregister(String memoryHandle, String persistHandle)
	{
		ReplayVariableManager.getInstance().unregister(memoryHandle, persistHandle);
	}

	@Override
	public void addVariableException(String memoryHandle, int operation)
	{
		// Only operations 2, 3 and 4 are accepted.
		if (operation != 2 && operation != 3 && operation != 4)
		{
			throw new IllegalArgumentException("Invalid operation type.");
		}
		// The value is read before the exception is added and set again afterwards; a null value
		// is not set again.
		Object variableValue = VariableManager.getInstance().getVariable(memoryHandle);
		String stripped = VariableManager.stripDELIM(memoryHandle);
		ReplayVariable replayVariable = new ReplayVariable("", stripped, operation);
		VariableManager.getInstance().getVariableExceptions().add(replayVariable);
		if (variableValue != null)
		{
			VariableManager.getInstance().setVariable(memoryHandle, variableValue);
		}
	}

	@Override
	public void removeVariableException(String memoryHandle)
	{
		Object variableValue = VariableManager.getInstance().getVariable(memoryHandle);
		String stripped = VariableManager.stripDELIM(memoryHandle);
		// Removal matches by ReplayVariable equality with an entry built from an empty first
		// argument and the stripped handle.
		ReplayVariable replayVariable = new ReplayVariable("", stripped);
		VariableManager.getInstance().getVariableExceptions().remove(replayVariable);
		if (variableValue != null)
		{
			VariableManager.getInstance().setVariable(memoryHandle, variableValue);
		}
	}
}
