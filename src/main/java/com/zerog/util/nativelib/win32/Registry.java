package com.zerog.util.nativelib.win32;

import com.zerog.util.ZGUtil;

import java.util.StringTokenizer;

/**
 * 
 * NOTE: The "reg key" passed into Registry API calls is the full
 * path incorporating the top key.  
 *
 */

public class Registry
{

	//top level reg keys
	///PORTIONS OF DOC PULLED FROM MS WIN32 SUPPORT DOC/////////////////////////
	/**
	  * HKEY_CLASSES_ROOT defines types (or classes) of documents and the 
	  * properties associated with those types. Shell and COM applications use 
	  * the information stored under this key.
	  */
	public final static int HKEY_CLASSES_ROOT = 0x80000000;
	public final static String HKEY_CLASSES_ROOT_STRING = "HKEY_CLASSES_ROOT";
	/**
	  * HKEY_CURRENT_USER contains the root of the configuration information for 
	  * the user who is currently logged on. The user's folders, screen colors, 
	  * and Control Panel settings are stored here. This information is associated
	  * with the user's profile. This key is sometimes abbreviated HKCU.
	  */
	public final static int HKEY_CURRENT_USER = 0x80000001;
	public final static String HKEY_CURRENT_USER_STRING = "HKEY_CURRENT_USER";
	/**
	  * HKEY_LOCAL_MACHINE contains configuration information particular to the 
	  * computer (for any user).
	  */
	public final static int HKEY_LOCAL_MACHINE = 0x80000002;
	public final static String HKEY_LOCAL_MACHINE_STRING = "HKEY_LOCAL_MACHINE";
	/**
	  * HKEY_USERS contains the root of all user profiles on the computer. 
	  * HKEY_CURRENT_USER is a subkey of HKEY_USERS.
	  */
	public final static int HKEY_USERS = 0x80000003;

	public final static String HKEY_USERS_STRING = "HKEY_USERS";
	///////////////////////////////////////////////////////////////////////////

	//value types
	///PORTIONS OF DOC PULLED FROM MS WIN32 API DOC/////////////////////////////
	/**
	  * no type for given regkey's value
	  */
	public final static int REG_NONE = 0;
	/**
	  * A null-terminated string. This will be either a Unicode or an ANSI  string, 
	  * depending on whether you use the Unicode or ANSI functions.
	  */
	public final static int REG_SZ = 1;
	/**
	  * A null-terminated string that contains unexpanded references to environment 
	  * variables (for example, "%PATH%"). It will be a Unicode or ANSI string depending 
	  * on whether you use the Unicode or ANSI functions. To expand the environment 
	  * variable references, use the ExpandEnvironmentStrings function.
	  */
	public final static int REG_EXPAND_SZ = 2;
	/**
	  * Binary data in any form
	  */
	public final static int REG_BINARY = 3;
	/**
	  * A 32-bit number (same as REG_DWORD_LITTLE_ENDIAN)
	  */
	public final static int REG_DWORD = 4;
	/**
	  * A 32-bit number in little-endian format; the least significant byte of the 
	  * word is stored at the lowest address.
	  */
	public final static int REG_DWORD_LITTLE_ENDIAN = 4;
	/**
	  * A 32-bit number in big-endian format; the most significant byte of the word 
	  * is stored at the lowest address.
	  */
	public final static int REG_DWORD_BIG_ENDIAN = 5;
	/**
	  * A Unicode symbolic link.
	  */
	public final static int REG_LINK = 6;
	/**
	  * An array of null-terminated strings. 
	  */
	public final static int REG_MULTI_SZ = 7;
	/**
	  * Resource list in the resource map
	  */
	public final static int REG_RESOURCE_LIST = 8;
	/**
	  * Resource list in the hardware description
	  */
	public final static int REG_FULL_RESOURCE_DESCRIPTOR = 9;
	/**
	  * Resource list in the hardware description
	  */
	public final static int REG_RESOURCE_REQUIREMENTS_LIST = 10;
	///////////////////////////////////////////////////////////////////////////

	//reg key access modes
	///PORTIONS OF DOC PULLED FROM MS WIN32 API DOC/////////////////////////////
	/**
	  * Required to query the values of a registry key. 
	  */
	public final static int KEY_QUERY_VALUE = 0x0001;
	/**
	  * Required to create, delete, or set a registry value. 
	  */
	public final static int KEY_SET_VALUE = 0x0002;
	/**
	  * Required to create a subkey of a registry key. 
	  */
	public final static int KEY_CREATE_SUB_KEY = 0x0004;
	/**
	  * Required to enumerate the subkeys of a registry key.
	  */
	public final static int KEY_ENUMERATE_SUB_KEYS = 0x0008;
	/**
	  * Required to request change notifications for a registry key or for subkeys 
	  * of a registry key.
	  */
	public final static int KEY_NOTIFY = 0x0010;
	/**
	  * Reserved for system use.
	  */
	public final static int KEY_CREATE_LINK = 0x0020;
	/**
	  * KEY_QUERY_VALUE | KEY_ENUMERATE_SUB_KEYS  | KEY_NOTIFY | KEY_EXECUTE
	  * see api doc
	  */
	public final static int KEY_READ = 131097;
	public final static int KEY_WRITE = 131078;
	public final static int KEY_EXECUTE = 131097;
	public final static int KEY_ALL_ACCESS = 983103;
	/**
	  * allows access to the 64bit part of the registeries on 64os's
	  */
    public final static int KEY_WOW64_64KEY = 0x00000100;
	/**
	  * allows access to the 32bit part of the registeries on 64os's
	  */
    public final static int KEY_WOW64_32KEY = 0x00000200;	
	///////////////////////////////////////////////////////////////////////////

	private final static int MAX_REG_STRING_LENGTH = 1024;
	private final static int MAX_REG_BINARY_LENGTH = 4096;

	public static int parseTopKey(String fullKey) throws IllegalArgumentException
	{
		int topKey=0;

		if (fullKey!=null)
		{
			if (fullKey.toLowerCase().startsWith(HKEY_CLASSES_ROOT_STRING.toLowerCase()))
			{
				topKey = HKEY_CLASSES_ROOT;
			}
			else if (fullKey.toLowerCase().startsWith(HKEY_CURRENT_USER_STRING.toLowerCase()))
			{
				topKey = HKEY_CURRENT_USER;
			}
			else if (fullKey.toLowerCase().startsWith(HKEY_LOCAL_MACHINE_STRING.toLowerCase()))
			{
				topKey = HKEY_LOCAL_MACHINE;
			}
			else if (fullKey.toLowerCase().startsWith(HKEY_USERS_STRING.toLowerCase()))
			{
				topKey = HKEY_USERS;
			}
			else
			{
				throw new IllegalArgumentException("The registry " + "key: " + fullKey + " does not have a valid top level key.");
			}
		}
		else
		{
			throw new IllegalArgumentException("The registry " + "key: " + null + " can't be a reg key :(");
		}
		return topKey;
	}

	/**
	  * 
	  * @param fullKey
	  * @param remainder
	  * 
	  * @returns int - 0 if error
	  */
	public static int splitKey(String fullKey, String[] remainder)
	{
		int topKey=0;
		try
		{
			topKey = parseTopKey(fullKey);
		}
		catch (IllegalArgumentException iae)
		{
			return 0;
		}

		int keyposn = fullKey.indexOf('\\');
		if (keyposn!=-1 && keyposn+1<fullKey.length())
		{
			remainder[0] = fullKey.substring(keyposn+1);
		}

		return topKey;
	}

	public static int createKey(String fullKey) throws Win32Exception
	{
		return createKey(fullKey, KEY_ALL_ACCESS);
	}

	/*
	 * same list of access flags as openKey.
	 */
	public static int createKey(String fullKey, int accessFlag) throws Win32Exception
	{
	    String[] remainder = new String[1];

	    int handle=0;
	    int parentKey = splitKey(fullKey, remainder);
	    if (parentKey!=0)
	       {
		   handle = createSubkey(parentKey, remainder[0], true, accessFlag);
	       }
	    return handle;
	}

	/*
	 * same list of access flags as openKey.
	 */
	public static int openKey(String fullKey, int accessFlag) throws Win32Exception
	{
		int handle=0;
		int parentKey;

		String[] remainder = new String[1];

		parentKey = splitKey(fullKey, remainder);

		if (parentKey!=0)
		{
			handle = openKey(parentKey, remainder[0], accessFlag);
		}

		return handle;
	}

	public static int createSubkey(int parentKey, String subKeyHdl, boolean returnHdl, int accessFlag)
		throws Win32Exception
	{
	   subKeyHdl = ZGUtil.removeLeadingSlashes(ZGUtil.removeTrailingSlashes(subKeyHdl));

	   int openKey = openKey(parentKey, "", accessFlag);
	   int createdKeyHandle = createKey(openKey, subKeyHdl, accessFlag);
	   closeKey(openKey);

	   if (!returnHdl)
		  closeKey(createdKeyHandle);

	   return createdKeyHandle;
	}

	public static int countExistingKeySegs(String fullKey)
	{
		/* get top key */
		if(fullKey ==  null || fullKey == "") return 0;
		boolean result = true;
		int parentKey = 0;
		try
		{
			parentKey = parseTopKey(fullKey);
		}
		catch (IllegalArgumentException iae)
		{
			iae.printStackTrace();
			result = false;
		}

		if (result==true)
		{
			int keyposn = fullKey.indexOf('\\');
			if (keyposn!=-1 && keyposn+1<fullKey.length())
			{
				return countExistingKeySegs(parentKey, fullKey.substring(keyposn+1));
			}
			else return 1;
		}
		return 0;

	}

	//return how many parts of the key exist in registry
	public static int countExistingKeySegs(int parentKey, String fullKey)
	{
		try
		{
				closeKey(openKey (parentKey, "", KEY_ALL_ACCESS));
		}
		catch (Exception e)
		{
			return -1;
		}

		int count = 0;
		StringTokenizer st = new StringTokenizer(fullKey, "\\");
		String advance = "";
		while(st.hasMoreElements())
		{
			String nextTok = (String)(st.nextElement());
			advance += nextTok;
			System.err.println(advance);
			try
			{
				closeKey(openKey(parentKey, advance, KEY_READ));
			}
			catch (Exception e)
			{
				return count;
			}
			advance += "\\";
			count++;
		}
		return count;
	}

	public static boolean delKey(int parentHandle, String subkey)
	{
		try
		{
			int h = Registry.openKey (parentHandle, subkey, Registry.KEY_ALL_ACCESS);
			Registry.deleteKey(h, "");
			Registry.closeKey(h);
			return true;
		}
		catch (Exception e)
		{
			System.err.println("Registry.delKey() failed.  Stack trace: ");
			e.printStackTrace();
		}

		return false;
	}

	//for debugging
	public static void printSubkeys(int parentKey, String subKey)
	{
			int subKeyHandle = 0;
			try
			{
				subKeyHandle = Registry.openKey(parentKey, subKey, Registry.KEY_READ);

				int subkeyCount = 0;
				subkeyCount = Registry.queryKeySubKeyCnt(subKeyHandle);
				System.err.println(subkeyCount + " subkeys: ");
				for (int i=0; i<subkeyCount; i++)
					{
					System.err.println(Registry.enumKey(subKeyHandle, i));
					}
				Registry.closeKey(subKeyHandle);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
	}

	//also for debugging
	public static void printKeyValues(int parentKey, String subKey)
	{

		int subKeyHandle = 0;

		try
		{
			subKeyHandle = Registry.openKey(parentKey, subKey, Registry.KEY_READ);

			int count = 0;
			count = Registry.queryKeyValueCnt(subKeyHandle);

			System.err.println("Default value:");
			System.err.println("(Default) == \"" + Registry.getKeyValue(subKeyHandle) + "\"");

			System.err.println(count  + " values: ");
			for (int i=0; i<count; i++)
			{
				String currentValue = Registry.getValueName(subKeyHandle, i);
				int type = Registry.getValueType(subKeyHandle, i);
	 			 String typeStr;
				 switch (type) {
				 case REG_NONE: typeStr = "(has no value type)"; break;
				 case REG_SZ: typeStr = "\"" + Registry.enumStringValue(subKeyHandle, i) + "\" (REG_SZ)"; break;
				 case REG_EXPAND_SZ: typeStr = "\"" + Registry.enumStringValue(subKeyHandle, i) + "\" (REG_EXPAND_SZ)"; break;
				 case REG_BINARY: typeStr = "\"" + Registry.toString(Registry.enumBinaryValue(subKeyHandle, i)) + "\" (REG_BINARY)"; break;
				 case REG_DWORD_LITTLE_ENDIAN: typeStr = "\"" + Registry.enumIntValue(subKeyHandle, i) + "\" (REG_DWORD_LITTLE_ENDIAN)"; break;
				 case REG_DWORD_BIG_ENDIAN: typeStr = "\"" + Registry.enumIntValue(subKeyHandle, i) + "\" (REG_DWORD_BIG_ENDIAN)"; break;
				 case REG_LINK: typeStr = "(REG_LINK)"; break;
				 case REG_MULTI_SZ: typeStr = "(REG_MULTI_SZ)"; break;
				 case REG_RESOURCE_LIST: typeStr = "(REG_RESOURCE_LIST)"; break;
				 case REG_FULL_RESOURCE_DESCRIPTOR: typeStr = "(REG_FULL_RESOURCE_DESCRIPTOR)"; 	break;
				 case REG_RESOURCE_REQUIREMENTS_LIST: typeStr = "(REG_RESOURCE_REQUIREMENTS_LIST)";	break;
				 default: typeStr = "(??? unknown type)"; break;
				 }


				 System.err.println("\"" + currentValue + "\" == " + typeStr);

			}
			Registry.closeKey(subKeyHandle);
		}
		catch (Win32Exception e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static String toString(byte[] toStr)
	{
		StringBuffer sb = new StringBuffer();
		sb.append(toStr[0]);
		for (int i=1; i<toStr.length; i++)
		{
			sb.append(", ");
			sb.append(toStr[i]);
		}
		return sb.toString();
	}

	public static int openKey (int parentKey, String key, int desiredAccess) throws Win32Exception
	{
	   return openKeyJNI(parentKey, key, desiredAccess);
	}

	private native static int openKeyJNI (int parentKey, String key, int desiredAccess) throws Win32Exception;

	public static void closeKey(int key) throws Win32Exception
	{
	   closeKeyJNI(key);
	}

	private native static void closeKeyJNI(int key) throws Win32Exception;

	public static int createKey(int parentKey, String key, int accessFlag) throws Win32Exception
	{
	   return createKeyJNI(parentKey, key, accessFlag);
	}

	private native static int createKeyJNI(int parentKey, String key, int accessFlag)throws Win32Exception;

	public static void deleteKey(int parentKey, String key) throws Win32Exception
	{
		   try {
			deleteKeyJNI(parentKey, key);
		} catch (Win32Exception e) {
			throw e;
		}
	}

	public static void deleteKey(int parentKey, String key,int deleteFlag) throws Win32Exception
	{
		   try {
			deleteKeyExJNI(parentKey, key,deleteFlag);
		} catch (Win32Exception e) {
			throw e;
		}
	}

	private native static void deleteKeyJNI(int parentKey, String key) throws Win32Exception;
	private native static void deleteKeyExJNI(int parentKey, String key,int deleteFlag) throws Win32Exception;

	public static void deleteKeyValue(int key, String valueName) throws Win32Exception
	{
		   try {
			deleteKeyValueJNI(key, valueName);
		} catch (Win32Exception e) {
			throw e;
		}
	}

	private native static void deleteKeyValueJNI(int key, String valueName) throws Win32Exception;

	public static String  enumKey(int parentKey, int i) throws Win32Exception
	{
	   return enumKeyJNI(parentKey, i);
	}

	private native static String enumKeyJNI(int parentKey, int i) throws Win32Exception;

	public static int getValueType(int parentKey, int valNum) throws Win32Exception
	{
		   try {
			return getValueTypeJNI(parentKey, valNum);
		} catch (Win32Exception e) {
			throw e;
		}
	}

	private native static int getValueTypeJNI(int parentKey, int valNum) throws Win32Exception;

	public static String    getValueName(int parentKey, int valNum) throws Win32Exception
	{
	   return getValueNameJNI(parentKey, valNum);
	}

	private native static String getValueNameJNI(int parentKey, int valNum) throws Win32Exception;

	public static String enumStringValue(int parentKey, int i) throws Win32Exception
	{
	   return enumStringValueJNI(parentKey, i);
	}

	private native static String enumStringValueJNI(int parentKey, int i) throws Win32Exception;

	public static int enumIntValue(int parentKey, int i) throws Win32Exception
	{
	   return enumIntValueJNI(parentKey, i);
	}

	private native static int enumIntValueJNI(int parentKey, int i) throws Win32Exception;

	public static byte[] enumBinaryValue(int parentKey, int i) throws Win32Exception
	{
	   return enumBinaryValueJNI(parentKey, i);
	}

	private native static byte[] enumBinaryValueJNI(int parentKey, int i) throws Win32Exception;

	public static int queryKeySubKeyCnt(int handle) throws Win32Exception
	{
	   return queryKeySubKeyCntJNI(handle);
	}

	private native static int queryKeySubKeyCntJNI(int handle) throws Win32Exception;

	public static int queryKeyValueCnt(int handle) throws Win32Exception
	{
	   return queryKeyValueCntJNI(handle);
	}

	private native static int queryKeyValueCntJNI(int handle) throws Win32Exception;

	public static String getKeyValue(int parentKey) throws Win32Exception
	{
	   return getKeyValueJNI(parentKey);
	}

	private native static String getKeyValueJNI(int parentKey) throws Win32Exception;

	public static void setKeyValue(int parentKey, String value) throws Win32Exception
	{
	   setKeyValueJNI(parentKey, value);
	}

	private native static void setKeyValueJNI(int parentKey, String value) throws Win32Exception;

	public static int getValueType(int parentKey, String valueName) throws Win32Exception
	{
		   try {
			return getValueTypeJNI(parentKey, valueName);
		} catch (Win32Exception e) {
			throw e;
		}
	}

	private native static int getValueTypeJNI(int parentKey, String valueName) throws Win32Exception;

	public static String getStringValue(int parentKey, String valueName) throws Win32Exception
	{
	   return getStringValueJNI(parentKey, valueName);
	}

	private native static String getStringValueJNI(int parentKey, String valueName) throws Win32Exception;

	public static int getIntValue(int parentKey, String valueName) throws Win32Exception
	{
	   return getIntValueJNI(parentKey, valueName);
	}

	private native static int getIntValueJNI(int parentKey, String valueName) throws Win32Exception;

	public static byte[] getBinaryValue(int parentKey, String valueName) throws Win32Exception
	{
	   return getBinaryValueJNI(parentKey, valueName);
	}

	private native static byte[] getBinaryValueJNI(int parentKey, String valueName) throws Win32Exception;

	public static void setValue(int parentKey, String valueName, String value) throws Win32Exception
	{
		   try {
			    int type=Registry.REG_SZ;
		        if (containsWin32EnvironmentVariable(value)) {
		        	System.err.println("Registry: Found an Win32 Environment Variable in value, changing type from REG_SZ to REG_EXPAND_SZ");
		        	type=Registry.REG_EXPAND_SZ;
		        }
		        setValueWithTypeJNI(parentKey, valueName, value, type);
		} catch (Win32Exception e) {
			throw e;
		}
	}

	private native static void setValueJNI(int parentKey, String valueName, String value) throws Win32Exception;
	private native static void setValueWithTypeJNI(int parentKey, String valueName, String value ,int type) throws Win32Exception;

	public static void setValue(int parentKey, String valueName, int value) throws Win32Exception
	{
	   setValueJNI(parentKey, valueName, value);
	}

	private native static void setValueJNI(int parentKey, String valueName, int value) throws Win32Exception;

	public static void setValue(int parentKey, String valueName, byte[] value) throws Win32Exception
	{
	   setValueJNI(parentKey, valueName, value);
	}

	private native static void setValueJNI(int parentKey, String valueName, byte[] value) throws Win32Exception;

	public static void flushKey(int parentKey) throws Win32Exception
	{
	   flushKeyJNI(parentKey);
	}

	private native static void flushKeyJNI(int parentKey) throws Win32Exception;

	private static boolean containsWin32EnvironmentVariable(String value) {
        			int posn = value.indexOf('%');
        			if (posn==-1) {
        				return false;
        			}
        			if (posn<value.length()-1) {
	        			posn = value.indexOf('%', posn+1);
	        			if (posn==-1)
	        				return false;
        			}
        			return true;

	}


}
