package com.zerog.util.vmpackcreation;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.tools.tar.TarEntry;
import org.apache.tools.tar.TarOutputStream;

/**
 * Makes a VM pack: a zip holding vm.properties (vm.name, vm.exe.path,
 * vm.platform, vm.platform.flavor: what the designer's ChooseBundledVMs lists)
 * and vm.tar.Z, the JRE folder as a gzipped tar under "jre/" (what a build
 * with a VM puts into its installer).  Observers hear the share done.
 */
public class JVMPackCreator
{
	// vm.platform, vm.platform.flavor and the java executable of each JVMPack operating system
	private static final String[][] PLATFORMS = {
		null,
		{"windows", "win32", "bin/java.exe"},
		{"unix", "AIX", "bin/java"},
		{"unix", "linux", "bin/java"},
		{"unix", "HP-UX", "bin/java"},
		{"unix", "solaris", "bin/java"},
		{"mac-osx", "mac", "Contents/Home/jre/bin/java"},
		{"windows", "win64", "bin/java.exe"}
	};
	private static final String JRE_FOLDER = "jre";

	private JVMPack jvmPack;
	private Vector observers = new Vector();
	private long totalBytes;
	private long bytesDone;
	private int lastShare = -1;

	public JVMPackCreator(JVMPack jvmPack)
	{
		this.jvmPack = jvmPack;
	}

	public void addObserver(JVMPackCreatorStatusObserver observer)
	{
		observers.addElement(observer);
	}

	public void notifyObservers(Object o)
	{
		for (int i = 0; i < observers.size(); i++)
		{
			((JVMPackCreatorStatusObserver) observers.elementAt(i)).update(o);
		}
	}

	/** Writes the pack; a pack that cannot be written is removed and the error thrown. */
	public void createJVMPack()
	{
		String[] platform = PLATFORMS[jvmPack.getOperatingSystem()];
		File source = new File(jvmPack.getSourceLocationOfVMPack());
		File pack = new File(jvmPack.getLocationToSaveVMPack());
		Vector files = new Vector();
		totalBytes = 0;
		bytesDone = 0;
		listFiles(source, files);
		notifyObservers(new Integer(0));
		try
		{
			ZipOutputStream zip = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(pack)));
			try
			{
				Properties props = new Properties();
				props.put("vm.name", jvmPack.getNameOfVMPack());
				props.put("vm.exe.path", JRE_FOLDER + "/" + platform[2]);
				props.put("vm.platform", platform[0]);
				props.put("vm.platform.flavor", platform[1]);
				zip.putNextEntry(new ZipEntry("vm.properties"));
				props.store(zip, "VM pack " + jvmPack.getNameOfVMPack());
				zip.closeEntry();
				zip.putNextEntry(new ZipEntry("vm.tar.Z"));
			}
			catch (IOException e)
			{
				zip.close();
				throw e;
			}
			// closing the tar finishes the gzip, the last entry and the zip
			TarOutputStream tar = new TarOutputStream(new GZIPOutputStream(zip));
			try
			{
				tar.setLongFileMode(TarOutputStream.LONGFILE_GNU);
				byte[] buffer = new byte[65536];
				for (int i = 0; i < files.size(); i++)
				{
					addEntry(tar, source, (File) files.elementAt(i), buffer);
				}
			}
			finally
			{
				tar.close();
			}
		}
		catch (IOException e)
		{
			pack.delete();
			throw new RuntimeException("The VM pack " + pack + " could not be written: " + e.getMessage(), e);
		}
		notifyObservers(new Integer(100));
	}

	// the folder and what it holds (links followed), folders before their files
	private void listFiles(File dir, Vector files)
	{
		files.addElement(dir);
		String[] names = dir.list();
		for (int i = 0; names != null && i < names.length; i++)
		{
			File f = new File(dir, names[i]);
			if (f.isDirectory())
			{
				listFiles(f, files);
			}
			else if (f.isFile())
			{
				files.addElement(f);
				totalBytes += f.length();
			}
		}
	}

	private void addEntry(TarOutputStream tar, File source, File f, byte[] buffer) throws IOException
	{
		String path = source.toURI().relativize(f.toURI()).getPath();
		String name = path.length() == 0 ? JRE_FOLDER + "/" : JRE_FOLDER + "/" + path;
		TarEntry entry = new TarEntry(name);
		entry.setModTime(f.lastModified());
		if (f.isDirectory())
		{
			entry.setMode(040755);
			tar.putNextEntry(entry);
			tar.closeEntry();
			return;
		}
		entry.setMode(f.canExecute() ? 0100755 : 0100644);
		entry.setSize(f.length());
		tar.putNextEntry(entry);
		InputStream in = new FileInputStream(f);
		try
		{
			int n;
			while ((n = in.read(buffer)) != -1)
			{
				tar.write(buffer, 0, n);
				bytesDone += n;
				int share = totalBytes == 0 ? 99 : (int) (bytesDone * 99 / totalBytes);
				if (share != lastShare)
				{
					lastShare = share;
					notifyObservers(new Integer(share));
				}
			}
		}
		finally
		{
			in.close();
		}
		tar.closeEntry();
	}
}
