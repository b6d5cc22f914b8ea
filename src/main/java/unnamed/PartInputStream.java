package unnamed;

import com.zerog.util.ZGUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A stream that does basic file access.
 *
 */
public class PartInputStream extends InputStream implements PartReadable {
	public String path;
	public FileInputStream stream;
	
	/**
	* Constructs a PartInputStream from the given file.
	* @param file the file to open
	* @throw IOexception if an I/O error
	* @see PartOutputStream
	*/
	public PartInputStream(File file) throws IOException {
		stream = new FileInputStream(file);
		path = file.getPath();
	}
	
	/**
	* Constructs a PartInputStream from the given file.
	* @param name the name of the file to open
	* @throw IOexception if an I/O error
	* @see PartOutputStream
	*/
	public PartInputStream(String name) throws IOException {
		stream = new FileInputStream(name);
		path = name;
	}
	
	/**
	* Open the file at the given path.
	*/
	public static PartInputStream open(String name) throws IOException {
		if (ZGUtil.MACOS) {
			return new MacPartInputStream(name);
		} else {
			return new PartInputStream(name);
		}
	}
	
	/**
	* Open the file at the given path.
	*/
	public static PartInputStream open(File file) throws IOException {
		return open(file.getPath());
	}
	
	/**
	* Return the number of parts in the file.
	*/
	public int getPartCount() {
		return 1;
	}
	
	/**
	* Read the next byte in the file.
	*/
	public int read() throws IOException {
		return readPartByte(0);
	}
	
	/**
	* Read the next byte in the file, from the given part.
	*/
	public int readPartByte(int partID) throws IOException {
		byte buf[] = new byte[1];
		if (readPartBytes(partID, buf) != -1) {
			return buf[0] & 0xFF; 
		} else {
			return -1;
		}
	}
	
	/**
	* Read bytes into the supplied buffer.
	*/
	public int read(byte[] buf) throws IOException {
		return readPartBytes(0, buf);
	}
	
	/**
	* Read bytes into the supplied buffer.
	*/
	public int readPartBytes(int partID, byte[] buf) 
		throws IOException {
		return readPartRange(partID, buf, 0, buf.length);
	}
	
	/**
	* Read up the next len bytes into the supplied buffer, starting at
	* the supplied offset.
	*/
	public int read(byte[] buf, int offset, int len) 
		throws IOException {
		return readPartRange(0, buf, offset, len);
	}
	
	/**
	* Read up the next len bytes into the supplied buffer, starting at
	* the supplied offset.
	*/
	public int readPartRange(int partID, byte[] buf, int offset, int len) 
		throws IOException {
		if (partID == 0) {
			return stream.read(buf, offset, len);
		} else {
			throw new PartException("InputStreamStream for " + path 
				+ " does not have a part: " + partID);
		}
	}
	
	/**
	* Close the file
	*/	
	public void close() throws IOException {
		stream.close();
	}
}
