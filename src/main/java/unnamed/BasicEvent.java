package unnamed;

import java.util.EventObject;

/**
	* Event that carries only its source.
	*/
public class BasicEvent extends EventObject
{
	/**
		* Creates the event.
		*
	 	*@param source The source object.
	 	*/
	public BasicEvent(Object source)
	{
		super(source);
	}
}
