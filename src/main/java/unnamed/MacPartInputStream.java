package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * A Mac OS file read with its two forks: part 0 is the data fork, part 1 the
 * resource fork (the file's "..namedfork/rsrc"), when it has one.
 */
public class MacPartInputStream extends PartInputStream {
	public FileInputStream resourceStream;

	public MacPartInputStream(String name) throws IOException {
		super(name);
		File fork = new File(name, "..namedfork/rsrc");
		if (fork.isFile()) {
			resourceStream = new FileInputStream(fork);
		}
	}

	public int getPartCount() {
		return resourceStream != null ? 2 : 1;
	}

	public int readPartRange(int partID, byte[] buf, int offset, int len) throws IOException {
		if (partID == 1 && resourceStream != null) {
			return resourceStream.read(buf, offset, len);
		}
		return super.readPartRange(partID, buf, offset, len);
	}

	public void close() throws IOException {
		if (resourceStream != null) {
			resourceStream.close();
		}
		super.close();
	}
}
