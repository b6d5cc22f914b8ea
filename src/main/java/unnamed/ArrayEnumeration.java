/*
 * Enumerates a copy of an array taken while holding the array's lock, so later writes to the
 * source never show; index is the next slot returned.
 */
package unnamed;

import java.util.Enumeration;

public class ArrayEnumeration implements Enumeration
{
	public Object[] items = null;
	public int index = 0;

	public ArrayEnumeration(Object[] vectorElements)
	{
		synchronized (vectorElements)
		{
			this.items = new Object[vectorElements.length];
			System.arraycopy(vectorElements, 0, items, 0, vectorElements.length);
		}
	}

	@Override
	public boolean hasMoreElements()
	{
		return index < items.length;
	}

	@Override
	public Object nextElement()
	{
		return items[index++];
	}
}
