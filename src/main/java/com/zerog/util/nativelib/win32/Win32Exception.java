package com.zerog.util.nativelib.win32;

/**
 *  A failed Win32 call, thrown by the native side of Registry and the file services.
 */
public class Win32Exception extends Exception
{
	public Win32Exception(String message)
	{
		super(message);
	}
}
