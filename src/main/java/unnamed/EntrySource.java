package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;

/**
 * What ZipCreator writes as one entry: the entry and the stream of its data
 * (null for an entry without data, such as a folder).
 */
public interface EntrySource
{
	public ZipEntry getZipEntry();

	public InputStream getInputStream() throws IOException;
}
