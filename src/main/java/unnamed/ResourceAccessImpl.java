/*
 * Gives custom code access to resources, a temporary directory and local copies of URL content.
 * Resources are looked up with the system class loader, by plain name and then by zip archive
 * path. Each saved URL goes to a numbered file in the directory that getTempDirectory returns.
 */
package unnamed;

import com.zerog.ia.api.pub.ResourceAccess;
import com.zerog.util.TemporaryDirectory;
import com.zerog.util.ZGUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * This implements the {@link ResourceAccess} API for an installer.
 */
public class ResourceAccessImpl implements ResourceAccess
{

	/**
	 * Suffix for saved files, raised once per save: "savedURL.0", then "savedURL.1".
	 */
	private int savedCount = 0;
	/**
	 * One 32 KB copy buffer is reused for every save by this instance.
	 */
	private final byte[] buffer = new byte[32768];


	@Override
	public URL getResource(String name)
	{
		ClassLoader classLoader = getClass().getClassLoader();
		// The plain name is tried first, then the zip archive path form; null is returned when
		// both are missing.
		URL temp = ClassLoader.getSystemResource(name);
		if (temp == null)
		{
			temp = ClassLoader.getSystemResource(ZGUtil.makeZipArchivePath(name, null));
		}
		return temp;
	}


	@Override
	public File getTempDirectory() throws IOException
	{
		return TemporaryDirectory.createInstance();
	}

	@Override
	public File saveURLContentToFile(URL url) throws IOException
	{

		if (url == null)
		{
			throw new IOException("url == null");
		}

		// First set up the streams so remote/local is irrelevant.
		InputStream input = url.openStream();
		// The counter keeps repeated saves from reusing a file name when they land in the same
		// directory.
		PlatformFile file = new PlatformFile(getTempDirectory(), "savedURL." + (savedCount++));
		OutputStream output = new BufferedOutputStream(new FileOutputStream(file), 32768);
		ZGUtil.bufStreamCopy(input, output, buffer);
		input.close();
		// Flushed and closed before returning, so the file is complete once the caller reads it.
		output.flush();
		output.close();
		// Returned as a plain File built from the absolute path of the PlatformFile.
		return new File(file.getAbsolutePath());
	}
}
