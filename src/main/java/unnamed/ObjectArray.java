/*
 * Wraps a fixed-length Object array with list-style lookup, in-place resizing, reflective property
 * collection and string splitting. Resizing always replaces the backing array with a new Object[]
 * and copies over as much of the old one as fits, so a fresh array never rejects a value on store.
 * set uses that same copy when the current array refuses a value. split, resize, grow and
 * collectProperty all work on this one instance, and the last three return it so calls can be
 * chained.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ObjectArray
{
	/**
	 * The runtime component type is whatever the constructor supplied; when it comes from toArray
	 * it may be narrower than Object, which set has to handle.
	 */
	private Object[] elements = null;

	public ObjectArray(int arraySize)
	{
		elements = new Object[arraySize];
	}

	public ObjectArray(List list)
	{
		elements = list.toArray();
	}

	public ObjectArray(Object firstObject, Object secondObject)
	{
		elements = new Object[]
			{ firstObject, secondObject };
	}

	public int size()
	{
		return elements.length;
	}

	public Object get(int index)
	{
		return elements[index];
	}

	public void set(int index, Object element)
	{
		try
		{
			elements[index] = element;
		}
		catch (ArrayStoreException ase)
		{
			// Copy into a plain Object[] so any element type fits.
			resizeArray(elements.length);
			// Reset element.
			elements[index] = element;
		}
	}

	public boolean contains(Object element)
	{
		return this.indexOf(element) > -1;
	}

	public int indexOf(Object element)
	{
		for (int i = 0; i < elements.length; i++)
		{
			// Null-aware equality: a null slot matches only a null argument, and the first match
			// wins, so duplicates report their lowest index.
			if (elements[i] == null ? element == null : elements[i].equals(element))
			{
				return i;
			}
		}
		return -1;
	}

	public Iterator iterator2()
	{
		// Arrays.asList returns a view over the array held at this moment, so an iterator taken
		// before a resize keeps walking the old array.
		return Arrays.asList(elements).iterator();
	}

	public ObjectArray resize(int newSize)
	{
		// Returns if old size == new size, no resize needed.
		if (newSize == elements.length)
		{
			return this;
		}
		// Resize array.
		resizeArray(newSize);
		return this;
	}

	private void resizeArray(int newSize)
	{
		Object[] oldElements = elements;
		elements = new Object[newSize];
		// Copies min(newSize, old length) slots: resizing length 3 to 5 copies 3 and leaves slots
		// 3 and 4 null, while resizing 5 to 3 drops the last two. A negative size fails when the
		// array is created.
		System.arraycopy(oldElements, 0, elements, 0, newSize < oldElements.length ? newSize : oldElements.length);
	}

	public ObjectArray grow(int amount)
	{
		// A negative amount shrinks the array; zero is a no-op through resize.
		return resize(elements.length + amount);
	}

	public ObjectArray collectProperty(String property)
	{
		// A name whose first char sorts below 'a' (capitals, digits, '_') gets "get" prepended, so
		// "Name" calls getName() while "size" calls size() as is; an empty name is kept and ends
		// in the not-found exception.
		if (property.length() > 0 && property.charAt(0) < 'a')
		{
			property = "get" + property;
		}
		for (int i = 0; i < elements.length; i++)
		{
			try
			{
				// Looks up a public no-argument method on each element's own runtime class, so
				// elements may differ in type; set replaces the element with the boxed result, and
				// an exception midway leaves earlier slots already replaced.
				Method m = elements[i].getClass().getMethod(property, new Class[]
					{});
				set(i, m.invoke(elements[i], new Object[]
					{}));
			}
			catch (SecurityException sec_exc)
			{
				throw new IllegalArgumentException("Expression is unaccessible: " + sec_exc.getMessage());
			}
			catch (NoSuchMethodException nsm_exc)
			{
				throw new IllegalArgumentException("Expression not found: " + property);
			}
			catch (IllegalAccessException ia_exc)
			{
				throw new IllegalArgumentException("Expression is unaccessible: " + ia_exc.getMessage());
			}
			catch (InvocationTargetException it_exc)
			{
				throw new IllegalArgumentException("Expression caused exception: "
						+ it_exc.getTargetException());
			}
		}
		return this;
	}

	public static ObjectArray split(String value, String delimeter)
	{
		return split(value, delimeter, 10);
	}

	public static ObjectArray split(String value, String delimeter, int growIncrement)
	{
		// Trace of split("a,b,,c", ",", 10): pieces "a", "b", "", "c" fill slots 0 to 3, and s
		// then jumps past the end. A trailing delimiter yields no empty last piece, a leading one
		// yields an empty first piece, and an empty value gives size 0. growIncrement must be
		// positive: with 0 the first set falls outside the array.
		ObjectArray oa = new ObjectArray(growIncrement);
		int i = 0;
		int s = 0;
		int e = indexOfOrEnd(value, delimeter, s);
		while (s < value.length())
		{
			// Grows only when every slot is used, by growIncrement each time.
			if (i == oa.size())
			{
				oa.grow(growIncrement);
			}
			oa.set(i++, value.substring(s, e));
			s = e + delimeter.length();
			e = indexOfOrEnd(value, delimeter, s);
		}
		// Trims unused slots so size() equals the number of pieces.
		oa.resize(i);
		return oa;
	}

	private static int indexOfOrEnd(String str, String search, int start)
	{
		int index = str.indexOf(search, start);
		// Mapping "not found" to the length makes the last piece run to the end of the string.
		return (index == -1) ? str.length() : index;
	}
}
