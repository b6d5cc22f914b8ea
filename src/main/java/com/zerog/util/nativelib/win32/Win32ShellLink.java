/*
 * Describes a Windows shell link that native code writes, holding the source path and the link's
 * destination path. Each property setter forwards to a native instance method and returns its int
 * result. create() writes the link from the two stored paths, while create(String, String) uses
 * the paths it is given.
 */
package com.zerog.util.nativelib.win32;

import java.io.IOException;

import unnamed.PlatformFile;

public class Win32ShellLink
    extends PlatformFile
{

	public String originalFilePath;

	public String linkDestPath;

    public Win32ShellLink(String s, String s1)
    {
        // The superclass is built from the link destination, not from the original file path.
        super(s1);
        originalFilePath = s;
        linkDestPath = s1;
    }

	public int setWorkingDirectory(String s)
        throws IOException
    {
        return setWorkingDirectoryJNI(s);
    }

    private native int setWorkingDirectoryJNI(String s)
        throws IOException;

    public int setDescription(String s)
        throws IOException
    {
        return setDescriptionJNI(s);
    }

    private native int setDescriptionJNI(String s)
        throws IOException;

    public int setArguments(String s)
        throws IOException
    {
        return setArgumentsJNI(s);
    }

    private native int setArgumentsJNI(String s)
        throws IOException;

    public int setHotKey(char c, int i)
        throws IOException
    {
        return setHotKeyJNI(c, i);
    }

    private native int setHotKeyJNI(char c, int i)
        throws IOException;

    public int setShowCommand(int i)
        throws IOException
    {
        return setShowCommandJNI(i);
    }

    private native int setShowCommandJNI(int i)
        throws IOException;

    public int setIcon(String s, int i)
        throws IOException
    {
        return setIconJNI(s, i);
    }

    private native int setIconJNI(String s, int i)
        throws IOException;

    /**
     * Reads the current field values, so any earlier setOriginalFilePath or setLinkDestPath calls
     * take effect here.
     */
    public int create()
        throws IOException
    {
        return create(originalFilePath, linkDestPath);
    }

    /**
     * Ignores the stored fields and passes both arguments straight to the native createJNI.
     */
    public int create(String s, String s1)
        throws IOException
    {
    	return createJNI(s, s1);
    }

    public native int createJNI(String s, String s1)
        throws IOException;

    public void setOriginalFilePath(String s)
    {
        originalFilePath = s;
    }

    public String getOriginalFilePath()
    {
        return originalFilePath;
    }

    public void setLinkDestPath(String s)
    {
        linkDestPath = s;
    }

    public String getLinkDestPath()
    {
        return linkDestPath;
    }
}
