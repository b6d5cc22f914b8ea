package unnamed;

import com.zerog.ia.api.pub.ProgressAccess;
import com.zerog.ia.installer.Action;

/**
 * This implements the {@link ProgressAccess} API for an installer.
 */

public class ProgressAccessImpl implements ProgressAccess
{

	private Action action;
	private float percent = 0.0f;


	public ProgressAccessImpl(Action action)
	{
		this.action = action;
		reset();
	}


	public void reset()
	{
		percent = 0.0f;
	}


	@Override
	public void setProgressPercentage(final float progressPercentage)
	{
		final float newPercent = progressPercentage / 100.0f;
		if (newPercent > percent)
		{
			float update = (newPercent - percent);
			percent = newPercent;
			// The action may not be set
			if (action != null)
			{
				action.processEvent(new PieceProgressEvent(action, update));
			}
		}
	}


	@Override
	public void setProgressStatusText(String statusText)
	{
		// The action may not be set
		if (action == null)
		{
			return;
		}
		PieceProgressEvent evt = new PieceProgressEvent(action);
		evt.setStatusText(statusText);
		action.processEvent(evt);
	}


	@Override
	public void setProgressTitle(String title)
	{
		// The action may not be set
		if (action == null)
		{
			return;
		}
		PieceProgressEvent evt = new PieceProgressEvent(action);
		evt.setTitle(title);
		action.processEvent(evt);
	}


	@Override
	public void setProgressDescription(String description)
	{
		// The action may not be set
		if (action == null)
		{
			return;
		}
		PieceProgressEvent evt = new PieceProgressEvent(action);
		evt.setDescription(description);
		action.processEvent(evt);
	}

}
