/*
 * Exposes Windows file-system queries as static Java calls backed by native code: short and long
 * path forms, free space, the volume list, drive type, an administrator check and a certificate
 * listing. Each public method passes its arguments straight to a private native method and
 * converts the result only where noted below.
 */
package com.zerog.util.nativelib.win32;

import com.zerog.util.ZGUtil;

import java.io.IOException;

import unnamed.PlatformFile;

public class Win32File extends PlatformFile
{

	/**
	 * Drive-type codes. getDriveType returns the native int unchanged, so compare its result
	 * against these constants.
	 */
	public static final int DRIVE_TYPE_UNKNOWN = 0;
    public static final int DRIVE_TYPE_NO_ROOT_DIR = 1;
    public static final int DRIVE_TYPE_REMOVABLE = 2;
    public static final int DRIVE_TYPE_FIXED = 3;
    public static final int DRIVE_TYPE_REMOTE = 4;
    public static final int DRIVE_TYPE_CDROM = 5;
    public static final int DRIVE_TYPE_RAMDISK = 6;
    
    public Win32File(PlatformFile file)
	{
		super(file);
	}

	public static String getShortPath(String s) throws IOException
	{
		return getShortPathJNI(s);
	}

	private native static String getShortPathJNI(String s) throws IOException;

	private static String getLongPath(String s) throws IOException
	{
		return getLongPathJNI(s);
	}

	private native static String getLongPathJNI(String s) throws IOException;

	private native static int freeSpaceJNI(String s, long[] al, long[] al1, long[] al2, long[] al3);

	public static void freeSpace(String s, long[] al, long[] al1, long[] al2, long[] al3) throws IOException
	{
		// The native status is narrowed to a short, and only a positive value counts as an error,
		// so a zero or negative return leaves the arrays as the native code filled them.
		short word = (short)freeSpaceJNI(s, al, al1, al2, al3);
		if(word > 0)
			throw new IOException("Win32 Error! #" + word);
		else
			return;
	}

	public static long freeSpace(String s) throws IOException
	{
		long al[] = new long[1];
		long al1[] = new long[1];
		long al2[] = new long[1];
		long al3[] = new long[1];
		freeSpace(s, al, al1, al2, al3);
		// Returns the product of the first three single-element outputs; for example, 8, 512 and
		// 1000 give 4096000. The fourth output is not used here.
		return al[0] * al1[0] * al2[0];
	}

	private native static String getAllVolumesJNI();

	public static String[] getAllVolumes()
	{
		String as[] = null;
		Object obj = null;
		String s = getAllVolumesJNI();
		// A null native result makes this method return null rather than an empty array.
		if(s != null)
		{
			as = ZGUtil.getStringArrayFromDelimitedString(s, "\001");
		}
		return as;
	}

	private native static int getDriveTypeJNI(String s);

	public static int getDriveType(String s)
	{
		return getDriveTypeJNI(s);
	}

	private native static int isAdminUserJNI();

	public static int isAdministrator()
	{
		return isAdminUserJNI();
	}
	
	/**
	 * Returns String[] containing information on the installed certificates
	 * of the given location and certificate store.
	 * @return String[] containing Certificates information.
	 */
	private native static String[] getCertificatesInfoJNI(String location,String certificateStore);
	
	public static String[] getCertificatesInfo(String location,String certificateStore){
		return getCertificatesInfoJNI(location,certificateStore);
	}
}
