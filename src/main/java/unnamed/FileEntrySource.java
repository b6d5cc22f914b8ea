package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;

/**
 * A zip entry whose data is a file on disk; a folder gives an entry without
 * data (its name ends with "/").
 */
public class FileEntrySource implements EntrySource
{
	private ZipEntry zipEntry;
	private File file;

	public FileEntrySource(String name, File file)
	{
		this(name, ZipEntry.DEFLATED, -1L, file);
	}

	public FileEntrySource(String name, int method, long size, File file)
	{
		this.file = file;
		name = name.replace(File.separatorChar, '/');
		if (file.isDirectory() && !name.endsWith("/"))
		{
			name = name + "/";
		}
		zipEntry = new ZipEntry(name);
		zipEntry.setMethod(method);
		if (size >= 0)
		{
			zipEntry.setSize(size);
		}
		zipEntry.setTime(file.lastModified());
	}

	/**
	 * An entry whose data is the file at the given path.
	 */
	public FileEntrySource(String name, int method, long size, String path)
	{
		this(name, method, size, new File(path));
	}

	/**
	 * The same file for a part of its data: a new entry of the same name, whose
	 * sizes are those of the part written.
	 */
	public FileEntrySource(FileEntrySource source, long offset, long length)
	{
		this.file = source.file;
		zipEntry = new ZipEntry(source.zipEntry.getName());
		zipEntry.setMethod(source.zipEntry.getMethod());
		zipEntry.setTime(source.zipEntry.getTime());
	}

	public File getFile()
	{
		return file;
	}

	public ZipEntry getZipEntry()
	{
		return zipEntry;
	}

	public InputStream getInputStream() throws IOException
	{
		if (file.isDirectory())
		{
			return null;
		}
		return new FileInputStream(file);
	}
}
