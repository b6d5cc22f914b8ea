package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A Mac OS file written with its two forks: part 0 is the data fork, part 1
 * the resource fork (the file's "..namedfork/rsrc"), opened when first written.
 */
public class MacPartOutputStream extends PartOutputStream {
	public FileOutputStream resourceStream;

	public MacPartOutputStream(String name) throws IOException {
		super(name);
	}

	public void writePartRange(int partID, byte[] buf, int offset, int len) throws IOException {
		if (partID == 1) {
			if (resourceStream == null) {
				resourceStream = new FileOutputStream(new File(path, "..namedfork/rsrc"));
			}
			resourceStream.write(buf, offset, len);
		} else {
			super.writePartRange(partID, buf, offset, len);
		}
	}

	public void close() throws IOException {
		if (resourceStream != null) {
			resourceStream.close();
		}
		super.close();
	}
}
