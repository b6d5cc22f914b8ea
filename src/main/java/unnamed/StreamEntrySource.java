package unnamed;

import java.io.InputStream;
import java.util.zip.ZipEntry;

/**
 * A zip entry whose data is read from a stream.
 */
public class StreamEntrySource implements EntrySource
{
	private ZipEntry zipEntry;
	private InputStream inputStream;

	public StreamEntrySource(String name, int method, long size, InputStream inputStream)
	{
		this.inputStream = inputStream;
		zipEntry = new ZipEntry(name);
		zipEntry.setMethod(method);
		if (size >= 0)
		{
			zipEntry.setSize(size);
		}
	}

	/**
	 * The same stream for a part of its data: a new entry of the same name.
	 */
	public StreamEntrySource(StreamEntrySource source, long offset, long length)
	{
		this.inputStream = source.inputStream;
		zipEntry = new ZipEntry(source.zipEntry.getName());
		zipEntry.setMethod(source.zipEntry.getMethod());
	}

	public ZipEntry getZipEntry()
	{
		return zipEntry;
	}

	public InputStream getInputStream()
	{
		return inputStream;
	}
}
